/*
 * Robolectric tests for PreferencesHandler, which saves settings by integer index under fixed
 * string keys in shared preferences. Values saved by one handler are read, listed by key and
 * cleared through another handler on the same context. A cleared key reads back as an empty string
 * and drops out of the full listing. A handler built without a context can still name keys, but it
 * throws SavePreferencesException on read or write.
 */
package com.talrero.parafaithhlibrary.framework;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class PreferencesHandlerTest {

    @Test
    public void settingsAreSavedReadListedAndCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesHandler writer = new PreferencesHandler(context);
        writer.saveSharedPrefProperty(PreferencesHandler.LOGINID, "manager1");
        writer.saveSharedPrefProperty(PreferencesHandler.SCREENTYPE, "White Screen - Black text");

        // A separate reader on the same context sees the writer's values, so the state lives in
        // shared preferences, not in the handler instance.
        PreferencesHandler reader = new PreferencesHandler(context);
        assertEquals("manager1", reader.getSharedPreferenceValue(PreferencesHandler.LOGINID));
        // getAllSavedPreferences is keyed by the stored string name, "loginId", not by the integer
        // index.
        assertEquals("manager1", reader.getAllSavedPreferences().get("loginId"));
        reader.clearSharedPreferenceValue(PreferencesHandler.LOGINID);
        // Read through the writer after the reader cleared it: a cleared value reads as "", not
        // null.
        assertEquals("", writer.getSharedPreferenceValue(PreferencesHandler.LOGINID));
        assertFalse(reader.getAllSavedPreferences().containsKey("loginId"));
        assertEquals("White Screen - Black text", reader.getSharedPreferenceValue(PreferencesHandler.SCREENTYPE));

        // The no-argument constructor has no context, so reading or saving throws instead of
        // reaching storage.
        PreferencesHandler keysOnly = new PreferencesHandler();
        assertThrows(PreferencesHandler.SavePreferencesException.class, () -> keysOnly.getSharedPreferenceValue(PreferencesHandler.LOGINID));
        assertThrows(PreferencesHandler.SavePreferencesException.class, () -> keysOnly.saveSharedPrefProperty(PreferencesHandler.LOGINID, "x"));
    }

    @Test
    public void eachIndexIsStoredUnderItsOwnKey() throws Exception {
        PreferencesHandler preferences = new PreferencesHandler(RuntimeEnvironment.getApplication());
        // Pairs each index constant with the key string it must map to; a value saved through an
        // index must appear under that key in the full listing.
        Object[][] keys = { { PreferencesHandler.MERCURYSOAPADDRESS, "mercurySoapAddress" },
                { PreferencesHandler.IMAGEDIRECTORYPATH, "imageDirPath" }, { PreferencesHandler.FACILITYID, "facilityId" },
                { PreferencesHandler.APP_UUID, "appUUID" }, { PreferencesHandler.CUSTOMER_VERIFICATION_CODE, "customerVerificationCode" },
                { PreferencesHandler.COMPANY_GATEWAY_URL, "companyGatewayUrl" }, { PreferencesHandler.COMPANY_GUID, "companyGuid" },
                { PreferencesHandler.ALLOW_TRX_REPRINT, "allowTrxReprint" } };
        for (Object[] key : keys) {
            preferences.saveSharedPrefProperty((Integer) key[0], "value of " + key[1]);
        }
        for (Object[] key : keys) {
            assertEquals("value of " + key[1], preferences.getAllSavedPreferences().get(key[1]));
        }
        // One past ALLOW_TRX_REPRINT is expected to throw IndexOutOfBoundsException, so indexes
        // select from a bounded list of keys.
        assertThrows(IndexOutOfBoundsException.class, () -> preferences.getSharedPreferenceValue(PreferencesHandler.ALLOW_TRX_REPRINT + 1));
    }
}
