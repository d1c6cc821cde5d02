/*
 * Robolectric tests for DeviceEnvironment that fake a Wi-Fi connection through the shadowed
 * WifiManager and ConnectivityManager, then check the app id, network status, the type checks
 * derived from settings, and the theme choice. Settings written through setters or
 * PreferencesHandler are read back by building a second DeviceEnvironment on the same application
 * context, so most assertions prove that state persists across instances. joinWifi must run before
 * the constructor for the Wi-Fi assertions to see it, and themeSetFor applies a screen type and
 * returns the theme id that results.
 */
package com.talrero.parafaithhlibrary.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ContextThemeWrapper;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceEnvironmentTest {
    /**
     * One application context is shared by the helpers and every DeviceEnvironment, so shadowed
     * system services and saved preferences set through one are visible to the others within a
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Installs a WifiInfo with the given SSID and a fixed IPv4 address as the WifiManager
     * connection info, and registers a Wi-Fi NetworkInfo in the given state. The tests compare
     * CONNECTED with DISCONNECTED, and that state alone decides whether the environment reports a
     * connection.
     */
    private void joinWifi(String ssid, NetworkInfo.State state) throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The NetworkInfo is marked available, but its connection state comes from the argument.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /**
     * Stores the screen type, then lets setTheme apply its choice to a new ContextThemeWrapper
     * created with theme id 0, so getThemeResId returns what setTheme picked rather than an
     * earlier value.
     */
    private int themeSetFor(DeviceEnvironment environment, String screenType) throws Exception {
        environment.setScreenType(screenType);
        ContextThemeWrapper activityContext = new ContextThemeWrapper(context, 0);
        environment.setTheme(activityContext);
        return activityContext.getThemeResId();
    }

    @Test
    public void theEnvironmentKeepsItsAppIdSettingsWifiStateAndTheme() throws Exception {
        joinWifi("Store-WiFi", NetworkInfo.State.CONNECTED);
        // Built after joinWifi so that the environment sees the faked connection.
        DeviceEnvironment environment = new DeviceEnvironment(context);
        String appId = environment.getMacId();
        // The generated app id has the default length constant; setAppId(true) later switches it
        // to a 36-character id, the length of a textual UUID.
        assertEquals(DeviceEnvironment.APP_ID_DEFAULT_SIZE, appId.length());
        assertTrue(environment.isConnectedToWifi());
        assertEquals("Connected", environment.networkUserReadableStatus());
        // The address set on the WifiInfo comes back as dotted text.
        assertEquals("192.168.1.20", environment.getIpAddress());

        environment.setUsageType("Point of sale");
        environment.setCardReaderType("HF TAB - NFC");
        environment.setFunctionType("Read Write");
        environment.setPaymentGatewayType("Element");
        new PreferencesHandler(context).saveSharedPrefProperty(PreferencesHandler.FACILITYID, "12");
        // A second instance on the same context must read back the same id and every setting,
        // which shows the setters persist their values.
        DeviceEnvironment restarted = new DeviceEnvironment(context);
        assertEquals(appId, restarted.getMacId());
        // The facility counts as configured once FACILITYID has been saved, here as "12".
        assertTrue(restarted.isPOSMachine() && restarted.isCardReaderHFNFC() && restarted.isWriteEnabled()
                && restarted.isPGatewayTypeElement() && restarted.isFacilityConfigured());

        // The new id is only observed through a fresh instance, which reads a 36-character id.
        restarted.setAppId(true);
        assertEquals(36, new DeviceEnvironment(context).getMacId().length());

        // Black Screen maps to Holo, White Screen to Holo Light, and Bright White to the library's
        // own AppWhiteTheme. An unrecognised label such as "Pink Screen" falls back to Holo, the
        // same as Black Screen.
        assertEquals(android.R.style.Theme_Holo, themeSetFor(restarted, "Black Screen - White text"));
        assertEquals(android.R.style.Theme_Holo_Light, themeSetFor(restarted, "White Screen - Black text"));
        assertEquals(com.talrero.parafaithhlibrary.R.style.AppWhiteTheme, themeSetFor(restarted, "Bright White Screen - Black text"));
        assertEquals(android.R.style.Theme_Holo, themeSetFor(restarted, "Pink Screen"));
    }

    @Test
    public void wifiWithoutAConnectionHasNoAddress() throws Exception {
        // Even though the WifiInfo still carries an address, a DISCONNECTED network gives the
        // "Disconnected" status, a null IP and no Wi-Fi connection.
        joinWifi("Store-WiFi", NetworkInfo.State.DISCONNECTED);
        DeviceEnvironment disconnected = new DeviceEnvironment(context);
        assertEquals("Disconnected", disconnected.networkUserReadableStatus());
        assertNull(disconnected.getIpAddress());
        assertFalse(disconnected.isConnectedToWifi());
    }

    @Test
    public void typeChecksMatchTheirListPositions() throws Exception {
        // A fresh environment has no usage type, so validity is false. "Kiosk" is also rejected,
        // while "Reservation" is accepted and selects only the reservation check.
        DeviceEnvironment environment = new DeviceEnvironment(context);
        assertFalse(environment.isUsageTypeValid());
        environment.setUsageType("Kiosk");
        assertFalse(environment.isUsageTypeValid());
        environment.setUsageType("Reservation");
        assertTrue(environment.isUsageTypeValid() && environment.isReservation() && !environment.isGameMachine());

        // Among the checks asserted, each card reader label turns on its own check and not the
        // others.
        environment.setCardReaderType("LF TAB - ESW");
        assertTrue(environment.isCardReaderTypeValid() && environment.isCardReaderLFESW() && !environment.isCardReaderLFA125());
        environment.setCardReaderType("LF TAB - NFC AudioJack");
        assertTrue(environment.isCardReaderLFA125());
        environment.setCardReaderType("LF TAB - API");
        assertTrue(environment.isCardReaderLFWedge());
        environment.setCardReaderType("HF PDA - I2C");
        assertTrue(environment.isCardReaderHFI2C() && !environment.isCardReaderHFNFC());

        // An empty function type leaves the reader write capable but not write enabled, while
        // "Read Only" removes write capability, so capability and enablement are separate checks.
        environment.setFunctionType("");
        assertTrue(environment.isCardReaderWriteCapable() && !environment.isWriteEnabled());
        environment.setFunctionType("Read Only");
        assertFalse(environment.isCardReaderWriteCapable());

        environment.setPaymentGatewayType("Mercury");
        assertTrue(environment.isPaymentGatewayTypeValid() && environment.isPGatewayTypeMercury());
        // An unrecognised gateway label such as "Cash" fails validity. The facility is
        // unconfigured because this test saved no FACILITYID.
        environment.setPaymentGatewayType("Cash");
        assertFalse(environment.isPaymentGatewayTypeValid());
        assertFalse(environment.isFacilityConfigured());
    }
}
