/*
 * Extends PurchasedProduct with two lists for a bought combo: its fixed component products and the
 * products picked from its categories. Both lists are null after the default constructor, and the
 * getters return the stored lists themselves.
 */
package com.talrero.parafaithhlibrary.product;

import java.util.ArrayList;

public class PurchasedComboProduct extends PurchasedProduct{

	private ArrayList<PurchasedProductWithModifier> comboCategorySelections;
	private ArrayList<PurchasedProductWithModifier> comboProducts;
	
	public PurchasedComboProduct()
	{
		comboCategorySelections = null;
		comboProducts = null;
	}
	
	/**
	 * The list arguments come in the order components first, then category selections;
	 * getComboSelectionList returns the second list.
	 */
	public PurchasedComboProduct(int productId, String productName, int productQuantity, double productPurchasePrice,
			ArrayList<PurchasedProductWithModifier> comboProducts, ArrayList<PurchasedProductWithModifier> comboSelectionList)
	{
		super(productId, productName, productQuantity, productPurchasePrice);
		this.comboProducts = comboProducts;
		this.comboCategorySelections = comboSelectionList;
	}
	
	public ArrayList<PurchasedProductWithModifier> getComboSelectionList() {
		return comboCategorySelections;
	}
	
	public ArrayList<PurchasedProductWithModifier> getComboProducts() {
		return comboProducts;
	}
	
}
