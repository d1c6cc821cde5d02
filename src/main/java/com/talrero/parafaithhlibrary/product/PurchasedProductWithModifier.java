/*
 * Represents a purchased product that also carries the modifier sets chosen with it, each a
 * PurchasedModifierSet holding one selected modifier product. The four full constructors mirror
 * overloads of PurchasedProduct, passing more purchase data to the parent each time (card number,
 * then unit price, then tax and total) before storing the modifier list. The getter hands back
 * that same list, so readers see the sets exactly as supplied.
 */
package com.talrero.parafaithhlibrary.product;

import com.talrero.parafaithhlibrary.product.category.ProductCategory;
import com.talrero.parafaithhlibrary.product.modifier.PurchasedModifierSet;

import java.util.ArrayList;

public class PurchasedProductWithModifier extends PurchasedProduct {

    /**
     * Holds the caller's own list, not a copy. It is null after the no-argument constructor, so
     * callers of the getter must allow for null.
     */
    private ArrayList<PurchasedModifierSet> pModifierSetList;

    public PurchasedProductWithModifier() {
        pModifierSetList = null;
    }

    public PurchasedProductWithModifier(int productId, String productName, String productDescription, String productType
            , int productQuantity, String displayGroup, ProductCategory category, String displayInPos
            , boolean cardProduct, ArrayList<PurchasedModifierSet> modifierSetList) {

        super(productId, productName, productDescription, productType, productQuantity, displayGroup
                , category, displayInPos, cardProduct);

        pModifierSetList = modifierSetList;
    }

    public PurchasedProductWithModifier(int productId, String productName, String productDescription, String productType
            , int productQuantity, String displayGroup, ProductCategory category, String displayInPos
            , boolean cardProduct, String cardNumber, ArrayList<PurchasedModifierSet> modifierSetList) {

        super(productId, productName, productDescription, productType, productQuantity, displayGroup
                , category, displayInPos, cardProduct, cardNumber);

        pModifierSetList = modifierSetList;
    }

    /**
     * The purchase price comes after productQuantity in this signature but is passed last to the
     * parent constructor; keep that reordering when editing either signature.
     */
    public PurchasedProductWithModifier(int productId, String productName, String productDescription, String productType
            , int productQuantity, double productPurchasePrice, String displayGroup, ProductCategory category
            , String displayInPos, boolean cardProduct, String cardNumber, ArrayList<PurchasedModifierSet> modifierSetList) {

        super(productId, productName, productDescription, productType, productQuantity, displayGroup
                , category, displayInPos, cardProduct, cardNumber, productPurchasePrice);

        pModifierSetList = modifierSetList;
    }

    /**
     * Price, tax and total are forwarded as given, in that order, after cardNumber; no sum is
     * computed here.
     */
    public PurchasedProductWithModifier(int productId, String productName, String productDescription, String productType
            , int productQuantity, double productPurchasePrice, double productPurchaseTax, double productTotalAmount
            , String displayGroup, ProductCategory category, String displayInPos
            , boolean cardProduct, String cardNumber, ArrayList<PurchasedModifierSet> modifierSetList) {

        super(productId, productName, productDescription, productType, productQuantity, displayGroup
                , category, displayInPos, cardProduct, cardNumber, productPurchasePrice, productPurchaseTax
                , productTotalAmount);

        pModifierSetList = modifierSetList;
    }

    public ArrayList<PurchasedModifierSet> getModifierSetList() {
        return pModifierSetList;
    }

}
