/*
 * Stand-in for the Element Express payment SDK (a payment gateway no registry serves), with the
 * members the Element card reader calls.
 */
package com.elementps.TransForm.Mobile.SDK.Express;

/** The type of the event that answers a sale. */
public class CreditCardSaleResponseMessage {
}
