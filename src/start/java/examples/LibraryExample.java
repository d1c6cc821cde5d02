/*
 * Walks one sale through the library in a test JVM. It creates a user from credentials, opens a
 * shift and fetches the product list. It then builds a purchase of the first product with one
 * modifier chosen, prices it as a transaction, merges the priced lines back into the purchase,
 * saves it and prints the receipt. Every call goes through one Server aimed at the stub's gateway
 * folder.
 */
package examples;

import android.content.Context;

import com.google.gson.Gson;
import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.product.Product;
import com.talrero.parafaithhlibrary.product.ProductList;
import com.talrero.parafaithhlibrary.product.ProductWithModifier;
import com.talrero.parafaithhlibrary.product.PurchasedProduct;
import com.talrero.parafaithhlibrary.product.PurchasedProductList;
import com.talrero.parafaithhlibrary.product.PurchasedProductWithModifier;
import com.talrero.parafaithhlibrary.product.modifier.PurchasableModifierSet;
import com.talrero.parafaithhlibrary.product.modifier.PurchasedModifierSet;
import com.talrero.parafaithhlibrary.transaction.Transaction;
import com.talrero.parafaithhlibrary.user.User;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webservices.WebServicesStub;

/** The README's library example, against the web services stand-in: a sale from login to receipt. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    @Test
    public void run() throws Exception {
        WebServicesStub webServices = WebServicesStub.start(System.getProperty("webservices.data"));
        // The trailing slash matters: getEndpoint resolves service files against this URL, so a
        // file name lands inside /Parafaitgateway/. Without the slash the file name would replace
        // that last segment and land at the host root.
        Server gateway = new Server(new URL("http://" + webServices.getAddress() + "/Parafaitgateway/"));
        Context context = RuntimeEnvironment.getApplication();
        String device = "a4-6b-11-02-9c-01";

        User user = new User(context, "manager1", "Gr4ce!", "", gateway, false, device);
        user.openShift(gateway, device, "100", "10", "5");

        ProductList products = new ProductList();
        products.FetchProductList(gateway, device, "", user.getUserId(), "2026-12-17");
        // The cast assumes the stub's first product carries modifiers; any other product type
        // throws ClassCastException here.
        ProductWithModifier pizza = (ProductWithModifier) products.getProduct(0);
        PurchasableModifierSet toppings = pizza.getModifierSetList().get(0);
        Product olives = toppings.getModifierProductList().get(0);
        // One chosen modifier set, rebuilt from the offered set's name, id and show-in-POS flag,
        // holding the first product of that set.
        ArrayList<PurchasedModifierSet> chosen = new ArrayList<>(List.of(new PurchasedModifierSet(toppings.getModifierSetName(),
                toppings.getModifierSetId(), toppings.getModifierShowInPos(), new PurchasedProduct(olives.getProductId(), olives.getProductName(), 1, 0))));
        PurchasedProductWithModifier pizzaLine = new PurchasedProductWithModifier(pizza.getProductId(), pizza.getProductName(),
                pizza.getProductDescription(), pizza.getProductType(), 2, pizza.getDisplayGroup(), pizza.getProductCategory(),
                pizza.getDisplayInPos(), pizza.isCardProduct(), chosen);
        // A sales screen hands the purchase on as two JSON arrays: products, then combos.
        PurchasedProductList purchase = new PurchasedProductList(new Gson().toJson(List.of(pizzaLine)), "[]");

        // The transaction is built first so that mergeTrxLinesWithProducts can be given it; save
        // then asks for the linked purchase list again, after the merge has run.
        Transaction transaction = new Transaction(gateway, device, user.getUserId(), "", "", "", "", "",
                purchase.getLinkedPurchaseProductList(""));
        purchase.mergeTrxLinesWithProducts(transaction);
        transaction.save(gateway, user.getUserId(), device, "", "", "", "", "", "", "Table 4", "",
                purchase.getLinkedPurchaseProductList(""));

        // Each receipt line prints its name, then its value.
        for (NameValuePair line : purchase.getReceiptLines()) {
            System.out.println(line.getName() + "  " + line.getValue());
        }
        System.out.println("Tax " + transaction.getTax() + ", total " + transaction.getFinalAmount()
                + ", transaction " + transaction.getTrxId());
        webServices.stop();
    }
}
