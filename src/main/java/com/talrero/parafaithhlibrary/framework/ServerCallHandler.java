package com.talrero.parafaithhlibrary.framework;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Sends an operation to the endpoint TalreroServer maps it to, beside the server's URL, and hands
 * back the reply: the result element, or the whole response when the result is text or the server
 * answers SERVER_RESPONSE_SOAP_PRIMITIVE; null when the response is empty.
 */
public class ServerCallHandler {

	public static SoapObject performGenericWSCall(Server server, String operationName, String soapAction,
			ArrayList<NameValuePair> params) throws IOException {
		SoapObject request = new SoapObject(server.getWsdlTargetNamespace(), operationName);
		// A null list sends the operation with no parameters.
		for (int i = 0; params != null && i < params.size(); i++) {
			request.addProperty(params.get(i).getName(), params.get(i).getValue());
		}
		return call(server, operationName, soapAction, request, null);
	}

	public static SoapObject performServerWSCall(Server server, String operationName, String soapAction,
			ArrayList<NameValuePair> params) throws IOException {
		return performGenericWSCall(server, operationName, soapAction, params);
	}

	/**
	 * Parameter values may be text, SoapObjects or KvmSerializables; mapping names the type each
	 * KvmSerializable class is sent as.
	 */
	public static SoapObject performGenericComplexParamsWSCall(Server server, String operationName, String soapAction,
			LinkedHashMap<String, Object> params, LinkedHashMap<String, Object> mapping) throws IOException {
		SoapObject request = new SoapObject(server.getWsdlTargetNamespace(), operationName);
		for (Map.Entry<String, Object> param : params.entrySet()) {
			request.addProperty(param.getKey(), param.getValue());
		}
		return call(server, operationName, soapAction, request, mapping);
	}

	/**
	 * The service file TalreroServer maps the operation to, beside the server's URL; the URL itself
	 * for an operation mapped to no file, such as CreditTransaction, or not mapped at all.
	 */
	public static URL getEndpoint(Server server, String operationName) throws MalformedURLException {
		String serviceFile = new TalreroServer().getSoapAddress(operationName);
		if (serviceFile == null || serviceFile.compareTo("") == 0) {
			return server.getUrl();
		}
		return new URL(server.getUrl(), serviceFile);
	}

	private static SoapObject call(Server server, String operationName, String soapAction, SoapObject request,
			LinkedHashMap<String, Object> mapping) throws IOException {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
		envelope.dotNet = server.isDotNet();
		envelope.setOutputSoapObject(request);
		if (mapping != null) {
			for (Map.Entry<String, Object> type : mapping.entrySet()) {
				envelope.addMapping(server.getWsdlTargetNamespace(), type.getKey(), type.getValue().getClass());
			}
		}
		new HttpTransportSE(getEndpoint(server, operationName).toString(), server.getTimeout()).call(soapAction, envelope);

		Object response = envelope.getResponse();
		if (server.getResponseType() == TalreroServer.SERVER_RESPONSE_SOAP_PRIMITIVE
				|| (response != null && !(response instanceof SoapObject))) {
			return (SoapObject) envelope.bodyIn;
		}
		return (SoapObject) response;
	}
}
