/*
 * Covers User login, session restore and the shift lifecycle against the web services rule. A
 * login reply sets permission flags on the User and writes site, device and user details into
 * shared preferences. A failed login writes nothing there. new User(context) rebuilds the session
 * from those preferences and is valid only if the last operation time falls within the login
 * validation window, given in minutes. Shift status is kept by the server per login, so any User
 * instance for the same login sees opens and closes made through another.
 */
package com.talrero.parafaithhlibrary.user;

import android.content.Context;

import com.talrero.parafaithhlibrary.framework.PreferencesHandler;
import com.talrero.parafaithhlibrary.framework.Server;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * Package-visible device identifier used for every gateway call here.
     */
    static final String MAC = "a4-6b-11-02-9c-01";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application context as the users under test, so it reads what their logins
     * saved.
     */
    private final PreferencesHandler preferences = new PreferencesHandler(context);
    @Rule
    public final WebServices webServices = new WebServices();
    private Server gateway;

    @Before
    public void connect() throws Exception {
        gateway = webServices.gateway();
    }


    @Test
    public void aUserLogsInWorksAShiftAndTheSessionIsRestored() throws Exception {
        User user = new User(context, "manager1", "Gr4ce!", "", gateway, false, MAC);
        assertTrue(user.isLoginValid() && user.isShiftRequired() && user.isRefundAllowed());
        // A successful login stores the display name, POS name and a payment URL from the reply.
        assertEquals("Grace Kim", preferences.getSharedPreferenceValue(PreferencesHandler.LOGGED_USER_NAME));
        assertEquals("Downtown HH 1", preferences.getSharedPreferenceValue(PreferencesHandler.POSNAME));
        assertEquals("https://certtransaction.elementexpress.example/", preferences.getSharedPreferenceValue(PreferencesHandler.ELEMENTEXPRESSURL));

        // The restored session is checked against this window, given here as 30.
        preferences.saveSharedPrefProperty(PreferencesHandler.LOGINVALIDATIONWINDOW, "30");
        User restored = new User(context);
        assertTrue(restored.isLoginValid() && restored.isShiftRequired());
        assertEquals("manager1", restored.getUserId());

        // Before any shift is opened the status is SHIFT_UNKNOWN rather than closed.
        assertEquals(User.SHIFT_UNKNOWN, restored.fetchShiftStatus(gateway, MAC));
        restored.openShift(gateway, MAC, "150", "20", "5");
        // The shift opened through the restored user shows as open to the original instance, since
        // status comes from the server.
        assertEquals(User.SHIFT_OPEN, user.fetchShiftStatus(gateway, MAC));
        user.getShiftDetails(gateway, MAC);
        // The amount comes back with a decimal ("150.0") while counts stay whole; net figures are
        // zero before any sale.
        assertEquals("150.0|20|5|0.0|0|0", String.join("|", user.getShiftAmount(), user.getShiftCards(), user.getShiftGameCard(),
                user.getNetShiftAmount(), user.getNetShiftCards(), user.getNetShiftGameCard()));
        user.closeShift(gateway, MAC, "150", "20", "5");
        assertEquals(User.SHIFT_CLOSE, restored.fetchShiftStatus(gateway, MAC));
    }

    @Test
    public void loginRepliesSetTheFlagsOrRefuseWithoutSavingAnything() throws Exception {
        Exception refused = assertThrows(Exception.class, () -> new User(context, "manager1", "wrong", "", gateway, false, MAC));
        // The failed attempt leaves LOGINID empty, so no earlier session can be restored from it.
        assertEquals("ERROR: Invalid login id, password or card", refused.getMessage());
        assertEquals("", preferences.getSharedPreferenceValue(PreferencesHandler.LOGINID));

        // Login by card alone, with empty id and password, on a second device; the user id comes
        // from the reply.
        User byCard = new User(context, "", "", "CSH0000002", gateway, false, "a4-6b-11-02-9c-02");
        assertEquals("cashier2", byCard.getUserId());
        assertEquals("cashier2", preferences.getSharedPreferenceValue(PreferencesHandler.LOGINID));
        // Flags depend on the account: this one must log in for each transaction and may not
        // refund.
        assertTrue(byCard.loginRequiredForEachTrx() && !byCard.isRefundAllowed());
        assertEquals("N", preferences.getSharedPreferenceValue(PreferencesHandler.ISMANAGER));
        assertEquals("Y", preferences.getSharedPreferenceValue(PreferencesHandler.ISMANAGERAPPROVALREQUIRED));
        assertEquals("N", preferences.getSharedPreferenceValue(PreferencesHandler.AUTOPRINTRECEIPT));
        assertEquals("", preferences.getSharedPreferenceValue(PreferencesHandler.ELEMENTACCOUNTID));
        assertEquals("Riverside Mall", preferences.getSharedPreferenceValue(PreferencesHandler.SITENAME));
    }

    /**
     * Fakes a session whose last operation was the given number of minutes ago, stored in
     * dd/MMM/yyyy HH:mm form with the given timeout text, then reports whether restoring it gives
     * a valid login.
     */
    private boolean sessionValidAfter(int minutes, String timeout) throws Exception {
        preferences.saveSharedPrefProperty(PreferencesHandler.LOGINID, "manager1");
        preferences.saveSharedPrefProperty(PreferencesHandler.LASTOPERATIONTIME,
                new SimpleDateFormat("dd/MMM/yyyy HH:mm").format(new Date(System.currentTimeMillis() - minutes * 60000L)));
        preferences.saveSharedPrefProperty(PreferencesHandler.LOGINVALIDATIONWINDOW, timeout);
        return new User(context).isLoginValid();
    }

    @Test
    public void aSessionLastsUpToItsTimeout() throws Exception {
        // 30 minutes against a 30-minute window still passes, 45 does not, and a non-numeric
        // window makes the session invalid.
        assertTrue(sessionValidAfter(30, "30"));
        assertFalse(sessionValidAfter(45, "30"));
        assertFalse(sessionValidAfter(1, "thirty"));
        // With no last operation time stored, a restored session is never valid.
        preferences.clearSharedPreferenceValue(PreferencesHandler.LASTOPERATIONTIME);
        assertFalse(new User(context).isLoginValid());
    }

    @Test
    public void shiftsOpenOnceAndCloseOnlyWhenOpen() throws Exception {
        User user = new User(context, "manager1", "Gr4ce!", "", gateway, false, MAC);
        // Closing before opening is refused locally with this message, and shift details fail with
        // the server's reason.
        assertEquals("Shift is not open, please open the shift first",
                assertThrows(Exception.class, () -> user.closeShift(gateway, MAC, "0", "0", "0")).getMessage());
        assertEquals("Get shift failed No shift found for manager1",
                assertThrows(Exception.class, () -> user.getShiftDetails(gateway, MAC)).getMessage());
        user.openShift(gateway, MAC, "100", "10", "0");
        assertEquals("Shift is already open, please close first",
                assertThrows(Exception.class, () -> user.openShift(gateway, MAC, "100", "10", "0")).getMessage());

        // A second login for the same user cannot open a shift already open on the server, and
        // that instance's status stays SHIFT_UNKNOWN.
        User otherDevice = new User(context, "manager1", "Gr4ce!", "", gateway, false, MAC);
        assertEquals("Save shift status: Failure to fetch the shift status. Shift is already open for manager1",
                assertThrows(Exception.class, () -> otherDevice.openShift(gateway, MAC, "100", "10", "0")).getMessage());
        assertEquals(User.SHIFT_UNKNOWN, otherDevice.getShiftStatus());
        // Overwriting LOGINID makes the restored User ask about a user the server does not know;
        // the server's error text is passed through inside the thrown message.
        preferences.saveSharedPrefProperty(PreferencesHandler.LOGINID, "ghost");
        String unknown = assertThrows(Exception.class, () -> new User(context).fetchShiftStatus(gateway, MAC)).getMessage();
        assertTrue(unknown, unknown.startsWith("Check Bad file") && unknown.contains("Unknown user ghost"));
    }
}
