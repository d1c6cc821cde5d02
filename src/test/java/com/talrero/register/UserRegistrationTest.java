/*
 * Checks that UserRegistration reports the server's reason when registration or validation is
 * refused. The second test serves a canned company reply and shows that key/value pairs are read
 * in order until one named ERROR. Values read before the error are kept, and a repeated key keeps
 * its last value.
 */
package com.talrero.register;

import com.talrero.parafaithhlibrary.framework.Server;

import org.junit.Rule;
import org.junit.Test;

import testsupport.CannedSoapServer;
import testsupport.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

public class UserRegistrationTest {

    @Rule
    public final WebServices webServices = new WebServices();

    @Test
    public void serverRefusalsCarryTheServersReason() {
        UserRegistration registration = new UserRegistration();
        assertEquals("Registration Failed. Invalid verification code NOPE-0000", assertThrows(Exception.class,
                () -> registration.registerUser("Maria", "Lopez", "device-1", "maria@example.com", "NOPE-0000")).getMessage());
        // A refused registration leaves no verification code behind.
        assertNull(registration.getVerificationCode());
        // No registration on this instance, so no GUID is sent.
        assertEquals("Validation Failed. Unknown company ",
                assertThrows(Exception.class, registration::validateCompany).getMessage());
        assertEquals("Device device-1 is not registered",
                assertThrows(Exception.class, () -> registration.validateCompanyUser("device-1")).getMessage());
    }

    /**
     * Builds one KeyValue element of the company reply.
     */
    private static String pair(String key, String value) {
        return "<KeyValue><Key>" + key + "</Key><Value>" + value + "</Value></KeyValue>";
    }

    @Test
    public void configPairsAreReadInOrderUntilAnErrorPair() throws Exception {
        try (CannedSoapServer server = new CannedSoapServer()) {
            // The reply holds CompanyId, Region, CompanyName twice, then ERROR, then GatewayUrl.
            server.reply(200, "<ValidateCompanyResponse><ValidateCompanyResult>" + pair("CompanyId", "12") + pair("Region", "North")
                    + pair("CompanyName", "First") + pair("CompanyName", "Second") + pair("ERROR", "Company suspended")
                    + pair("GatewayUrl", "http://gateway.example/") + "</ValidateCompanyResult></ValidateCompanyResponse>");
            // Points Server at the canned server, set before the registration is created.
            System.setProperty(Server.SERVER_ADDRESS_SETTING, server.address());
            UserRegistration registration = new UserRegistration();
            assertEquals("Validation Failed. Company suspended",
                    assertThrows(Exception.class, registration::validateCompany).getMessage());
            assertEquals("12", registration.getCompanyId());
            // The second CompanyName replaces the first.
            assertEquals("Second", registration.getCompanyName());
            // GatewayUrl comes after the ERROR pair, so it is never read.
            assertNull(registration.getCompanyGatewayURL());
            // The request must go to this service path on the configured address.
            assertEquals("/TalreroMicroPOSWebService/ClientServices.asmx", server.requestPath);
        }
    }
}
