/*
 * Stand-in for the company's SOAP web services, which can't be had: one small SOAP 1.1 server on
 * loopback serving every operation the jobs call. It loads its state from a data file
 * (stubs/webservices/data.json), keeps every change in memory and computes each reply from it. It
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
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class WebServicesStub {
    private final HttpServer server;
    private final File dataDir;
    private final JsonObject data;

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
            Element envelope = parse(new InputSource(exchange.getRequestBody()));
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
            case "GetCardDetails": return card(p) == null ? cardFailure(p) : cardDetails(card(p.get("cardNumber")));
            case "PlayGame": return playGame(p);
            case "LoadValueToCard": return loadValue(p);
            case "GetRefundDetails": return refundDetails(p);
            case "RefundCard": return refundCard(p);
            case "GetRefundGameDetails": return refundGameDetails(p);
            case "RefundGamesOnCard": return refundGames(p);
            case "GetCustomerDetails": return customerDetails(p);
            case "SaveCustomerDetails": return saveCustomerDetails(p, request);
            case "GetProductDetails": return productDetails();
            case "GetMachineList":
            case "GetMachinesList": return result(records(data.getAsJsonArray("machines"), "Machine"));
            case "UpdateMachineDetails": return updateMachine(p, child(request, "machineDTO"));
            case "GetAPList": return result(records(data.getAsJsonArray("hubs"), "Hub"));
            case "CreditTransaction": return creditTransaction(p);
            case "SaveTransaction": return saveTransaction(p, request, null);
            case "SaveTransactionWithDebitPayment": return saveTransaction(p, request, card(p.get("paymentCardNumber")));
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
        return element("CollectionToday", cents(sum[0])) + element("CollectionWeek", cents(sum[1]))
                + element("GamePlayToday", cents(sum[2])) + element("GamePlayWeek", cents(sum[3]));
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
    private JsonObject lastShift(String loginId) {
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

    // ---- cards --------------------------------------------------------------------------------

    private JsonObject card(Map<String, String> p) {
        return card(p.get("cardNumber"));
    }

    private JsonObject card(String cardNumber) {
        return find(data.getAsJsonArray("cards"), "cardNumber", cardNumber);
    }

    /** The two-pair reply for a card that is not there. */
    private static String cardFailure(Map<String, String> p) {
        return result(nameValue("Status", "FAILURE") + nameValue("Message", "Card " + p.get("cardNumber") + " not found"));
    }

    private static double amount(JsonObject object, String field) {
        return object.get(field).getAsDouble();
    }

    private static void add(JsonObject object, String field, double value) {
        object.addProperty(field, amount(object, field) + value);
    }

    private String cardDetails(JsonObject card) {
        int games = 0;
        for (JsonElement block : card.getAsJsonArray("gameBlocks")) {
            games += block.getAsJsonObject().get("remaining").getAsInt();
        }
        return result(nameValue("CardID", str(card, "cardId")) + nameValue("CardIssuedDate", str(card, "issueDate"))
                + nameValue("CardFaceValue", number(amount(card, "deposit"))) + nameValue("CardCredits", number(amount(card, "credits")))
                + nameValue("CardCourtesy", number(amount(card, "courtesy"))) + nameValue("CardBonus", number(amount(card, "bonus")))
                + nameValue("CardTime", number(amount(card, "time"))) + nameValue("CardGames", games)
                + nameValue("CardCreditPlus", number(amount(card, "creditPlus")))
                + nameValue("CardTicketCount", number(amount(card, "tickets")))
                + nameValue("CardLoyaltyPoints", number(amount(card, "loyaltyPoints")))
                + nameValue("CardCreditsPlayed", number(amount(card, "creditsPlayed"))) + nameValue("CardStatus", str(card, "status"))
                + nameValue("CardCustomerName", str(card, "customerName")) + nameValue("CardCustomerDOB", str(card, "customerDOB"))
                + nameValue("IsTechCard", str(card, "techCard")));
    }

    /** Charges the machine's game price to credits, then credit plus, then bonus. */
    private String playGame(Map<String, String> p) {
        JsonObject card = card(p);
        JsonObject machine = find(data.getAsJsonArray("machines"), "MachineId", p.get("machineIdStrg"));
        if (card == null || machine == null) {
            return card == null ? cardFailure(p) : result(nameValue("Status", "FAILURE") + nameValue("Message", "Machine " + p.get("machineIdStrg") + " not found"));
        }
        double price = amount(machine, "GamePrice");
        if (amount(card, "credits") + amount(card, "creditPlus") + amount(card, "bonus") < price) {
            return result(nameValue("Status", "FAILURE") + nameValue("Message", "Not enough balance for " + str(machine, "MachineName")));
        }
        add(card, "creditsPlayed", price);
        charge(card, price, "credits", "creditPlus", "bonus");
        return cardDetails(card);
    }

    /** Takes the amount from the balances, each in turn. */
    private static void charge(JsonObject card, double due, String... balances) {
        for (String balance : balances) {
            double taken = Math.min(due, amount(card, balance));
            add(card, balance, -taken);
            due -= taken;
        }
    }

    private static final Map<String, String> VALUE_TYPES = Map.of("CREDITS", "credits", "BONUS", "bonus", "COURTESY", "courtesy",
            "CREDITPLUS", "creditPlus", "TIME", "time", "TICKETS", "tickets", "LOYALTY", "loyaltyPoints");

    private String loadValue(Map<String, String> p) throws ParseException {
        JsonObject card = card(p);
        String field = VALUE_TYPES.get(p.get("type"));
        if (card == null || field == null) {
            return result(nameValue("ERROR", card == null ? "Card " + p.get("cardNumber") + " not found" : "Unknown value type " + p.get("type")));
        }
        double value = local(p.get("value"));
        add(card, field, value);
        return result(nameValue("SUCCESS", "Loaded " + number(value) + " " + p.get("type")));
    }

    private String refundDetails(Map<String, String> p) {
        JsonObject card = card(p);
        if (card == null) {
            return cardFailure(p);
        }
        return result(nameValue("RefundDeposit", number(amount(card, "deposit"))) + nameValue("RefundCredits", number(amount(card, "credits")))
                + nameValue("RefundCreditPlus", number(amount(card, "creditPlus")))
                + nameValue("RefundTotal", number(amount(card, "deposit") + amount(card, "credits") + amount(card, "creditPlus")))
                + nameValue("AllowPartialRefund", str(card, "allowPartialRefund")));
    }

    /** Refunds up to each balance; a card that allows no partial refund must be emptied. */
    private String refundCard(Map<String, String> p) throws ParseException {
        JsonObject card = card(p);
        if (card == null) {
            return result(nameValue("ERROR", "Card " + p.get("cardNumber") + " not found"));
        }
        String[][] refunds = { { "deposit", "depositRefund" }, { "credits", "creditRefund" }, { "creditPlus", "creditPlusRefund" } };
        double total = 0;
        double[] values = new double[refunds.length];
        for (int i = 0; i < refunds.length; i++) {
            String[] refund = refunds[i];
            double value = values[i] = local(p.get(refund[1]));
            if (value > amount(card, refund[0])) {
                return result(nameValue("ERROR", "The " + refund[0] + " refund is more than the card holds"));
            }
            if (value < amount(card, refund[0]) && str(card, "allowPartialRefund").equals("N")) {
                return result(nameValue("ERROR", "Partial refund is not allowed on card " + p.get("cardNumber")));
            }
            total += value;
        }
        for (int i = 0; i < refunds.length; i++) {
            add(card, refunds[i][0], -values[i]);
        }
        if (amount(card, "deposit") == 0) {
            card.addProperty("status", "REFUNDED");
        }
        return result(nameValue("SUCCESS", "Refunded " + number(total)));
    }

    private String refundGameDetails(Map<String, String> p) {
        JsonObject card = card(p);
        if (card == null) {
            return result(wrap("RefundGame", element("ContainsError", true) + element("ErrorMessage", "Card " + p.get("cardNumber") + " not found")));
        }
        StringBuilder games = new StringBuilder();
        for (JsonElement element : card.getAsJsonArray("gameBlocks")) {
            JsonObject block = element.getAsJsonObject();
            boolean expired = block.get("expired").getAsBoolean();
            if (block.get("remaining").getAsInt() > 0) {
                games.append(wrap("RefundGame", element("TransactionId", block.get("transactionId")) + element("CardGamesId", block.get("cardGamesId"))
                        + element("GameProfileName", str(block, "gameProfile")) + element("GameName", str(block, "gameName"))
                        + element("GamesLoaded", block.get("loaded")) + element("RemainingGames", block.get("remaining"))
                        + element("ContainsError", expired)
                        + element("ErrorMessage", expired ? "Games of transaction " + block.get("transactionId") + " have expired" : "")));
            }
        }
        return result(games.toString());
    }

    private String refundGames(Map<String, String> p) {
        JsonObject card = card(p);
        JsonObject block = card == null ? null : find(card.getAsJsonArray("gameBlocks"), "transactionId", p.get("refundGamesTrxId"));
        if (block == null || block.get("remaining").getAsInt() == 0 || block.get("expired").getAsBoolean()) {
            return result(nameValue("ERROR", "No refundable games in transaction " + p.get("refundGamesTrxId")));
        }
        int games = block.get("remaining").getAsInt();
        block.addProperty("remaining", 0);
        return result(nameValue("SUCCESS", "Refunded " + games + " games for " + p.get("refundAmount")));
    }

    // ---- customers ----------------------------------------------------------------------------

    private String customerDetails(Map<String, String> p) {
        JsonArray fields = data.getAsJsonObject("customers").getAsJsonArray(p.get("cardNumber"));
        if (fields == null) {
            return result(wrap("CustomerFieldDetails", element("CustomerFieldName", "ERROR")
                    + element("CustomerFieldValue", "Card " + p.get("cardNumber") + " has no customer")));
        }
        StringBuilder reply = new StringBuilder();
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            reply.append(wrap("CustomerFieldDetails", element("CustomerFieldName", str(field, "name"))
                    + element("CustomerFieldValue", str(field, "value")) + element("CustomerFieldType", str(field, "type"))
                    + element("CustomAttributeFlag", str(field, "customAttribute")) + element("ValidationType", str(field, "validation"))
                    + element("FieldLength", str(field, "length")) + element("CustomerFieldOrder", field.get("order"))));
        }
        return result(reply.toString());
    }

    /** Takes the values the save carries for the card's fields; a mandatory field may not be emptied. */
    private String saveCustomerDetails(Map<String, String> p, Element request) {
        JsonArray fields = data.getAsJsonObject("customers").getAsJsonArray(p.get("cardNumber"));
        if (fields == null) {
            return element("SaveCustomerDetailsResult", "ERROR: Card " + p.get("cardNumber") + " has no customer");
        }
        Map<JsonObject, String> changes = new LinkedHashMap<>();
        for (Element sent : children(child(request, "customerDetailsParams"))) {
            JsonObject field = find(fields, "name", child(sent, "CustomerFieldName").getTextContent());
            String value = child(sent, "CustomerFieldValue").getTextContent();
            if (field != null && str(field, "validation").equals("M") && value.isEmpty()) {
                return element("SaveCustomerDetailsResult", "ERROR: " + str(field, "name") + " is mandatory");
            }
            if (field != null) {
                changes.put(field, value);
            }
        }
        changes.forEach((field, value) -> field.addProperty("value", value));
        return element("SaveCustomerDetailsResult", "SUCCESS");
    }

    // ---- products and transactions -------------------------------------------------------------

    private static final List<String> CARD_TYPES = List.of("NEW", "VARIABLECARD", "CARDSALE");

    private JsonObject product(String productId) {
        return find(data.getAsJsonArray("products"), "productId", productId);
    }

    private JsonObject cardDeposit() {
        return find(data.getAsJsonArray("products"), "productType", "CARDDEPOSIT");
    }

    private String productDetails() {
        StringBuilder products = new StringBuilder();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            StringBuilder fields = new StringBuilder(element("ProductId", product.get("productId"))
                    + element("ProductName", str(product, "productName")) + element("ProductDescription", str(product, "description"))
                    + element("ProductType", str(product, "productType")) + element("DisplayGroup", str(product, "displayGroup"))
                    + element("CategoryId", product.get("categoryId")) + element("CategoryName", str(product, "categoryName"))
                    + element("DisplayInPos", str(product, "displayInPos")) + element("CardSale", str(product, "cardSale"))
                    + element("ProductImage", str(product, "image")));
            if (product.has("modifierSets")) {
                StringBuilder sets = new StringBuilder();
                for (JsonElement set : product.getAsJsonArray("modifierSets")) {
                    JsonObject modifierSet = set.getAsJsonObject();
                    StringBuilder modifiers = new StringBuilder();
                    for (JsonElement modifier : modifierSet.getAsJsonArray("modifiers")) {
                        modifiers.append(wrap("Modifier", element("ProductId", modifier)));
                    }
                    sets.append(wrap("ModifierSet", element("ModifierSetName", str(modifierSet, "name"))
                            + element("ModifierSetId", str(modifierSet, "id")) + element("ModifierSetShowInPOS", str(modifierSet, "showInPos"))
                            + element("MinQuantity", modifierSet.get("min")) + element("MaxQuantity", modifierSet.get("max"))
                            + wrap("Modifiers", modifiers.toString())));
                }
                fields.append(wrap("ModifierSets", sets.toString()));
            }
            if (product.has("combo")) {
                StringBuilder items = new StringBuilder();
                for (JsonElement item : product.getAsJsonArray("combo")) {
                    JsonObject combo = item.getAsJsonObject();
                    items.append(wrap("ComboItem", element("ProductType", str(combo, "type")) + element("ProductId", combo.get("id"))
                            + element("ProductName", str(combo, "name")) + element("ProductQuantity", combo.get("quantity"))));
                }
                fields.append(wrap("ComboProducts", items.toString()));
            }
            products.append(wrap("Product", fields.toString()));
        }
        return result(products.toString());
    }

    private static String field(Element parent, String name) {
        return child(parent, name).getTextContent();
    }

    private JsonObject line(JsonObject product, int quantity, double price, int parent, String guid, String cardNumber) {
        JsonObject line = new JsonObject();
        line.add("product", product);
        line.addProperty("quantity", quantity);
        line.addProperty("price", price);
        line.addProperty("tax", cents(price * quantity * amount(product, "taxRate")));
        line.addProperty("parent", parent);
        line.addProperty("guid", guid);
        line.addProperty("cardNumber", cardNumber);
        return line;
    }

    /**
     * Prices the ordered lines: each at its product's price (a variable card at the amount sent,
     * the items of a combo at nothing) with the product's tax in cents, a new card after its Card
     * Deposit line, and the total rounded to 0.05. With shouldCommit it records the transaction in
     * the user's open shift and issues the new cards, each loaded line quantity times; a debit
     * payment is charged to its card.
     */
    private String saveTransaction(Map<String, String> p, Element request, JsonObject paymentCard) {
        List<JsonObject> lines = new ArrayList<>();
        Map<String, Integer> replyLine = new LinkedHashMap<>();
        Map<String, Boolean> inCombo = new LinkedHashMap<>();
        for (Element ordered : children(child(request, "orderedProducts"))) {
            JsonObject product = product(field(ordered, "ProductId"));
            if (product == null) {
                return result(nameValue("ERROR", "Product " + field(ordered, "ProductId") + " not found"));
            }
            String parent = field(ordered, "LinkLineId");
            boolean comboItem = inCombo.getOrDefault(parent, false);
            inCombo.put(field(ordered, "PurchaseLineId"), comboItem || str(product, "productType").equals("COMBO"));
            String cardNumber = field(ordered, "CardNumber");
            if (CARD_TYPES.contains(str(product, "productType")) && card(cardNumber) == null) {
                JsonObject deposit = cardDeposit();
                lines.add(line(deposit, 1, amount(deposit, "price"), -1, "", cardNumber));
            }
            double price = comboItem ? 0 : str(product, "productType").equals("VARIABLECARD")
                    ? Double.parseDouble(field(ordered, "Amount")) : amount(product, "price");
            replyLine.put(field(ordered, "PurchaseLineId"), lines.size());
            lines.add(line(product, Integer.parseInt(field(ordered, "ProductQuantity")), price,
                    replyLine.getOrDefault(parent, -1), field(ordered, "Guid"), cardNumber));
        }
        if (lines.isEmpty()) {
            return result(nameValue("ERROR", "No products ordered"));
        }
        StringBuilder reply = new StringBuilder();
        double preTax = 0;
        double tax = 0;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i);
            JsonObject product = line.getAsJsonObject("product");
            double linePreTax = amount(line, "price") * line.get("quantity").getAsInt();
            preTax += linePreTax;
            tax += amount(line, "tax");
            reply.append(nameValue("TrxLineProductId_" + i, product.get("productId")) + nameValue("TrxLineProductName_" + i, str(product, "productName"))
                    + nameValue("TrxLineQuantity_" + i, line.get("quantity")) + nameValue("TrxLinePrice_" + i, number(amount(line, "price")))
                    + nameValue("TrxLineTax_" + i, number(amount(line, "tax"))) + nameValue("TrxLineAmount_" + i, number(linePreTax + amount(line, "tax")))
                    + nameValue("TrxParentLineId_" + i, line.get("parent")) + nameValue("TrxLineGuid_" + i, str(line, "guid"))
                    + nameValue("TrxLineCardNumber_" + i, str(line, "cardNumber")));
        }
        double total = preTax + tax;
        double finalAmount = Math.round(total * 20) / 20.0;
        if (!Boolean.parseBoolean(p.get("shouldCommit"))) {
            return result(reply + nameValue("TrxTotalAmount", number(total)) + nameValue("TrxAmount", number(preTax))
                    + nameValue("TrxTax", number(tax)) + nameValue("TrxRoundOffAmount", number(finalAmount - total))
                    + nameValue("TrxFinalAmount", number(finalAmount)));
        }
        return commit(p, lines, finalAmount, paymentCard);
    }

    private String commit(Map<String, String> p, List<JsonObject> lines, double finalAmount, JsonObject paymentCard) {
        if (p.containsKey("paymentCardNumber")) {
            if (paymentCard == null || amount(paymentCard, "credits") + amount(paymentCard, "creditPlus") < finalAmount) {
                return result(nameValue("ERROR", "Card " + p.get("paymentCardNumber") + " cannot pay " + number(finalAmount)));
            }
            charge(paymentCard, finalAmount, "credits", "creditPlus");
        }
        JsonObject shift = lastShift(p.get("loginId"));
        JsonObject openShift = shift != null && str(shift, "status").equals("OPEN") ? shift : null;
        int transactionId = data.getAsJsonArray("transactions").size() + 1;
        boolean cash = !p.containsKey("paymentCardNumber") && p.get("creditCardNumber").isEmpty();
        for (JsonObject line : lines) {
            JsonObject product = line.getAsJsonObject("product");
            if (!CARD_TYPES.contains(str(product, "productType"))) {
                continue;
            }
            JsonObject card = card(str(line, "cardNumber"));
            if (card == null) {
                card = newCard(str(line, "cardNumber"), amount(cardDeposit(), "price"));
            }
            int quantity = line.get("quantity").getAsInt();
            add(card, "credits", amount(line, "price") * quantity);
            if (product.has("games")) {
                int games = product.get("games").getAsInt() * quantity;
                JsonObject block = new JsonObject();
                block.addProperty("transactionId", transactionId);
                block.addProperty("cardGamesId", card.getAsJsonArray("gameBlocks").size() + 1);
                block.addProperty("gameProfile", "");
                block.addProperty("gameName", str(product, "productName"));
                block.addProperty("loaded", games);
                block.addProperty("remaining", games);
                block.addProperty("expired", false);
                card.getAsJsonArray("gameBlocks").add(block);
            }
            if (openShift != null) {
                add(openShift, "cards", 1);
                add(openShift, "gameCards", product.has("games") ? 1 : 0);
            }
        }
        if (cash && openShift != null) {
            add(openShift, "cash", finalAmount);
        }
        JsonObject transaction = new JsonObject();
        transaction.addProperty("transactionId", transactionId);
        transaction.addProperty("loginId", p.get("loginId"));
        transaction.addProperty("posIdentifier", p.get("posIdentifier"));
        transaction.addProperty("finalAmount", finalAmount);
        data.getAsJsonArray("transactions").add(transaction);
        return result(nameValue("TransactionId", transaction.get("transactionId")) + nameValue("TrxFinalAmount", number(finalAmount)));
    }

    private JsonObject newCard(String cardNumber, double deposit) {
        JsonObject card = new JsonObject();
        card.addProperty("cardNumber", cardNumber);
        card.addProperty("cardId", String.valueOf(500 + data.getAsJsonArray("cards").size() + 1));
        card.addProperty("issueDate", LocalDate.now().toString());
        card.addProperty("status", "ISSUED");
        card.addProperty("techCard", "N");
        card.addProperty("allowPartialRefund", "Y");
        card.addProperty("customerName", "");
        card.addProperty("customerDOB", "");
        card.addProperty("deposit", deposit);
        for (String balance : new String[] { "credits", "creditPlus", "bonus", "courtesy", "time", "tickets", "loyaltyPoints", "creditsPlayed" }) {
            card.addProperty(balance, 0);
        }
        card.add("gameBlocks", new JsonArray());
        data.getAsJsonArray("cards").add(card);
        return card;
    }

    // ---- machines and hubs --------------------------------------------------------------------

    /** Records kept under their element names, each array's entries as elements of their own. */
    private static String records(JsonArray records, String name) {
        StringBuilder reply = new StringBuilder();
        for (JsonElement record : records) {
            StringBuilder fields = new StringBuilder();
            for (Map.Entry<String, JsonElement> field : record.getAsJsonObject().entrySet()) {
                fields.append(field.getValue().isJsonArray() ? wrap(field.getKey(), records(field.getValue().getAsJsonArray(), "Item"))
                        : element(field.getKey(), field.getValue().getAsString()));
            }
            reply.append(wrap(name, fields.toString()));
        }
        return reply.toString();
    }

    /** Keeps the attributes the machine sent as changed. */
    private String updateMachine(Map<String, String> p, Element sent) {
        JsonObject machine = find(data.getAsJsonArray("machines"), "MachineId", field(sent, "MachineId"));
        if (machine == null) {
            return result(nameValue("ERROR", "Machine " + field(sent, "MachineId") + " not found"));
        }
        for (Element attribute : children(child(sent, "GameMachineAttributes"))) {
            JsonObject kept = find(machine.getAsJsonArray("GameMachineAttributes"), "AttributeId", field(attribute, "AttributeId"));
            if (kept != null && Boolean.parseBoolean(field(attribute, "IsChanged"))) {
                kept.addProperty("AttributeValue", field(attribute, "AttributeValue"));
            }
        }
        machine.addProperty("LastUpdatedUser", p.get("loginId"));
        machine.addProperty("LastUpdatedDate", LocalDateTime.now().withNano(0).toString());
        return result(nameValue("Status", "SUCCESS"));
    }

    // ---- Mercury payment gateway --------------------------------------------------------------

    /**
     * A TStream credit sale: an error for a merchant id and password it doesn't know, declined
     * without encrypted card data or over the merchant's sale limit, else approved with its
     * invoice and a new reference; answered as RStream text.
     */
    private String creditTransaction(Map<String, String> p) throws Exception {
        Element transaction = child(parse(new InputSource(new StringReader(p.get("tran")))), "Transaction");
        JsonObject merchant = find(data.getAsJsonArray("mercuryMerchants"), "merchantId", field(transaction, "MerchantID"));
        Element account = child(transaction, "Account");
        double purchase = Double.parseDouble(field(child(transaction, "Amount"), "Purchase"));
        String status = "Approved";
        String text = "AP";
        if (merchant == null || !str(merchant, "password").equals(p.get("pw"))) {
            status = "Error";
            text = "Invalid merchant id or password";
        } else if (field(account, "EncryptedBlock").isEmpty() || field(account, "EncryptedKey").isEmpty()) {
            status = "Declined";
            text = "DECLINED - NO CARD DATA";
        } else if (purchase > amount(merchant, "saleLimit")) {
            status = "Declined";
            text = "DECLINED - OVER LIMIT";
        }
        String rStream = wrap("CmdResponse", element("CmdStatus", status) + element("TextResponse", text));
        if (status.equals("Approved")) {
            JsonObject payment = new JsonObject();
            payment.addProperty("invoiceNo", field(transaction, "InvoiceNo"));
            payment.addProperty("refNo", String.valueOf(data.getAsJsonArray("mercuryPayments").size() + 1));
            payment.addProperty("purchase", purchase);
            data.getAsJsonArray("mercuryPayments").add(payment);
            rStream += wrap("TranResponse", element("InvoiceNo", str(payment, "invoiceNo")) + element("RefNo", str(payment, "refNo"))
                    + wrap("Amount", element("Purchase", number(purchase))));
        }
        return element("CreditTransactionResult", wrap("RStream", rStream));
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

    static Element parse(InputSource xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(xml).getDocumentElement();
    }

    static List<Element> children(Element parent) {
        List<Element> children = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                children.add((Element) node);
            }
        }
        return children;
    }

    static Element firstChild(Element parent) {
        return children(parent).get(0);
    }

    static Element child(Element parent, String name) {
        for (Element child : children(parent)) {
            if (child.getLocalName().equals(name)) {
                return child;
            }
        }
        throw new IllegalArgumentException(parent.getLocalName() + " has no " + name);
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

    private static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A number in the locale's format, as the library writes and reads them. */
    static String number(double value) {
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(2);
        return format.format(value);
    }

    static double local(String value) throws ParseException {
        return NumberFormat.getInstance().parse(value).doubleValue();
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
