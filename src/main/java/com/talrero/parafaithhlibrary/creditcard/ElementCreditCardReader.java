/*
 * Drives a magnetic-stripe reader through the uniMagReader callbacks and sends card sales and
 * reversals through the Express SDK, reporting each step to the caller's Handler as the message
 * codes defined in CreditCardReader. The constructor writes the reader's XML configuration to app
 * storage, loads it and registers listeners. The connect callback requests the reader's serial
 * number, the command-result callback stores it and re-arms swiping, and the card-data callback
 * keeps the raw swipe as a hex string. doTransaction sends a sale built from those stored values
 * and starts a 65-second timer that triggers a reversal unless onCompleted or onError cancels it
 * first. doReversal reuses the amount, reference, clerk, card and serial fields left by the last
 * doTransaction, so it only describes a real sale after one has been sent.
 */
package com.talrero.parafaithhlibrary.creditcard;

import IDTech.MSR.XMLManager.StructConfigParameters;
import IDTech.MSR.uniMag.uniMagReader;
import IDTech.MSR.uniMag.uniMagReaderMsg;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elementps.TransForm.Mobile.SDK.Device.Device;
import com.elementps.TransForm.Mobile.SDK.Express.Application;
import com.elementps.TransForm.Mobile.SDK.Express.Card;
import com.elementps.TransForm.Mobile.SDK.Express.Credentials;
import com.elementps.TransForm.Mobile.SDK.Express.CreditCardReversalMessage;
import com.elementps.TransForm.Mobile.SDK.Express.CreditCardSaleMessage;
import com.elementps.TransForm.Mobile.SDK.Express.CreditCardSaleResponseMessage;
import com.elementps.TransForm.Mobile.SDK.Express.Express;
import com.elementps.TransForm.Mobile.SDK.Express.Response;
import com.elementps.TransForm.Mobile.SDK.Express.Terminal;
import com.elementps.TransForm.Mobile.SDK.Express.Transaction;
import com.talrero.parafaithhlibrary.R;
import com.talrero.parafaithhlibrary.framework.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumSet;

import org.apache.http.NameValuePair;

/**
 * Receives reader events through uniMagReaderMsg and gateway results through Express.Listener; the
 * Device.Listener methods below have empty bodies.
 */
public class ElementCreditCardReader extends CreditCardReader implements uniMagReaderMsg,Express.Listener,Device.Listener
{
	private uniMagReader myUniMagReader = null;	
	private Context context = null;
	
	/**
	 * These two flags make stopReader tear down the reader at most once: the constructor sets them
	 * to 1 and 0, and stopReader sets the second to 1.
	 */
	private int creditcardReaderInitialisedFlag = -1;
	private int creditcardReaderTerminatedFlag = -1;
	/**
	 * Set to 1 after a successful card parse, which makes onReceiveMsgTimeout ignore timeouts;
	 * reset to 0 when the reader powers up and to -1 after a parse exception.
	 */
	private int cardReadFlag = -1;
	/**
	 * Counts timeouts that arrive while no card is read; only the first three get a retry, and
	 * later ones post HIDE_CARD_DETAILS_LYT.
	 */
	private int timeOutCount = 0;
	private int devicePowerdUpFlag = -1;
	private int deviceConnectedFlag = -1;
	
	private String deviceSerialNumber = null;
	/**
	 * Reset to 0 on each connection; limits re-sent serial-number requests to three.
	 */
	private int fetchSerialNumberCount;
		
	private String invoiceNumber;
	/**
	 * Uppercase hex of the last swiped bytes, sent as magneprint data by both the sale and the
	 * reversal.
	 */
	private String rawCardData;
	private String loginID;
	private String applicationVersion;
	private String applicationName = "Talrero Tablet";
	private BigDecimal grandTotal = null;
	/**
	 * Copied from invoiceNumber when a sale is sent and reused by doReversal, so the reversal
	 * carries the same reference and ticket number as the sale.
	 */
	private String referenceNumber; // same as invoice number	
	private Handler statusUpdator = null;
	/**
	 * Non-null from the moment a sale is sent until a gateway callback cancels the pending
	 * auto-reversal.
	 */
	private Handler autoReversalTimer = null;
	
	private byte[] msrData = null;
	
	// gateway user
	private String credentialsAccountId;
	private String credentialsAccountToken;
	private String credentialsAcceptorId;
	private String applicationId;
	private String terminalId;
	/**
	 * Only tested for the substring "certtransaction" to choose the Express test-certification
	 * mode.
	 */
	private String elementExpressURL;
	
	public ElementCreditCardReader(Context context,Handler statusUpdator,
			String credentialsAccountId,String credentialsAccountToken,String credentialsAcceptorId,
			String applicationId,String terminalId,String elementExpressURL)
	{		
		this.context = context;		
		this.statusUpdator = statusUpdator;
		this.credentialsAccountId = credentialsAccountId;
		this.credentialsAccountToken = credentialsAccountToken;
		this.credentialsAcceptorId = credentialsAcceptorId;
		this.applicationId = applicationId;
		this.terminalId = terminalId;
		this.elementExpressURL = elementExpressURL;
		
		// The configuration path must be set before loadingConfigurationXMLFile runs, so the raw
		// XML is copied to storage first; the flags are set last so stopReader will tear this
		// reader down.
		myUniMagReader = new uniMagReader(this, context, uniMagReader.ReaderType.SHUTTLE); //SHUTTLE
		myUniMagReader.setSaveLogEnable(false);			
		String fileNameWithPath = getConfigurationFileFromRaw();
		myUniMagReader.setXMLFileNameWithPath(fileNameWithPath);
		myUniMagReader.loadingConfigurationXMLFile(true);
		myUniMagReader.setVerboseLoggingEnable(true);
			
		setListeners();
		creditcardReaderInitialisedFlag = 1;
		creditcardReaderTerminatedFlag = 0;
	}

	public void enableSwipe()
	{ 
		myUniMagReader.startSwipeCard(); 
	}
	
	public void disableSwipe()
	{ 
		myUniMagReader.stopSwipeCard(); 
	}
	
	// copy IDtech configuration file from raw folder to phone directory
	private String getConfigurationFileFromRaw() 
	{
		return getIdtXmlFileFromRaw("idt_unimagcfg_default.xml");		
	} 

	// copy IDtech configuration file from raw folder to phone directory
	private String getIdtXmlFileFromRaw(String fileName) 
	{	       
		String fileNameWithPath = fileName;
		
		try 
		{	
			InputStream in = context.getResources().openRawResource(R.raw.idt_unimagcfg_default);
			
			int length = in.available();
			byte [] buffer = new byte[length];
			in.read(buffer);
			in.close();
			
			// Removes a copy left by an earlier run before the new content is written.
			context.deleteFile(fileNameWithPath);
			FileOutputStream fout=context.openFileOutput(fileNameWithPath, Context.MODE_PRIVATE);
			fout.write(buffer);		
			fout.close();
			
			File fileDir = context.getFilesDir();
			// Rebuilds the files directory path from its parent and name; for example,
			// /data/data/app/files becomes /data/data/app/files/idt_unimagcfg_default.xml.
			fileNameWithPath =	fileDir.getParent() + File.separator + fileDir.getName();
			fileNameWithPath = fileNameWithPath + File.separator + "idt_unimagcfg_default.xml";
		} 
		catch (Exception e) 
		{
         	e.printStackTrace();  
         	fileNameWithPath = null;
		}		
		return fileNameWithPath;
	}
	
	/**
	 * Posts a Message to the caller's Handler with the code in what and the payload in obj: a
	 * String for UPDATE_STATUS, a Bundle for alerts, card details and payment success, and null
	 * for HIDE_CARD_DETAILS_LYT.
	 */
	void sendMessage(int what,Object msg) 
	{
		Message message = new Message();
		message.what = what;
		message.obj = msg;
		statusUpdator.sendMessage(message);
	}
	
	public void setListeners() 
	{
		myUniMagReader.registerListen();
	}
	
	/**
	 * Also releases the reader; myUniMagReader is only assigned in the constructor, so this object
	 * cannot read cards again afterwards.
	 */
	public void removeListeners() 
	{    
		myUniMagReader.unregisterListen();
		myUniMagReader.release();
	}
	
	/**
	 * Safe to call repeatedly: after the first teardown the terminated flag makes later calls,
	 * such as the one at the end of each onCompleted, do nothing.
	 */
	public void stopReader()
	{
		if(creditcardReaderInitialisedFlag == 1
				&& creditcardReaderTerminatedFlag != 1)
		{
			disableSwipe();		
			removeListeners();			
			creditcardReaderTerminatedFlag = 1;
		}
	}			
	
	/**
	 * Answers every permission request from the reader library with true, without asking the user.
	 */
	@Override
	public boolean getUserGrant(int grantType, String message) 
	{
		return true;
	}

	/**
	 * Called while the reader is powering up: marks the device as powered but not yet connected,
	 * which onReceiveMsgTimeout uses to suggest checking the connection or volume.
	 */
	@Override
	public void onReceiveMsgToConnect() 
	{
		cardReadFlag = 0;
		deviceConnectedFlag = 0;			
		devicePowerdUpFlag = 1;
		sendMessage(UPDATE_STATUS, context.getResources().getString(R.string.poweringCardReaderMsg));
	}

	/**
	 * The serial-number reply arrives later in onReceiveMsgCommandResult; a false return means the
	 * command could not be sent, so an alert is shown instead.
	 */
	@Override
	public void onReceiveMsgConnected() 
	{
		deviceConnectedFlag = 1;			
		fetchSerialNumberCount = 0;
		if(myUniMagReader.sendCommandGetSerialNumber())
			sendMessage(UPDATE_STATUS,context.getResources().getString(R.string.gettingReaderSerialNumberMsg));
		else
			sendMessage(SHOW_ALERT,getAlertBundle(context.getResources().getString(R.string.fetchCCardReaderSerialNoFailedCaption),
					context.getResources().getString(R.string.fetchCCardReaderCmdFailedMsg)));
	}

	@Override
	public void onReceiveMsgDisconnected() 
	{		
		// Cleared so the next connection must fetch the serial again; a sale sent before that
		// carries a null terminal serial number.
		deviceSerialNumber = null;
		sendMessage(UPDATE_STATUS,context.getResources().getString(R.string.creditCardReaderDisconnected));
	}

	@Override
	public void onReceiveMsgToSwipeCard() 
	{		
		sendMessage(UPDATE_STATUS,context.getResources().getString(R.string.swipeCreditCardMessage));
	}

	/**
	 * Decodes the swipe bytes as text and parses them with Utilities.getCreditCardDetails, where
	 * index 0 is the number, 1 the holder name and 2 the expiry date. A null result restarts
	 * swiping with an error status; an empty array does nothing. An exception, for example from an
	 * array with fewer than three elements, clears rawCardData and shows an alert.
	 */
	@Override
	public void onReceiveMsgCardData(byte flagOfCardData, byte[] cardData) 
	{		
		try
		{
			String creditCardDetailsString = new String(cardData);
			String creditCardDetails [] = Utilities.getCreditCardDetails(creditCardDetailsString);

			if(creditCardDetails != null)
			{
				if(creditCardDetails.length > 0)
				{						
					// For example, the bytes 0x25 0x0A give "250a", which is stored as "250A".
					String readHexString = String.valueOf(getMSRData(cardData));
					rawCardData = readHexString.toUpperCase();
					cardReadFlag = 1;
					Bundle bundle = new Bundle();
					bundle.putString("creditCardExpDate",String.valueOf(creditCardDetails[2]));
					bundle.putString("creditCardHolderName",String.valueOf(creditCardDetails[1]));
					bundle.putString("creditCardNumber",String.valueOf(creditCardDetails[0]));
					bundle.putString("creditCardDetailsString",String.valueOf(creditCardDetailsString));
					sendMessage(UPDATE_CARD_DETAILS, bundle);
				}
			}
			else
			{
				myUniMagReader.startSwipeCard();
				sendMessage(UPDATE_STATUS,context.getResources().getString(R.string.creditCardReadErrorMsg));
			}
		}
		catch(Exception e)
		{
			cardReadFlag = -1;
			rawCardData = "";
			myUniMagReader.startSwipeCard();
			sendMessage(SHOW_ALERT,getAlertBundle(context.getResources().getString(R.string.creditCardReadErrorCaption),
					context.getResources().getString(R.string.creditCardReadErrorMsg)));
		}
	}

	/**
	 * Ignored once a card has been read. The first three timeouts show an alert and restart
	 * swiping. If the restart fails while the reader is powered but not connected, the user is
	 * told to check the connection or volume.
	 */
	@Override
	public void onReceiveMsgTimeout(String message) 
	{		
		if(cardReadFlag != 1)
		{
			timeOutCount ++;
			if(timeOutCount <= 3)
			{
				sendMessage(SHOW_ALERT,getAlertBundle(context.getResources().getString(R.string.readerTimeoutCaption),
						context.getResources().getString(R.string.waitForReaderToBeReadyMsg)));
				if(myUniMagReader.startSwipeCard())
					sendMessage(SHOW_ALERT,getAlertBundle(context.getResources().getString(R.string.timeoutResolvedCaption),
							context.getResources().getString(R.string.swipeCreditCardMsg)));
				else
				{
					if(devicePowerdUpFlag == 1 && deviceConnectedFlag == 0)
					{
						sendMessage(SHOW_ALERT,getAlertBundle(context.getResources().getString(R.string.cardReaderTimeOutErrorCaption),
								context.getResources().getString(R.string.checkReaderConnectionOrVolume)));
					}																
				}
			}
			else
			{
				sendMessage(HIDE_CARD_DETAILS_LYT,null);
			}
		}
	}

	/**
	 * Handles the serial-number reply in three shapes. A first byte of 0 means the request failed
	 * and is retried up to three times. A reply of three bytes or fewer is used directly as the
	 * serial. A framed reply loses two bytes at each end. Anything else is shown as hex in an
	 * alert.
	 */
	@Override
	public void onReceiveMsgCommandResult(int commandID, byte[] cmdReturn) 
	{
		if(commandID == 7) // get serial number 
		{
			if(cmdReturn[0] == 0)
			{
				if(fetchSerialNumberCount < 3)
				{
					fetchSerialNumberCount++;							
					myUniMagReader.sendCommandGetSerialNumber();
				}
				else
					sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.fetchCCardReaderSerialNoFailedCaption),
							context.getResources().getString(R.string.reConnectCCardReaderMsg)));
			}
			else if(cmdReturn.length <= 3) 
				deviceSerialNumber = new String(cmdReturn);
			else if(6 == cmdReturn[0] && 2 == cmdReturn[1] && 3 == cmdReturn[cmdReturn.length-2])
			{
				deviceSerialNumber = null;					
				// For example, a 12-byte framed reply copies indices 2 to 9, an 8-byte serial.
				byte[] cmdDataX = new byte[cmdReturn.length-4];
				System.arraycopy(cmdReturn, 2, cmdDataX, 0, cmdReturn.length-4);
				deviceSerialNumber = new String(cmdDataX);
			}
			else{
				sendMessage(SHOW_ALERT,getAlertBundle(context.getResources().getString(R.string.fetchCCardReaderSerialNoFailedCaption),
						""+getHexStringFromBytes(cmdReturn)));
			}
			
			if(deviceSerialNumber != null)
			{
				// new Handler() binds to the Looper of the thread running this callback; swiping
				// restarts two seconds after a serial is known.
				Handler h = new Handler();
				Runnable r = new Runnable() {
				        @Override
						public void run() 
				        {
							myUniMagReader.startSwipeCard();
				        }
				};
				h.postDelayed(r, 2 * 1000);
			}
		}
	}
	
	/**
	 * Encodes each byte as two lowercase hex digits. The 0xff mask turns byte -1 into "ff" rather
	 * than "ffffffff", and byte 5 is padded to "05". An empty array returns null.
	 */
	private String getHexStringFromBytes(byte[] data)
	{
        if (data.length <= 0) 
            return null;
        else
        {
	        StringBuffer hexString = new StringBuffer(); 
	        for (int i = 0; i < data.length; i++) 
	        { 
	                String fix = Integer.toHexString(0xff & data[i]); 
	                if(fix.length() == 1) 
	                        fix = '0' + fix; 
	                hexString.append(fix); 
	        }
	        return hexString.toString();
        }
	}
	
	/**
	 * Copies the swipe into msrData and encodes it the same way as getHexStringFromBytes, but
	 * returns a StringBuffer, and an empty input gives an empty buffer.
	 */
	StringBuffer getMSRData(byte[] cardData)
	{
		msrData = new byte[cardData.length];
        System.arraycopy(cardData, 0, msrData, 0, cardData.length);
        StringBuffer hexString = new StringBuffer(); 
        for (int i = 0; i < msrData.length; i++) 
        { 
                String fix = Integer.toHexString(0xff & msrData[i]); 
                if(fix.length() == 1) 
                        fix = '0' + fix; 
                hexString.append(fix); 
        }
        return hexString;
	}

	/**
	 * The calibration, SD-card, failure-info and auto-config callbacks are not used and have empty
	 * bodies.
	 */
	@Override
	public void onReceiveMsgToCalibrateReader() {}

	@Override
	public void onReceiveMsgSDCardDFailed(String message) {}

	@Override
	public void onReceiveMsgProcessingCardData() 
	{		
		sendMessage(UPDATE_STATUS,context.getResources().getString(R.string.cardReadProcessingDataMsg));
	}

	@Override
	public void onReceiveMsgFailureInfo(int index, String message) {}

	@Override
	public void onReceiveMsgAutoConfigProgress(int percent) {}

	@Override
	public void onReceiveMsgAutoConfigProgress(int percent, double result,String profileName) {}

	@Override
	public void onReceiveMsgAutoConfigCompleted(StructConfigParameters parameters) {}	
	
	/**
	 * A null list does nothing. Fields are cleared and then filled by exact name match; unknown
	 * names are ignored, and a repeated name keeps its last value. A non-numeric grandTotal throws
	 * NumberFormatException to the caller. The sale is sent only when all four values are present:
	 * for example, invoiceNumber "1001", grandTotal "12.50", loginID "7" and applicationVersion
	 * "2.0" send a 12.50 sale with reference and ticket 1001.
	 */
	@Override
	public void doTransaction(ArrayList<NameValuePair> paramsList)
	{
		if (paramsList!=null) 
		{				
			invoiceNumber = "";
			grandTotal = null;
			loginID = "";
			applicationVersion = "";
			
			for(int i = 0;i < paramsList.size();i++)
			{						
				NameValuePair keyValuePairs = paramsList.get(i);
				if(keyValuePairs.getName().compareTo("invoiceNumber") == 0)
				{
					invoiceNumber = keyValuePairs.getValue();					
				}
				else if(keyValuePairs.getName().compareTo("grandTotal") == 0)
				{					
					grandTotal = new BigDecimal(keyValuePairs.getValue());		
				}
				else if(keyValuePairs.getName().compareTo("loginID") == 0)
				{					
					loginID = keyValuePairs.getValue();		
				}
				else if(keyValuePairs.getName().compareTo("applicationVersion") == 0)
				{					
					applicationVersion = keyValuePairs.getValue();		
				}
			}								
			
			// processs payment
			if(invoiceNumber.compareTo("") != 0 
					&& grandTotal != null 
					&& loginID.compareTo("") != 0
					&& applicationVersion.compareTo("") != 0)
			{				
				sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.transactionSaveCaption),
						context.getResources().getString(R.string.requestingGatewayMsg)));
				// Builds the gateway credentials from the constructor values, with null as the
				// fourth argument.
				Credentials credentials = new Credentials(credentialsAccountId,credentialsAccountToken,credentialsAcceptorId,null);
						
				/* Create application: */
				Application application = new Application(applicationId, applicationName, applicationVersion);						
				
				CreditCardSaleMessage message = new CreditCardSaleMessage(credentials, application);
				
				/* Setup transaction object: */
				Transaction transaction = new Transaction();
				transaction.setTransactionAmount(grandTotal);
				transaction.setMarketCode(Transaction.MarketCode.Retail);
				transaction.setClerkNumber(loginID);
				// Remembered in the referenceNumber field so a later reversal can name the same
				// reference.
				referenceNumber = invoiceNumber;
				transaction.setReferenceNumber(referenceNumber);
				transaction.setTicketNumber(referenceNumber);
				transaction.setPartialApprovedFlag(Express.BooleanType.True);
		        transaction.setDuplicateCheckDisableFlag(Express.BooleanType.True);
		        transaction.setDuplicateOverrideFlag(Express.BooleanType.False);
				message.setTransaction(transaction);	
				/* Setup terminal object: */
				Terminal terminal = new Terminal();
				terminal.setTerminalID(terminalId);
				terminal.setCardPresentCode(Terminal.CardPresentCode.Present);
				terminal.setCardholderPresentCode(Terminal.CardHolderPresentCode.Present);
				terminal.setCVVPresenceCode(Terminal.CVVPresenceCode.Default);
				terminal.setTerminalCapabilityCode(Terminal.CapabilityCode.MagstripeReader);
				terminal.setTerminalEnvironmentCode(Terminal.EnvironmentCode.LocalAttended);
				terminal.setTerminalType(Terminal.Type.PointOfSale);

				terminal.setMotoECICode(Terminal.MotoECICode.NotUsed);
				terminal.setTerminalSerialNumber(deviceSerialNumber);
				Card card = new Card();
				terminal.setCardInputCode(Terminal.CardInputCode.MagstripeRead);
				// The sale does not check cardReadFlag; it sends whatever hex swipe and serial
				// number the callbacks stored last, with no encrypted format.
				card.setMagneprintData(rawCardData);
				card.setEncryptedFormat(null);
				message.setTerminal(terminal);
				message.setCard(card);
				Express express = new Express();
				express.setRequestMessage(message);
				if(elementExpressURL.contains("certtransaction"))
					express.setTestCertification(true);
				else 
					express.setTestCertification(false);
				// The response comes back through onCompleted or onError on this object.
				express.sendRequest(10000, true, this);				
				
				//Start 65 second auto reversal
				startReversalTimer();
			}
		}
	}
	
	/**
	 * Posts reverseTransaction to run after 65000 ms on a Handler bound to the calling thread's
	 * Looper.
	 */
	private void startReversalTimer() 
	{
		autoReversalTimer = new Handler();
		Runnable autoReversalRunnable = new Runnable() 
		{
			@Override
			public void run()
			{
				reverseTransaction();
			}
		};
		autoReversalTimer.postDelayed(autoReversalRunnable,65000);
	}

	/**
	 * removeCallbacksAndMessages(null) drops every pending post on this Handler; clearing the
	 * field makes later calls do nothing.
	 */
	private void stopReversalTimer() 
	{
		if(autoReversalTimer != null)
		{
			autoReversalTimer.removeCallbacksAndMessages(null);
			autoReversalTimer = null;
		}
	}
	
	/**
	 * Rebuilds the sale's credentials, application, terminal and card from the fields stored by
	 * the last doTransaction, marked as a system reversal with the same amount and reference.
	 * Before any sale, grandTotal is null and the strings are unset. Its response also reaches
	 * onCompleted, which only handles sale responses, so for a reversal it only shows an alert
	 * when the transaction ID is missing, and then stops the reader.
	 */
	@Override
	public void doReversal()
	{
		Credentials credentials = new Credentials(credentialsAccountId,credentialsAccountToken,credentialsAcceptorId,null);
		Application application = new Application(applicationId, applicationName, applicationVersion);                          
		CreditCardReversalMessage message = new CreditCardReversalMessage(credentials, application);
		
		Transaction transaction = new Transaction();
		transaction.setReversalType(Transaction.ReversalType.System);
		transaction.setClerkNumber(loginID);
		transaction.setTransactionAmount(grandTotal);
		transaction.setMarketCode(Transaction.MarketCode.Retail);
		transaction.setReferenceNumber(referenceNumber);
		transaction.setTicketNumber(referenceNumber);
		message.setTransaction(transaction);  
		/* Setup terminal object: */
		Terminal terminal = new Terminal();
		terminal.setTerminalID(terminalId);
		terminal.setCardPresentCode(Terminal.CardPresentCode.Present);
		terminal.setCardholderPresentCode(Terminal.CardHolderPresentCode.Present);
		terminal.setCVVPresenceCode(Terminal.CVVPresenceCode.Default);
		terminal.setTerminalCapabilityCode(Terminal.CapabilityCode.MagstripeReader);
		terminal.setTerminalEnvironmentCode(Terminal.EnvironmentCode.LocalAttended);
		terminal.setTerminalType(Terminal.Type.PointOfSale);

		terminal.setMotoECICode(Terminal.MotoECICode.NotUsed);
		terminal.setTerminalSerialNumber(deviceSerialNumber);
		Card card = new Card();
		terminal.setCardInputCode(Terminal.CardInputCode.MagstripeRead);
		card.setMagneprintData(rawCardData);
		card.setEncryptedFormat(null);
		
		
		/* Add terminal and card objects to transaction message: */
		message.setTerminal(terminal);
		message.setCard(card);					
		
		Express express = new Express();
		express.setRequestMessage(message);  
		if(elementExpressURL.contains("certtransaction"))
			express.setTestCertification(true);
		else 
			express.setTestCertification(false);
		express.sendRequest(10000, true, this);				
	}
	
	/** Implement to receive a status update that the device has been connected.
	 * @param device device instance.
	 * @param deviceType Device type.
	 * @param deviceInfo Device information.
	 * @param capabilities Device capabilities.
	 * @param connectionInfo Connection information. */
	@Override
	public void onConnected(Device device, Device.Type deviceType, String deviceInfo, EnumSet<Device.Capability> capabilities, String connectionInfo)
	{				
	}

	/** Implement to receive a status update that the device has been disconnected.
	 * @param device device instance that disconnected. */
	@Override
	public void onDisconnected(Device device)
	{				
	}

	/** Implement to receive a status update that an error has occurred.
	 * @param device device instance that the error has occurred on.
	 * @param message error description. */
	@Override
	public void onError(Device device, String message)
	{		
	}

	/**
	 * Cancels the auto-reversal first so the timer cannot send a second reversal. A sale response
	 * with a transaction ID is handled by its result code: a communication error, host error or
	 * code value 1009 starts a reversal; a decline or any other code shows an alert; an approval
	 * posts the payment details.
	 */
	@Override
	public void onCompleted(Express.ExpressCompletedEvent a_event)
	{				
		stopReversalTimer();
		
		String invoiceNumber = "";
		String refNumber = "";
		String transactionStatus = "";
		String creditCardType = "";
		String approvalNumber = "";
		if(a_event.getResponse().getTransaction() != null
				&& a_event.getResponse().getTransaction().getTransactionID() != null)
		{
			if(a_event.getType() == CreditCardSaleResponseMessage.class)
			{		
				Response.Code resultCode = a_event.getResponse().getExpressResponseCode();			
				if(resultCode == Response.Code.CommunicationError
						|| resultCode == Response.Code.HostError
						|| resultCode.getValue() == 1009)
				{
					reverseTransaction();
				}
				else if(resultCode == Response.Code.Decline)
				{
					sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.transactionDeclinedByGatewayCaption),
							a_event.getResponse().getExpressResponseMessage()+""));
				}								
				else if(resultCode == Response.Code.Approved)
				{
					// The local invoiceNumber shadows the field, so the bundle's "invoiceNumber"
					// key carries the gateway transaction ID, not the invoice that was sent.
					invoiceNumber = a_event.getResponse().getTransaction().getTransactionID();
					refNumber = a_event.getResponse().getTransaction().getReferenceNumber();
					approvalNumber = a_event.getResponse().getTransaction().getApprovalNumber();
					creditCardType = a_event.getResponse().getCard().getCardLogo();
					Bundle gatewayResponseData = new Bundle();
					gatewayResponseData.putString("invoiceNumber",invoiceNumber);
					gatewayResponseData.putString("refNumber",refNumber);
					gatewayResponseData.putString("transactionStatus",resultCode.toString());
					gatewayResponseData.putString("approvalNumber",approvalNumber);
					gatewayResponseData.putString("creditCardType",creditCardType);
					sendMessage(PAYMENT_TRANSACTION_SUCCESSFULL,gatewayResponseData);
				}
				else
				{
					String errorMsg = "Response Message : " + a_event.getResponse().getExpressResponseMessage() + 
							"\n" + "Response Code : " + a_event.getResponse().getExpressResponseCode();
					sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.transactionErrorFromGatewayCaption),
							errorMsg));
				}
			}
		}
		else
		{
			String errorMsg = "Response Message : " + a_event.getResponse().getExpressResponseMessage() + 
					"\n" + "Response Code : " + a_event.getResponse().getExpressResponseCode();
			sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.transactionErrorFromGatewayCaption),
					errorMsg));
		}
		// Runs after every response, even right after a reversal was started; the reversal's own
		// response then finds the reader already stopped.
		stopReader();
	}

	/**
	 * Cancels the pending auto-reversal. NeedsReversal starts a reversal, Reversed confirms one,
	 * and any other error shows the event description.
	 */
	@Override
	public void onError(Express.ExpressErrorEvent a_event) 
	{				
		stopReversalTimer();
		if(a_event.getError() == Express.ErrorCode.NeedsReversal)
		{			
			reverseTransaction();
		}
		else if(a_event.getError() == Express.ErrorCode.Reversed)
		{
			sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.reversalSuccessCaption),
					context.getResources().getString(R.string.reversalSuccessMsg)));
		}
		else
		{
			sendMessage(SHOW_ALERT,getAlertBundle(context.getResources().getString(R.string.pGatewayTransactionError),
					"ExpressErrorEvent : " + a_event.getDescription()));
		}
	}		
	
	/**
	 * Shared by the timer, onCompleted and onError: shows a reversal-in-progress alert and then
	 * sends the reversal.
	 */
	private void reverseTransaction() 
	{
		sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.paymentGatewayCommErrorCaption),
				context.getResources().getString(R.string.reversalInProgressMsg)));
		doReversal();
	}
	
	/**
	 * Packs the title and message under the keys "title" and "message", the payload posted with
	 * SHOW_ALERT.
	 */
	Bundle getAlertBundle(String title,String message)
	{
		Bundle bundle = new Bundle();
		bundle.putString("title",title);
		bundle.putString("message",message);
		return bundle;
	}
}
