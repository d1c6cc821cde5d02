package com.talrero.parafaithhlibrary.card;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Delivers card-read progress and results through methods registered by reflection on caller
 * objects.
 */
public class CardReader {
	protected boolean searchCardFlag = false;
    
    Method cardNumberRetrievedMethod;
    Method cardNumberReadProgressMethod;
    Object retrieveMethodObject, progressMethodObject;
    
    /**
     * The method is invoked with a single String argument, so it must take exactly one parameter
     * that accepts a String.
     */
    public void setCardNumberRetrievedMethod(Method cardNumberRetrievedMethod, Object callingObject){
    	this.cardNumberRetrievedMethod = cardNumberRetrievedMethod;
    	retrieveMethodObject = callingObject;
    }
    
    public void setCardNumberReadProgressMethod(Method cardNumberReadProgressMethod, Object callingObject){
    	this.cardNumberReadProgressMethod = cardNumberReadProgressMethod;
    	progressMethodObject = callingObject;
    }
    
    /**
     * The base reader reports a card number length of 0.
     */
    public int getCardNumberLength(){
    	return 0;
    }
    
    /**
     * This method is merely here as an interface to the actual card reader
     * manufacturer's API, when that particular method is called to read a card,
     * Unless is overridden, essentially nothing will happen.
     * @throws CardReader.InvalidCardReaderRequestException 
     */
    
    public void startCardSearch() throws InvalidCardReaderRequestException {
    }
    
    public boolean getCardReaderStatus(){
    	return searchCardFlag;
    }

    /**
     * This method is merely here as an interface to the actual card reader
     * manufacturer's API. Unless overridden, it only clears the search flag.
     * @throws CardReader.InvalidCardReaderRequestException 
     */
    public void stopCardSearch() throws InvalidCardReaderRequestException {
    	// Clearing the flag makes handleCompletionOfCardRead drop any later results.
    	searchCardFlag  	= false;
    }
    
    /**
     * Only progress[0] is passed on, so an empty array throws ArrayIndexOutOfBoundsException.
     * Calling this before a progress method is set throws NullPointerException. Reflection errors
     * are only printed.
     */
    public void handleProgressUpdateOfCardRead(String progress[]){
    	Object args[] = {progress[0]};
		try {
			cardNumberReadProgressMethod.invoke(progressMethodObject, args);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
    }

    public void handleCompletionOfCardRead(String cardNumber){
    	Object args[] = {cardNumber};
    	// A result is delivered only while searchCardFlag is true. startCardSearch in this class
    	// leaves the flag unchanged.
    	if(searchCardFlag){
    		try {
				cardNumberRetrievedMethod.invoke(retrieveMethodObject, args);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
    	}
    }

    /**
     * Thrown if the card reader is not in the right mode
     * to handle the request
     */
    
    public static class InvalidCardReaderRequestException extends Exception {
    	
    	private static final long serialVersionUID = 1L;
    	
    	public InvalidCardReaderRequestException() {
    	}
    	
    	/**
    	 * Default exception that reports what caused the card reader to throw.
    	 * @param excepMessage The String that defines the error.
    	 */
    	public InvalidCardReaderRequestException(String excepMessage) {
	    	super(excepMessage);
	   	}
    }
}
