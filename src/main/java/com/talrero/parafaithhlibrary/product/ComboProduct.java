/*
 * A Product for a combo offer, holding its component products with their modifier sets and the
 * categories its selections come from, both set only through the full constructor and returned as
 * they are.
 */
package com.talrero.parafaithhlibrary.product;

import com.talrero.parafaithhlibrary.product.category.ComboProductCategory;
import com.talrero.parafaithhlibrary.product.category.ProductCategory;

import java.util.ArrayList;

public class ComboProduct extends Product {
	private ArrayList<ComboProductCategory> comboCategories;
	private ArrayList<ComboProductWithModifier> comboProducts;

	/**
	 * Leaves both lists null, so callers must check for null before iterating.
	 */
	public ComboProduct () {
		super();
		comboCategories = null;
		comboProducts = null;
	}

	public ComboProduct(int productId, String productName, String productDescription, String productType, String displayGroup, ProductCategory category, String displayInPos, boolean isCardProduct, String imageFileName, ArrayList<ComboProductWithModifier> comboProducts, ArrayList<ComboProductCategory> comboCategories) {
		super(productId, productName, productDescription, productType, displayGroup, category, displayInPos, isCardProduct,imageFileName);

		this.comboProducts = comboProducts;
		this.comboCategories = comboCategories;
	}

	/**
	 * Returns comboCategories itself, not a copy.
	 */
	public ArrayList<ComboProductCategory> getComboSelectionList() {
		return comboCategories;
	}

	public ArrayList<ComboProductWithModifier> getComboProducts() {
		return comboProducts;
	}
}
