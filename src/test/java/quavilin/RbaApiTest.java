/*
 * Drives RBA_API, whose state is static, through one test per feature. Each test begins with
 * QUAVILIN_Initialize and ends with QUAVILIN_Shutdown, so settings and callbacks do not leak
 * between tests. A loopback ServerSocket plays the pin pad: a background thread accepts the
 * connection that Connect opens and writes frames built by frame(). ProcessMessage reads one frame
 * within the given number of seconds and passes its message id to the message callback. The raw
 * data stays available through GetParam. Other tests check parameters, attributes, log levels and
 * how ErrorCodes map to error_code.
 */
package quavilin;

import android.Manifest;
import android.bluetooth.BluetoothDevice;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RbaApiTest {
    /**
     * Collects the lines passed to the log callback.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Collects the message ids passed to the message callback.
     */
    private final List<Integer> messages = new ArrayList<>();
    /**
     * A fresh listener per test, closed in shutDown even if a test already closed it.
     */
    private ServerSocket pinPad;

    @Before
    public void initialize() throws Exception {
        // QUAVILIN_Initialize(false) must succeed before any other call; after shutdown, calls
        // report not_initialized.
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.QUAVILIN_Initialize(false));
        pinPad = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    @After
    public void shutDown() throws Exception {
        RBA_API.QUAVILIN_Shutdown();
        pinPad.close();
    }

    /** STX, message id and fields, ETX and the LRC of all after STX. */
    static byte[] frame(String message) {
        byte[] text = message.getBytes(StandardCharsets.US_ASCII);
        // Three extra bytes: STX, ETX and the LRC.
        byte[] frame = new byte[text.length + 3];
        frame[0] = 0x02;
        System.arraycopy(text, 0, frame, 1, text.length);
        frame[text.length + 1] = 0x03;
        // The LRC is the XOR of every byte after STX, up to and including ETX. For frame("A") that
        // is 0x41 ^ 0x03 = 0x42.
        for (int i = 1; i < frame.length - 1; i++) {
            frame[frame.length - 1] ^= frame[i];
        }
        return frame;
    }

    /** The pin pad: accepts the connection and sends these bytes, in two writes. */
    private void pinPadSends(byte[] bytes) {
        // accept blocks until Connect dials in, so the pad runs on its own thread and must be
        // started before Connect.
        new Thread(() -> {
            try (Socket connection = pinPad.accept(); OutputStream out = connection.getOutputStream()) {
                // Splitting the write after three bytes forces the reader to put one frame
                // together from more than one read.
                out.write(bytes, 0, 3);
                out.flush();
                Thread.sleep(50);
                out.write(bytes, 3, bytes.length - 3);
                out.flush();
                // Holds the connection for 200 ms before closing; a read after that meets a closed
                // peer.
                Thread.sleep(200);
            } catch (Exception e) {
                // A failure here ends only this thread; the test notices it as missing data.
                throw new RuntimeException(e);
            }
        }).start();
    }

    private Comm_Settings tcpip() {
        Comm_Settings settings = new Comm_Settings();
        // TCP/IP settings aimed at this test's listener, with the port given as text.
        settings.Interface_id = Comm_Settings_Constants.TCPIP_INTERFACE;
        settings.IP_Address = "127.0.0.1";
        settings.Port_Num = String.valueOf(pinPad.getLocalPort());
        return settings;
    }

    @Test
    public void aMessageFromThePinPadReachesTheCallbackAndTheLog() {
        assertTrue(RBA_API.GetVersion().contains("stand-in"));
        RBA_API.SetLogCallBack(log::add);
        RBA_API.SetDefaultLogLevel(RBA_API.LOG_LEVEL.LTL_INFO);
        RBA_API.SetMessageCallBack(messages::add);
        Comm_Timeout timeouts = new Comm_Timeout();
        timeouts.connectTimeOut = 2000;
        // Connect timeout of 2000, used when dialling the pad.
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.SetCommTimeouts(timeouts));

        pinPadSends(frame("23.0\u001c4111111111111111\u001cLOPEZ/MARIA"));
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.Connect(tcpip()));
        assertEquals(RBA_API.connection_status.CONNECTED, RBA_API.GetConnectionStatus());
        // Reads the card frame within 5 seconds and passes id 23 to the callback.
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.ProcessMessage(5));
        assertEquals(List.of(Msg_Identifiers.M23_CARD_READ), messages);
        // The raw data drops the "23." id prefix and keeps the rest of the frame's text.
        assertEquals("0\u001c4111111111111111\u001cLOPEZ/MARIA", RBA_API.GetParam(Msg_Identifiers.RAW_PINPAD_RESPONSE_DATA));

        RBA_API.LogOut("POS", RBA_API.LOG_LEVEL.LTL_INFO, "card read");
        RBA_API.LogOut("POS", RBA_API.LOG_LEVEL.LTL_DEBUG, "frame details");
        // With the default level at INFO the DEBUG line is dropped; kept lines read "LEVEL MODULE:
        // text".
        assertEquals(List.of("INFO POS: card read"), log);
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.Disconnect());
        assertEquals(RBA_API.connection_status.DISCONNECTED, RBA_API.GetConnectionStatus());
    }

    @Test
    public void parametersAndAttributesAreKeptAndMapped() {
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.SetParam(Msg_Identifiers.P04_REQ_AMOUNT, "12"));
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.AddParam(Msg_Identifiers.P04_REQ_AMOUNT, "50"));
        // AddParam appends to the stored value: "12" followed by "50" gives "1250".
        assertEquals("1250", RBA_API.GetParam(Msg_Identifiers.P04_REQ_AMOUNT));
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.ResetParam(Msg_Identifiers.P04_REQ_AMOUNT));
        assertEquals("", RBA_API.GetParam(Msg_Identifiers.P04_REQ_AMOUNT));
        // An id past RAW_PINPAD_RESPONSE_DATA is out of range and maps to the parameter error.
        assertEquals(RBA_API.error_code.parameter, RBA_API.ErrorMapping(RBA_API.SetParam(Msg_Identifiers.RAW_PINPAD_RESPONSE_DATA + 1, "x")));

        StringBuilder value = new StringBuilder("stale");
        assertEquals(ErrorCodes.RESULT_ERROR_PARAMETER, RBA_API.GetAttribute(AttributeCodes.ATTRIBUTE_LAST, value));
        // A failed GetAttribute still clears the caller's buffer.
        assertEquals("", value.toString());
        RBA_API.SetAttribute(AttributeCodes.SSL_ROOT_CERTIFICATE_FILE, "/certs/root.pem");
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.GetAttribute(AttributeCodes.SSL_ROOT_CERTIFICATE_FILE, value));
        assertEquals("/certs/root.pem", value.toString());

        assertEquals(RBA_API.attribute_code.SSL_PRIVATE_KEY_FILE, RBA_API.AttributeMappingInt2Attr(AttributeCodes.SSL_PRIVATE_KEY_FILE));
        assertEquals(RBA_API.attribute_code.UNMAPPED_ATTRIBUTE, RBA_API.AttributeMappingInt2Attr(AttributeCodes.PROCESS_MESSAGE_TIMEOUT_SEC));
        // Every attribute_code must map to an int and back; a negative int means the code has no
        // mapping.
        for (RBA_API.attribute_code code : RBA_API.attribute_code.values()) {
            int id = RBA_API.AttributeMappingAttr2Int(code);
            assertEquals(code, id < 0 ? RBA_API.attribute_code.UNMAPPED_ATTRIBUTE : RBA_API.AttributeMappingInt2Attr(id));
        }
        assertEquals(RBA_API.error_code.no_error, RBA_API.ErrorMapping(ErrorCodes.RESULT_SUCCESS));
        assertEquals(RBA_API.error_code.jvm, RBA_API.ErrorMapping(ErrorCodes.RESULT_ERROR_JVM));
        // Codes with no error_code of their own map to unmapped_error.
        assertEquals(RBA_API.error_code.unmapped_error, RBA_API.ErrorMapping(ErrorCodes.RESULT_ERROR_PARAMETER_LEN));
        assertEquals(RBA_API.error_code.unmapped_error, RBA_API.ErrorMapping(ErrorCodes.RESULT_FORSE_UNSOLICITED_MSG));
    }

    @Test
    public void logLinesPassTheirModulesLevelOrElseTheDefault() {
        RBA_API.SetLogCallBack(log::add);
        // No default level is set yet, so even ERROR is dropped.
        RBA_API.LogOut("POS", RBA_API.LOG_LEVEL.LTL_ERROR, "unseen before any level is set");
        RBA_API.SetDefaultLogLevel(RBA_API.LOG_LEVEL.LTL_DEBUG);
        // A module's own level overrides the default: PINPAD keeps ERROR but drops INFO, SILENT
        // drops everything, and POS falls back to the DEBUG default.
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.SetModuleLogLevel("PINPAD", RBA_API.LOG_LEVEL.LTL_WARNING));
        RBA_API.SetModuleLogLevel("SILENT", RBA_API.LOG_LEVEL.LTL_NONE);
        RBA_API.LogOut("PINPAD", RBA_API.LOG_LEVEL.LTL_ERROR, "tamper");
        RBA_API.LogOut("PINPAD", RBA_API.LOG_LEVEL.LTL_INFO, "idle");
        RBA_API.LogOut("SILENT", RBA_API.LOG_LEVEL.LTL_ERROR, "quiet");
        RBA_API.LogOut("POS", RBA_API.LOG_LEVEL.LTL_DEBUG, "detail");
        assertEquals(List.of("ERROR PINPAD: tamper", "DEBUG POS: detail"), log);
        // A null callback stops all log output.
        RBA_API.SetLogCallBack(null);
        RBA_API.LogOut("POS", RBA_API.LOG_LEVEL.LTL_ERROR, "dropped");
        assertEquals(2, log.size());
    }

    @Test
    public void connectionsAndMessagesReportTheirErrors() throws Exception {
        // ProcessMessage before Connect reports not_connected.
        assertEquals(RBA_API.error_code.not_connected, RBA_API.ErrorMapping(RBA_API.ProcessMessage(1)));
        pinPadSends(frame("23.0\u001cA"));
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.Connect(tcpip()));
        assertEquals(RBA_API.error_code.already_connected, RBA_API.ErrorMapping(RBA_API.Connect(tcpip())));
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.ProcessMessage(5));
        // The one frame has already been read, and the pad closes 200 ms later, so the next read
        // fails with io_communication.
        assertEquals(RBA_API.error_code.io_communication, RBA_API.ErrorMapping(RBA_API.ProcessMessage(5)));
        RBA_API.Disconnect();

        byte[] corrupted = frame("23.0\u001cA");
        // Flipping bits of the LRC makes the frame fail its check; it is never delivered, so
        // ProcessMessage times out.
        corrupted[corrupted.length - 1] ^= 0x7F;
        pinPadSends(corrupted);
        RBA_API.Connect(tcpip());
        assertEquals(RBA_API.error_code.timeout, RBA_API.ErrorMapping(RBA_API.ProcessMessage(5)));
        RBA_API.Disconnect();

        pinPad.close();
        // With the listener closed, Connect returns the IO error code.
        assertEquals(RBA_API.error_code.io_communication, RBA_API.ErrorMapping(RBA_API.Connect(tcpip())));
        RBA_API.QUAVILIN_Shutdown();
        // After shutdown even SetParam reports not_initialized; shutDown then shuts down again.
        assertEquals(RBA_API.error_code.not_initialized, RBA_API.ErrorMapping(RBA_API.SetParam(0, "x")));
    }

    @Test
    public void messagesThatArriveTogetherAreHandedOnOneByOneAndASilentPadTimesOut() throws Exception {
        RBA_API.SetMessageCallBack(messages::add);
        byte[] first = frame("31.0\u001cFIRST");
        byte[] second = frame("33.0\u001cSECOND");
        // Both frames reach the pad in one stream, so one read can hold both.
        byte[] both = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        pinPadSends(both);
        RBA_API.Connect(tcpip());
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.ProcessMessage(5));
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.ProcessMessage(5));
        // Each ProcessMessage hands on one message, in arrival order, and the raw data holds the
        // last one.
        assertEquals(List.of(31, 33), messages);
        assertEquals("0\u001cSECOND", RBA_API.GetParam(Msg_Identifiers.RAW_PINPAD_RESPONSE_DATA));
        RBA_API.Disconnect();

        // A silent pad: it accepts and holds the connection for 4 seconds without sending
        // anything.
        new Thread(() -> {
            try (Socket connection = pinPad.accept()) {
                Thread.sleep(4000);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        RBA_API.Connect(tcpip());
        long start = System.currentTimeMillis();
        assertEquals(RBA_API.error_code.timeout, RBA_API.ErrorMapping(RBA_API.ProcessMessage(2)));
        long waited = System.currentTimeMillis() - start;
        // ProcessMessage(2) waits about its 2-second timeout: at least 1900 ms and under 3000 ms.
        assertTrue("waited " + waited, waited >= 1900 && waited < 3000);
    }

    @Test
    public void bluetoothConnectsToThePairedPinPad() {
        Comm_Settings bluetooth = new Comm_Settings();
        bluetooth.Interface_id = Comm_Settings_Constants.BLUETOOTH_INTERFACE;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // With no bonded device Connect reports no_paired.
        assertEquals(RBA_API.error_code.no_paired, RBA_API.ErrorMapping(RBA_API.Connect(bluetooth)));

        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("PinPad");
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(device));
        // Once one device is bonded, Connect over Bluetooth succeeds.
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.Connect(bluetooth));
        assertEquals(RBA_API.connection_status.CONNECTED, RBA_API.GetConnectionStatus());
        assertEquals(ErrorCodes.RESULT_SUCCESS, RBA_API.Disconnect());
    }
}
