/*
 * Stand-in for the Element Express payment SDK (a payment gateway no registry serves), with the
 * members the Element card reader calls.
 */
package com.elementps.TransForm.Mobile.SDK.Express;

public class Credentials {
    final String accountId;
    final String accountToken;
    final String acceptorId;
    final String newAccountToken;

    public Credentials(String accountId, String accountToken, String acceptorId, String newAccountToken) {
        this.accountId = accountId;
        this.accountToken = accountToken;
        this.acceptorId = acceptorId;
        this.newAccountToken = newAccountToken;
    }
}
