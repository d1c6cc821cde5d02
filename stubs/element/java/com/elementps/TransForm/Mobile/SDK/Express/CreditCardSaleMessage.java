/*
 * Stand-in for the Element Express payment SDK (a payment gateway no registry serves), with the
 * members the Element card reader calls.
 */
package com.elementps.TransForm.Mobile.SDK.Express;

public class CreditCardSaleMessage extends Express.RequestMessage {
    public CreditCardSaleMessage(Credentials credentials, Application application) {
        super(credentials, application);
    }
}
