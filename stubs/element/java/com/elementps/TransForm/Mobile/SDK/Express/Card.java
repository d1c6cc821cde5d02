/*
 * Stand-in for the Element Express payment SDK (a payment gateway no registry serves), with the
 * members the Element card reader calls.
 */
package com.elementps.TransForm.Mobile.SDK.Express;

/** The card of a request (its swipe as hex) or of a response (its logo). */
public class Card {
    public enum EncryptedFormat { Default }

    String magneprintData;
    EncryptedFormat encryptedFormat;
    String cardLogo;

    public void setMagneprintData(String magneprintData) {
        this.magneprintData = magneprintData;
    }

    public void setEncryptedFormat(EncryptedFormat encryptedFormat) {
        this.encryptedFormat = encryptedFormat;
    }

    public String getCardLogo() {
        return cardLogo;
    }
}
