/*
 * Modifier set that offers a list of products the buyer can pick from, with the inherited minimum
 * and maximum selection counts.
 */
package com.talrero.parafaithhlibrary.product.modifier;

import com.talrero.parafaithhlibrary.product.Product;

import java.util.ArrayList;

public class PurchasableModifierSet extends ModifierSet {

    private ArrayList<Product> modifierProductList;

    public PurchasableModifierSet(String modifierSetName, String modifierSetId, String modifierShowInPos
            , int minSelectableModsCount, int maxSelectableModsCount, ArrayList<Product> modifierProductList) {

        super(modifierSetName, modifierSetId, modifierShowInPos, minSelectableModsCount, maxSelectableModsCount);

        this.modifierProductList = modifierProductList;
    }

    public ArrayList<Product> getModifierProductList() {
        return modifierProductList;
    }

    /**
     * Builds a new list of the product names in the same order as the stored products. An empty
     * product list gives an empty result, and the stored list must not be null.
     */
    public ArrayList<String> getModifierNames() {

        ArrayList<String> productListNames = new ArrayList<>();

        for(int pIterator = 0; pIterator < modifierProductList.size(); pIterator++) {
            productListNames.add(modifierProductList.get(pIterator).getProductName());
        }

        return productListNames;
    }
}
