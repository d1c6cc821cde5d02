package com.talrero.parafaithhlibrary.framework;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A SOAP web-services server: the URL its service files sit beside, the call timeout, whether it
 * is a .NET service, the response type ServerCallHandler hands back, and its WSDL target
 * namespace.
 */
public class Server {
	/**
	 * A host[:port] here replaces the address a Server is built from, so the public registration
	 * server can be pointed at another machine.
	 */
	public static final String SERVER_ADDRESS_SETTING = "talrero.server.address";

	private final URL url;
	private final int timeout;
	private final boolean dotNet;
	private final int responseType;
	private final String wsdlTargetNamespace;

	public Server(URL url, int timeout, boolean dotNet, int responseType, String wsdlTargetNamespace) {
		this.url = url;
		this.timeout = timeout;
		this.dotNet = dotNet;
		this.responseType = responseType;
		this.wsdlTargetNamespace = wsdlTargetNamespace;
	}

	public Server(URL url) {
		this(url, TalreroServer.TIMEOUT_DEFAULT, true, TalreroServer.SERVER_RESPONSE_SOAP_OBJECT,
				TalreroServer.WSDL_TARGET_NAMESPACE_SEMNOX);
	}

	/**
	 * From a host[:port] address, for example "203.0.113.10:449", whose services sit beside
	 * SOAP_ADDRESS_SHORT.
	 */
	public Server(String address) throws MalformedURLException {
		this(new URL("http://" + System.getProperty(SERVER_ADDRESS_SETTING, address) + "/"
				+ TalreroServer.SOAP_ADDRESS_SHORT));
	}

	public URL getUrl() {
		return url;
	}

	public int getTimeout() {
		return timeout;
	}

	public boolean isDotNet() {
		return dotNet;
	}

	public int getResponseType() {
		return responseType;
	}

	public String getWsdlTargetNamespace() {
		return wsdlTargetNamespace;
	}
}
