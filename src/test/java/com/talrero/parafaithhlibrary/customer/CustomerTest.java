/*
 * Checks Customer against the gateway served by the WebServices rule and against canned SOAP
 * replies. It covers loading a card's customer, changing and saving fields, the metadata each
 * field carries, refusals from the server, and how the order values in a response place the
 * fields. Fields are addressed by index, so position() looks a field up by name before it is read
 * or set. These tests run under plain JUnit, without Robolectric.
 */
package com.talrero.parafaithhlibrary.customer;

import com.talrero.parafaithhlibrary.framework.Server;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import testsupport.CannedSoapServer;
import testsupport.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class CustomerTest {
    @Rule
    public final WebServices webServices = new WebServices();
    private Server gateway;

    @Before
    public void connect() throws Exception {
        gateway = webServices.gateway();
    }


    /**
     * A linear search by name; a missing field fails the test with an AssertionError naming it.
     */
    private static int position(Customer customer, String field) {
        for (int i = 0; i < customer.getNumberOfCustomerFields(); i++) {
            if (customer.getField(i).equals(field)) {
                return i;
            }
        }
        throw new AssertionError(field);
    }

    @Test
    public void aCardsCustomerIsLoadedChangedSavedAndLoadedAgain() throws Exception {
        Customer customer = new Customer(gateway, "C1000001", "manager1", "a4-6b-11-02-9c-01");
        assertEquals(6, customer.getNumberOfCustomerFields());
        assertEquals("Lopez", customer.getValue(position(customer, "LastName")));
        customer.setValue(position(customer, "LastName"), "Lopez-Garcia");
        // The photo file name is saved without image data, and the reloaded customer's Base64
        // image is empty.
        customer.setValue(position(customer, "PhotoFileName"), "maria.png");
        assertEquals("SUCCESS", customer.save(gateway, "C1000001", "manager1"));

        Customer reloaded = new Customer(gateway, "C1000001", "manager1", "a4-6b-11-02-9c-01");
        assertEquals("Lopez-Garcia", reloaded.getValue(position(reloaded, "LastName")));
        assertEquals("", reloaded.getCustomerBase64Image());
    }

    @Test
    public void fieldsTakeTheirOrderValidationAndFallbacks() throws Exception {
        // An empty MAC is accepted when loading.
        Customer customer = new Customer(gateway, "C1000001", "manager1", "");
        assertEquals("FirstName|LastName|Email|BirthDate|PhotoFileName|FavouriteGame", String.join("|", customer.getField(0),
                customer.getField(1), customer.getField(2), customer.getField(3), customer.getField(4), customer.getField(5)));
        assertEquals(CustomerField.FIELD_VALIDATION_MANDATORY, customer.getFieldValidationType(0));
        assertEquals(CustomerField.FIELD_VALIDATION_OPTIONAL, customer.getFieldValidationType(1));
        assertEquals(CustomerField.FIELD_NOT_VISIBLE, customer.getFieldValidationType(4));
        assertEquals("DATE", customer.getValidationType(3));
        // The same 999 comes back for a canned field whose XML has no length element.
        assertEquals(999, customer.getFieldLength(3));
        assertEquals(0, customer.getFieldType(3));
        assertEquals(1, customer.getFieldType(5));
        // The SOAP object built from the fields has five properties, one fewer than the six
        // fields.
        assertEquals(5, customer.getConvertedSoapObject(gateway).getPropertyCount());

        customer.setValue(0, "");
        // Validation failures and server refusals come back from save as ERROR strings, while the
        // constructor throws with the same text.
        assertEquals("ERROR: FirstName is mandatory", customer.save(gateway, "C1000001", "manager1"));
        assertEquals("ERROR: Card C1000002 has no customer", customer.save(gateway, "C1000002", "manager1"));
        assertEquals("ERROR: Card C1000002 has no customer",
                assertThrows(Exception.class, () -> new Customer(gateway, "C1000002", "manager1", "")).getMessage());
    }

    /**
     * Builds one field element with an empty value, TEXT type and no length element, so the
     * defaults show through.
     */
    private static String field(String name, int order, String validation) {
        return "<F><CustomerFieldName>" + name + "</CustomerFieldName><CustomerFieldValue/><CustomerFieldType>TEXT</CustomerFieldType>"
                + "<ValidationType>" + validation + "</ValidationType><CustomerFieldOrder>" + order + "</CustomerFieldOrder></F>";
    }

    @Test
    public void repeatedOrdersShiftLaterFieldsAndAGapFailsTheLoad() throws Exception {
        try (CannedSoapServer server = new CannedSoapServer()) {
            Server canned = new Server(server.url("/"));
            // Both fields claim order 0: B, listed second, takes position 0 and A is shifted to 1;
            // B's empty validation maps to FIELD_VALIDATION_NOTREQUIRED.
            server.reply(200, "<R><GetCustomerDetailsResult>" + field("A", 0, "X") + field("B", 0, "") + "</GetCustomerDetailsResult></R>");
            Customer customer = new Customer(canned, "C1", "u", "");
            assertEquals("B|A", customer.getField(0) + "|" + customer.getField(1));
            assertEquals(CustomerField.FIELD_VALIDATION_NOTREQUIRED, customer.getFieldValidationType(1));
            assertEquals(999, customer.getFieldLength(0));

            // Here the field listed first has order 1 and the second has order 0, and loading
            // throws CustomerException.
            server.reply(200, "<R><GetCustomerDetailsResult>" + field("A", 1, "M") + field("B", 0, "M") + "</GetCustomerDetailsResult></R>");
            assertThrows(Customer.CustomerException.class, () -> new Customer(canned, "C1", "u", ""));
        }
    }
}
