/*
 * Prices and then commits a point-of-sale transaction through a SOAP web service. The second
 * constructor sends the purchased products with shouldCommit false and parses the reply into
 * header amounts and a list of TransactionLine objects. save later sends a similar request with
 * shouldCommit true and keeps only the returned TransactionId. Both build the ordered-products
 * payload with convertListToSoapObject and turn any failure into the inner TransactionException.
 * Getters expose the parsed amounts and find lines by index or guid.
 */
package com.talrero.parafaithhlibrary.transaction;

import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.framework.ServerCallHandler;
import com.talrero.parafaithhlibrary.framework.Utilities;
import com.talrero.parafaithhlibrary.product.LinkedPurchaseProductStruct;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

public class Transaction
{
	/**
	 * Stays null until save reads a TransactionId property from the commit response; the
	 * constructor never sets it.
	 */
	private String trxId;
	/**
	 * Filled only by the pricing constructor, where a line's list position equals the numeric
	 * suffix of its property names in the response.
	 */
	ArrayList<TransactionLine> trxLines = new ArrayList<TransactionLine>();
	/**
	 * Like the other amount fields, stores String.valueOf of a double from
	 * Utilities.convertLocalNumberFormatToDouble, so it is in Java's default double text (a parsed
	 * 12.5 becomes "12.5"); stays null if the response lacks the matching property.
	 */
	private String totalAmount;
	private String preTaxAmount;
	private String tax;
	private String roundOffAmount;
	private String finalAmount;
	
	/**
	 * Leaves the object with no lines and null amounts; the pricing constructor calls it first.
	 */
	public Transaction ()
	{
	}
	
	/***
	 * Method to create a transaction from purchased products without committing it
	 * @param server
	 * @param posIdentifier
	 * @param loginId
	 * @param creditCardName
	 * @param creditCardNumber
	 * @param creditCardExpDate
	 * @param creditCardInvoiceNumber
	 * @param creditCardPaymentReference
	 * @param purchasedProductsList
	 * @throws TransactionException
	 */
	public Transaction(	Server server,
						String posIdentifier,
						String loginId,
						String creditCardName,
						String creditCardNumber,
						String creditCardExpDate,
						String creditCardInvoiceNumber,
						String creditCardPaymentReference,
						ArrayList<LinkedPurchaseProductStruct> purchasedProductsList)
		throws TransactionException
	{
		this();
		
		try
		{
			LinkedHashMap<String, Object> transactionDetailsFetchParams = new LinkedHashMap <String, Object>();
			transactionDetailsFetchParams.put("posIdentifier", posIdentifier);
			transactionDetailsFetchParams.put("loginId", loginId);
			// Pricing only: this request asks the service not to commit, while save sends true for
			// the same key.
			transactionDetailsFetchParams.put("shouldCommit", String.valueOf(false));
			transactionDetailsFetchParams.put("creditCardName", creditCardName);
			transactionDetailsFetchParams.put("creditCardNumber", creditCardNumber);
			transactionDetailsFetchParams.put("creditCardExpDate", creditCardExpDate);
			transactionDetailsFetchParams.put("creditCardInvoiceNumber", creditCardInvoiceNumber);
			transactionDetailsFetchParams.put("creditCardPaymentReference", creditCardPaymentReference);
			transactionDetailsFetchParams.put("orderedProducts", convertListToSoapObject(server, purchasedProductsList));
			
			LinkedHashMap<String, Object> mapping = new LinkedHashMap<String, Object>();
			// Type mapping passed with the call, keyed by the same element name that
			// convertListToSoapObject gives each product.
			mapping.put("LinkedPurchaseProductStruct", new LinkedPurchaseProductStruct());
			
			SoapObject responseFromWS = ServerCallHandler.performGenericComplexParamsWSCall(
					server,																	// server details
					"SaveTransaction",														// service name
					"http://semnox.com/SaveTransaction", 									// action
					transactionDetailsFetchParams,											// property details
					mapping);																// type mapping
			
			// A null response is reported as a setup problem, not as an empty transaction.
			if(responseFromWS == null)
				throw new TransactionException("Transaction details list empty, please check setups..");
			else
			{
				int numberOfProp = responseFromWS.getPropertyCount();
				// A reply with exactly one property is an error: that property's name and value
				// become the exception message.
				if (numberOfProp == 1)
				{
					SoapObject trxErrorDetails = (SoapObject)responseFromWS.getProperty(0);
					String name = trxErrorDetails.getProperty(0).toString();
					String value = trxErrorDetails.getProperty(1).toString();
					throw new TransactionException(name + ": " + value);
				}
				else
				{
					// Assumes five header properties (total, pre-tax, tax, round-off, final) plus
					// nine per line; for example 23 properties gives (23 - 5) / 9 = 2 lines. The
					// lines are created empty first so the next loop can fill them by index in any
					// order.
					int numberOfLines = (numberOfProp - 5) / 9;
					/* Create transaction lines */
					int i;
					for (i = 0; i < numberOfLines; i++)
					{
						TransactionLine trxLine = new TransactionLine();
						trxLines.add(trxLine);
					}
					
					boolean statusFlag = true;
					// Each property is a SoapObject holding a name at position 0 and a value at
					// position 1.
					for (i = 0; i < numberOfProp && statusFlag == true; i++)
					{
						SoapObject trxDetailsRecieved = (SoapObject)responseFromWS.getProperty(i);
						String name = trxDetailsRecieved.getProperty(0).toString();
						String value = trxDetailsRecieved.getProperty(1).toString();

						// Header names are matched exactly, so suffixed names such as TrxLineTax_0
						// fall through to the line branch.
						if (name.compareTo("TrxTotalAmount") == 0)
							totalAmount = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
						else if (name.compareTo("TrxAmount") == 0)
							preTaxAmount = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
						else if (name.compareTo("TrxTax") == 0)
							tax = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
						else if (name.compareTo("TrxRoundOffAmount") == 0)
							roundOffAmount = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
						else if (name.compareTo("TrxFinalAmount") == 0)
							finalAmount = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
						else
						{
							// The text after the first underscore is the line index, so
							// "TrxLineQuantity_1" fills trxLines.get(1). A name with no
							// underscore, a non-numeric suffix or an index of numberOfLines or
							// more throws, and the catch below turns that into a
							// TransactionException.
							int index = Integer.valueOf(name.substring(name.indexOf("_") + 1).trim());
							TransactionLine trxLine = trxLines.get(index);
							trxLine.setLineId(index);
							
							if (name.contains("TrxLineProductId"))
								trxLine.setProductId(Integer.parseInt(value));
							
							if (name.contains("TrxLineProductName"))
								trxLine.setProductName(value);
							
							if (name.contains("TrxLineQuantity"))
								trxLine.setQuantity(Integer.parseInt(value));
							
							if (name.contains("TrxLinePrice"))
								trxLine.setPrice(String.valueOf(Utilities.convertLocalNumberFormatToDouble(value)));
							
							if (name.contains("TrxLineTax"))
								trxLine.setTaxAmount(String.valueOf(Utilities.convertLocalNumberFormatToDouble(value)));
							
							if (name.contains("TrxLineAmount"))
								trxLine.setTotalAmount(String.valueOf(Utilities.convertLocalNumberFormatToDouble(value)));

							if (name.contains("TrxParentLineId"))
								trxLine.setParentLineId(Integer.parseInt(value));
							
							// An empty SOAP element reads back as "anyType{}", which is stored as
							// an empty string here and for the card number below.
							if (name.contains("TrxLineGuid"))
								trxLine.setGuid(value.compareTo("anyType{}") == 0 ? "" : value);
							
							if (name.contains("TrxLineCardNumber"))
							{
								if (value.compareTo("anyType{}") == 0)
									value = "";
								
								trxLine.setCardNumber(value);
							}
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			// Any exception, including TransactionExceptions thrown above, is rewrapped keeping
			// only its message.
			throw new TransactionException(ex.getMessage());
		}
	}
	
	/***
	 * Purpose: create a SOAP object from a list of LinkedPurchaseProductStruct
	 * @param serverDetails
	 * @param purchasedProducts
	 * @return
	 */
	private SoapObject convertListToSoapObject(Server serverDetails, ArrayList<LinkedPurchaseProductStruct> purchasedProducts)
	{
		// One child element per product, in list order, under the server's WSDL target namespace;
		// an empty list gives an empty element, and a null list throws.
		SoapObject orderedProducts = new SoapObject(serverDetails.getWsdlTargetNamespace(), "orderedProducts");
		for (int i = 0; i < purchasedProducts.size(); i++)
		{
			orderedProducts.addProperty("LinkedPurchaseProductStruct", purchasedProducts.get(i));
		}
		return orderedProducts;
	}
	
	/***
	 * Method to save the transaction
	 * @param server
	 * @param loginId
	 * @param macId
	 * @param creditCardName
	 * @param creditCardNumber
	 * @param creditCardExpDate
	 * @param creditCardType
	 * @param creditCardInvoiceNumber
	 * @param creditCardPaymentReference
	 * @param tentNo
	 * @param paymentCardNumber
	 * @param purchasedProductsList
	 * @throws TransactionException
	 */
	public void save(	Server server,
						String loginId,
						String macId,
						String creditCardName,
						String creditCardNumber,
						String creditCardExpDate,
						String creditCardType,
						String creditCardInvoiceNumber,
						String creditCardPaymentReference,
						String tentNo,
						String paymentCardNumber,
						ArrayList<LinkedPurchaseProductStruct> purchasedProductsList)
		throws TransactionException
	{
		try
		{
			boolean isGCardPayment = false;
			// A non-empty paymentCardNumber selects the debit-payment service and adds that number
			// to the request. A null value throws here and is reported through the catch.
			if (paymentCardNumber.compareTo("") != 0)
				isGCardPayment = true;
			
			
			if (trxLines == null)
				throw new TransactionException("No lines to save, please check");
			else
			{
				if (trxLines.size() > 1)
				{
					for (int i = 0; i < trxLines.size(); i++)
					{
						if (trxLines.get(i).getProductName().compareTo("Deposit") != 0)
						{
						}
					}
				}
				
				LinkedHashMap<String, Object> transactionSaveParams = new LinkedHashMap <String, Object>();
				// The caller's macId is sent as posIdentifier; values given to the constructor are
				// not reused.
				transactionSaveParams.put("posIdentifier", macId);
				transactionSaveParams.put("loginId", loginId);
				transactionSaveParams.put("shouldCommit", String.valueOf(true));
				transactionSaveParams.put("creditCardName", creditCardName);
				transactionSaveParams.put("creditCardNumber", creditCardNumber);
				transactionSaveParams.put("creditCardType", creditCardType);
				transactionSaveParams.put("creditCardExpDate", creditCardExpDate);
				transactionSaveParams.put("creditCardInvoiceNumber", creditCardInvoiceNumber);
				transactionSaveParams.put("creditCardPaymentReference", creditCardPaymentReference);
				// tentNo travels to the service as the orderRemarks parameter.
				transactionSaveParams.put("orderRemarks", tentNo);
				if(isGCardPayment)
					transactionSaveParams.put("paymentCardNumber", paymentCardNumber);
				// The products are sent again rather than taken from trxLines, so the commit
				// reflects the list passed to save.
				transactionSaveParams.put("orderedProducts", convertListToSoapObject(server, purchasedProductsList));

				LinkedHashMap<String, Object> mapping = new LinkedHashMap<String, Object>();
				mapping.put("LinkedPurchaseProductStruct", new LinkedPurchaseProductStruct());
				
				SoapObject responseFromWS = null;
				if (isGCardPayment)
				{
					responseFromWS = ServerCallHandler.performGenericComplexParamsWSCall(
														server,																	// server details
														"SaveTransactionWithDebitPayment",										// service name
														"http://semnox.com/SaveTransactionWithDebitPayment", 					// action
														transactionSaveParams,													// property details
														mapping);	
				}
				else
				{
					responseFromWS = ServerCallHandler.performGenericComplexParamsWSCall(
														server,																	// server details
														"SaveTransaction",														// service name
														"http://semnox.com/SaveTransaction", 									// action
														transactionSaveParams,													// property details
														mapping);
				}
				
				if(responseFromWS == null)
					throw new TransactionException("Transaction details list empty, please check setups..");
				else
				{
					// Only a TransactionId property is kept; any other property in the commit
					// response is ignored, and trxId stays unchanged if none is present.
					int numberOfProp = responseFromWS.getPropertyCount();
					for (int i = 0; i < numberOfProp; i++)
					{
						SoapObject trxDetails = (SoapObject)responseFromWS.getProperty(i);
						String name = trxDetails.getProperty(0).toString();
						String value = trxDetails.getProperty(1).toString();
						if (value.compareTo("anyType{}") == 0)
							value = "";
						if (name.compareTo("TransactionId") == 0)
							trxId = value;
					}
				}
			}
		}
		catch(Exception ex)
		{
			throw new TransactionException(ex.getMessage());
		}
	}
	
	// getters and setters
	public int getTrxLineCount()
	{
		// Counts the lines parsed by the pricing constructor; zero for an object made with the
		// no-argument constructor.
		return trxLines != null ? trxLines.size() : 0;
	}
	
	/**
	 * Linear search that returns the first line whose guid equals lineGuid, or null when none
	 * matches.
	 */
	public TransactionLine getTrxLine(String lineGuid)
	{
		TransactionLine transactionLine = null;
		boolean isLineFound = false;
		for (int tlIterator = 0; tlIterator < trxLines.size() && isLineFound == false; tlIterator++)
		{
			if (trxLines.get(tlIterator).getGuid().compareTo(lineGuid) == 0)
			{
				transactionLine = trxLines.get(tlIterator);
				isLineFound = true;
			}
		}
		
		return transactionLine;
	}
	
	public TransactionLine getTrxLine(int index)
	{
		// An index outside 0 to getTrxLineCount() - 1 throws IndexOutOfBoundsException from the
		// list.
		return trxLines != null ? trxLines.get(index) : null;
	}

	public String getPreTaxAmount()
	{
		return preTaxAmount;
	}

	public void setPreTaxAmount(String preTaxAmount)
	{
		this.preTaxAmount = preTaxAmount;
	}

	public String getTax()
	{
		return tax;
	}

	public void setTax(String tax)
	{
		this.tax = tax;
	}

	public String getTotalAmount()
	{
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount)
	{
		this.totalAmount = totalAmount;
	}

	public String getRoundOffAmount()
	{
		return roundOffAmount;
	}

	public void setRoundOffAmount(String roundOffAmount)
	{
		this.roundOffAmount = roundOffAmount;
	}

	public String getFinalAmount()
	{
		return finalAmount;
	}

	public void setFinalAmount(String finalAmount)
	{
		this.finalAmount = finalAmount;
	}
	
	public String getTrxId()
	{
		return this.trxId;
	}
	
	/***
	 * 
	 * Class to throw transaction exceptions
	 *
	 */
	public class TransactionException extends Exception
	{
		private static final long serialVersionUID = 1L;

		/**
		 * As a non-static inner class, creating one needs an enclosing Transaction instance, which
		 * the instance methods above supply implicitly.
		 */
		public TransactionException()
		{

		}

		public TransactionException(String excepMessage)
		{
			super(excepMessage);
		}
	}
}
