/*
 * Serves a canned SOAP reply on a loopback port for tests: the constructor starts the server,
 * reply sets the status and Body content sent to every later request, and each request's path and
 * XML are kept for the test to inspect.
 */
package testsupport;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Answers every request with the SOAP body set last, and keeps the request it got. */
public class CannedSoapServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Volatile since the test thread writes these through reply while the server's handler thread
     * reads them.
     */
    private volatile String body = "";
    private volatile int status = 200;
    public volatile String requestPath;
    public volatile String requestXml;

    public CannedSoapServer() throws IOException {
        // Port 0 lets the system choose a free port, so address and url read the real one back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requestPath = exchange.getRequestURI().getPath();
            requestXml = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
                    + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 reply, not its character count.
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public CannedSoapServer reply(int status, String body) {
        this.status = status;
        this.body = body;
        return this;
    }

    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public URL url(String path) throws IOException {
        return new URL("http://" + address() + path);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
