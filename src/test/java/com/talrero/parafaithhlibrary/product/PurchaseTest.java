/*
 * Runs a whole purchase against the web services rule. A cart of products, modifiers, card sales
 * and combos is stored as two JSON arrays and flattened into numbered lines that point to their
 * parent line. A Transaction prices those lines, the prices are merged back for the receipt, and
 * the sale is saved into an open shift. Each test expects transaction id "1", so it relies on
 * server state not carrying over from the test before. The helpers turn linked lines and receipt
 * lines into short strings, so one assertion can compare a whole result.
 */
package com.talrero.parafaithhlibrary.product;

import android.content.Context;

import com.google.gson.Gson;
import com.talrero.parafaithhlibrary.card.ReadOnlyCard;
import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.product.category.ProductCategory;
import com.talrero.parafaithhlibrary.product.modifier.PurchasedModifierSet;
import com.talrero.parafaithhlibrary.transaction.Transaction;
import com.talrero.parafaithhlibrary.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Device identifier passed to every login, shift and transaction call in this class.
     */
    private static final String MAC = "a4-6b-11-02-9c-01";
    /**
     * Category objects shared by the product and card helpers below.
     */
    private static final ProductCategory FOOD = new ProductCategory(10, "Food");
    private static final ProductCategory CARDS = new ProductCategory(14, "Cards");
    @Rule
    public final WebServices webServices = new WebServices();
    /**
     * Set again before each test from the rule, so every server call in a test goes through the
     * same gateway.
     */
    private Server gateway;

    @Before
    public void connect() throws Exception {
        gateway = webServices.gateway();
    }


    /**
     * Builds a non-card item with no card number. With no modifiers the modifier list is null
     * rather than empty; otherwise the varargs are copied into a mutable ArrayList.
     */
    private static PurchasedProductWithModifier product(int id, String name, String type, int quantity, PurchasedModifierSet... modifiers) {
        return new PurchasedProductWithModifier(id, name, "", type, quantity, "Food", FOOD, "Y", false,
                modifiers.length == 0 ? null : new ArrayList<>(Arrays.asList(modifiers)));
    }

    /**
     * Card items always have quantity 1, the card flag set to true and a card number, which
     * removeProduct uses to pair a deposit with its card.
     */
    private static PurchasedProductWithModifier card(int id, String name, String type, String cardNumber) {
        return new PurchasedProductWithModifier(id, name, "", type, 1, "Cards", CARDS, "Y", true, cardNumber, null);
    }

    /** As a caller keeps it between screens: two JSON arrays. */
    private static PurchasedProductList purchase(List<PurchasedProductWithModifier> products, PurchasedComboProduct... combos) {
        Gson gson = new Gson();
        // Rebuilding the list from JSON still keeps the guids set on the helper objects, which
        // cardDepositsGoWithTheirCardAndTakeNoLineNumber relies on when it removes a modifier by a
        // guid read from the original pizza object.
        return new PurchasedProductList(gson.toJson(products), gson.toJson(Arrays.asList(combos)));
    }

    private static String lines(List<LinkedPurchaseProductStruct> linked) {
        StringBuilder text = new StringBuilder();
        for (LinkedPurchaseProductStruct line : linked) {
            text.append(line.getPurchaseLineId()).append(':').append(line.getProductId()).append('<').append(line.getLinkLineId()).append(' ');
        }
        return text.toString().trim();
    }

    /**
     * Receipt names carry one leading '-' per nesting level, as in " -Olives" under a product and
     * " --Large" under a combo item.
     */
    private static String receipt(PurchasedProductList purchase) {
        StringBuilder text = new StringBuilder();
        for (NameValuePair line : purchase.getReceiptLines()) {
            text.append(line.getName()).append('=').append(line.getValue()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void aPurchaseIsPricedMergedAndSavedInTheOpenShift() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        User user = new User(context, "manager1", "Gr4ce!", "", gateway, false, MAC);
        // The shift must be open before the sale is saved, so the later shift figures start from
        // 100, 10 and 5.
        user.openShift(gateway, MAC, "100", "10", "5");

        PurchasedComboProduct combo = new PurchasedComboProduct(3001, "Pizza Party Combo", 1, 0,
                new ArrayList<>(List.of(product(1001, "Cheese Pizza", "MANUAL", 2,
                        new PurchasedModifierSet("Size", "502", "Y", new PurchasedProduct(2003, "Large", 2, 0))))),
                new ArrayList<>(List.of(product(1002, "Soda", "MANUAL", 2))));
        PurchasedProductList purchase = purchase(List.of(
                product(1001, "Cheese Pizza", "MANUAL", 1, new PurchasedModifierSet("Toppings", "501", "Y", new PurchasedProduct(2001, "Olives", 1, 0))),
                new PurchasedProductWithModifier(4003, "Arcade Game Card", "", "CARDSALE", 2, "Cards", CARDS, "Y", true, "C2000001", null)), combo);
        List<LinkedPurchaseProductStruct> linked = purchase.getLinkedPurchaseProductList("C1000001");
        assertEquals("0:1001<-1 1:2001<0 2:4003<-1 3:3001<-1 4:1001<3 5:2003<4 6:1002<3", lines(linked));
        assertEquals("C2000001", linked.get(2).getCardNumber());

        Transaction priced = new Transaction(gateway, MAC, "manager1", "", "", "", "", "", new ArrayList<>(linked));
        // Seven linked lines become eight transaction lines, because the card sale adds a Card
        // Deposit line, as the receipt below shows.
        assertEquals(8, priced.getTrxLineCount());
        // 63.75 = 8.00 + 0.75 + 5.00 + 2 × 15.00 + 20.00, since the card has quantity 2. Tax is
        // 2.88, total 66.63, and the final amount 66.65 is the figure the shift later records.
        assertEquals("63.75|2.88|66.63|66.65", String.join("|", priced.getPreTaxAmount(), priced.getTax(), priced.getTotalAmount(), priced.getFinalAmount()));
        purchase.mergeTrxLinesWithProducts(priced);
        // After merging, the combo's items and their modifiers show 0.00, because the price sits
        // on the combo line.
        assertEquals("Cheese Pizza=8.00 -Olives=0.75 Card Deposit=5.00 Arcade Game Card=15.00 Pizza Party Combo=20.00 -Cheese Pizza=0.00"
                + " --Large=0.00 -Soda=0.00", receipt(purchase));
        // The merge also sets a per-product tax, 0.8 on the loose pizza.
        assertEquals(0.8, purchase.get(0).getProductPurchaseTax(), 1e-9);

        String[] json = purchase.getConvertedGsonStrings();
        // Merged prices survive the round trip through getConvertedGsonStrings.
        assertEquals(receipt(purchase), receipt(new PurchasedProductList(json[0], json[1])));

        // Save is given a freshly built linked list rather than the one used for pricing.
        priced.save(gateway, "manager1", MAC, "", "", "", "", "", "", "Table 4", "", purchase.getLinkedPurchaseProductList("C1000001"));
        assertEquals("1", priced.getTrxId());
        ReadOnlyCard issued = new ReadOnlyCard(gateway, "manager1", "C2000001");
        // The issued card carries the deposit, credits and games recorded by the save.
        assertEquals("5.0|30.0|20.0", issued.getDeposit() + "|" + issued.getCredits() + "|" + issued.getGames());
        user.getShiftDetails(gateway, MAC);
        // 166.65 is the opening 100 plus the final amount 66.65. Cards go from 10 to 9 and game
        // cards from 5 to 4, with 66.65 and one card as the net figures.
        assertEquals("166.65|9|4|66.65|1", String.join("|", user.getShiftAmount(), user.getShiftCards(), user.getShiftGameCard(),
                user.getNetShiftAmount(), user.getNetShiftCards()));
    }

    @Test
    public void aSaleCanBePaidFromAGameCard() throws Exception {
        PurchasedProductList sodas = purchase(List.of(product(1002, "Soda", "MANUAL", 1)));
        Transaction priced = new Transaction(gateway, MAC, "manager1", "", "", "", "", "", sodas.getLinkedPurchaseProductList(""));
        // The card passed to save pays for the sale; afterwards its credits read 37.25.
        priced.save(gateway, "manager1", MAC, "", "", "", "", "", "", "", "C1000001", sodas.getLinkedPurchaseProductList(""));
        assertEquals("1", priced.getTrxId());
        assertEquals("37.25", new ReadOnlyCard(gateway, "manager1", "C1000001").getCredits());

        Transaction unpaid = new Transaction(gateway, MAC, "manager1", "", "", "", "", "", sodas.getLinkedPurchaseProductList(""));
        // Paying with card C1000002 does not throw; the failed save leaves the transaction id
        // null.
        unpaid.save(gateway, "manager1", MAC, "", "", "", "", "", "", "", "C1000002", sodas.getLinkedPurchaseProductList(""));
        assertNull(unpaid.getTrxId());
    }

    @Test
    public void pricingRefusesUnknownProductsAndEmptyOrders() {
        ArrayList<LinkedPurchaseProductStruct> unknown = new ArrayList<>(List.of(new LinkedPurchaseProductStruct(0, 9999, 1, -1, "", "0", "g1")));
        // The server's refusal reaches the caller as the message of the exception thrown by the
        // Transaction constructor.
        assertEquals("ERROR: Product 9999 not found", assertThrows(Exception.class,
                () -> new Transaction(gateway, MAC, "manager1", "", "", "", "", "", unknown)).getMessage());
        assertEquals("ERROR: No products ordered", assertThrows(Exception.class,
                () -> new Transaction(gateway, MAC, "manager1", "", "", "", "", "", new ArrayList<>())).getMessage());
    }

    @Test
    public void cardDepositsGoWithTheirCardAndTakeNoLineNumber() {
        PurchasedProductWithModifier pizza = product(1001, "Cheese Pizza", "MANUAL", 1,
                new PurchasedModifierSet("Toppings", "501", "Y", new PurchasedProduct(2001, "Olives", 1, 0)));
        PurchasedProductList purchase = purchase(List.of(card(4000, "Card Deposit", "CARDDEPOSIT", "C3"), card(4001, "New Card", "NEW", "C3"),
                card(4000, "Card Deposit", "CARDDEPOSIT", "C4"), card(4002, "Variable Card", "VARIABLECARD", "C4"),
                card(4000, "Card Deposit", "CARDDEPOSIT", "C9"), card(4003, "Arcade Game Card", "CARDSALE", "C5"), pizza));
        // Seven products give five lines: none of the three deposits gets a line, not even the C9
        // deposit that has no matching card after it.
        assertEquals("0:4001<-1 1:4002<-1 2:4003<-1 3:1001<-1 4:2001<3", lines(purchase.getLinkedPurchaseProductList("")));

        // Removing the New Card at index 1 also removes the C3 deposit just before it.
        purchase.removeProduct(purchase.get(1).getGuid());
        assertEquals("Card Deposit=0.00 Variable Card=0.00 Card Deposit=0.00 Arcade Game Card=0.00 Cheese Pizza=0.00 -Olives=0.00", receipt(purchase));
        // Removing the C4 deposit at index 0 also removes the Variable Card right after it,
        // leaving the C9 deposit, the Arcade card and the pizza.
        purchase.removeProduct(purchase.get(0).getGuid());
        // Removes only the Arcade Game Card; the C9 deposit before it, whose card number is not
        // C5, stays.
        purchase.removeProduct(purchase.get(1).getGuid());
        // A modifier is removed by its own guid, taken from the original pizza object, and its
        // parent stays.
        purchase.removeProduct(pizza.getModifierSetList().get(0).getSelectedModifier().getGuid());
        assertEquals("Card Deposit=0.00 Cheese Pizza=0.00", receipt(purchase));
        // A deposit with no card after it is removed on its own, leaving the pizza.
        purchase.removeProduct(purchase.get(0).getGuid());
        assertEquals("Cheese Pizza=0.00", receipt(purchase));

        PurchasedProductList depositLast = purchase(List.of(card(4000, "Card Deposit", "CARDDEPOSIT", "C6")));
        // A deposit at the end of the list is removed without a following item to check.
        depositLast.removeProduct(depositLast.get(0).getGuid());
        assertEquals("", receipt(depositLast));
        PurchasedProductList depositBeforeCombo = purchase(List.of(card(4000, "Card Deposit", "CARDDEPOSIT", "C7")),
                new PurchasedComboProduct(3001, "Pizza Party Combo", 1, 0, new ArrayList<>(), new ArrayList<>()));
        // A combo after a deposit is not treated as its card and stays.
        depositBeforeCombo.removeProduct(depositBeforeCombo.get(0).getGuid());
        assertEquals("Pizza Party Combo=0.00", receipt(depositBeforeCombo));
    }
}
