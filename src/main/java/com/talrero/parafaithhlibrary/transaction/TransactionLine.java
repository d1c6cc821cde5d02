package com.talrero.parafaithhlibrary.transaction;

/**
 * One line of a priced transaction, as the SaveTransaction reply gives it: the product, quantity,
 * unit price, tax and line total (amounts as text), its parent line (-1 for a top-level line),
 * the guid of the purchased product it prices ("" for a line the server added) and its card.
 */
public class TransactionLine
{
	private int lineId;
	private int productId;
	private String productName;
	private int quantity;
	private String price;
	private String taxAmount;
	private String totalAmount;
	private int parentLineId = -1;
	private String guid = "";
	private String cardNumber = "";

	public void setLineId(int lineId)
	{
		this.lineId = lineId;
	}

	public int getProductId()
	{
		return productId;
	}

	public void setProductId(int productId)
	{
		this.productId = productId;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}

	public String getPrice()
	{
		return price;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getTaxAmount()
	{
		return taxAmount;
	}

	public void setTaxAmount(String taxAmount)
	{
		this.taxAmount = taxAmount;
	}

	public String getTotalAmount()
	{
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount)
	{
		this.totalAmount = totalAmount;
	}

	public int getParentLineId()
	{
		return parentLineId;
	}

	public void setParentLineId(int parentLineId)
	{
		this.parentLineId = parentLineId;
	}

	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	public String getCardNumber()
	{
		return cardNumber;
	}

	public void setCardNumber(String cardNumber)
	{
		this.cardNumber = cardNumber;
	}
}
