/*
 * Models a product offered with the modifier sets a buyer may choose from, plus the quantity
 * wanted. The constructor passes null to the parent in the slot between cardProduct and the
 * modifier list, and quantity stays 0 when the empty constructor is used.
 */
package com.talrero.parafaithhlibrary.product;

import com.talrero.parafaithhlibrary.product.category.ProductCategory;
import com.talrero.parafaithhlibrary.product.modifier.PurchasableModifierSet;

import java.util.ArrayList;

public class PurchasedProductWithModifierSets extends ProductWithModifier {

    private int quantity;

    public PurchasedProductWithModifierSets() {
        quantity = 0;
    }

    public PurchasedProductWithModifierSets(int productId, String productName, String productDescription
            , String productType, String displayGroup, ProductCategory category, String displayInPos
            , boolean cardProduct, ArrayList<PurchasableModifierSet> modifierSetList, int quantity) {

        super(productId, productName, productDescription, productType, displayGroup, category, displayInPos
                , cardProduct, null, modifierSetList);

        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }

}
