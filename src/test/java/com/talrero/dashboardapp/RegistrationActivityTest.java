/*
 * Drives RegistrationActivity, the app's launcher, through a first registration, form validation,
 * a refused verification code, clearing the form, and the startup of a device that registered
 * before. Each test starts the activity from the package's launch intent, fills the four entry
 * fields and clicks register. It then checks the alert that appears, the values stored through
 * PreferencesHandler and the next activity started. The WebServices rule answers the web calls.
 * The returning-device tests seed preferences before launch, because the activity chooses between
 * the form and revalidation while it starts.
 */
package com.talrero.dashboardapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrero.parafaithhlibrary.framework.PreferencesHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Hosted;
import testsupport.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    /**
     * Device id stored before launch in the returning-device test; revalidation succeeds with it,
     * whereas the id seeded in the unknown-device test is refused as not registered.
     */
    private static final String KNOWN_DEVICE = "6b1f3c2e-0a9d-4e7b-8c55-d41a2f9e7b30";
    /**
     * A new rule for each test; its gatewayUrl() is the value a successful registration or
     * revalidation is expected to leave in preferences.
     */
    @Rule
    public final WebServices webServices = new WebServices();

    /** Starts the launcher activity of the manifest, as the host does. */
    static RegistrationActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails at once if the manifest's launcher is some other activity, since every test
        // assumes the flow starts here.
        assertEquals(RegistrationActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so whatever the activity does on startup, such as
        // revalidating a stored device, has begun before the caller gets it.
        return Robolectric.buildActivity(RegistrationActivity.class, launch).setup().get();
    }

    /**
     * Sets first name, last name, email and code in that order; an empty string leaves a field
     * blank, which the validation cases use to reach the 'Please enter' checks.
     */
    private static void fill(RegistrationActivity activity, String first, String last, String email, String code) {
        ((EditText) activity.findViewById(R.id.firstNameEntryField)).setText(first);
        ((EditText) activity.findViewById(R.id.lastNameEntryField)).setText(last);
        ((EditText) activity.findViewById(R.id.userEmailIdEntryField)).setText(email);
        ((EditText) activity.findViewById(R.id.labelVCodeEntryField)).setText(code);
    }

    private static String dashboardOpenedFrom(RegistrationActivity activity) {
        // Waits until an activity start has been recorded; peeking leaves that intent in place for
        // the read below.
        Hosted.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the recorded intent, so a second call would not see the
        // same start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartRegistersTheDeviceAndOpensTheDashboard() throws Exception {
        RegistrationActivity activity = launch();
        TextView welcome = (TextView) activity.findViewById(R.id.labelWelcomeText);
        // With nothing stored, the welcome label asks the user to register, and clicking it hides
        // the welcome layout and shows the form.
        assertEquals(activity.getString(R.string.pleaseRegisterMessage), welcome.getText().toString());
        welcome.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.regWelcomeLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.regLayout).getVisibility());

        fill(activity, "Maria", "Lopez", "maria.lopez@example.com", "TFC-4821");
        activity.findViewById(R.id.registerButton).performClick();
        // A valid form leads to the registration call; the success alert is fetched by its title.
        AlertDialog success = Hosted.alert("Verification & Registration - Success");

        // The server's answer is already in preferences while the alert is still open: code,
        // company id, name, gateway URL and company GUID.
        PreferencesHandler preferences = new PreferencesHandler(activity);
        assertEquals("TFC-4821", preferences.getSharedPreferenceValue(PreferencesHandler.CUSTOMER_VERIFICATION_CODE));
        assertEquals("7", preferences.getSharedPreferenceValue(PreferencesHandler.COMPANY_ID));
        assertEquals("Talrero Fun Centers", preferences.getSharedPreferenceValue(PreferencesHandler.COMPANY_NAME));
        assertEquals(webServices.gatewayUrl(), preferences.getSharedPreferenceValue(PreferencesHandler.COMPANY_GATEWAY_URL));
        assertEquals("5f0c2a9e-7d1b-4c55-9a3e-2b8d61f04c11", preferences.getSharedPreferenceValue(PreferencesHandler.COMPANY_GUID));

        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(DashboardActivity.class.getName(), dashboardOpenedFrom(activity));
    }

    @Test
    public void eachFormMistakeShowsItsAlertInOrder() {
        RegistrationActivity activity = launch();
        // Each row holds first name, last name, email, code and the expected message. The rows are
        // ordered so each fixes the mistake before it and exposes the next check; for example, row
        // two adds a first name, so the last-name check fires. The repeated-letter message ends
        // with the platform line separator.
        String[][] cases = {
                { "", "", "", "", "Please enter first name" },
                { "Maria", "", "", "", "Please enter last name" },
                { "Maria", "Lopez", "", "", "Please enter emailId" },
                { "Maria", "Lopez", "maria@example", "", "Please enter a valid Verification Code" },
                { "Al", "Lopez", "maria@example", "TFC-4821", "First name length should be more than 3. Please check and correct.." },
                { "Mar1a", "Lopez", "maria@example", "TFC-4821", "First name should contain only alphabets. Please correct.." },
                { "Mmmm", "Lopez", "maria@example", "TFC-4821", "First name should not repeat the same characters. It is not valid name. Please correct.."
                        + System.getProperty("line.separator") },
                { "Maria", "Lopez", "maria@example", "TFC-4821", "EmailId is not in proper format. Please correct.." } };
        for (String[] mistake : cases) {
            fill(activity, mistake[0], mistake[1], mistake[2], mistake[3]);
            activity.findViewById(R.id.registerButton).performClick();
            // Takes the newest dialog, so each round checks the alert its own click produced
            // rather than an earlier one.
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Validation - Failed", String.valueOf(shadowOf(alert).getTitle()));
            assertEquals(mistake[4], Hosted.message(alert));
        }
        // None of the rows gets past validation, so no activity is started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void aRefusedCodeShowsTheFailureAlertAndStoresNothing() throws Exception {
        RegistrationActivity activity = launch();
        fill(activity, "Maria", "Lopez", "maria.lopez@example.com", "NOPE-0000");
        activity.findViewById(R.id.registerButton).performClick();
        AlertDialog failure = Hosted.alert("Verification & Registration - Failure");
        assertEquals("Exception: Registration Failed. Invalid verification code NOPE-0000", Hosted.message(failure));
        // The code preference reads back empty, so a refused registration stores nothing under it.
        assertEquals("", new PreferencesHandler(activity).getSharedPreferenceValue(PreferencesHandler.CUSTOMER_VERIFICATION_CODE));
    }

    @Test
    public void clearEmptiesTheFourFields() {
        RegistrationActivity activity = launch();
        fill(activity, "Maria", "Lopez", "maria.lopez@example.com", "TFC-4821");
        // The handler is called directly with a null View and still clears all four fields.
        activity.clearSiteId(null);
        for (int field : new int[] { R.id.firstNameEntryField, R.id.lastNameEntryField, R.id.userEmailIdEntryField, R.id.labelVCodeEntryField }) {
            assertEquals("", ((EditText) activity.findViewById(field)).getText().toString());
        }
    }

    /**
     * Writes what an earlier registration would leave, including an old gateway URL that
     * revalidation is expected to overwrite.
     */
    private static void storeRegistration(String deviceId) throws Exception {
        PreferencesHandler preferences = new PreferencesHandler(RuntimeEnvironment.getApplication());
        preferences.saveSharedPrefProperty(PreferencesHandler.APP_UUID, deviceId);
        preferences.saveSharedPrefProperty(PreferencesHandler.CUSTOMER_VERIFICATION_CODE, "TFC-4821");
        preferences.saveSharedPrefProperty(PreferencesHandler.COMPANY_NAME, "Talrero Fun Centers");
        preferences.saveSharedPrefProperty(PreferencesHandler.COMPANY_GATEWAY_URL, "http://old-gateway.example/Parafaitgateway/");
    }

    @Test
    public void aReturningDeviceIsRevalidatedAndGoesStraightToTheDashboard() throws Exception {
        // Seeded before launch, because the stored device is checked while the activity starts.
        storeRegistration(KNOWN_DEVICE);
        RegistrationActivity activity = launch();
        // The welcome text is built from the stored company name instead of asking the user to
        // register.
        assertEquals("Welcome to Talrero Fun Centers", ((TextView) activity.findViewById(R.id.labelWelcomeText)).getText().toString());
        assertEquals(DashboardActivity.class.getName(), dashboardOpenedFrom(activity));
        // Revalidation replaced the old gateway URL with the one the rule serves.
        assertEquals(webServices.gatewayUrl(),
                new PreferencesHandler(activity).getSharedPreferenceValue(PreferencesHandler.COMPANY_GATEWAY_URL));
    }

    @Test
    public void aDeviceTheServerDoesNotKnowShowsTheUpdateFailure() throws Exception {
        storeRegistration("0d6e2f1a-5b4c-4a3d-9e8f-7a6b5c4d3e2f");
        RegistrationActivity activity = launch();
        AlertDialog failure = Hosted.alert("Updating App Configuration - Failed");
        assertEquals("Exception: Device 0d6e2f1a-5b4c-4a3d-9e8f-7a6b5c4d3e2f is not registered", Hosted.message(failure));
        // After the failure alert no activity is started, so the user stays on this screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
