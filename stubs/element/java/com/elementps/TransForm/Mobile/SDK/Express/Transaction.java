/*
 * Stand-in for the Element Express payment SDK (a payment gateway no registry serves), with the
 * members the Element card reader calls.
 */
package com.elementps.TransForm.Mobile.SDK.Express;

import java.math.BigDecimal;

/** The transaction of a request, or the one a response reports (id, reference, approval). */
public class Transaction {
    public enum MarketCode { Retail }

    public enum ReversalType { System }

    BigDecimal amount;
    MarketCode marketCode;
    ReversalType reversalType;
    String clerkNumber;
    String referenceNumber;
    String ticketNumber;
    Express.BooleanType partialApproved;
    Express.BooleanType duplicateCheckDisabled;
    Express.BooleanType duplicateOverride;
    String transactionId;
    String approvalNumber;

    public void setTransactionAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setMarketCode(MarketCode marketCode) {
        this.marketCode = marketCode;
    }

    public void setReversalType(ReversalType reversalType) {
        this.reversalType = reversalType;
    }

    public void setClerkNumber(String clerkNumber) {
        this.clerkNumber = clerkNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public void setPartialApprovedFlag(Express.BooleanType flag) {
        partialApproved = flag;
    }

    public void setDuplicateCheckDisableFlag(Express.BooleanType flag) {
        duplicateCheckDisabled = flag;
    }

    public void setDuplicateOverrideFlag(Express.BooleanType flag) {
        duplicateOverride = flag;
    }

    public String getTransactionID() {
        return transactionId;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getApprovalNumber() {
        return approvalNumber;
    }
}
