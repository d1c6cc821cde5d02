package com.talrero.parafaithhlibrary.framework;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The Mercury payment gateway: the address the mercurySoapAddress preference holds, or
 * SOAP_ADDRESS_MERCURY when it is empty, in the Mercury namespace.
 */
public class MercuryServer extends Server {

	public MercuryServer(Context context, int timeout, boolean dotNet, int responseType)
			throws MalformedURLException, PreferencesHandler.SavePreferencesException {
		super(new URL(address(context)), timeout, dotNet, responseType, TalreroServer.WSDL_TARGET_NAMESPACE_MERCURY);
	}

	private static String address(Context context) throws PreferencesHandler.SavePreferencesException {
		String address = new PreferencesHandler(context).getSharedPreferenceValue(PreferencesHandler.MERCURYSOAPADDRESS);
		return address.compareTo("") == 0 ? TalreroServer.SOAP_ADDRESS_MERCURY : address;
	}
}
