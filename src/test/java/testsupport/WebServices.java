package testsupport;

import com.talrero.parafaithhlibrary.framework.Server;

import java.net.MalformedURLException;
import java.net.URL;

import org.junit.rules.ExternalResource;

import webservices.WebServicesStub;

/**
 * A fresh web services stand-in for each test, with the data file's state; the public
 * registration server points at it.
 */
public class WebServices extends ExternalResource {
    private WebServicesStub stub;

    @Override
    protected void before() throws Throwable {
        stub = WebServicesStub.start(System.getProperty("webservices.data"));
        System.setProperty(Server.SERVER_ADDRESS_SETTING, stub.getAddress());
    }

    @Override
    protected void after() {
        stub.stop();
        System.clearProperty(Server.SERVER_ADDRESS_SETTING);
    }

    public String getAddress() {
        return stub.getAddress();
    }

    /** The company gateway the stand-in hands out. */
    public Server gateway() throws MalformedURLException {
        return new Server(new URL(gatewayUrl()));
    }

    public String gatewayUrl() {
        return "http://" + stub.getAddress() + "/Parafaitgateway/";
    }

    public void stop() {
        stub.stop();
    }
}
