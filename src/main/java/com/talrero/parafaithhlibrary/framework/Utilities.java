package com.talrero.parafaithhlibrary.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Currency;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Number and currency formats of the device's locale, form checks, screen orientation, network
 * state and card-swipe parsing.
 */
public class Utilities {
	private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
	/** Track 1: %B, account number, ^, name, ^, expiry as YYMM. */
	private static final Pattern TRACK_ONE = Pattern.compile("%B(\\d{12,19})\\^([^^]{2,26})\\^(\\d{2})(\\d{2})");

	/**
	 * Reads a number written in the locale's format, as "1234.5" in English; text that is not
	 * wholly a number throws ParseException.
	 */
	public static double convertLocalNumberFormatToDouble(String value) throws ParseException {
		ParsePosition position = new ParsePosition(0);
		Number number = NumberFormat.getInstance().parse(value.trim(), position);
		if (number == null || position.getIndex() != value.trim().length()) {
			throw new ParseException("Unparseable number: \"" + value + "\"", position.getErrorIndex());
		}
		return number.doubleValue();
	}

	/** The locale's format with up to three decimals and no grouping. */
	public static String convertDoubleToLocalNumberFormat(double value) {
		return convertDoubleToLocalNumberFormat(value, 0, 3);
	}

	/**
	 * The locale's format with no grouping and between the two counts of decimals; a negative
	 * maximum means exactly minimumDecimals, so (12.5, 2, -1) gives "12.50".
	 */
	public static String convertDoubleToLocalNumberFormat(double value, int minimumDecimals, int maximumDecimals) {
		NumberFormat format = NumberFormat.getInstance();
		format.setGroupingUsed(false);
		format.setMinimumFractionDigits(minimumDecimals);
		format.setMaximumFractionDigits(maximumDecimals < 0 ? minimumDecimals : maximumDecimals);
		return format.format(value);
	}

	public static String getLocalCurrentSymbol() {
		return Currency.getInstance(Locale.getDefault()).getSymbol();
	}

	/** True when the text is letters only. */
	public static boolean checkAlphabets(String text) {
		if (text.length() == 0)
			return false;
		for (int i = 0; i < text.length(); i++) {
			if (!Character.isLetter(text.charAt(i)))
				return false;
		}
		return true;
	}

	/** True when the text is one character repeated, whatever its case, as "aaaa" or "Ssss". */
	public static boolean checkRepeatingCharacters(String text) {
		String lower = text.toLowerCase();
		for (int i = 1; i < lower.length(); i++) {
			if (lower.charAt(i) != lower.charAt(0))
				return false;
		}
		return lower.length() > 1;
	}

	public static boolean checkEmail(String emailId) {
		return EMAIL.matcher(emailId).matches();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** Keeps the activity in its current orientation until unlockOrientation. */
	public static void lockOrientation(Activity activity) {
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static void unlockOrientation(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * The account number, holder name and expiry (MMYY) of a card's track 1 data, or null when the
	 * data holds no readable track 1.
	 */
	public static String[] getCreditCardDetails(String swipeData) {
		Matcher track = TRACK_ONE.matcher(swipeData);
		if (!track.find())
			return null;
		return new String[] { track.group(1), track.group(2).trim(), track.group(4) + track.group(3) };
	}
}
