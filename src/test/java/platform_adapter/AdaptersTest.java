/*
 * Checks that NetworkAdapter and BluetoothAdapter move bytes both ways and report failures as
 * ErrorCodes values instead of exceptions. The network case uses a loopback ServerSocket as the
 * peer. The Bluetooth case uses Robolectric shadows: it grants the connect permission, adds one
 * bonded device, and feeds and drains the adapter's private socket. Connect must succeed before
 * Receive, Send or SendByte are used.
 */
package platform_adapter;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Five bytes the peer sends; they must come back unchanged from GetReceivedData.
     */
    private static final byte[] FRAME = { 0x02, '0', '1', '.', 0x03 };

    @Test
    public void networkReceiveTakesWhatHasArrivedAndFailsOnceThePeerIsGone() throws Exception {
        // Port 0 takes any free port, with a backlog of 1, on the loopback address only.
        try (ServerSocket pinPad = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            NetworkAdapter adapter = new NetworkAdapter();
            assertEquals(ErrorCodes.RESULT_SUCCESS, adapter.Connect("127.0.0.1", pinPad.getLocalPort(), 2000));
            try (Socket peer = pinPad.accept(); OutputStream out = peer.getOutputStream(); InputStream in = peer.getInputStream()) {
                out.write(FRAME);
                out.flush();
                // Receive returns the number of bytes that had arrived, then GetReceivedData
                // returns them.
                assertEquals(FRAME.length, adapter.Receive());
                assertArrayEquals(FRAME, adapter.GetReceivedData());
                // Send returns the bytes written: 2 here, and 1 for SendByte.
                assertEquals(2, adapter.Send(new byte[] { 0x06, 0x15 }));
                assertEquals(1, adapter.SendByte((byte) 0x04));
                // The peer sees the three bytes in the order they were sent.
                assertArrayEquals(new byte[] { 0x06, 0x15, 0x04 }, in.readNBytes(3));
            }
            // The peer's socket is closed by now, so Receive returns an IO error code instead of
            // throwing.
            assertEquals(ErrorCodes.RESULT_ERROR_IO_COMMUNICATION, adapter.Receive());
            assertEquals(ErrorCodes.RESULT_SUCCESS, adapter.Disconnect());
        }
        // Connecting to port 1 on loopback, where nothing is expected to listen, returns the IO
        // error code.
        assertEquals(ErrorCodes.RESULT_ERROR_IO_COMMUNICATION, new NetworkAdapter().Connect("127.0.0.1", 1, 500));
    }

    @Test
    public void bluetoothTalksToTheFirstPairedDevice() throws Exception {
        // The connect permission is granted first, so the result below depends only on pairing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = new BluetoothAdapter();
        // With no bonded device the adapter reports RESULT_ERROR_NOT_PAIRED.
        assertEquals(ErrorCodes.RESULT_ERROR_NOT_PAIRED, adapter.Connect());
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("PinPad");
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(device));
        assertEquals(ErrorCodes.RESULT_SUCCESS, adapter.Connect());

        // Reflection reaches the private socket field so the test can write into its input stream
        // and read its output.
        Field field = BluetoothAdapter.class.getDeclaredField("socket");
        field.setAccessible(true);
        BluetoothSocket socket = (BluetoothSocket) field.get(adapter);
        shadowOf(socket).getInputStreamFeeder().write(FRAME);
        assertEquals(FRAME.length, adapter.Receive());
        assertArrayEquals(FRAME, adapter.GetReceivedData());
        assertEquals(2, adapter.Send(new byte[] { 0x06, 0x15 }));
        assertArrayEquals(new byte[] { 0x06, 0x15 }, shadowOf(socket).getOutputStreamSink().readNBytes(2));
        assertEquals(ErrorCodes.RESULT_SUCCESS, adapter.Disconnect());
    }
}
