/*
 * Stand-in for the Element Express payment SDK (a payment gateway no registry serves), with the
 * members the Element card reader calls.
 */
package com.elementps.TransForm.Mobile.SDK.Express;

public class Application {
    final String id;
    final String name;
    final String version;

    public Application(String id, String name, String version) {
        this.id = id;
        this.name = name;
        this.version = version;
    }
}
