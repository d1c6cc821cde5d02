/*
 * Extends Product with an optional list of purchasable modifier sets, where null means the product
 * has none. The constructor and the setter store the list they are given, and the getter returns
 * that same list, so changes made through either reference show up on the product.
 */
package com.talrero.parafaithhlibrary.product;

import com.talrero.parafaithhlibrary.product.category.ProductCategory;
import com.talrero.parafaithhlibrary.product.modifier.PurchasableModifierSet;

import java.util.ArrayList;

public class ProductWithModifier extends Product {
	private ArrayList<PurchasableModifierSet> modifierSetList = null;
	
	public ProductWithModifier(){
		modifierSetList = null;
	}
	
	public ProductWithModifier(int productId, String productName, String productDescription, 
			String productType, String displayGroup, 
			ProductCategory category, String displayInPos, boolean isCardProduct, String productImageFileName, ArrayList<PurchasableModifierSet> modifierSetList)
	{
		super(productId, productName, productDescription, productType, displayGroup, category, displayInPos, isCardProduct, productImageFileName);
		this.modifierSetList = modifierSetList;
	}

	public ArrayList<PurchasableModifierSet> getModifierSetList() {
		return modifierSetList;
	}

	public void setModifierSetList(ArrayList<PurchasableModifierSet> modifierSetList) {
		this.modifierSetList = modifierSetList;
	}

}
