/*
 * Turns a ksoap2 SOAP response into a list of MachineDTO records, each with an optional list of
 * MachineAttributeDTO, and counts how many machines share each masterId. The parsing constructor
 * is the only place that fills the list and the count map. Every query method does a linear scan
 * over that list and keeps the parsed order. The Context constructor stores only the context and
 * leaves both collections null.
 */
package com.talrero.parafaithhlibrary.game.machine;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

public class MachineList {
	/**
	 * Machines in the order their elements appear in the response.
	 */
	ArrayList<MachineDTO> machines;
	/**
	 * Maps each masterId to its machine count; the LinkedHashMap keeps masterIds in the order they
	 * were first seen.
	 */
	LinkedHashMap<Integer, Integer> hubMachinesCount;
	private Context context;
	
	/**
	 * Creates neither collection, so size, get and the filter methods need the SOAP constructor's
	 * instance.
	 */
	public MachineList(Context context) {
		this.context = context;
	}
	
	/**
	 * Any failure while parsing is rethrown as MachineListException carrying only "Exception:"
	 * plus the original message; the original exception is not attached as a cause.
	 */
	public MachineList(SoapObject serverResponse) throws MachineListException {
		try {
			machines = new ArrayList<>();
			hubMachinesCount = new LinkedHashMap<>();
			
			// A null response gives an empty list and an empty map instead of an exception.
			if(serverResponse != null) {
				int propertyCount = serverResponse.getPropertyCount();
				for(int pIterator = 0; pIterator < propertyCount; pIterator++){
					// Each top-level child is cast to SoapObject, so a primitive child raises
					// ClassCastException and aborts the whole list.
					SoapObject machineProperty = (SoapObject)serverResponse.getProperty(pIterator);
					
					// Integer fields get no "anyType{}" check, so an empty or non-numeric value
					// makes parseInt throw and no machines are returned.
					int machineId = Integer.parseInt(machineProperty.getPropertyAsString("MachineId"));
					// For each optional string field, the literal text "anyType{}" becomes "" and
					// any other text is kept as it is.
					String machineName = "";
					if(machineProperty.getPropertyAsString("MachineName").compareTo("anyType{}") != 0)
						machineName = machineProperty.getPropertyAsString("MachineName");
					String machineAddress = "";
					if(machineProperty.getPropertyAsString("MachineAddress").compareTo("anyType{}") != 0)
						machineAddress = machineProperty.getPropertyAsString("MachineAddress");
					int gameId = Integer.parseInt(machineProperty.getPropertyAsString("GameId"));
					int masterId = Integer.parseInt(machineProperty.getPropertyAsString("MasterId"));
					String notes = "";
					if(machineProperty.getPropertyAsString("Notes").compareTo("anyType{}") != 0)
						notes = machineProperty.getPropertyAsString("Notes");
					String lastUpdatedDate = "";
					if(machineProperty.getPropertyAsString("LastUpdatedDate").compareTo("anyType{}") != 0)
						lastUpdatedDate = machineProperty.getPropertyAsString("LastUpdatedDate");
					String lastUpdatedUser = "";
					if(machineProperty.getPropertyAsString("LastUpdatedUser").compareTo("anyType{}") != 0)
						lastUpdatedUser = machineProperty.getPropertyAsString("LastUpdatedUser");
					String ticketAllowed = "";
					if(machineProperty.getPropertyAsString("TicketAllowed").compareTo("anyType{}") != 0)
						ticketAllowed = machineProperty.getPropertyAsString("TicketAllowed");
					String activeFlag = "";
					if(machineProperty.getPropertyAsString("ActiveFlag").compareTo("anyType{}") != 0)
						activeFlag = machineProperty.getPropertyAsString("ActiveFlag");
					String timerMachine = "";
					if(machineProperty.getPropertyAsString("TimerMachine").compareTo("anyType{}") != 0)
						timerMachine = machineProperty.getPropertyAsString("TimerMachine");
					int timerInterval = Integer.parseInt(machineProperty.getPropertyAsString("TimerInterval"));
					String groupTimer = "";
					if(machineProperty.getPropertyAsString("GroupTimer").compareTo("anyType{}") != 0)
						groupTimer = machineProperty.getPropertyAsString("GroupTimer");
					int numberOfCoins = Integer.parseInt(machineProperty.getPropertyAsString("NumberOfCoins"));
					String ticketMode = "";
					if(machineProperty.getPropertyAsString("TicketMode").compareTo("anyType{}") != 0)
						ticketMode = machineProperty.getPropertyAsString("TicketMode");
					int customDataSetId = Integer.parseInt(machineProperty.getPropertyAsString("CustomDataSetId"));
					int themeNumber = Integer.parseInt(machineProperty.getPropertyAsString("ThemeNumber"));
					String showAd = "";
					if(machineProperty.getPropertyAsString("ShowAd").compareTo("anyType{}") != 0)
						showAd = machineProperty.getPropertyAsString("ShowAd");
					String guid = "";
					if(machineProperty.getPropertyAsString("Guid").compareTo("anyType{}") != 0)
						guid = machineProperty.getPropertyAsString("Guid");
					int siteId = Integer.parseInt(machineProperty.getPropertyAsString("SiteId"));
					String ipAddress = "";
					if(machineProperty.getPropertyAsString("IPAddress").compareTo("anyType{}") != 0)
						ipAddress = machineProperty.getPropertyAsString("IPAddress");
					int tcpPort = Integer.parseInt(machineProperty.getPropertyAsString("TCPPort"));
					String macAddress = "";
					if(machineProperty.getPropertyAsString("MacAddress").compareTo("anyType{}") != 0)
						macAddress= machineProperty.getPropertyAsString("MacAddress");
					String description = "";
					if(machineProperty.getPropertyAsString("Description").compareTo("anyType{}") != 0)
						description = machineProperty.getPropertyAsString("Description");
					String serialNumber = "";
					if(machineProperty.getPropertyAsString("SerialNumber").compareTo("anyType{}") != 0)
						serialNumber = machineProperty.getPropertyAsString("SerialNumber");
					String softwareVersion = "";
					if(machineProperty.getPropertyAsString("SoftwareVersion").compareTo("anyType{}") != 0)
						softwareVersion = machineProperty.getPropertyAsString("SoftwareVersion");
					// parseBoolean returns true only for "true" in any letter case; every other
					// text, including "anyType{}", gives false without throwing.
					boolean synchStatus = Boolean.parseBoolean(machineProperty.getPropertyAsString("SynchStatus"));
					int purchasePrice = Integer.parseInt(machineProperty.getPropertyAsString("PurchasePrice"));
					int readerType = Integer.parseInt(machineProperty.getPropertyAsString("ReaderType"));
					String payoutCost = "";
					if(machineProperty.getPropertyAsString("PayoutCost").compareTo("anyType{}") != 0)
						payoutCost = machineProperty.getPropertyAsString("PayoutCost");
					int inventoryLocationId = Integer.parseInt(machineProperty.getPropertyAsString("InventoryLocationId"));
					int referenceMachineId = Integer.parseInt(machineProperty.getPropertyAsString("ReferenceMachineId"));

					// Stays null when the element is absent; it becomes an empty list when the
					// element is present but has no children.
					ArrayList<MachineAttributeDTO> machineAttributes = null;
					
					if(machineProperty.hasProperty("GameMachineAttributes")) {
						machineAttributes = new ArrayList<MachineAttributeDTO>();
						SoapObject machineAttributesProperty = (SoapObject)machineProperty.getProperty("GameMachineAttributes");
						int machineAttributesCount = machineAttributesProperty.getPropertyCount();
						for(int mAIterator = 0; mAIterator < machineAttributesCount; mAIterator++) {
							SoapObject machineAttributeProperty = (SoapObject)machineAttributesProperty.getProperty(mAIterator);
							
							int attributeId = Integer.parseInt(machineAttributeProperty.getPropertyAsString("AttributeId"));
							// The name and the three flag strings are taken raw, so they can hold
							// the text "anyType{}".
							String attributeName = machineAttributeProperty.getPropertyAsString("AttributeName"); 
							String attributeValue = "";
							if(machineAttributeProperty.getPropertyAsString("AttributeValue").compareTo("anyType{}") == 0)
								attributeValue = "";
							else
								attributeValue = machineAttributeProperty.getPropertyAsString("AttributeValue");
							boolean isChanged =  Boolean.parseBoolean(machineAttributeProperty.getPropertyAsString("IsChanged"));
							String isFlag = machineAttributeProperty.getPropertyAsString("IsFlag");
							String isSoftwareAttribute = machineAttributeProperty.getPropertyAsString("IsSoftwareAttribute");
							String contextOfAttribute = machineAttributeProperty.getPropertyAsString("ContextOfAttribute"); 
							
							machineAttributes.add(new MachineAttributeDTO(attributeId, attributeName, attributeValue, isChanged, isFlag, isSoftwareAttribute, contextOfAttribute));
						}
					}
					
					machines.add(new MachineDTO(machineId, machineName, machineAddress, gameId, masterId, notes, lastUpdatedDate, lastUpdatedUser, 
							ticketAllowed, activeFlag, timerMachine, timerInterval, groupTimer, numberOfCoins, ticketMode, customDataSetId, 
							themeNumber, showAd, guid, siteId, ipAddress, tcpPort, macAddress, description, serialNumber, softwareVersion, 
							synchStatus, purchasePrice, readerType, payoutCost, inventoryLocationId, referenceMachineId, machineAttributes));

					// A masterId seen for the first time gets 1; later machines add 1 to it, so
					// masterIds 5, 5, 7 give {5=2, 7=1}.
					int count = 1;
					if(hubMachinesCount.containsKey(masterId)) {
						count = hubMachinesCount.get(masterId);
						count++;
					}
					
					hubMachinesCount.put(masterId, count);
				}
			}
		} catch(Exception ex) {
			throw new MachineListException("Exception:" + ex.getMessage());
		}
	}
	
	/**
	 * Returns the internal list itself, so changes made by callers also change this MachineList.
	 */
	public ArrayList<MachineDTO> getMachinesList() {
		return machines;
	}
	
	public LinkedHashMap<Integer, Integer> getHubMachinesCount() {
		return this.hubMachinesCount;
	}

	public int size() {
		return this.machines.size();
	}

	public MachineDTO get(int index) {
		return machines.get(index);
	}

	/**
	 * Returns an empty list when no machine has this masterId.
	 */
	public ArrayList<MachineDTO> getHubMachines(int masterId) {
		ArrayList<MachineDTO> hubMachines = new ArrayList<>();
		for(int mIterator = 0; mIterator < machines.size(); mIterator++) {
			MachineDTO machine = machines.get(mIterator);
			if(machine.getMasterId() == masterId) {
				hubMachines.add(machine);
			}
		}
		return hubMachines;
	}
	
	/**
	 * Matches case-insensitively on containment, so "pac" matches "PacMan" and an empty name
	 * matches every machine.
	 */
	public ArrayList<MachineDTO> getMatchingMachines(String machineName) {
		ArrayList<MachineDTO> matchingMachines = new ArrayList<>();
		String uName = machineName.toUpperCase();
		for(int mIterator = 0; mIterator < machines.size(); mIterator++) {
			MachineDTO machine = machines.get(mIterator);
			String uMName = machine.getMachineName().toUpperCase();
			if((machine.getMachineName().compareToIgnoreCase(machineName) == 0)
				|| (uMName.contains(uName))) {
				matchingMachines.add(machine);
			}
		}

		return matchingMachines;
	}

	/**
	 * A masterId of -1 matches every hub and an empty name matches every name; with
	 * onlyOOSMachines set, only machines reporting isOutOfService are kept, so (-1, "", true)
	 * returns every out-of-service machine.
	 */
	public ArrayList<MachineDTO> getMachines(int masterId, String machineName, boolean onlyOOSMachines) {
		ArrayList<MachineDTO> matchingMachines = new ArrayList<MachineDTO>();
		String uName = machineName.toUpperCase();
		for(int mIterator = 0; mIterator < machines.size(); mIterator++) {
			MachineDTO machine = machines.get(mIterator);
			if(masterId == -1 || machine.getMasterId() == masterId) {
				String uMName = machine.getMachineName().toUpperCase();
				if((machineName.compareTo("") == 0) ||(machine.getMachineName().compareToIgnoreCase(machineName) == 0)
						|| (uMName.contains(uName))) {
					if(!onlyOOSMachines || machine.isOutOfService()) {
						matchingMachines.add(machine);
					}
				}
			}
		}
		
		return matchingMachines;
	}
	
	/**
	 * Checked exception that carries only a message; it is thrown from the parsing constructor.
	 */
	class MachineListException extends Exception {
		private static final long serialVersionUID = 1L;

		public MachineListException() {}
		public MachineListException(String message) {
			super(message);
		}
	}
}
