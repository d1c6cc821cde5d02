/*
 * Declares the operations a card-reader implementation must provide: swipe control, listener setup
 * and teardown, sale, reversal and shutdown. It also defines the Message.what codes that
 * implementations post to their status Handler.
 */
package com.talrero.parafaithhlibrary.creditcard;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public abstract class CreditCardReader 
{			
	public static final int UPDATE_STATUS = 1;
	public static final int SHOW_ALERT = 2;
	public static final int UPDATE_CARD_DETAILS = 3;
	public static final int HIDE_CARD_DETAILS_LYT = 4;	
	public static final int PAYMENT_TRANSACTION_SUCCESSFULL = 5;
	
	public abstract void enableSwipe();				
	public abstract void disableSwipe();
	public abstract void setListeners();			
	public abstract void removeListeners();					
	public abstract void doTransaction(ArrayList<NameValuePair> paramsList);
	public abstract void stopReader();
	public abstract void doReversal();
}
