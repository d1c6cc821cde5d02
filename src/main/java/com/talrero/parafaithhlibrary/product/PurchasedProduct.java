/*
 * Extends Product with the quantity, unit price, tax, total and card number of a purchased item.
 * The longer constructors chain through the nine-argument one, which sets the descriptive fields
 * with an empty image file name and sets the quantity. Each longer constructor then adds the
 * values it takes. Fields a constructor does not set keep Java defaults: 0.0 for numbers and null
 * for the card number.
 */
package com.talrero.parafaithhlibrary.product;

import com.talrero.parafaithhlibrary.product.category.ProductCategory;

public class PurchasedProduct extends Product{

	protected int productQuantity;
	protected double productPurchasePrice;
	protected double productPurchaseTax;
	protected double productTotalAmount;
	protected String productPurchasedCardNumber;
	
	/**
	 * The price -1 here differs from the 0.0 that the constructors without a price parameter
	 * leave.
	 */
	public PurchasedProduct(){
		super();
		productQuantity = 0;
		productPurchasePrice = -1;
	}
	
	/**
	 * Short form with id, name, quantity and unit price; tax, total and card number stay at 0.0
	 * and null.
	 */
	public PurchasedProduct(int productId, String productName, int productQuantity, double productPurchasePrice){
		super(productId, productName, "0");
		this.productQuantity = productQuantity;
		this.productPurchasePrice = productPurchasePrice;
	}
	
	public PurchasedProduct(int productId, String productName, String productDescription, String productType, 
			int productQuantity, String displayGroup, ProductCategory category, String displayInPos, boolean isCardProduct) {
		super(productId, productName, productDescription, productType, displayGroup, category, displayInPos, isCardProduct, "");
		
		this.productQuantity = productQuantity;
	}
	
	public PurchasedProduct(int productId, String productName, String productDescription, 
			String productType, int productQuantity, 
			String displayGroup, ProductCategory category, String displayInPos, boolean isCardProduct, 
			String cardNumber, double productPurchasePrice) {
		this(productId, productName, productDescription, productType, productQuantity, displayGroup, category, displayInPos, isCardProduct);
		
		// This form adds the price and card number to the chained constructor's fields; tax and
		// total stay at 0.0.
		this.productQuantity = productQuantity;
		this.productPurchasePrice = productPurchasePrice;
		this.productPurchasedCardNumber = cardNumber;
	}
	
	public PurchasedProduct(int productId, String productName, String productDescription, 
			String productType, int productQuantity, 
			String displayGroup, ProductCategory category, String displayInPos, boolean isCardProduct, 
			String cardNumber, double productPurchasePrice, double productPurchaseTax, double productTotalAmount) {
		this(productId, productName, productDescription, productType, productQuantity, displayGroup, category, displayInPos, isCardProduct);
		
		// The full form also takes tax and total. Nothing here checks that the total equals price
		// plus tax, so the given values are stored as they are.
		this.productQuantity = productQuantity;
		this.productPurchasePrice = productPurchasePrice;
		this.productPurchaseTax = productPurchaseTax;
		this.productTotalAmount = productTotalAmount;
		this.productPurchasedCardNumber = cardNumber;
	}
	
	public PurchasedProduct(int productId, String productName, String productDescription, 
			String productType, int productQuantity, 
			String displayGroup, ProductCategory category, String displayInPos, boolean isCardProduct, 
			String cardNumber) {
		this(productId, productName, productDescription, productType, productQuantity, displayGroup, category, displayInPos, isCardProduct);
		
		// Card-only form: price, tax and total stay at 0.0.
		this.productPurchasedCardNumber = cardNumber;
	}
	
	public int getProductQuantity() {
		return this.productQuantity;
	}
	
	public void setProductQuantity(int quantity){
		this.productQuantity = quantity;
	}
	
	public double getProductPurchasePrice() {
		return this.productPurchasePrice;
	}
	
	public void setProductPurchasePrice(double price)
	{
		this.productPurchasePrice = price;
	}

	public void setProductPurchaseTax(double productPurchaseTax) {
		this.productPurchaseTax = productPurchaseTax;
	}

	public void setProductTotalAmount(double productTotalAmount) {
		this.productTotalAmount = productTotalAmount;
	}
	
	public double getProductPurchaseTax() {
		return productPurchaseTax;
	}

	public double getProductTotalAmount() {
		return productTotalAmount;
	}

	public String getProductPurchasedCardNumber() {
		return productPurchasedCardNumber;
	}
}
