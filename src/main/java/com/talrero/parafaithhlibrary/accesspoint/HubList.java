/*
 * Turns a SOAP response holding one nested object per hub into a list of HubDTO records. It then
 * offers lookups, positional access and display labels over that list. The constructor does all
 * the parsing, and the other methods read or extend the same hubs list. getHubNames caches its
 * labels in hubNames on its first run, so hubs added afterwards do not appear in them.
 */
package com.talrero.parafaithhlibrary.accesspoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

public class HubList{
	
	/**
	 * Filled in response order by the constructor; it starts empty, not null, even when the
	 * response is null.
	 */
	ArrayList<HubDTO> hubs;
	ArrayList<String> hubNames;
	
	class HubListException extends Exception{
		private static final long serialVersionUID = 1L;
		
		public HubListException() {
        }
		
		public HubListException(String excepMessage) {
	    	super(excepMessage);
	    }
	}

	public HubList(SoapObject serverResponse) throws HubListException{
		try{
			hubs = new ArrayList<>();
			if(serverResponse == null)
				return;
			int propertyCount = serverResponse.getPropertyCount();
			for (int hIterator = 0; hIterator < propertyCount; hIterator++) {
				// Each property is expected to be a nested object for one hub; any other type
				// fails the cast and surfaces as HubListException.
				SoapObject hubProperty	= (SoapObject) serverResponse.getProperty(hIterator);
				int	masterId			= Integer.parseInt(hubProperty.getPropertyAsString("MasterId"));
				
				// An optional text field stays the empty string when the server sends the literal
				// anyType{}, which marks an element with no content. Numeric fields have no such
				// fallback, so blank or non-numeric text throws.
				String masterName 		= "";
				if(hubProperty.getPropertyAsString("MasterName").compareTo("anyType{}") != 0)
					masterName			= hubProperty.getPropertyAsString("MasterName");
				
				int portNumber			= Integer.parseInt(hubProperty.getPropertyAsString("PortNumber"));
				int baudRate			= Integer.parseInt(hubProperty.getPropertyAsString("BaudRate"));
				
				String notes 			= "";
				if(hubProperty.getPropertyAsString("Notes").compareTo("anyType{}") != 0)
					notes				= hubProperty.getPropertyAsString("Notes");
				
				String activeFlag 		= "";
				if(hubProperty.getPropertyAsString("ActiveFlag").compareTo("anyType{}") != 0)
					activeFlag			= hubProperty.getPropertyAsString("ActiveFlag");
				
				String address 			= "";
				if(hubProperty.getPropertyAsString("Address").compareTo("anyType{}") != 0)
					address				= hubProperty.getPropertyAsString("Address");
				
				String frequency		= "";
				if(hubProperty.getPropertyAsString("Frequency").compareTo("anyType{}") != 0)
					frequency			= hubProperty.getPropertyAsString("Frequency");
				
				String serverMachine 	= "";
				if(hubProperty.getPropertyAsString("ServerMachine").compareTo("anyType{}") != 0)
					serverMachine		= hubProperty.getPropertyAsString("ServerMachine");
				
				String directMode 		= "";
				if(hubProperty.getPropertyAsString("DirectMode").compareTo("anyType{}") != 0)
					directMode			= hubProperty.getPropertyAsString("DirectMode");
				
				int siteId				= Integer.parseInt(hubProperty.getPropertyAsString("SiteId"));
				
				String ipAddress 		= "";
				if(hubProperty.getPropertyAsString("IPAddress").compareTo("anyType{}") != 0)
					ipAddress			= hubProperty.getPropertyAsString("IPAddress");
				
				int tcpPort				= Integer.parseInt(hubProperty.getPropertyAsString("TCPPort"));
				
				String macAddress 		= "";
				if(hubProperty.getPropertyAsString("MACAddress").compareTo("anyType{}") != 0)
					macAddress			= hubProperty.getPropertyAsString("MACAddress");
				
				// Boolean.parseBoolean never throws: only a case-insensitive "true" gives true,
				// and anything else gives false.
				boolean synchStatus		= Boolean.parseBoolean(hubProperty.getPropertyAsString("SynchStatus"));
				
				boolean restartAP		= Boolean.parseBoolean(hubProperty.getPropertyAsString("RestartAP"));
				
				hubs.add(new HubDTO(masterId, masterName, portNumber, baudRate, notes, activeFlag, address, frequency,
						serverMachine, directMode, siteId, ipAddress, tcpPort, macAddress, synchStatus, restartAP));
            }
		}catch(Exception e){
			// Any failure in the loop, such as a MasterId of "abc", becomes a HubListException
			// that keeps only the original message, and no partial list is returned.
			throw new HubListException(e.getMessage());
		}
    }
	
	public ArrayList<HubDTO> getHubs(){
		return this.hubs;
	}
	
	/**
	 * Linear search that stops at the first match. With MasterIds [5, 7, 7], searching for 7
	 * returns 1 and searching for 9 returns -1.
	 */
	public int getIndexOf(int masterId){
		int index = -1;
		for(int i = 0; hubs != null && index == -1 && i < hubs.size(); i++){
			if(hubs.get(i).getMasterId() == masterId){
				index = i;
			}
		}
		return index;
	}
	
	public int size(){
		return hubs.size();
	}
	
	public HubDTO get(int index){
		return hubs.get(index);
	}
	
	public ArrayList<String> getHubNames(LinkedHashMap<Integer, Integer> hubMachinesCount){

		// Labels are built only on the first call; later calls return the cached list and ignore
		// the map passed in. A label reads like "North [Machine Count:3]", and a hub whose
		// MasterId is missing from the map shows "null" as its count.
		if(this.hubNames == null){
			this.hubNames = new ArrayList<>();
			HubDTO hub;
			for(int hlIterator = 0; hlIterator < hubs.size(); hlIterator++){
				hub = hubs.get(hlIterator);				
				hubNames.add(hub.getMasterName() + " [Machine Count:" + 
						String.valueOf(hubMachinesCount.get(hub.getMasterId())) + "]");
			}
		}
		return this.hubNames;
	}
	
	/**
	 * Inserts at the given position and shifts later hubs right, so indexes taken earlier from
	 * getIndexOf may no longer match.
	 */
	public void add(int index, HubDTO hub){
		this.hubs.add(index, hub);
	}
}
