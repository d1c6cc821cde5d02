package com.talrero.parafaithhlibrary.product.category;

/**
 * The category a product is listed under: its id and name.
 */
public class ProductCategory {

    private int categoryId;
    private String categoryName;

    public ProductCategory() {
    }

    public ProductCategory(int categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
