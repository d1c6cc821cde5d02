/*
 * A ProductWithModifier that is part of a combo, adding how many units of it can be bought and
 * always marking itself as not a card product.
 */
package com.talrero.parafaithhlibrary.product;

import com.talrero.parafaithhlibrary.product.category.ProductCategory;
import com.talrero.parafaithhlibrary.product.modifier.PurchasableModifierSet;

import java.util.ArrayList;

public class ComboProductWithModifier extends ProductWithModifier {
	/**
	 * Stays 0 when the no-argument constructor is used.
	 */
	int purchasableQuantity = 0;

	public ComboProductWithModifier() {
		super();
	}

	public ComboProductWithModifier(int productId, String productName, String productDescription, String productType, String displayGroup, ProductCategory category, String displayInPos, String productImageFileName, ArrayList<PurchasableModifierSet> modifierSetList, int purchasableQuantity) {
		// isCardProduct is fixed to false here, whatever the product data says.
		super(productId, productName, productDescription, productType, displayGroup, category, displayInPos, false, productImageFileName, modifierSetList);

		this.purchasableQuantity = purchasableQuantity;
	}

	public int getPurchasableQuantity() {
		return purchasableQuantity;
	}
}
