/*
 * Tests for ServerCallHandler's SOAP calls against a canned local server that records the request
 * path and XML and returns a configured status and body. getEndpoint maps an operation name to a
 * service file under the gateway URL, leaves the bare URL for some operations, and for the public
 * registration server uses SERVER_ADDRESS_SETTING when that system property is set. The call
 * methods build a SOAP envelope from the parameters, post it, and unwrap the reply in a way that
 * depends on the method and the server's response mode. A SOAP fault becomes an IOException that
 * carries the fault string.
 */
package com.talrero.parafaithhlibrary.framework;

import com.talrero.parafaithhlibrary.game.machine.MachineAttributeDTO;
import com.talrero.register.UserRegistration;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.ksoap2.serialization.SoapObject;

import testsupport.CannedSoapServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class ServerCallHandlerTest {

    @Test
    public void eachOperationGoesToTheServiceFileItIsMappedTo() throws Exception {
        // The gateway URL ends in a slash, and mapped operations append their service file name to
        // it.
        Server gateway = new Server(new URL("http://127.0.0.1:8080/Parafaitgateway/"));
        // GetWeeklyCollection maps to the dashboard report service file, while CreditTransaction
        // and POSMessage keep the gateway URL unchanged.
        assertEquals("http://127.0.0.1:8080/Parafaitgateway/DashBoardReportServices.asmx",
                ServerCallHandler.getEndpoint(gateway, "GetWeeklyCollection").toString());
        assertEquals(gateway.getUrl(), ServerCallHandler.getEndpoint(gateway, "CreditTransaction"));
        assertEquals(gateway.getUrl(), ServerCallHandler.getEndpoint(gateway, "POSMessage"));

        // Cleared first so the public server's own address applies. System properties are
        // JVM-wide, so the finally block clears the property again to keep the override out of
        // other tests.
        System.clearProperty(Server.SERVER_ADDRESS_SETTING);
        assertEquals("http://203.0.113.10:449/TalreroMicroPOSWebService/ClientServices.asmx",
                ServerCallHandler.getEndpoint(new Server(UserRegistration.PUBLIC_SERVER_IP), "ValidateCompany").toString());
        // With the property set, its host and port replace the public server's, and the service
        // path stays the same.
        System.setProperty(Server.SERVER_ADDRESS_SETTING, "127.0.0.1:9");
        try {
            assertEquals("http://127.0.0.1:9/TalreroMicroPOSWebService/ClientServices.asmx",
                    ServerCallHandler.getEndpoint(new Server(UserRegistration.PUBLIC_SERVER_IP), "ValidateCompany").toString());
        } finally {
            System.clearProperty(Server.SERVER_ADDRESS_SETTING);
        }
    }

    @Test
    public void theReplyIsTheResultElementTheWholeResponseForTextOrNullWhenEmpty() throws Exception {
        try (CannedSoapServer server = new CannedSoapServer()) {
            Server gateway = new Server(server.url("/gateway/"));
            ArrayList<NameValuePair> params = new ArrayList<>();
            // The value contains angle brackets to check that they are escaped in the request
            // body.
            params.add(new BasicNameValuePair("cardNumber", "A<1>"));

            server.reply(200, "<GetCardDetailsResponse><GetCardDetailsResult><NameValue><Name>CardCredits</Name><Value/></NameValue>"
                    + "</GetCardDetailsResult></GetCardDetailsResponse>");
            // performServerWSCall routes GetCardDetails to CardServices.asmx under the gateway
            // path and returns the content of the Result element rather than the whole response.
            SoapObject result = ServerCallHandler.performServerWSCall(gateway, "GetCardDetails", "http://vendor.example/GetCardDetails", params);
            assertEquals("/gateway/CardServices.asmx", server.requestPath);
            assertTrue(server.requestXml.contains("<n0:GetCardDetails xmlns:n0=\"http://vendor.example/\"><n0:cardNumber>A&lt;1&gt;</n0:cardNumber>"));
            SoapObject pair = (SoapObject) result.getProperty(0);
            assertEquals("CardCredits", pair.getProperty(0).toString());
            // An empty Value element parses as kSOAP's empty anyType object, whose text is
            // "anyType{}", not an empty string.
            assertEquals("anyType{}", pair.getProperty(1).toString());

            server.reply(200, "<SaveCustomerDetailsResponse><SaveCustomerDetailsResult>Saved</SaveCustomerDetailsResult></SaveCustomerDetailsResponse>");
            // performGenericWSCall returns the whole response object, so the caller reads the
            // Result field itself; an empty action and null params are accepted.
            assertEquals("Saved", ServerCallHandler.performGenericWSCall(gateway, "SaveCustomerDetails", "", null)
                    .getPrimitivePropertyAsString("SaveCustomerDetailsResult"));

            // A server in primitive-response mode with its own namespace; even a structured result
            // comes back as the outer response element.
            Server primitive = new Server(server.url("/ws.asmx"), 1000, true, TalreroServer.SERVER_RESPONSE_SOAP_PRIMITIVE, "ns");
            server.reply(200, "<OpResponse><OpResult><A>1</A></OpResult></OpResponse>");
            assertEquals("OpResponse", ServerCallHandler.performGenericWSCall(primitive, "Op", "", null).getName());

            server.reply(200, "<GetRefundDetailsResponse/>");
            // A response with no Result element yields null instead of an exception.
            assertNull(ServerCallHandler.performServerWSCall(gateway, "GetRefundDetails", "", null));

            // HTTP 500 with a SOAP fault surfaces as an IOException whose message is the
            // faultstring.
            server.reply(500, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>Unknown operation</faultstring></soap:Fault>");
            assertEquals("Unknown operation", assertThrows(IOException.class,
                    () -> ServerCallHandler.performServerWSCall(gateway, "Nothing", "", null)).getMessage());
        }
    }

    @Test
    public void complexParametersAreWrittenFieldByFieldUnderTheirTypeNames() throws Exception {
        try (CannedSoapServer server = new CannedSoapServer()) {
            server.reply(200, "<UpdateMachineDetailsResponse/>");
            // Complex values in the params map are serialised through the mapping, which pairs
            // each type name with a template object.
            SoapObject attributes = new SoapObject("ns", "GameMachineAttributes");
            attributes.addProperty("MachineAttributeDTO", new MachineAttributeDTO(3, "OUT_OF_SERVICE", "1", true, "Y", "N", null));
            // LinkedHashMap keeps insertion order, so loginId is written before attributes, as the
            // expected XML requires.
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("loginId", "u1");
            params.put("attributes", attributes);
            LinkedHashMap<String, Object> mapping = new LinkedHashMap<>();
            mapping.put("MachineAttributeDTO", new MachineAttributeDTO());
            ServerCallHandler.performGenericComplexParamsWSCall(new Server(server.url("/g/")), "UpdateMachineDetails", "", params, mapping);
            // The DTO is written with an i:type of its own name, and its fields come in an order
            // different from the constructor's argument order. The null ContextOfAttribute is
            // written as i:nil.
            assertTrue(server.requestXml, server.requestXml.contains("<n0:loginId>u1</n0:loginId><n0:attributes>"
                    + "<n0:MachineAttributeDTO i:type=\"n0:MachineAttributeDTO\"><n0:IsChanged>true</n0:IsChanged>"
                    + "<n0:AttributeValue>1</n0:AttributeValue><n0:AttributeName>OUT_OF_SERVICE</n0:AttributeName>"
                    + "<n0:AttributeId>3</n0:AttributeId><n0:IsFlag>Y</n0:IsFlag><n0:IsSoftwareAttribute>N</n0:IsSoftwareAttribute>"
                    + "<n0:ContextOfAttribute i:nil=\"true\"/></n0:MachineAttributeDTO></n0:attributes>"));
        }
    }
}
