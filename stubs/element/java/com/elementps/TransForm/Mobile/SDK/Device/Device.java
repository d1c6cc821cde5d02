/*
 * Stand-in for the Element Express payment SDK (a payment gateway no registry serves), with the
 * members the Element card reader calls.
 */
package com.elementps.TransForm.Mobile.SDK.Device;

import java.util.EnumSet;

/** A card device; the stand-in gateway reads swipes without one, so none is ever connected. */
public interface Device {
    enum Type { MagStripeReader }

    enum Capability { MagStripe }

    interface Listener {
        void onConnected(Device device, Type deviceType, String deviceInfo, EnumSet<Capability> capabilities, String connectionInfo);

        void onDisconnected(Device device);

        void onError(Device device, String message);
    }
}
