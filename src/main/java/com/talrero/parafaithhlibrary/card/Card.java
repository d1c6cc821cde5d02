/*
 * Holds one card's balances, customer details and refund figures as the server reports them, and
 * sends value loads for that card through a web service call. Most balances are stored as text.
 * The Value getters parse them to double, turning unparsable text into 0 and a null value into
 * CardException, and the double setters write them back with String.valueOf. loadValue uses only
 * cardNumber from the object's state and reports every failure as CardException.
 */
package com.talrero.parafaithhlibrary.card;

import android.content.Context;

import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.framework.ServerCallHandler;
import com.talrero.parafaithhlibrary.framework.Utilities;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

/**
 * Defines card object from the server.
 *
 */
public class Card {
	/**
	 * Starts as the empty string, so the no-argument constructor still gives a non-null number;
	 * most other fields stay null until set.
	 */
	protected String cardNumber = "";
	protected String cardId;
	/**
	 * Defaults to false and is never changed in this class; isTechCard reports it.
	 */
	protected boolean isTechCard = false;
	protected String issueDate;
	protected String time;
	protected String credits;
	protected String bonus;
	protected String games;
	protected String tickets;
	protected String loyaltyPoints;
	protected String usedCredits;
	protected String status;
	protected String deposit;
	protected String customerName;
	protected String customerAge;
	protected byte isVIPCustomer;
    protected String customerDOB;
    protected String courtesy;
    protected String cardCreditPlus;
    
    protected String isPartialRefundAllowed;
    
    /**
     * Refund amounts are kept as doubles and are only read here; nothing in this class assigns
     * them.
     */
    protected double refundableDeposit;
    protected double refundableCredits;
    protected double refundableCreditPlus;
    protected double totalRefund;

    public Card() {
    }

    public Card(String cardNumber) {
        this.cardNumber = cardNumber;
    }
    
    /**
     * Declared as an inner, non-static class, so each instance is created through a Card, as the
     * methods here do implicitly.
     */
    public class CardException extends Exception{
    	
    	private static final long serialVersionUID = 1L;
    	
    	public CardException() {
	    }
		
		public CardException(String excepMessage) {
	    	super(excepMessage);
	   	}
	}
    
    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getIssueDate() {
        return this.issueDate;
    }

    public String getDeposit() {
        return this.deposit;
    }

    public String getCredits() {
        return this.credits;
    }
    
    /**
     * Stores the text form of the double, so 5 becomes "5.0", which getCreditValue reads back as
     * 5.0.
     */
    public void setCredits(double credits){
        this.credits = String.valueOf(credits);
    }
    
    public double getCreditValue() throws CardException{
    	double creditValue = 0;
    	try{
    		// A value such as "abc" throws NumberFormatException and yields 0. A null value throws
    		// NullPointerException, which the second catch turns into CardException.
    		creditValue = Double.parseDouble(this.credits);
    	}catch(NumberFormatException nfe){
    		//ignore an unparsable value and default it to 0
    	}catch(Exception e){
    		throw new CardException("Credits does not have proper value, please check..");
    	}
    	return creditValue;
    }
    
    public String getCourtesy() {
        return this.courtesy;
    }
    
    public double getCourtesyValue() throws CardException{
    	double courtesyValue = 0;
    	try{
    		courtesyValue = Double.parseDouble(this.courtesy);
    	}catch(NumberFormatException nfe){
    		//ignore an unparsable value and default it to 0
    	}catch(Exception e){
    		throw new CardException("Courtesy does not have proper value, please check..");
    	}
    	return courtesyValue;
    }
    
    public void setCourtesy(double courtesy){
        this.courtesy = String.valueOf(courtesy);
    }

    public String getBonus() {
        return this.bonus;
    }
    
    public double getBonusValue() throws CardException{
    	double bonusValue = 0;
    	try{
    		bonusValue = Double.parseDouble(this.bonus);
    	}catch(NumberFormatException nfe){
    		//ignore an unparsable value and default it to 0
    	}catch(Exception e){
    		throw new CardException("Bonus does not have proper value, please check..");
    	}
    	return bonusValue;
    }
    
    public void setBonus(double bonus){
        this.bonus = String.valueOf(bonus);
    }

    public void addBonus(double loadBonusValue) throws CardException{
    	// Parses the stored bonus and writes the sum back as text, so "10.5" plus 2 becomes
    	// "12.5". A null bonus throws CardException before the field changes.
    	bonus = String.valueOf(getBonusValue() + loadBonusValue);
    }
    
    public String getTime() {
        return this.time;
    }

    public String getGames() {
        return this.games;
    }
    
    public String getCreditPlus() {
        return this.cardCreditPlus;
    }
    
    public double getCreditPlusValue() throws CardException {
    	double creditPlus = 0;
    	try{
    		creditPlus = Double.parseDouble(this.cardCreditPlus);
    	}catch(NumberFormatException nfe){
    		//ignore an unparsable value and default it to 0
    	}catch(Exception e){
    		throw new CardException("Credit plus value not set properly, please check..");
    	}
    	return creditPlus;
    }
    
    public void setCreditPlus(double creditPlus){
        this.cardCreditPlus = String.valueOf(creditPlus);
    }

    public String getTickets() {
        return this.tickets;
    }

    public String getLoyaltyPoints() {
        return this.loyaltyPoints;
    }

    public String getCreditsPlayed() {
        return this.usedCredits;
    }

    public String getStatus() {
        return this.status;
    }

    public String getCustomerName() {
        return this.customerName;
    }
    
    public String getCustomerDOB() {
        return this.customerDOB;
    }
    
    public double getRefundableDeposit() {
        return refundableDeposit;
    }
    
    public double getRefundableCredits() {
        return refundableCredits;
    }
    
    public double getRefundableCreditPlus() {
        return refundableCreditPlus;
    }
    
    public double getTotalRefund() {
        return totalRefund;
    }
    
    public boolean isPartialRefundAllowed() {
        // Only the exact text "Y" counts as allowed; "y" or "N" give false.
        return isPartialRefundAllowed.compareTo("Y") == 0;
    }
    
    public void loadValue(Context context, Server serverDeails, String loginId, String macAddress, String type, 
            String value) throws CardException {
        try{
            ArrayList<NameValuePair> cardLoadValueParams = new ArrayList<NameValuePair>();
            cardLoadValueParams.add(new BasicNameValuePair("loginId", loginId));
            cardLoadValueParams.add(new BasicNameValuePair("macAddress", macAddress));
            cardLoadValueParams.add(new BasicNameValuePair("cardNumber", cardNumber));
            cardLoadValueParams.add(new BasicNameValuePair("type", type));
            // The value text is parsed and re-rendered in the local number format before sending,
            // so non-numeric text fails here and no call is made.
            cardLoadValueParams.add(new BasicNameValuePair("value", 
                Utilities.convertDoubleToLocalNumberFormat(Double.parseDouble(value))));
            
            // execute web service call.
            SoapObject responseFromWS = ServerCallHandler.performServerWSCall(serverDeails, 
            		"LoadValueToCard", "http://semnox.com/LoadValueToCard", cardLoadValueParams);
            
            if (responseFromWS == null) {
				throw new CardException("Load value response empty, please check setups..");
			}
            
            // Only a response with exactly one property is inspected. Its first child holds a
            // status name and its second a message, and any name other than SUCCESS is an error.
            // Other property counts return without error.
            if(responseFromWS.getPropertyCount() == 1){
                SoapObject    loadValSaveResponse = (SoapObject) responseFromWS.getProperty(0);
                
                String    name    = loadValSaveResponse.getProperty(0).toString();
                String    message = loadValSaveResponse.getProperty(1).toString();
                
                if(name.compareTo("SUCCESS") != 0){
                    throw new CardException("Load value response exception." + message);
                }
            }
		}catch(Exception ex){
		    // This catch also takes the CardExceptions thrown above, so their text is prefixed
		    // again, for example "Load value error. Load value response empty, please check
		    // setups..".
		    throw new CardException("Load value error. " + ex.getMessage());
		}
    }

    public boolean isTechCard() {
        return isTechCard;
    }
    
    public String gameCount(){
    	return this.games;
    }

	public String getCardId() {
		return cardId;
	}

	public String getCustomerAge() {
		return customerAge;
	}

	public void setCustomerAge(String customerAge) {
		this.customerAge = customerAge;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
}
