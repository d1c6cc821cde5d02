/*
 * Runs the registration screen. onCreate reads the stored verification code and either shows a
 * register prompt or, when a code exists, starts ValidateUserTask with the device MAC id. A form
 * submit goes through handleVerifyVerificationCode, which checks the fields and then starts
 * VerifyVerificationCodeTask. Both tasks make UserRegistration calls off the UI thread and return
 * "OK" or an error text to a handler on the UI thread. The shared registerUser field carries the
 * server's results from the task to updateConfiguration or to the gateway URL refresh, and success
 * on either path opens DashboardActivity in a fresh task.
 */
package com.talrero.dashboardapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrero.parafaithhlibrary.framework.DeviceEnvironment;
import com.talrero.parafaithhlibrary.framework.TalreroAlertDialog;
import com.talrero.parafaithhlibrary.framework.PreferencesHandler;
import com.talrero.parafaithhlibrary.framework.Utilities;
import com.talrero.register.UserRegistration;

public class RegistrationActivity extends ActionBarActivity {
	/**
	 * Assigned inside each task's doInBackground and read later by the response handlers. The
	 * handlers read it only after an "OK" response, when the task has assigned it and its calls
	 * have returned without throwing.
	 */
	private UserRegistration registerUser;
	private DeviceEnvironment deviceEnvironment;
	private PreferencesHandler preferencesHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.registrationscreen);
		try {
			this.deviceEnvironment = new DeviceEnvironment(this);
			// setAppId(true) is called only when the MAC id is exactly APP_ID_DEFAULT_SIZE (13)
			// characters long; any other length leaves it untouched.
			if (deviceEnvironment.getMacId().length() == DeviceEnvironment.APP_ID_DEFAULT_SIZE) {
				this.deviceEnvironment.setAppId(true);
			}
			preferencesHandler = new PreferencesHandler(this);
			// Both reads can throw SavePreferencesException, which is caught below. The value is
			// final so the click listener can capture it.
			final String verificationCode = preferencesHandler.getSharedPreferenceValue(PreferencesHandler.CUSTOMER_VERIFICATION_CODE);
			final String siteName = preferencesHandler.getSharedPreferenceValue(PreferencesHandler.COMPANY_NAME);

			TextView welcomeView = (TextView) findViewById(R.id.labelWelcomeText);

			// An empty verification code shows the register prompt; updateConfiguration stores
			// the code after a successful registration.
			if (verificationCode.compareTo("") == 0) {
				welcomeView.setText(getResources()
						.getString(R.string.pleaseRegisterMessage));
				// Tapping the welcome text hides the welcome layout and shows the registration
				// form layout.
				welcomeView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (verificationCode.compareTo("") == 0) {
							RelativeLayout welcomeLayout = (RelativeLayout) findViewById(R.id.regWelcomeLayout);
							RelativeLayout regLayout = (RelativeLayout) findViewById(R.id.regLayout);
							welcomeLayout.setVisibility(View.GONE);
							regLayout.setVisibility(View.VISIBLE);
						}
					}
				});
			} else {
				welcomeView.setText(String.format(
						getResources().getString(
								R.string.welcomeToSiteMessage), siteName));
				// With a stored code, the device is validated again on each start, and
				// handleValidateCompanyUserResponse then moves on to the dashboard.
				ValidateUserTask validateUserTask = new ValidateUserTask();
				validateUserTask.execute(deviceEnvironment.getMacId());
			}

		} catch (PreferencesHandler.SavePreferencesException ex) {
			// If a preference read fails, the screen shows only this alert and no task is started.
			TalreroAlertDialog preferenceFetchAlert = new TalreroAlertDialog(
					this, getResources().getString(
							R.string.preferencesFetchFailedCaption), ""
							+ ex.getMessage());
			preferenceFetchAlert.show();

		} catch (DeviceEnvironment.DeviceEnvironmentException dex) {
			TalreroAlertDialog envSetUpFailed = new TalreroAlertDialog(this,
					getResources().getString(R.string.envSetUpFailedCaption),
					"" + dex.getMessage());
			envSetUpFailed.show();
		}
	}

	/**
	 * Not calling super keeps the activity from finishing when back is pressed.
	 */
	@Override
	public void onBackPressed() {
		// Disable back button
	}

	/**
	 * Takes the MAC id as params[0]. It returns "OK" when validateCompanyUser returns normally,
	 * the internet-unavailable string when there is no network, or "Exception: " plus the message
	 * when a call throws.
	 */
	class ValidateUserTask extends AsyncTask<String, String, String> {
		ProgressDialog progressDialogue;

		@Override
		protected void onPreExecute() {
			// The dialog is made non-cancelable, so it stays up until onPostExecute dismisses it.
			progressDialogue = new ProgressDialog(RegistrationActivity.this);
			progressDialogue.getWindow().setGravity(Gravity.BOTTOM); // To set
																		// message
																		// at
																		// bottom
			progressDialogue.setCancelable(false);
			progressDialogue.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialogue
					.setMessage("Updating App Configuration. Please wait..");
			progressDialogue.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// "OK" is the success marker that both response handlers compare against; any other
			// returned value is shown to the user as an error.
			String webServiceResponse = "OK";
			String mac = params[0];
			try {
				if (Utilities
						.isNetworkAvailable(RegistrationActivity.this)) {
					registerUser = new UserRegistration();
					registerUser.validateCompanyUser(mac);

				} else
					webServiceResponse = getResources().getString(
							R.string.internetUnavailableMessage);
			} catch (Exception e) {
				webServiceResponse = "Exception: "
						+ e.getMessage();
			}
			return webServiceResponse;
		}

		@Override
		protected void onPostExecute(String response) {
			progressDialogue.dismiss();
			handleValidateCompanyUserResponse(response);
		}
	}

	class VerifyVerificationCodeTask extends AsyncTask<String, String, String> {
		ProgressDialog verificationProgressDialogue;

		@Override
		protected void onPreExecute() {
			verificationProgressDialogue = new ProgressDialog(RegistrationActivity.this);
			verificationProgressDialogue.setCancelable(false);
			verificationProgressDialogue
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			verificationProgressDialogue.setMessage("Registering, Please wait..");
			verificationProgressDialogue.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String webServiceResponse = "OK";
			// Params arrive in the order handleVerifyVerificationCode passes them: MAC id, code,
			// first name, last name, email. The registerUser call below takes them in a different
			// order.
			String mac = params[0];
			String vCode = params[1];
			String fName = params[2];
			String lName = params[3];
			String email = params[4];
			try {
				if (Utilities
						.isNetworkAvailable(RegistrationActivity.this)) {

					registerUser = new UserRegistration();
					registerUser.registerUser(fName, lName, mac, email, vCode);
					// validateCompany runs after registerUser on the same object. A throw from
					// either call turns the response into exception text, so updateConfiguration
					// is skipped.
					registerUser.validateCompany();

				} else {
					webServiceResponse = getResources().getString(
							R.string.internetUnavailableMessage);
				}
			} catch (Exception e) {
				webServiceResponse = "Exception: "
						+ e.getMessage();
			}
			return webServiceResponse;
		}

		@Override
		protected void onPostExecute(String response) {
			verificationProgressDialogue.dismiss();
			handleValidateVerificationCode(response);
		}
	}

	/**
	 * Each check throws an Exception whose message becomes the alert text, so only the first
	 * failing rule is reported. Only the first name gets the length, alphabet and repeat checks;
	 * the last name is checked only for being empty.
	 */
	public void handleVerifyVerificationCode(View view) {
		try {
			String firstName = ((EditText) findViewById(R.id.firstNameEntryField)).getText().toString();
			String lastName = ((EditText) findViewById(R.id.lastNameEntryField)).getText().toString();
			String emailId = ((EditText) findViewById(R.id.userEmailIdEntryField)).getText().toString();
			String verificationCode = ((EditText) findViewById(R.id.labelVCodeEntryField)).getText().toString();

			if (firstName.compareTo("") == 0)
				throw new Exception("Please enter first name");

			if (lastName.compareTo("") == 0)
				throw new Exception("Please enter last name");

			if (emailId.compareTo("") == 0)
				throw new Exception("Please enter emailId");

			if (verificationCode.compareTo("") == 0)
				throw new Exception("Please enter a valid Verification Code");

			// Names of one or two characters are rejected, while a three-character name such as
			// "Ann" passes this test.
			if (firstName.length() <= 2) {
				throw new Exception("First name length should be more than 3. Please check and correct..");
			}
			if (!Utilities.checkAlphabets(firstName)) {
				throw new Exception("First name should contain only alphabets. Please correct..");
			}
			if (Utilities.checkRepeatingCharacters(firstName)) {// checking
																// if first name
																// is invalid
																// like
																// aaaaaaaa,
																// ssssss..
				throw new Exception("First name should not repeat the same characters. It is not valid name. Please correct.."
						+ System.getProperty("line.separator"));
			}
			if (!Utilities.checkEmail(emailId)) {
				throw new Exception("EmailId is not in proper format. Please correct..");
			}
			VerifyVerificationCodeTask verifyVerificationCodeTask = new VerifyVerificationCodeTask();
			// The argument order must match the params indexes read in
			// VerifyVerificationCodeTask.doInBackground.
			verifyVerificationCodeTask.execute(deviceEnvironment.getMacId(), verificationCode, firstName, lastName, emailId);

		} catch (Exception ex) {
			TalreroAlertDialog validationFailedAlert = new TalreroAlertDialog(this, "Validation - Failed", ""
							+ ex.getMessage());
			validationFailedAlert.show();
		}
	}

	/**
	 * Empties all four form fields and leaves stored preferences unchanged.
	 */
	public void clearSiteId(View view) {
		((EditText) findViewById(R.id.firstNameEntryField)).setText("");
		((EditText) findViewById(R.id.lastNameEntryField)).setText("");
		((EditText) findViewById(R.id.userEmailIdEntryField)).setText("");
		((EditText) findViewById(R.id.labelVCodeEntryField)).setText("");
	}

	/**
	 * Saves the registration details returned by the server to the shared
	 * preferences.
	 * 
	 * @throws com.talrero.parafaithhlibrary.framework.PreferencesHandler.SavePreferencesException
	 */
	public void updateConfiguration() throws PreferencesHandler.SavePreferencesException {
		// Storing CUSTOMER_VERIFICATION_CODE here is what makes onCreate take the validation path
		// instead of the register prompt on the next launch.
		preferencesHandler.saveSharedPrefProperty(PreferencesHandler.CUSTOMER_VERIFICATION_CODE,
				registerUser.getVerificationCode());
		preferencesHandler.saveSharedPrefProperty(PreferencesHandler.COMPANY_ID,
				registerUser.getCompanyId());
		preferencesHandler.saveSharedPrefProperty(PreferencesHandler.COMPANY_NAME,
				registerUser.getCompanyName());
		preferencesHandler.saveSharedPrefProperty(PreferencesHandler.COMPANY_GATEWAY_URL,
				registerUser.getCompanyGatewayURL());
		preferencesHandler.saveSharedPrefProperty(PreferencesHandler.COMPANY_GUID,
				registerUser.getCompanyGUID());
	}

	/**
	 * 
	 * @param response
	 *            - verification response
	 */
	private void handleValidateVerificationCode(String response) {
		// Only an exact "OK" counts as success. Any other text is shown as is in the failure
		// alert, for example "Exception: " followed by the server error message.
		if (response.compareTo("OK") == 0) {
			try {

				updateConfiguration();

				TalreroAlertDialog validationSuccessAlert = new TalreroAlertDialog(
						this,
						"Verification & Registration - Success",
						"Registration process completed successfully");
				validationSuccessAlert.setPositiveButton("Proceed",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								proceedToDashboard();

							}
						});
				// The alert is non-cancelable, so the user must press Proceed to leave it for the
				// dashboard.
				validationSuccessAlert.setCancelable(false);
				validationSuccessAlert.show();

			} catch (PreferencesHandler.SavePreferencesException ex) {
				TalreroAlertDialog prefUpdateFailedAlert = new TalreroAlertDialog(this, "Preference Update - Failed", ""+ ex.getMessage());
				prefUpdateFailedAlert.show();
			}

		} else {
			TalreroAlertDialog companyValidationFailureAlert = new TalreroAlertDialog(this, "Verification & Registration - Failure", ""+ response);
			companyValidationFailureAlert.show();
		}
	}

	/**
	 * 
	 * @param response
	 *            - validation response text
	 */
	private void handleValidateCompanyUserResponse(String response) {
		try {
			// Turning a non-OK response into an exception sends it to the same alert as preference
			// failures.
			if (response.compareTo("OK") != 0) {
				throw new Exception(response);
			}
			String existingURL = preferencesHandler.getSharedPreferenceValue(PreferencesHandler.COMPANY_GATEWAY_URL);
			String currentURL = registerUser.getCompanyGatewayURL();
			// Only the gateway URL is refreshed on this path, and only when the stored value differs from
			// getCompanyGatewayURL().
			if (existingURL.compareTo(currentURL) != 0) {
				preferencesHandler.saveSharedPrefProperty(PreferencesHandler.COMPANY_GATEWAY_URL, currentURL);
			}
			proceedToDashboard();
		} catch (Exception ex) {
			TalreroAlertDialog updatePrefsFailedAlert = new TalreroAlertDialog(this, "Updating App Configuration - Failed", ""+ ex.getMessage());
			updatePrefsFailedAlert.show();
		}
	}

	private void proceedToDashboard() {
		Intent intent = new Intent(RegistrationActivity.this,
				DashboardActivity.class);
		// NEW_TASK combined with CLEAR_TASK clears the existing task, this activity included, so
		// pressing back from the dashboard does not return here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}
