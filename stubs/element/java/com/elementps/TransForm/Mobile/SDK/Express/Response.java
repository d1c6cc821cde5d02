/*
 * Stand-in for the Element Express payment SDK (a payment gateway no registry serves), with the
 * members the Element card reader calls.
 */
package com.elementps.TransForm.Mobile.SDK.Express;

public class Response {
    public enum Code {
        Approved(0), Decline(20), InvalidData(101), CommunicationError(1001), HostError(1002);

        private final int value;

        Code(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    final Code code;
    final String message;
    final Transaction transaction;
    final Card card;

    Response(Code code, String message, Transaction transaction, Card card) {
        this.code = code;
        this.message = message;
        this.transaction = transaction;
        this.card = card;
    }

    public Code getExpressResponseCode() {
        return code;
    }

    public String getExpressResponseMessage() {
        return message;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public Card getCard() {
        return card;
    }
}
