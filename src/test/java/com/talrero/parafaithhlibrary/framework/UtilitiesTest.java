/*
 * Robolectric tests for Utilities helpers: local number parsing and formatting, form field checks,
 * orientation locking, and reading details from a track-one card swipe. The number cases run under
 * the test's default locale, where the currency symbol is "$" and the decimal separator is a dot.
 */
package com.talrero.parafaithhlibrary.framework;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import java.text.ParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void localNumbersReadWholeTextOnlyAndWriteWithTheDecimalsAsked() throws ParseException {
        // Surrounding spaces are accepted, but trailing letters or empty text throw
        // ParseException, so the whole trimmed text must be a number.
        assertEquals(1234.5, Utilities.convertLocalNumberFormatToDouble(" 1234.5 "), 0);
        assertThrows(ParseException.class, () -> Utilities.convertLocalNumberFormatToDouble("12abc"));
        assertThrows(ParseException.class, () -> Utilities.convertLocalNumberFormatToDouble(""));
        // Two decimals are forced, so 12.5 becomes "12.50". The one-argument form rounds 1234.5678
        // to three decimals, "1234.568", with no grouping separator.
        assertEquals("12.50", Utilities.convertDoubleToLocalNumberFormat(12.5, 2, -1));
        assertEquals("1234.568", Utilities.convertDoubleToLocalNumberFormat(1234.5678));
        assertEquals("$", Utilities.getLocalCurrentSymbol());
    }

    @Test
    public void formChecksTellNamesAndEmailsApart() {
        // Only letters pass checkAlphabets, and empty text fails.
        assertTrue(Utilities.checkAlphabets("Ann"));
        assertFalse(Utilities.checkAlphabets("Ann1"));
        assertFalse(Utilities.checkAlphabets(""));
        // checkRepeatingCharacters is true for "Ssss" and false for "Anna" and for a single
        // character.
        assertTrue(Utilities.checkRepeatingCharacters("Ssss"));
        assertFalse(Utilities.checkRepeatingCharacters("Anna"));
        assertFalse(Utilities.checkRepeatingCharacters("a"));
        // An address passes only with a dotted domain and no spaces.
        assertTrue(Utilities.checkEmail("maria.lopez@mail.example.com"));
        assertFalse(Utilities.checkEmail("maria.lopez@example"));
        assertFalse(Utilities.checkEmail("maria lopez@example.com"));
    }

    @Test
    public void orientationIsHeldUntilUnlocked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Locking requests portrait here, and unlocking sets the orientation back to unspecified.
        Utilities.lockOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        Utilities.unlockOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        // The network counts as available under Robolectric's default connectivity.
        assertTrue(Utilities.isNetworkAvailable(activity));
    }

    @Test
    public void trackOneSwipeGivesNumberHolderAndExpiry() {
        // A %B track-one segment gives the account number, the name with its trailing space
        // trimmed, and the expiry: the YYMM field 2812 is returned as MMYY, "1228". Input with
        // only track two, or a track one with a five-digit account number, returns null.
        assertArrayEquals(new String[] { "4111111111111111", "LOPEZ/MARIA", "1228" },
                Utilities.getCreditCardDetails("%B4111111111111111^LOPEZ/MARIA ^2812101000000000?;4111111111111111=2812?"));
        assertNull(Utilities.getCreditCardDetails(";4111111111111111=2812?"));
        assertNull(Utilities.getCreditCardDetails("%B41111^LOPEZ/MARIA^2812?"));
    }
}
