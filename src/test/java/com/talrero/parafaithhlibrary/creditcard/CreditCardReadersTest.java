/*
 * Runs both credit card readers from power-up through swipe to payment, reversal and timeout. Each
 * reader reports by posting Messages to statusUpdator, which records them as 'what:payload'
 * strings; the tests advance the main looper's clock and compare the recorded sequence or its
 * tail. A swipe is staged as a temp file whose path goes into a system property next to the reader
 * serial number, and tearDown clears both. The payment gateway's SOAP address is kept in
 * preferences, pointed at the WebServices host, and switched to a canned server to get a malformed
 * reply.
 */
package com.talrero.parafaithhlibrary.creditcard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrero.parafaithhlibrary.framework.PreferencesHandler;

import IDTech.MSR.uniMag.uniMagReader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.CannedSoapServer;
import testsupport.Hosted;
import testsupport.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreditCardReadersTest {
    /**
     * Track 1 data. The readers report its card number and holder name, and give the expiry with
     * its two-digit halves swapped.
     */
    private static final String VISA = "%B4111111111111111^LOPEZ/MARIA ^2812101000000000000000?";
    private final List<String> messages = new ArrayList<>();
    /**
     * Judging by the recorded messages, what 1 is status text, 2 a titled alert, 3 the card
     * details and 5 a transaction result, while 4 arrives with no payload.
     */
    private final Handler statusUpdator = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            messages.add(message.what + ":" + describe(message.obj));
        }
    };
    private Activity activity;
    @Rule
    public final WebServices webServices = new WebServices();

    /**
     * Non-Bundle payloads go through String.valueOf, so a null payload reads 'null'. Bundles list
     * the known keys in a fixed order and skip absent ones, so assertions do not depend on the
     * Bundle's iteration order.
     */
    private static String describe(Object content) {
        if (!(content instanceof Bundle)) {
            return String.valueOf(content);
        }
        Bundle bundle = (Bundle) content;
        StringBuilder text = new StringBuilder();
        for (String key : new String[] { "title", "message", "creditCardNumber", "creditCardHolderName", "creditCardExpDate", "invoiceNumber",
                "refNumber", "transactionStatus", "approvalNumber", "creditCardType" }) {
            if (bundle.containsKey(key)) {
                text.append(key).append('=').append(bundle.getString(key)).append(' ');
            }
        }
        return text.toString().trim();
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The readers take the gateway address from preferences, so it is set before any
        // transaction.
        new PreferencesHandler(activity).saveSharedPrefProperty(PreferencesHandler.MERCURYSOAPADDRESS,
                "http://" + webServices.getAddress() + "/ws/ws.asmx");
        // Gives a readable serial number by default; the serial-failure test clears it.
        System.setProperty(uniMagReader.SERIAL_NUMBER_SETTING, "UM-5521");
    }

    @After
    public void tearDown() {
        // System properties are shared by the whole JVM, so both are cleared after every test to
        // keep one test's swipe or serial from reaching the next.
        System.clearProperty(uniMagReader.SWIPE_SETTING);
        System.clearProperty(uniMagReader.SERIAL_NUMBER_SETTING);
    }

    /** A swipe as the reader gives it: track 1, then encrypted bytes holding the key serial number. */
    private static void swipe(String trackOne) throws Exception {
        // A fixed 200-byte image filled with one constant, with the track copied to its start; a
        // track longer than 160 bytes would run into the bytes placed at offset 160.
        byte[] data = new byte[200];
        java.util.Arrays.fill(data, (byte) 0xA5);
        byte[] track = trackOne.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(track, 0, data, 0, track.length);
        byte[] keySerialNumber = { 0x21, 0x11, 0x10, 0x1F, 0x3C, 0x4D, 0x5E, 0x6F, 0x70, 0x01 };
        System.arraycopy(keySerialNumber, 0, data, 160, keySerialNumber.length);
        // Each call writes a new file, which is removed when the JVM exits.
        File source = File.createTempFile("swipe", ".bin");
        source.deleteOnExit();
        Files.write(source.toPath(), data);
        System.setProperty(uniMagReader.SWIPE_SETTING, source.getPath());
    }

    private void runFor(int seconds) {
        // Advances the looper's clock and runs whatever was posted or delayed until then, so
        // reader timeouts of many seconds pass at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String last() {
        return messages.get(messages.size() - 1);
    }

    private static ArrayList<NameValuePair> params(String... namesAndValues) {
        // Reads names and values as alternating pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        ArrayList<NameValuePair> params = new ArrayList<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        return params;
    }

    @Test
    public void mercuryReadsASwipeAndThePaymentIsApprovedOrDeclined() throws Exception {
        swipe(VISA);
        MercuryCreditCardReader reader = new MercuryCreditCardReader(activity, statusUpdator);
        runFor(4);
        assertEquals("[1:Powering up the card reader.., 1:Reader connected, preparing to swipe.., 1:Please swipe the credit card.,"
                + " 1:Reading the card, please wait.., 3:creditCardNumber=4111111111111111 creditCardHolderName=LOPEZ/MARIA"
                + " creditCardExpDate=1228]", messages.toString());

        reader.doTransaction(params("invoiceNumber", "7001", "grandTotal", "46.65", "machineID", "POS-1"));
        // The result is polled for rather than waiting a fixed stretch of looper time.
        Hosted.waitUntil(() -> last().startsWith("5:"));
        assertEquals("[2:title=Payment message=Requesting the payment gateway, please wait.., 5:invoiceNumber=7001 refNumber=1"
                + " transactionStatus=Approved]", messages.subList(messages.size() - 2, messages.size()).toString());

        // A total of 900.00 is declined, and the gateway's reason becomes the alert message.
        reader.doTransaction(params("invoiceNumber", "7002", "grandTotal", "900.00", "machineID", "POS-1"));
        Hosted.waitUntil(() -> last().startsWith("2:title=Payment Failed"));
        assertEquals("2:title=Payment Failed message=DECLINED - OVER LIMIT", last());

        // The canned result lacks RStream, so the reader reports the value as missing.
        try (CannedSoapServer gateway = new CannedSoapServer()) {
            gateway.reply(200, "<CreditTransactionResponse><CreditTransactionResult>Gateway busy</CreditTransactionResult></CreditTransactionResponse>");
            new PreferencesHandler(activity).saveSharedPrefProperty(PreferencesHandler.MERCURYSOAPADDRESS, "http://" + gateway.address() + "/ws/ws.asmx");
            reader.doTransaction(params("invoiceNumber", "7003", "grandTotal", "46.65", "machineID", "POS-1"));
            Hosted.waitUntil(() -> last().startsWith("2:title=Transaction Details - Failed"));
        }
        assertEquals("2:title=Transaction Details - Failed message=No value for RStream", last());

        // A minute of looper time after stopReader adds no messages, so no timer keeps posting.
        reader.stopReader();
        int count = messages.size();
        runFor(60);
        assertEquals(count, messages.size());
    }

    @Test
    public void elementGetsTheSerialNumberSellsAndReversesWhatTheHostFails() throws Exception {
        swipe(VISA);
        ElementCreditCardReader reader = new ElementCreditCardReader(activity, statusUpdator, "1012345", "4F1E9A7C3B2D", "3928907", "8523",
                "0001", "https://certtransaction.elementexpress.example/");
        // Unlike MercuryCreditCardReader, this reader fetches the reader serial number before
        // asking for a swipe.
        runFor(5);
        assertEquals("[1:Powering up the card reader.., 1:Getting the reader serial number.., 1:Please swipe the credit card.,"
                + " 1:Reading the card, please wait.., 3:creditCardNumber=4111111111111111 creditCardHolderName=LOPEZ/MARIA"
                + " creditCardExpDate=1228]", messages.toString());

        reader.doTransaction(params("invoiceNumber", "8001", "grandTotal", "46.65", "loginID", "manager1", "applicationVersion", "1.0"));
        runFor(1);
        assertEquals("2:title=Payment message=Requesting the payment gateway, please wait..", messages.get(messages.size() - 2));
        // refNumber echoes the invoice number passed in, while the reported invoice number and the
        // six-digit approval are matched by pattern rather than fixed values.
        assertTrue(last(), last().matches("5:invoiceNumber=\\d+ refNumber=8001 transactionStatus=Approved approvalNumber=\\d{6}"
                + " creditCardType=Visa"));

        // A total of 1500.00 brings a communication error, after which the reader reverses the
        // transaction itself without any call from the test.
        reader.doTransaction(params("invoiceNumber", "8002", "grandTotal", "1500.00", "loginID", "manager1", "applicationVersion", "1.0"));
        runFor(1);
        assertEquals("[2:title=Payment Gateway Communication Error message=Reversing the transaction, please wait..,"
                + " 2:title=Reversal - Success message=The transaction was reversed.]", messages.subList(messages.size() - 2, messages.size()).toString());

        reader.doTransaction(params("invoiceNumber", "8003", "grandTotal", "0", "loginID", "manager1", "applicationVersion", "1.0"));
        runFor(1);
        assertEquals("2:title=Transaction Error message=Response Message : Invalid transaction amount (certification)\nResponse Code : InvalidData", last());
        // Seventy more seconds change nothing, so no timeout follows a transaction error.
        runFor(70);
        assertEquals("2:title=Transaction Error message=Response Message : Invalid transaction amount (certification)\nResponse Code : InvalidData", last());

        reader.doReversal();
        runFor(1);
        assertEquals("2:title=Reversal - Success message=The transaction was reversed.", last());
    }

    @Test
    public void elementDeclinesACardNumberThatFailsItsCheck() throws Exception {
        // Differs from VISA only in its final digit, and the reader declines it.
        swipe("%B4111111111111112^LOPEZ/MARIA ^2812101000000000000000?");
        ElementCreditCardReader reader = new ElementCreditCardReader(activity, statusUpdator, "a", "t", "c", "app", "t1", "https://transaction.example/");
        runFor(5);
        reader.doTransaction(params("invoiceNumber", "8004", "grandTotal", "10.00", "loginID", "manager1", "applicationVersion", "1.0"));
        runFor(1);
        assertEquals("2:title=Transaction Declined message=Declined", last());
    }

    @Test
    public void aSwipeThatCannotBeReadIsAskedForAgain() throws Exception {
        // Data in the ';…=…?' form lacks the '%B…^…^…?' track that VISA uses, so the reader asks
        // for another swipe and then prompts again.
        swipe(";4111111111111111=2812?");
        new MercuryCreditCardReader(activity, statusUpdator);
        runFor(4);
        assertTrue(messages.toString(), messages.contains("1:The card could not be read. Please swipe again."));
        assertEquals("1:Please swipe the credit card.", messages.get(messages.indexOf("1:The card could not be read. Please swipe again.") + 1));
    }

    @Test
    public void timeoutsAreCountedUntilTheCardDetailsAreHidden() {
        // No swipe is staged here, so the reader waits for a card until it times out.
        new MercuryCreditCardReader(activity, statusUpdator);
        runFor(3);
        messages.clear();
        runFor(20);
        assertEquals("[2:title=Reader Timeout message=Waiting for the reader to be ready.., 2:title=Reader Ready message=Please swipe the"
                + " credit card again., 1:Please swipe the credit card.]", messages.toString());
        runFor(60);
        // After a further minute the last message is what 4 with a null payload, and ten messages
        // have been recorded since the clear.
        assertEquals("4:null", last());
        assertEquals(10, messages.size());
    }

    @Test
    public void aSerialNumberThatCannotBeReadIsTriedFourTimesThenReported() {
        // Without a serial number the reader stops at that step with one failure alert and never
        // prompts for a swipe.
        System.clearProperty(uniMagReader.SERIAL_NUMBER_SETTING);
        new ElementCreditCardReader(activity, statusUpdator, "a", "t", "c", "app", "t1", "https://transaction.example/");
        runFor(5);
        assertEquals("[1:Powering up the card reader.., 1:Getting the reader serial number.., 2:title=Reader Serial Number - Failed"
                + " message=Please reconnect the card reader.]", messages.toString());
    }
}
