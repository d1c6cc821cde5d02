/*
 * Tests for ProductList.FetchProductList, which loads products from the gateway into typed
 * entries: plain products, products with modifier sets, and combo products whose items and
 * category selections are resolved against the fetched list. The first test reads the WebServices
 * fixture and also checks category lookup and the round helper. The second uses a canned server to
 * show that an empty result and a combo containing another combo both make the fetch throw.
 */
package com.talrero.parafaithhlibrary.product;

import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.product.modifier.PurchasableModifierSet;

import org.junit.Rule;
import org.junit.Test;

import testsupport.CannedSoapServer;
import testsupport.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

public class ProductListTest {

    @Rule
    public final WebServices webServices = new WebServices();

    @Test
    public void productsAreFetchedWithModifiersAndCombosResolved() throws Exception {
        ProductList products = new ProductList();
        // Fetches with a device MAC, an empty second argument, a login id and a date; the fixture
        // yields ten products.
        products.FetchProductList(webServices.gateway(), "a4-6b-11-02-9c-01", "", "manager1", "2026-12-17");
        assertEquals(10, products.size());
        // The first product comes back as ProductWithModifier, so getProduct returns the subtype
        // that matches the product's setup.
        ProductWithModifier pizza = (ProductWithModifier) products.getProduct(0);
        assertEquals("Cheese Pizza|Stone-baked, 10 inch|Food|Food|pizza.png", String.join("|", pizza.getProductName(),
                pizza.getProductDescription(), pizza.getDisplayGroup(), pizza.getCategoryName(), pizza.getProductImageFileName()));
        PurchasableModifierSet toppings = pizza.getModifierSetList().get(0);
        // A modifier set gives its name, its minimum and maximum selectable counts, and its
        // modifier names; Toppings allows zero to two.
        assertEquals("Toppings 0-2 [Olives, Mushrooms]", toppings.getModifierSetName() + " " + toppings.getMinSelectableModsCount() + "-"
                + toppings.getMaxSelectableModsCount() + " " + toppings.getModifierNames());

        ComboProduct combo = (ComboProduct) products.getProduct(1);
        // Combo items are ComboProductWithModifier entries that carry a purchasable quantity, here
        // 2, and their own modifier sets.
        ComboProductWithModifier comboPizza = combo.getComboProducts().get(0);
        assertEquals("Cheese Pizza|Food|2", comboPizza.getProductName() + "|" + comboPizza.getCategoryName() + "|" + comboPizza.getPurchasableQuantity());
        assertEquals("[Large]", comboPizza.getModifierSetList().get(1).getModifierNames().toString());
        // A combo can also offer a category selection, here category 11, Drinks, with quantity 2.
        assertEquals("Drinks|11|2", combo.getComboSelectionList().get(0).getCategoryName() + "|"
                + combo.getComboSelectionList().get(0).getCategoryId() + "|" + combo.getComboSelectionList().get(0).getPurchasableQuantity());
        // A product without modifiers has a null modifier list, not an empty one.
        assertNull(((ProductWithModifier) products.getProduct(2)).getModifierSetList());
        assertEquals("Others", products.getProduct(3).getDisplayGroup());
        assertEquals(true, products.getProduct(6).isCardProduct());

        assertEquals("Soda", products.getCategoryProducts(11).get(0).getProductName());
        // An unknown category id returns null instead of an empty list.
        assertNull(products.getCategoryProducts(99));
        // 2.675 rounds to 2.68 even though its binary value is slightly lower, so rounding works
        // on the decimal form. A negative scale rounds to hundreds, turning 1234.5 into 1200.
        assertEquals(2.68, products.round(2.675, 2), 0);
        assertEquals(1200.0, products.round(1234.5, -2), 0);
    }

    /**
     * Builds one product element with the given id and type; extra is appended inside it, for
     * example a ComboProducts block.
     */
    private static String product(int id, String type, String extra) {
        return "<P><ProductId>" + id + "</ProductId><ProductName>P" + id + "</ProductName><ProductDescription/><ProductType>" + type
                + "</ProductType><DisplayGroup/><CategoryId>1</CategoryId><CategoryName/><DisplayInPos>Y</DisplayInPos><CardSale>N</CardSale>"
                + "<ProductImage/>" + extra + "</P>";
    }

    @Test
    public void anEmptyListOrAComboOfACombofailsTheFetch() throws Exception {
        try (CannedSoapServer server = new CannedSoapServer()) {
            Server canned = new Server(server.url("/"));
            server.reply(200, "<GetProductDetailsResponse><GetProductDetailsResult/></GetProductDetailsResponse>");
            // An empty Result element makes the fetch throw with a message asking to check setups.
            assertEquals("Exception : Product list empty, please check setups..",
                    assertThrows(Exception.class, () -> new ProductList().FetchProductList(canned, "", "", "", "")).getMessage());

            // Product 1 lists product 2 as a ComboProduct item, and product 2 is itself a combo,
            // so the fetch throws ProductListException.
            String item = "<ComboProducts><I><ProductType>ComboProduct</ProductType><ProductId>2</ProductId><ProductQuantity>1</ProductQuantity></I></ComboProducts>";
            server.reply(200, "<R><GetProductDetailsResult>" + product(1, "COMBO", item) + product(2, "COMBO", "")
                    + "</GetProductDetailsResult></R>");
            assertThrows(ProductList.ProductListException.class, () -> new ProductList().FetchProductList(canned, "", "", "", ""));
        }
    }
}
