package examples;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quavilin.Comm_Settings;
import quavilin.Comm_Settings_Constants;
import quavilin.Msg_Identifiers;
import quavilin.RBA_API;

/** The README's pin-pad example: a loopback peer plays the pin pad and sends one card-read message. */
@RunWith(RobolectricTestRunner.class)
public class PinPadExample {
    @Test
    public void run() throws Exception {
        try (ServerSocket pinPad = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket connection = pinPad.accept(); OutputStream out = connection.getOutputStream()) {
                    // STX, message 23 (card read) with its fields, ETX, then the LRC of all after STX.
                    byte[] frame = "\u000223.0\u001c4111111111111111\u0003?".getBytes("US-ASCII");
                    frame[frame.length - 1] = 0;
                    for (int i = 1; i < frame.length - 1; i++) {
                        frame[frame.length - 1] ^= frame[i];
                    }
                    out.write(frame);
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();

            RBA_API.QUAVILIN_Initialize(false);
            RBA_API.SetLogCallBack(line -> System.out.println("log: " + line));
            RBA_API.SetDefaultLogLevel(RBA_API.LOG_LEVEL.LTL_INFO);
            RBA_API.SetMessageCallBack(id -> System.out.println("message " + id + ": "
                    + RBA_API.GetParam(Msg_Identifiers.RAW_PINPAD_RESPONSE_DATA).replace('\u001c', '|')));
            Comm_Settings settings = new Comm_Settings();
            settings.Interface_id = Comm_Settings_Constants.TCPIP_INTERFACE;
            settings.IP_Address = "127.0.0.1";
            settings.Port_Num = String.valueOf(pinPad.getLocalPort());
            System.out.println("connect: " + RBA_API.ErrorMapping(RBA_API.Connect(settings)));
            System.out.println("process: " + RBA_API.ErrorMapping(RBA_API.ProcessMessage(5)));
            RBA_API.LogOut("EXAMPLE", RBA_API.LOG_LEVEL.LTL_INFO, "card read on " + RBA_API.GetVersion());
            System.out.println("disconnect: " + RBA_API.ErrorMapping(RBA_API.Disconnect()));
            RBA_API.QUAVILIN_Shutdown();
        }
    }
}
