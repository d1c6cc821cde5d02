/*
 * A purchase line linked to a card, exposed to ksoap2 through KvmSerializable as seven indexed
 * properties. getProperty, getPropertyInfo and setProperty must use the same index for each field,
 * and getPropertyCount must equal the number of cases. The serialized order puts linkLineId at
 * index 1, which differs from the constructor's argument order.
 */
package com.talrero.parafaithhlibrary.product;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class LinkedPurchaseProductStruct implements KvmSerializable {
	
	/**
	 * Boxed Integers let linkLineId stay null, which the default constructor relies on.
	 */
	Integer purchaseLineId, productId, quantity, linkLineId;
	String cardNumber, amount, guid;
	
	public LinkedPurchaseProductStruct() {
		purchaseLineId = 0;
		productId = 0;
		quantity = 0;
		// Null here, unlike the other ids, which start at 0.
		linkLineId = null;
		cardNumber = "";
		amount = "";
		guid = "";
	}
	
	public LinkedPurchaseProductStruct(Integer purchaseLineId, Integer productId, Integer quantity, Integer linkLineId, String cardNumber, String purchaseAmount, String guid) {
		this.purchaseLineId = purchaseLineId;
		this.linkLineId = linkLineId;
		this.productId = productId;
		this.quantity = quantity;
		this.cardNumber = cardNumber;
		// The purchaseAmount argument is stored as amount and serialized under the name "Amount".
		amount = purchaseAmount;
		this.guid = guid;
	}
	
	public String getCardNumber() {
		return cardNumber;
	}
	
	public Integer getPurchaseLineId() {
		return purchaseLineId;
	}
	
	public Integer getProductId() {
		return productId;
	}
	
	public Integer getQuantity() {
		return quantity;
	}
	
	public Integer getLinkLineId() {
		return linkLineId;
	}
	
	public String getPurchaseAmount() {
		return amount;
	}
	
	public String getGuid() {
		return guid;
	}
	
	@Override
	public Object getProperty(int index) {
		Object obj = null;
		switch(index) {
		case 0:
			obj = purchaseLineId;
			break;
		case 1:
			obj = linkLineId;
			break;
		case 2:
			obj = productId;
			break;
		case 3:
			obj = quantity;
			break;
		case 4:
			obj = cardNumber;
			break;
		case 5:
			obj = amount;
			break;
		case 6:
			obj = guid;
			break;
		}
		
		return obj;
	}

	@Override
	public int getPropertyCount() {
		// Must match the seven indices handled by the switch statements.
		return 7;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PurchaseLineId";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LinkLineId";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ProductId";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ProductQuantity";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CardNumber";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Amount";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Guid";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index)
		{
		case 0:
			purchaseLineId = (Integer)value;
			break;
		case 1:
			linkLineId = (Integer)value;
			break;
		case 2:
			productId = (Integer)value;
			break;
		case 3:
			quantity = (Integer)value;
			break;
		case 4:
			cardNumber = (String)value;
			break;
		case 5:
			amount = (String)value;
			break;
		case 6:
			guid = (String)value;
			break;
		}
	}
}
