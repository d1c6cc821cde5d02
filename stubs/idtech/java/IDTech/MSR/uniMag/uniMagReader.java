/*
 * Stand-in for the IDTech uniMag swipe reader (a device): it raises its own events to the listener
 * on the main thread. Registering plugs the reader in (to connect, then connected a second later);
 * a swipe reads the bytes of the file the unimag.swipe setting (a system property) names, or times
 * out after the configuration file's SwipeTimeoutSeconds when there is none; the serial-number
 * command answers ACK STX <unimag.serialNumber> ETX LRC, or a failed read (0) when that setting is
 * empty.
 */
package IDTech.MSR.uniMag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

public class uniMagReader {
    public enum ReaderType { SHUTTLE }

    public static final String SWIPE_SETTING = "unimag.swipe";
    public static final String SERIAL_NUMBER_SETTING = "unimag.serialNumber";
    public static final int COMMAND_GET_SERIAL_NUMBER = 7;

    private final uniMagReaderMsg listener;
    private final Handler events = new Handler(Looper.getMainLooper());
    private final Object swipe = new Object();
    private String configurationFile;
    private long swipeTimeoutMillis = 20000;
    private boolean connected;

    public uniMagReader(uniMagReaderMsg listener, Context context, ReaderType type) {
        this.listener = listener;
    }

    public void setSaveLogEnable(boolean enable) {
    }

    public void setVerboseLoggingEnable(boolean enable) {
    }

    public void setXMLFileNameWithPath(String path) {
        configurationFile = path;
    }

    /** Reads the swipe timeout from the configuration file; false when it can't be read. */
    public boolean loadingConfigurationXMLFile(boolean updateAutomatically) {
        try {
            String seconds = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(configurationFile))
                    .getElementsByTagName("SwipeTimeoutSeconds").item(0).getTextContent();
            swipeTimeoutMillis = Long.parseLong(seconds.trim()) * 1000;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void registerListen() {
        if (listener.getUserGrant(0, "Power up the card reader")) {
            events.post(listener::onReceiveMsgToConnect);
            events.postDelayed(() -> {
                connected = true;
                listener.onReceiveMsgConnected();
            }, 1000);
        }
    }

    public void unregisterListen() {
        events.removeCallbacksAndMessages(null);
        connected = false;
    }

    public void release() {
        unregisterListen();
    }

    public boolean startSwipeCard() {
        if (!connected) {
            return false;
        }
        events.removeCallbacksAndMessages(swipe);
        events.post(listener::onReceiveMsgToSwipeCard);
        String source = System.getProperty(SWIPE_SETTING, "");
        if (new File(source).isFile()) {
            events.postDelayed(() -> {
                try {
                    byte[] data = Files.readAllBytes(new File(source).toPath());
                    listener.onReceiveMsgProcessingCardData();
                    listener.onReceiveMsgCardData((byte) 1, data);
                } catch (Exception e) {
                    listener.onReceiveMsgFailureInfo(0, "" + e.getMessage());
                }
            }, swipe, 500);
        } else {
            events.postDelayed(() -> listener.onReceiveMsgTimeout("Swipe timed out"), swipe, swipeTimeoutMillis);
        }
        return true;
    }

    public void stopSwipeCard() {
        events.removeCallbacksAndMessages(swipe);
    }

    public boolean sendCommandGetSerialNumber() {
        if (!connected) {
            return false;
        }
        byte[] serial = System.getProperty(SERIAL_NUMBER_SETTING, "").getBytes();
        byte[] reply = new byte[serial.length == 0 ? 1 : serial.length + 4];
        if (serial.length > 0) {
            reply[0] = 6;
            reply[1] = 2;
            System.arraycopy(serial, 0, reply, 2, serial.length);
            reply[reply.length - 2] = 3;
            for (int i = 0; i < reply.length - 1; i++) {
                reply[reply.length - 1] ^= reply[i];
            }
        }
        events.postDelayed(() -> listener.onReceiveMsgCommandResult(COMMAND_GET_SERIAL_NUMBER, reply), 200);
        return true;
    }
}
