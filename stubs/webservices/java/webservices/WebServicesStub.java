/*
 * Stand-in for the company's SOAP web services, which can't be had: one small SOAP 1.1 server on
 * loopback serving every operation the jobs call. It loads its state from a data file (data.json
 * beside this folder), keeps every change in memory and computes each reply from that state. It
 * dispatches on the operation element of the request body, whatever the path or SOAPAction, and
 * answers in the shapes the callers read: the operation's response element holding its result.
 * GET /images/<name> serves the image files beside the data file.
 */
package webservices;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebServicesStub {
    private final HttpServer server;
    private final File dataDir;
    final JsonObject data;

    /** Starts on a free loopback port, with the state of the given data file. */
    public static WebServicesStub start(String dataFile) throws IOException {
        return new WebServicesStub(new File(dataFile));
    }

    private WebServicesStub(File dataFile) throws IOException {
        dataDir = dataFile.getParentFile();
        try (Reader reader = Files.newBufferedReader(dataFile.toPath())) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** host:port, as the public registration server setting takes it. */
    public String getAddress() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange);
                return;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element operation = firstChild((Element) envelope.getElementsByTagNameNS(
                    "http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0));
            String name = operation.getLocalName();
            String result;
            synchronized (this) {
                result = dispatch(name, operation);
            }
            reply(exchange, 200, "<" + name + "Response xmlns=\"" + operation.getNamespaceURI() + "\">" + result
                    + "</" + name + "Response>");
        } catch (Exception e) {
            reply(exchange, 500, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + text(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>");
        }
    }

    private String dispatch(String operation, Element request) throws Exception {
        Map<String, String> p = parameters(request);
        switch (operation) {
            case "RegisterCompanyUser": return registerCompanyUser(p);
            case "ValidateCompany": return validateCompany(p);
            case "ValidateCompanyUser": return validateCompanyUser(p);
            case "GetWeeklyCollection": return weeklyCollection();
            case "GetWeeklyCollectionPOS": return weeklyCollectionPos(Integer.parseInt(p.get("siteId")));
            case "ValidateLogin": return validateLogin(p);
            case "GetShiftStatus": return shiftStatus(p.get("loginId"));
            case "GetShiftDetails": return shiftDetails(p.get("loginId"));
            case "HandleOpenShift": return handleShift(p);
            default: throw new IllegalArgumentException("Unknown operation " + operation);
        }
    }

    // ---- registration -------------------------------------------------------------------------

    private String registerCompanyUser(Map<String, String> p) {
        JsonObject company = find(data.getAsJsonArray("companies"), "verificationCode", p.get("token"));
        if (company == null) {
            return result(keyValue("ERROR", "Invalid verification code " + p.get("token")));
        }
        JsonObject device = find(data.getAsJsonArray("devices"), "deviceId", p.get("deviceId"));
        if (device == null) {
            device = new JsonObject();
            data.getAsJsonArray("devices").add(device);
        }
        device.addProperty("deviceId", p.get("deviceId"));
        device.addProperty("companyGuid", str(company, "guid"));
        device.addProperty("firstName", p.get("firstName"));
        device.addProperty("lastName", p.get("lastName"));
        device.addProperty("email", p.get("email"));
        return result(keyValue("CompanyGuid", str(company, "guid")));
    }

    private String validateCompany(Map<String, String> p) {
        JsonObject company = find(data.getAsJsonArray("companies"), "guid", p.get("companyGuid"));
        if (company == null) {
            return result(keyValue("ERROR", "Unknown company " + p.get("companyGuid")));
        }
        return result(keyValue("CompanyId", str(company, "companyId")) + keyValue("CompanyName", str(company, "companyName"))
                + keyValue("GatewayUrl", gatewayUrl(company)));
    }

    private String validateCompanyUser(Map<String, String> p) {
        JsonObject device = find(data.getAsJsonArray("devices"), "deviceId", p.get("DeviceId"));
        if (device == null) {
            return result(keyValue("ERROR", "Device " + p.get("DeviceId") + " is not registered"));
        }
        JsonObject company = find(data.getAsJsonArray("companies"), "guid", str(device, "companyGuid"));
        return result(keyValue("Status", "OK") + keyValue("GatewayUrl", gatewayUrl(company)));
    }

    private String gatewayUrl(JsonObject company) {
        return "http://" + getAddress() + str(company, "gatewayPath");
    }

    // ---- dashboard reports --------------------------------------------------------------------

    /** Today's and this week's (from Monday) sums of the records under one key. */
    private Map<String, double[]> collectionSums(Integer siteId) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("collections")) {
            JsonObject record = element.getAsJsonObject();
            if (siteId != null && record.get("siteId").getAsInt() != siteId) {
                continue;
            }
            String key = siteId == null ? record.get("siteId").getAsString() : str(record, "posMachine");
            double[] sum = sums.computeIfAbsent(key, k -> new double[4]);
            LocalDate date = today.minusDays(record.get("daysAgo").getAsInt());
            double collection = record.get("collection").getAsDouble();
            double gamePlay = record.get("gamePlay").getAsDouble();
            if (date.equals(today)) {
                sum[0] += collection;
                sum[2] += gamePlay;
            }
            if (!date.isBefore(monday) && !date.isAfter(today)) {
                sum[1] += collection;
                sum[3] += gamePlay;
            }
        }
        return sums;
    }

    private static String figures(double[] sum) {
        return element("CollectionToday", sum[0]) + element("CollectionWeek", sum[1])
                + element("GamePlayToday", sum[2]) + element("GamePlayWeek", sum[3]);
    }

    private String weeklyCollection() {
        Map<String, double[]> sums = collectionSums(null);
        StringBuilder sites = new StringBuilder();
        for (JsonElement element : data.getAsJsonArray("sites")) {
            JsonObject site = element.getAsJsonObject();
            double[] sum = sums.getOrDefault(site.get("siteId").getAsString(), new double[4]);
            sites.append(wrap("SiteCollection", element("SiteId", site.get("siteId").getAsInt())
                    + element("SiteName", str(site, "siteName")) + figures(sum)));
        }
        return result(sites.toString());
    }

    private String weeklyCollectionPos(int siteId) {
        StringBuilder machines = new StringBuilder();
        for (Map.Entry<String, double[]> pos : collectionSums(siteId).entrySet()) {
            machines.append(wrap("PosCollection", element("PosMachine", pos.getKey()) + figures(pos.getValue())));
        }
        return result(machines.toString());
    }

    // ---- users and shifts ---------------------------------------------------------------------

    private String validateLogin(Map<String, String> p) {
        JsonObject user = p.get("loginId").isEmpty() ? find(data.getAsJsonArray("users"), "cardNumber", p.get("loginCardNumber"))
                : find(data.getAsJsonArray("users"), "loginId", p.get("loginId"));
        if (user == null || (!p.get("loginId").isEmpty() && !str(user, "password").equals(p.get("passwordPassed")))) {
            return result(nameValue("ERROR", "Invalid login id, password or card"));
        }
        JsonObject pos = find(data.getAsJsonArray("posMachines"), "macAddress", p.get("macAddressPassed"));
        if (pos == null) {
            return result(nameValue("ERROR", "POS machine " + p.get("macAddressPassed") + " is not set up"));
        }
        JsonObject site = find(data.getAsJsonArray("sites"), "siteId", str(pos, "siteId"));
        return result(nameValue("LoginID", str(user, "loginId")) + nameValue("UserName", str(user, "userName"))
                + nameValue("IsManager", str(user, "isManager")) + nameValue("SHIFT", str(user, "shiftRequired"))
                + nameValue("RefundAllowed", str(user, "refundAllowed"))
                + nameValue("AllowCustomerWithoutCard", str(user, "allowCustomerWithoutCard"))
                + nameValue("RequiresLoginForEachTrx", str(user, "loginForEachTrx"))
                + nameValue("AllowCashPayment", str(user, "allowCashPayment"))
                + nameValue("LoadBonusMGRApprv", str(user, "loadBonusApproval")) + nameValue("AutoPrintAfterSave", str(user, "autoPrint"))
                + nameValue("POSMachine", str(pos, "name")) + nameValue("POSMachineID", str(pos, "id"))
                + nameValue("SiteName", str(site, "siteName")) + nameValue("SiteAddress", str(site, "siteAddress"))
                + nameValue("DateFormat", str(site, "dateFormat")) + nameValue("DateTimeFormat", str(site, "dateTimeFormat"))
                + nameValue("ElementAccountID", str(site, "elementAccountId"))
                + nameValue("ElementAccountToken", str(site, "elementAccountToken"))
                + nameValue("ElementAcceptorID", str(site, "elementAcceptorId"))
                + nameValue("ElementApplicationID", str(site, "elementApplicationId"))
                + nameValue("ElementTerminalID", str(site, "elementTerminalId"))
                + nameValue("ElementExpressURL", str(site, "elementExpressUrl")));
    }

    /** The user's latest shift, or null. */
    JsonObject lastShift(String loginId) {
        JsonObject last = null;
        for (JsonElement shift : data.getAsJsonArray("shifts")) {
            if (str(shift.getAsJsonObject(), "loginId").equals(loginId)) {
                last = shift.getAsJsonObject();
            }
        }
        return last;
    }

    private String shiftStatus(String loginId) {
        if (find(data.getAsJsonArray("users"), "loginId", loginId) == null) {
            return result(nameValue("ERROR", "Unknown user " + loginId));
        }
        JsonObject shift = lastShift(loginId);
        return result(nameValue("ShiftStatus", shift == null ? "NONE" : str(shift, "status")));
    }

    /**
     * System figures are what the drawer should hold: the opening counts plus the cash and less
     * the cards of the shift's transactions; net figures are the shift's own takings.
     */
    private String shiftDetails(String loginId) {
        JsonObject shift = lastShift(loginId);
        if (shift == null) {
            return result(nameValue("ERROR", "No shift found for " + loginId));
        }
        double cash = shift.get("cash").getAsDouble();
        int cards = shift.get("cards").getAsInt();
        int gameCards = shift.get("gameCards").getAsInt();
        return result(nameValue("ShiftStatus", str(shift, "status"))
                + nameValue("systemCash", shift.get("openCash").getAsDouble() + cash)
                + nameValue("systemCardCount", shift.get("openCards").getAsInt() - cards)
                + nameValue("systemGameCard", shift.get("openGameCards").getAsInt() - gameCards)
                + nameValue("netCash", cash) + nameValue("netCardCount", cards) + nameValue("netGameCard", gameCards));
    }

    private String handleShift(Map<String, String> p) {
        JsonObject shift = lastShift(p.get("loginId"));
        boolean open = shift != null && str(shift, "status").equals("OPEN");
        if (p.get("actionPassed").equals("OPEN")) {
            if (open) {
                return result(nameValue("ERROR", "Shift is already open for " + p.get("loginId")));
            }
            shift = new JsonObject();
            shift.addProperty("loginId", p.get("loginId"));
            shift.addProperty("macAddress", p.get("macAddressPassed"));
            shift.addProperty("status", "OPEN");
            shift.addProperty("openCash", Double.parseDouble(p.get("shiftAmount")));
            shift.addProperty("openCards", Integer.parseInt(p.get("shiftCardCount")));
            shift.addProperty("openGameCards", Integer.parseInt(p.get("shiftGameCard")));
            shift.addProperty("cash", 0);
            shift.addProperty("cards", 0);
            shift.addProperty("gameCards", 0);
            data.getAsJsonArray("shifts").add(shift);
        } else {
            if (!open) {
                return result(nameValue("ERROR", "No open shift for " + p.get("loginId")));
            }
            shift.addProperty("status", "CLOSE");
        }
        return result(nameValue("ShiftStatus", str(shift, "status")));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The request's simple parameters by name; complex ones are read from the element. */
    private static Map<String, String> parameters(Element request) {
        Map<String, String> parameters = new LinkedHashMap<>();
        for (Node node = request.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                parameters.put(node.getLocalName(), node.getTextContent());
            }
        }
        return parameters;
    }

    static Element firstChild(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    static String str(JsonObject object, String field) {
        return object.get(field).getAsString();
    }

    static String result(String content) {
        return wrap("Result", content);
    }

    static String keyValue(String key, Object value) {
        return wrap("KeyValue", element("Key", key) + element("Value", value));
    }

    static String nameValue(String name, Object value) {
        return wrap("NameValue", element("Name", name) + element("Value", value));
    }

    /** An element holding the value as text. */
    static String element(String name, Object value) {
        return wrap(name, text(String.valueOf(value)));
    }

    /** An element holding markup. */
    static String wrap(String name, String markup) {
        return "<" + name + ">" + markup + "</" + name + ">";
    }

    static String text(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(dataDir, exchange.getRequestURI().getPath());
        if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
