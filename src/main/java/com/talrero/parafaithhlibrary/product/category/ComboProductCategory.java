/*
 * Product category that also carries a purchasable quantity, set once at construction; the empty
 * constructor leaves it at 0 and the parent fields at their defaults.
 */
package com.talrero.parafaithhlibrary.product.category;

public class ComboProductCategory extends ProductCategory {

    private int purchasableQuantity;

    public ComboProductCategory() {
        purchasableQuantity = 0;
    }

    public ComboProductCategory(int categoryId, String categoryName, int purchasableQuantity) {
        super(categoryId, categoryName);

        this.purchasableQuantity = purchasableQuantity;
    }

    public int getPurchasableQuantity() {
        return purchasableQuantity;
    }

}
