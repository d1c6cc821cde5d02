/*
 * Drives a shuttle-type magnetic stripe reader through the uniMag SDK and turns a swipe into a
 * card sale request. The constructor copies a raw XML config to private storage, loads it and
 * registers for reader callbacks. Those callbacks update shared flags and pass status text, alerts
 * and card fields to the caller's Handler as Messages. A good swipe stores a hex key and encrypted
 * block in fields, which doTransaction later packs with the invoice, total and lane, converts to
 * XML and sends from MercuryPaymentTask off the UI thread, reporting the parsed reply through the
 * same Handler.
 */
package com.talrero.parafaithhlibrary.creditcard;

import IDTech.MSR.XMLManager.StructConfigParameters;
import IDTech.MSR.uniMag.uniMagReader;
import IDTech.MSR.uniMag.uniMagReaderMsg;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talrero.parafaithhlibrary.R;
import com.talrero.parafaithhlibrary.framework.MercuryServer;
import com.talrero.parafaithhlibrary.framework.ServerCallHandler;
import com.talrero.parafaithhlibrary.framework.TalreroServer;
import com.talrero.parafaithhlibrary.framework.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.ksoap2.serialization.SoapObject;

public class MercuryCreditCardReader extends CreditCardReader implements uniMagReaderMsg{

	private uniMagReader myUniMagReader = null;
	/**
	 * The int flags use -1 for not yet known, 0 for no and 1 for yes.
	 */
	private int creditcardReaderInitialisedFlag = -1;
	private int creditcardReaderTerminatedFlag = -1;
	private int cardReadFlag = -1;
	private int timeOutCount = 0;
	private int devicePowerdUpFlag = -1;
	private int deviceConnectedFlag = -1;
	
	private String merchantID = "YOUR_MERCHANT_ID";
	private String password = "YOUR_PASSWORD";
	/**
	 * Filled by saveEncryptedTrackDetails on a good swipe and cleared on a failed read;
	 * doTransaction sends whatever they hold at that moment.
	 */
	private String encryptedKey = "";
	private String encryptedBlock = "";
	
	private Context context;
	private Handler statusUpdator;
	private String mInvoiceNumber = "";
	private String mRefNumber = "";
	private byte[] msrData = null;
	
	public MercuryCreditCardReader(Context context, Handler statusUpdator){		
		this.context = context;
		this.statusUpdator = statusUpdator;
		
		myUniMagReader = new uniMagReader(this, context, uniMagReader.ReaderType.SHUTTLE);
		myUniMagReader.setSaveLogEnable(false);
		
		// The config path must be set before loadingConfigurationXMLFile, and a failed copy yields
		// null here.
		String fileNameWithPath = getConfigurationFileFromRaw();
		myUniMagReader.setXMLFileNameWithPath(fileNameWithPath);
		myUniMagReader.loadingConfigurationXMLFile(true);
		myUniMagReader.setVerboseLoggingEnable(true);
		setListeners();
		// Marks the reader as started so stopReader knows there is something to shut down.
		creditcardReaderInitialisedFlag = 1;
		creditcardReaderTerminatedFlag = 0;
	}
	
	@Override
	public void enableSwipe(){		
		myUniMagReader.startSwipeCard();
	}
	
	@Override
	public void disableSwipe(){		
		myUniMagReader.stopSwipeCard();
	}
	
	@Override
	public void doReversal(){
		
	}

	private String getConfigurationFileFromRaw(){		
		return getIdtXmlFileFromRaw("idt_unimagcfg_default.xml");
	}
	
	private String getIdtXmlFileFromRaw(String fileName) {		
		String fileNameWithPath = fileName;
		try{
			// The resource read is fixed, so the fileName argument only names the copy written to
			// private storage.
			InputStream in = context.getResources().openRawResource(R.raw.idt_unimagcfg_default);
			int length = in.available();
			byte[] buffer;
			buffer = new byte[length];
			in.read(buffer);
			in.close();
			// Deleting first makes each construction write a fresh copy rather than keep an older
			// file.
			context.deleteFile(fileNameWithPath);
			FileOutputStream fout = context.openFileOutput(fileNameWithPath, Context.MODE_PRIVATE);
			fout.write(buffer);
			fout.close();
			//fill the fileNameWithPath
			File fileDir = context.getFilesDir();		
			// Rebuilds the absolute path of the private files directory, so the result looks like
			// <filesDir>/idt_unimagcfg_default.xml.
			fileNameWithPath = fileDir.getParent() + File.separator + fileDir.getName();
			fileNameWithPath = fileNameWithPath + File.separator + "idt_unimagcfg_default.xml";
		}catch(Exception e){
			e.printStackTrace();
			// A null path tells the caller the copy failed.
			fileNameWithPath = null;
		}
		return fileNameWithPath;	
	}
	
	void sendMessage(final int what, final Object msg) {
		Message message = new Message();
		message.what = what;
		message.obj = msg;
		// Each message carries a type code in what and a String, Bundle or null in obj, which the
		// Handler dispatches on.
		statusUpdator.sendMessage(message);
	}
	
	@Override
	public void setListeners(){
		myUniMagReader.registerListen();
	}
	
	@Override
	public void removeListeners(){
		myUniMagReader.unregisterListen();
		// Releases the reader after unregistering, so no further callbacks arrive after
		// stopReader.
		myUniMagReader.release();
	}
	
	@Override
	public void stopReader(){
		// Guards against a second stop, since listeners would be unregistered and the reader
		// released twice.
		if(creditcardReaderInitialisedFlag == 1 && creditcardReaderTerminatedFlag != 1){
			disableSwipe();
			removeListeners();
			creditcardReaderTerminatedFlag = 1;
		}
	}
	
	@Override
	public boolean getUserGrant(final int grantType, final String grantUser) {
		return true;
	}

	@Override
	public void onReceiveMsgToConnect() {
		// A new connection attempt resets the read state, so timeouts are counted as unread again.
		cardReadFlag = 0;
		deviceConnectedFlag = 0;
		devicePowerdUpFlag = 1;
		sendMessage(UPDATE_STATUS, context.getResources().getString(R.string.poweringCardReaderMsg));
	}

	@Override
	public void onReceiveMsgConnected() {
		deviceConnectedFlag = 1;	
		sendMessage(UPDATE_STATUS, context.getResources().getString(R.string.readerConnectedPreparingToSwipeMsg));
		
		// The Handler is bound to the looper of the thread running this callback, and
		// startSwipeCard runs 2000 ms after the connected message.
		Handler handler = new Handler();
		final Runnable runnable = new Runnable(){
			@Override
			public void run(){				
				myUniMagReader.startSwipeCard();
			}
		};
		handler.postDelayed(runnable, 2 * 1000);
	}
	
	@Override
	public void onReceiveMsgDisconnected() {
		sendMessage(UPDATE_STATUS, context.getResources().getString(R.string.creditCardReaderDisconnected));
	}
	
	@Override
	public void onReceiveMsgToSwipeCard() {
		sendMessage(UPDATE_STATUS, context.getResources().getString(R.string.swipeCreditCardMessage));
	}

	@Override
	public void onReceiveMsgCardData(byte trackNumbers, byte[] creditCardDetailsBytes) {		
		try{
			String creditCardDetailsString = new String(creditCardDetailsBytes);
			String[] ccDetails = Utilities.getCreditCardDetails(creditCardDetailsString);
			// A null result restarts the swipe and shows an error; an empty array sends nothing.
			if(ccDetails != null){	
				if(ccDetails.length > 0){
					// Runs before the card fields are sent, so an index error in it skips
					// UPDATE_CARD_DETAILS and lands in the catch below.
					saveEncryptedTrackDetails(creditCardDetailsBytes);
					cardReadFlag = 1;
					Bundle bundle = new Bundle();
					// Index 0 is the number, 1 the holder name and 2 the expiry; an array shorter
					// than three throws into the catch.
					bundle.putString("creditCardExpDate",String.valueOf(ccDetails[2]));
					bundle.putString("creditCardHolderName",String.valueOf(ccDetails[1]));
					bundle.putString("creditCardNumber",String.valueOf(ccDetails[0]));
					bundle.putString("creditCardDetailsString",String.valueOf(creditCardDetailsString));
					sendMessage(UPDATE_CARD_DETAILS, bundle);
				}
			}else{
				myUniMagReader.startSwipeCard();
				sendMessage(UPDATE_STATUS, context.getResources().getString(R.string.creditCardReadErrorMsg));
			}
		}catch(Exception e){
			// Clears any key and block so a later doTransaction cannot send data from an earlier
			// swipe.
			cardReadFlag = -1;
			encryptedKey = "";
			encryptedBlock = "";
			myUniMagReader.startSwipeCard();
			sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.creditCardReadErrorCaption), context.getResources().getString(R.string.creditCardReadErrorMsg)));
		}
	}

	// Extracts the KSN and the encrypted track block from the hex dump of the card data
	private void saveEncryptedTrackDetails(byte[] creditCardDetailsBytes) throws IndexOutOfBoundsException {
		int t1EncryptedBlockLength = 96;
		final int KSNLength = 20;
		final String KSNIdentifier = "2111101";
		String readHexString = String.valueOf(getMSRData(creditCardDetailsBytes));
		// If the identifier is missing, indexOf gives -1 and the substring throws
		// StringIndexOutOfBoundsException, which the caller's catch handles.
		int KSNIndex = readHexString.indexOf(KSNIdentifier);
		encryptedKey = readHexString.substring(KSNIndex, KSNIndex + KSNLength);
		// startIndex is 96 + 190 = 286, so the block is the 80 hex characters from 286 to 366; the
		// hex string must be at least 366 characters, which means at least 183 input bytes.
		int startIndex = t1EncryptedBlockLength + 190;
		encryptedBlock = readHexString.substring(startIndex, 366);
	}
	
	@Override
	public void onReceiveMsgTimeout(String message) {
		// Timeouts after a successful read are ignored.
		if(cardReadFlag != 1){
			timeOutCount++;
			// The first three timeouts alert and retry the swipe; from the fourth on, the card
			// details layout is hidden instead.
			if(timeOutCount <= 3)		{
				sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.readerTimeoutCaption), context.getResources().getString(R.string.waitForReaderToBeReadyMsg)));
				if(myUniMagReader.startSwipeCard())	{
					sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.timeoutResolvedCaption), context.getResources().getString(R.string.swipeCreditCardMsg)));	
				}else if(devicePowerdUpFlag == 1 && deviceConnectedFlag == 0){
					sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.cardReaderTimeOutErrorCaption), context.getResources().getString(R.string.checkReaderConnectionOrVolume)));					
				}
			}else{
				sendMessage(HIDE_CARD_DETAILS_LYT, null);
			}
		}
	}
	
	@Override
	public void onReceiveMsgCommandResult(int commandId, byte[] result) {

	}
		
	StringBuffer getMSRData(byte[] data){
		// Keeps a copy of the raw bytes in msrData as well as returning the hex text.
		msrData = new byte[data.length];
		System.arraycopy(data, 0, msrData, 0, data.length);
		StringBuffer sbuffer = new StringBuffer();
		for(int i=0;i<msrData.length;i++){
			// Masking with 0xFF makes negative bytes positive, so byte -1 becomes 255 and "ff".
			String sTemp = Integer.toHexString(0xFF & msrData[i]);
			// Pads single digits, so 0x0A becomes "0a" and each byte always gives two characters.
			if (sTemp.length() == 1)
				sTemp = "0"+sTemp;
			sbuffer.append(sTemp);
		}
		return sbuffer;
	}
	
	@Override
	public void onReceiveMsgProcessingCardData() {
		sendMessage(UPDATE_STATUS, context.getResources().getString(R.string.cardReadProcessingDataMsg));
	}

	@Override
	public void onReceiveMsgToCalibrateReader() {		
	}

	@Override
	public void onReceiveMsgSDCardDFailed(String message) {		
	}

	@Override
	public void onReceiveMsgFailureInfo(int index, String message) {		
	}

	@Override
	public void onReceiveMsgAutoConfigProgress(int percent) {		
	}

	@Override
	public void onReceiveMsgAutoConfigProgress(int percent, double result, String profileName) {		
	}

	@Override
	public void onReceiveMsgAutoConfigCompleted(StructConfigParameters parameters) {		
	}

	@Override
	public void doTransaction(ArrayList<NameValuePair> requestParams) {
		if(requestParams != null){
			String invoiceNumber = "";
			String grandTotal = "";
			String machineID = "";
			for(int i=0; i< requestParams.size(); i++){
				NameValuePair nameValuePair = requestParams.get(i);
				// When a name repeats, the last value wins; other names are ignored.
				if(nameValuePair.getName().compareTo("machineID") == 0)
					machineID = nameValuePair.getValue();
				else if(nameValuePair.getName().compareTo("invoiceNumber") == 0)
					invoiceNumber = nameValuePair.getValue();
				else if(nameValuePair.getName().compareTo("grandTotal") == 0)
					grandTotal = nameValuePair.getValue();
			}
			// If any of the three values is empty or absent, the method returns without any
			// message.
			if(invoiceNumber.compareTo("") != 0 && grandTotal.compareTo("") != 0 && machineID.compareTo("") != 0){
				
				sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.transactionSaveCaption), context.getResources().getString(R.string.requestingGatewayMsg)));
				
				Map<String, Object> object = new HashMap<String, Object>();			
				Map<String, Object> orderObject = new HashMap<String, Object>();
				
				Map<String, Object> transactionObject = new HashMap<String, Object>();
				Map<String, String> accountObject = new HashMap<String, String>();
				Map<String, String> amountObject = new HashMap<String, String>();
				
				transactionObject.put("MerchantID", merchantID);
				transactionObject.put("TranType", "Credit");
				transactionObject.put("TranCode", "Sale");
		
				transactionObject.put("InvoiceNo", invoiceNumber);
				// The reference number is set to the invoice number.
				transactionObject.put("RefNo", invoiceNumber);
				transactionObject.put("Memo","Contoso");
				
				amountObject.put("Purchase", grandTotal);
				// Amount and Account are wrapped as JSONObjects, so their toString output is
				// already JSON text inside the outer map's toString.
				transactionObject.put("Amount", new JSONObject(amountObject));
				
				transactionObject.put("LaneID", machineID);
				transactionObject.put("Frequency", "OneTime");
				transactionObject.put("RecordNo", "RecordNumberRequested");
				
				accountObject.put("EncryptedFormat", "MagneSafe"); 
				accountObject.put("AccountSource", "Swiped"); 
				accountObject.put("EncryptedBlock", encryptedBlock);
				accountObject.put("EncryptedKey", encryptedKey);
				
				transactionObject.put("Account", new JSONObject (accountObject)); 				
				orderObject.put("Transaction", transactionObject);			
				object.put("TStream", orderObject);
				
				try {
		            String xml = convertMapToXMLString(object);
		            MercuryPaymentTask paymentsTask = new MercuryPaymentTask ();
		            // The password travels as the second task parameter; the task reads index 0 as
		            // XML and index 1 as the password.
		            paymentsTask.execute(new String[] {xml, password});
		        } catch (JSONException e) {
		        	sendMessage(SHOW_ALERT, getAlertBundle("Transaction Details Convertion", ""+e.getMessage()));
				}
			}
		}
	}
	
	private String convertMapToXMLString(final Map<String, Object> object) throws JSONException {
         // Parses the map's toString text, which uses '=' between keys and values, a separator
         // JSONObject's parser accepts alongside ':'.
         JSONObject json = new JSONObject(object.toString());  
         // With no tag name, each top-level key becomes an element, so TStream is the root element
         // of the request XML.
         return XML.toString(json);
    }
	
	private void handlePaymentResponse(String response){
		try
	    {
	        // The reply must hold RStream, then CmdResponse, then CmdStatus; a missing level
	        // throws JSONException, which ends in the alert below.
	        JSONObject xmlJSONObj = XML.toJSONObject(response);
	        JSONObject RStream = xmlJSONObj.getJSONObject("RStream");
	        JSONObject CmdResponse = RStream.getJSONObject("CmdResponse");
	        String transactionStatus = CmdResponse.getString("CmdStatus");
	        // Only the exact text "Approved" counts as success; any other status shows the
	        // server's TextResponse.
	        if (transactionStatus.compareTo("Approved") == 0){
	        	try{	  
			        // A missing TranResponse or field is caught here so an approved status still
			        // produces an alert rather than silence.
			        JSONObject TranResponse = RStream.getJSONObject("TranResponse");
					mInvoiceNumber = TranResponse.getString("InvoiceNo");
					mRefNumber = TranResponse.getString("RefNo");
					Bundle gatewayResponse = new Bundle();
					gatewayResponse.putString("invoiceNumber", mInvoiceNumber);
					gatewayResponse.putString("refNumber", mRefNumber);
					gatewayResponse.putString("transactionStatus", transactionStatus);
					sendMessage(PAYMENT_TRANSACTION_SUCCESSFULL, gatewayResponse);
				}catch(Exception ex){
					sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.TransactionSaveFetchCaption), ""+ex.getMessage()));
				}
	        }else {
	        	// If TextResponse is missing, this getString throws into the outer catch.
	        	sendMessage(SHOW_ALERT, getAlertBundle("Payment Failed", ""+CmdResponse.getString("TextResponse")));
			}
	    }
	    catch (JSONException e)
	    {
	       sendMessage(SHOW_ALERT, getAlertBundle(context.getResources().getString(R.string.TransactionSaveFetchCaption), ""+e.getMessage()));
	    }
	}
	
	/**
	 * The alert receiver reads the keys "title" and "message".
	 */
	Bundle getAlertBundle(String alertTitle, String alertMessage){
		Bundle bundle = new Bundle();
		bundle.putString("title", alertTitle);
		bundle.putString("message", alertMessage);
		return bundle;
	}
	
	private class MercuryPaymentTask extends AsyncTask<String, Integer, String> {
		/**
		 * Set in doInBackground and read in onPostExecute, since only a String result can cross
		 * between them.
		 */
		Bundle asyncTaskErrorDescription = null;
        @Override   
        protected String doInBackground(String... param) {
        	String result = null;
        	SoapObject ccTransactionResponseObj = null;
        	String xmlString = param[0];
        	String password = param[1] ;
    		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    		params.add(new BasicNameValuePair("tran", xmlString));
    		params.add(new BasicNameValuePair("pw", password));
    		try{	    			
    			// The cast requires the reader to have been built with an Activity context; any
    			// other context throws ClassCastException, caught below.
    			if(Utilities.isNetworkAvailable((Activity) context)){
    				MercuryServer ccServer = new MercuryServer(context, TalreroServer.TIMEOUT_DEFAULT, true, TalreroServer.SERVER_RESPONSE_SOAP_PRIMITIVE);
	    			ccTransactionResponseObj = ServerCallHandler.performServerWSCall(ccServer, "CreditTransaction", "http://www.mercurypay.com/CreditTransaction", params);
					// A null response object raises NullPointerException here, which the catch
					// turns into an alert.
					result = ccTransactionResponseObj.toString();
	    		}else{
	    			asyncTaskErrorDescription = getAlertBundle(context.getResources().getString(R.string.networkUnavailableCaption), context.getResources().getString(R.string.networkUnavailableMsg));
	    		}
    		}catch(Exception e){
    			asyncTaskErrorDescription = getAlertBundle(context.getResources().getString(R.string.exceptionDuringServerCall), "Exception :"+e.getMessage());
    		}
        	// A null result marks failure, with the reason held in asyncTaskErrorDescription.
        	return result;
        }
        
        @Override
        protected void onPostExecute(String result) {
        	// onPostExecute runs on the UI thread, so the Handler message and response parsing
        	// happen there, not in the background.
        	if(result == null){
        		if(asyncTaskErrorDescription != null)
        			sendMessage(SHOW_ALERT, asyncTaskErrorDescription);
        	}else{
        		handlePaymentResponse(result);
        	}
        }
	}
}
