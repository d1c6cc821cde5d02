/*
 * A base catalog product record. Its string constructors turn the text "anyType{}" into "" and
 * decode the id with Integer.decode. Each instance receives a random UUID guid when it is created,
 * separate from productId, so two objects for the same product have different guids. The price is
 * kept as a string, and lineId is assigned by callers.
 */
package com.talrero.parafaithhlibrary.product;

import com.talrero.parafaithhlibrary.product.category.ProductCategory;

import java.util.UUID;

public class Product {
	protected int productId;
	protected String productName,
				   productDescription, 
				   productType, 
				   displayGroup, 
				   productPrice,
				   displayInPos;
	
	protected boolean isCardProduct;
	protected int lineId;
	/**
	 * Generated once per instance at construction time; no setter exists.
	 */
	private String guid = UUID.randomUUID().toString();
	private ProductCategory productCategory = null;
	
	private String productImageFileName;
	
	public Product() {
	}
	
	/**
	 * Leaves description, type, category and the other fields null.
	 */
	public Product(int productId, String productName, String productPrice) {
		this();
		
		this.productId = productId;
		this.productPrice = productPrice;
		this.productName = productName;
	}
	
	public Product(String productId, String productName, String productPrice) 
		throws Exception {
		this();
		try {
			// Integer.decode also accepts hex and octal, so "010" gives 8 and "0x1F" gives 31; a
			// bad value throws NumberFormatException.
			this.productId = Integer.decode(productId);
		} catch(Exception ex) {
			throw ex;
		}
		
		// A null name or price throws NullPointerException on this comparison.
		if(productName.compareTo("anyType{}") == 0)
			this.productName = "";
		else
			this.productName = productName;
		
		if(productPrice.compareTo("anyType{}") == 0)
			setProductPrice("");
		else
			setProductPrice(productPrice);
	}
	
	/**
	 * productPrice is not set here and stays null.
	 */
	public Product(String productId, 
			String productName, 
			String productDesc, 
			String productType, 
			String displayGroup)
		throws Exception {
		this();
		try {
			this.productId = Integer.decode(productId);
		} catch(Exception ex) {
			throw ex;
		}
		
		if(productName.compareTo("anyType{}") == 0)
			this.productName = "";
		else
			this.productName = productName;
		
		if(productDesc.compareTo("anyType{}") == 0)
			this.productDescription = "";
		else
			this.productDescription = productDesc;
		
		if(productType.compareTo("anyType{}") == 0)
			this.productType = "";
		else
			this.productType = productType;
		
		if(displayGroup.compareTo("anyType{}") == 0)
			this.displayGroup = "";
		else
			this.displayGroup = displayGroup;
	}
	
	/**
	 * Price and description stay null.
	 */
	public Product(String productType, int productId, String productName, ProductCategory category) {
		this();
		this.productType = productType;
		this.productId = productId;
		this.productName = productName;
		this.productCategory = category;
	}
	
	public Product(int productId, 
			String productName, 
			String productDescription, 
			String productType, 
			String displayGroup,
			ProductCategory category,
			String displayInPos, 
			boolean isCardProduct,
			String productImageFileName) {
		// Starts the price at "0" before the other fields are set.
		this(productId, productName, "0");
		
		this.productDescription = productDescription;
		this.productType = productType;
		this.displayGroup = displayGroup;
		this.productCategory = category;
		this.displayInPos =displayInPos;
		this.isCardProduct = isCardProduct;
		this.productImageFileName = productImageFileName;
	}
	
	public int getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}
	
	public void setProductId(int productId) {
		this.productId = productId;
	}
	
	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public String getProductType() {
		return productType;
	}

	public String getDisplayGroup() {
		return displayGroup;
	}
	
	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
	
	public int getCategoryId() {
		// Returns -1 when no category is set.
		return productCategory != null ? productCategory.getCategoryId() : -1;
	}
	
	public String getDisplayInPos() {
		return displayInPos;
	}
	
	public ProductCategory getProductCategory() {
		return productCategory;
	}
	
	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}
	
	public boolean isCardProduct() {
		return isCardProduct;
	}
	
	public int getLineId() {
		return lineId;
	}
	
	public void setLineId(int lineId) {
		this.lineId = lineId;
	}
	
	public String getGuid() {
		return guid;
	}
	
	public String getProductImageFileName() {
		// A null or empty file name both give "".
		if(this.productImageFileName != null && this.productImageFileName.compareTo("") != 0) {
			return this.productImageFileName;
		}
		
		return "";
	}
	
	public String getCategoryName() {
		return productCategory != null ? productCategory.getCategoryName() : "";
	}
	
	/**
	 * Replaces any existing category with a new ProductCategory.
	 */
	public void setProductCategory(int categoryId, String categoryName) {
		productCategory = new ProductCategory(categoryId, categoryName);
	}
}
