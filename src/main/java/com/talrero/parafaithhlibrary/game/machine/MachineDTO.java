/*
 * Carries a machine's configuration record plus a list of MachineAttributeDTO entries, and maps
 * them to and from SOAP through ksoap2's KvmSerializable protocol with 33 indexed properties. The
 * attribute list is not serialized directly. constructAttributesSoapObject must run first to wrap
 * the list into machineAttributesObject, which is what index 32 sends. The query helpers
 * isOutOfService, isReverseDisplay and getCoins scan the list by attribute name rather than
 * reading the scalar fields. Index order must stay identical across getProperty, setProperty and
 * getPropertyInfo.
 */
package com.talrero.parafaithhlibrary.game.machine;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class MachineDTO implements KvmSerializable
{
	private int machineId;
	private String machineName;
	private String machineAddress;
	private int gameId;
	private int masterId;
	private String notes;
	private String lastUpdatedDate; 
	private String lastUpdatedUser;
	private String ticketAllowed;
	private String activeFlag;
	private String timerMachine;
	private int timerInterval;
	private String groupTimer;
	private int numberOfCoins;
	private String ticketMode;
	private int customDataSetId;
	private int themeNumber;
	private String showAd;
	private String guid;
	private int siteId;
	private String ipAddress;
	private int tcpPort;
	private String macAddress;
	private String description;
	private String serialNumber;
	private String softwareVersion;
	private boolean synchStatus;
	private int purchasePrice;
	private int readerType;
	private String payoutCost;
	private int inventoryLocationId;
	private int referenceMachineId;
	
	/**
	 * Source list for the attribute queries. Only the full constructor sets it, so it stays null
	 * after the no-arg constructor and after filling through setProperty.
	 */
	private ArrayList<MachineAttributeDTO> machineAttributes;
	
	/**
	 * Wire form of the attributes, sent at index 32. It is built from machineAttributes by
	 * constructAttributesSoapObject or set directly by setProperty index 32, and nothing else
	 * keeps the two in step.
	 */
	private SoapObject machineAttributesObject;
	
	/**
	 * Rebuilds machineAttributesObject as a SoapObject with the given namespace and type name,
	 * adding each attribute in list order under elementName. A null list stores null, and an empty
	 * list gives an empty SoapObject. Items added to or removed from the list later are not seen
	 * by getProperty until this runs again.
	 */
	public void constructAttributesSoapObject(String wsdlTargetNamespace, String objectName, String elementName)
	{
		// Create object to hold the machine attribute objects
		if(machineAttributes == null)
			machineAttributesObject = null;
		else
		{
			machineAttributesObject = new SoapObject(wsdlTargetNamespace, objectName);
			
			for(int aIterator = 0; machineAttributes != null &&
									aIterator < machineAttributes.size();
									aIterator++)
				machineAttributesObject.addProperty(elementName, machineAttributes.get(aIterator));
		}
	}
	
	/**
	 * Leaves machineAttributes null, so containsAttributes returns false, getCoins returns -1 and
	 * isOutOfService and isReverseDisplay return false.
	 */
	public MachineDTO()
	{
		super();
	}
	
	/**
	 * Stores the given list reference as is, so later changes the caller makes to that list show
	 * up in the attribute queries.
	 */
	public MachineDTO(int machineId, String machineName, String machineAddress, int gameId, int masterId, String notes,
					  String lastUpdatedDate, String lastUpdatedUser, String ticketAllowed, String activeFlag, String timerMachine,
					  int timerInterval, String groupTimer, int numberOfCoins, String ticketMode, int customDataSetId,
					  int themeNumber, String showAd, String guid, int siteId, String ipAddress, int tcpPort, String macAddress,
					  String description, String serialNumber, String softwareVersion, boolean synchStatus, int purchasePrice,
					  int readerType, String payoutCost, int inventoryLocationId, int referenceMachineId,
					  ArrayList<MachineAttributeDTO> machineAttributes)
	{
		this.machineId = machineId;
		this.machineName = machineName;
		this.machineAddress = machineAddress;
		this.gameId = gameId;
		this.masterId = masterId;
		this.notes = notes;
		this.lastUpdatedDate = lastUpdatedDate ;
		this.lastUpdatedUser = lastUpdatedUser;
		this.ticketAllowed = ticketAllowed;
		this.activeFlag = activeFlag;
		this.timerMachine = timerMachine;
		this.timerInterval = timerInterval;
		this.groupTimer = groupTimer;
		this.numberOfCoins = numberOfCoins;
		this.ticketMode = ticketMode;
		this.customDataSetId = customDataSetId;
		this.themeNumber = themeNumber;
		this.showAd = showAd;
		this.guid = guid;
		this.siteId = siteId;
		this.ipAddress = ipAddress;
		this.tcpPort = tcpPort;
		this.macAddress = macAddress;
		this.description = description;
		this.serialNumber = serialNumber;
		this.softwareVersion = softwareVersion;
		this.synchStatus = synchStatus;
		this.purchasePrice = purchasePrice;
		this.readerType = readerType;
		this.payoutCost = payoutCost;
		this.inventoryLocationId = inventoryLocationId;
		this.referenceMachineId = referenceMachineId;
		this.machineAttributes = machineAttributes;
	}
	
	public int getMachineId()
	{
		return machineId;
	}
	public String getMachineName()
	{
		return machineName;
	}
	public String getMachineAddress()
	{
		return machineAddress;
	}
	public int getGameId()
	{
		return gameId;
	}
	public int getMasterId()
	{
		return masterId;
	}
	public String getNotes()
	{
		return notes;
	}
	public String getLastUpdatedDate()
	{
		return lastUpdatedDate ;
	}
	public String getLastUpdatedUser()
	{
		return lastUpdatedUser;
	}
	public String getTicketAllowed()
	{
		return ticketAllowed;
	}
	public String getActiveFlag()
	{
		return activeFlag;
	}
	public String getTimerMachine()
	{
		return timerMachine;
	}
	public int getTimerInterval()
	{
		return timerInterval;
	}
	public String getGroupTimer()
	{
		return groupTimer;
	}
	public int getNumberOfCoins()
	{
		return numberOfCoins;
	}
	public String getTicketMode()
	{
		return ticketMode;
	}
	public int getCustomDataSetId()
	{
		return customDataSetId;
	}
	public int getThemeNumber()
	{
		return themeNumber;
	}
	public String getShowAd()
	{
		return showAd;
	}
	public String getGuid()
	{
		return guid;
	}
	public int getSiteId()
	{
		return siteId;
	}
	public String getIpAddress()
	{
		return ipAddress;
	}
	public int getTcpPort()
	{
		return tcpPort;
	}
	public String getMacAddress()
	{
		return macAddress;
	}
	public String getDescription()
	{
		return description;
	}
	public String getSerialNumber()
	{
		return serialNumber;
	}
	public String getSoftwareVersion()
	{
		return softwareVersion;
	}
	public boolean isSynchStatus()
	{
		return synchStatus;
	}
	public int getPurchasePrice()
	{
		return purchasePrice;
	}
	public int getReaderType()
	{
		return readerType;
	}
	public String getPayoutCost()
	{
		return payoutCost;
	}
	public int getInventoryLocationId()
	{
		return inventoryLocationId;
	}
	public int getReferenceMachineId()
	{
		return referenceMachineId;
	}
	
	/**
	 * Scans the attributes until one named OUT_OF_SERVICE has the value exactly "1"; the !isOOS
	 * test stops the scan at that hit. Any other value (for example "0" or "true"), a missing
	 * entry or a null list gives false. Every scanned attribute needs a non-null name, and the
	 * matching one a non-null value, since compareTo is called on them.
	 */
	public boolean isOutOfService()
	{
		boolean isOOS = false;
		
		for(int aIterator = 0;
				machineAttributes != null && !isOOS && aIterator < machineAttributes.size();
				aIterator++)
		{
			MachineAttributeDTO attribute = machineAttributes.get(aIterator);
			if( ( attribute.getAttributeName()).compareTo(MachineAttributeDTO.ATTRIBUTE_OUT_OF_SERVICE) == 0)
				if( ( attribute.getAttributeValue()).compareTo("1") == 0)
					isOOS = true;
		}
		
		return isOOS;
	}
	
	/**
	 * Follows the same pattern as isOutOfService for REVERSE_DISPLAY_DIRECTION: an entry with the
	 * value "1" gives true, while "Y" or no such entry gives false.
	 */
	public boolean isReverseDisplay()
	{
		boolean isRevDisplay = false;
		
		for(int aIterator = 0;
				machineAttributes != null && !isRevDisplay && aIterator < machineAttributes.size();
				aIterator++)
		{
			MachineAttributeDTO attribute = machineAttributes.get(aIterator);
			if( ( attribute.getAttributeName()).compareTo(MachineAttributeDTO.ATTRIBUTE_REVERSE_DISPLAY_DIRECTION) == 0)
				if( ( attribute.getAttributeValue()).compareTo("1") == 0)
					isRevDisplay = true;
		}
		
		return isRevDisplay;
	}
	
	/**
	 * Exact, case-sensitive match on "Y", so "y" or "YES" give false; activeFlag must be non-null.
	 */
	public boolean isActive()
	{
		return ( activeFlag.compareTo("Y") == 0);
	}
	
	/**
	 * Reports only that a list exists, so an empty list still returns true.
	 */
	public boolean containsAttributes()
	{
		return machineAttributes != null;
	}
	
	/**
	 * Reads the coin count from the NUMBER_OF_COINS attribute, not from the numberOfCoins field. A
	 * result of -1 means no list, no such attribute, or only empty values. The coinsCount == -1
	 * test keeps the scan going until a value parses. With duplicates NUMBER_OF_COINS="" then
	 * NUMBER_OF_COINS="3", the first leaves -1 and the second yields 3. A stored "-1" also reads
	 * as not found and lets the scan continue. A non-numeric value throws NumberFormatException.
	 */
	public int getCoins()
	{
		int coinsCount = -1;
		
		for(int aIterator = 0;
				machineAttributes != null && coinsCount == -1 && aIterator < machineAttributes.size();
				aIterator++)
		{
			MachineAttributeDTO attribute = machineAttributes.get(aIterator);
			if( ( attribute.getAttributeName()).compareTo(MachineAttributeDTO.ATTRIBUTE_NUMBER_OF_COINS) == 0)
			{
				// "anyType{}" is how an empty SOAP value arrives
				if( ( attribute.getAttributeValue()).compareTo("anyType{}") != 0 &&
					( attribute.getAttributeValue()).compareTo("") != 0)
					coinsCount = Integer.parseInt(attribute.getAttributeValue());
				else
					coinsCount = -1;
			}
		}
		
		return coinsCount;
	}
	
	public ArrayList<MachineAttributeDTO> getMachineAttributes()
	{
		return machineAttributes;
	}
	
	/**
	 * String conversion shows machineName, which may be null.
	 */
	@Override
	public String toString()
	{
		return machineName;
	}
	
	/**
	 * Index 32 returns machineAttributesObject, not the list. constructAttributesSoapObject must
	 * run before serialization, or the attributes go out as whatever object was last built or
	 * received, or as null. Indexes outside 0 to 32 yield null.
	 */
	@Override
	public Object getProperty(int index)
	{
		switch(index)
		{
		    case 0:
		    	return machineId;
		    case 1:
		    	return machineName;
		    case 2:
		    	return machineAddress;
		    case 3:
		    	return gameId;
		    case 4:
		    	return masterId;
		    case 5:
		    	return notes;
		    case 6:
		    	return lastUpdatedDate;
		    case 7:
		    	return lastUpdatedUser;
		    case 8:
		    	return ticketAllowed;
		    case 9:
		    	return activeFlag;
		    case 10:
		    	return timerMachine;
		    case 11:
		    	return timerInterval;
		    case 12:
		    	return groupTimer;
		    case 13:
		    	return numberOfCoins;
		    case 14:
		    	return ticketMode;
		    case 15:
		    	return customDataSetId;
		    case 16:
		    	return themeNumber;
		    case 17:
		    	return showAd;
		    case 18:
		    	return guid;
		    case 19:
		    	return siteId;
		    case 20:
		    	return ipAddress;
		    case 21:
		    	return tcpPort;
		    case 22:
		    	return macAddress;
		    case 23:
		    	return description;
		    case 24:
		    	return serialNumber;
		    case 25:
		    	return softwareVersion;
		    case 26:
		    	return synchStatus;
		    case 27:
		    	return purchasePrice;
		    case 28:
		    	return readerType;
		    case 29:
		    	return payoutCost;
		    case 30:
		    	return inventoryLocationId;
		    case 31:
		    	return referenceMachineId;
		    case 32:
		    	return machineAttributesObject;
		    default:
		    	break;
		}
		
		return null;
	}

	/**
	 * 33 counts the scalar fields at indexes 0 to 31 plus the attribute object at 32; it must grow
	 * with any new index.
	 */
	@Override
	public int getPropertyCount()
	{
		return 33;
	}

	/**
	 * Casts by slot type, and a null at any Integer or Boolean slot throws NullPointerException
	 * when unboxed. Index 32 stores into machineAttributesObject only, leaving machineAttributes
	 * and the queries that read it unchanged. With no setters, this is the only way to change
	 * fields after construction; unknown indexes are ignored.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				machineId = (Integer) value;
				break;
			case 1:
				machineName = (String) value;
				break;
			case 2:
				machineAddress = (String) value;
				break;
			case 3:
				gameId = (Integer) value;
				break;
			case 4:
				masterId = (Integer) value;
				break;
			case 5:
				notes = (String) value;
				break;
			case 6:
				lastUpdatedDate = (String) value;
				break;
			case 7:
				lastUpdatedUser = (String) value;
				break;
			case 8:
				ticketAllowed = (String) value;
				break;
			case 9:
				activeFlag = (String) value;
				break;
			case 10:
				timerMachine = (String) value;
				break;
			case 11:
				timerInterval = (Integer) value;
				break;
			case 12:
				groupTimer = (String) value;
				break;
			case 13:
				numberOfCoins = (Integer) value;
				break;
			case 14:
				ticketMode = (String) value;
				break;
			case 15:
				customDataSetId = (Integer) value;
				break;
			case 16:
				themeNumber = (Integer) value;
				break;
			case 17:
				showAd = (String) value;
				break;
			case 18:
				guid = (String) value;
				break;
			case 19:
				siteId = (Integer) value;
				break;
			case 20:
				ipAddress = (String) value;
				break;
			case 21:
				tcpPort = (Integer) value;
				break;
			case 22:
				macAddress = (String) value;
				break;
			case 23:
				description = (String) value;
				break;
			case 24:
				serialNumber = (String) value;
				break;
			case 25:
				softwareVersion = (String) value;
				break;
			case 26:
				synchStatus = (Boolean) value;
				break;
			case 27:
				purchasePrice = (Integer) value;
				break;
			case 28:
				readerType = (Integer) value;
				break;
			case 29:
				payoutCost = (String) value;
				break;
			case 30:
				inventoryLocationId = (Integer) value;
				break;
			case 31:
				referenceMachineId = (Integer) value;
				break;
			case 32:
				machineAttributesObject = (SoapObject) value;
				break;
		    default:
		    	break;
		}

	}

	/**
	 * These names are the element names written to the message. Some differ in case from the
	 * fields (IPAddress, TCPPort), and index 32 travels as GameMachineAttributes, so renaming any
	 * of them changes the message.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
	{
		switch(index)
		{
		    case 0:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "MachineId"; 
		    	break;
		    case 1:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "MachineName"; 
		    	break;
		    case 2:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "MachineAddress"; 
		    	break;
		    case 3:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "GameId"; 
		    	break;
		    case 4:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "MasterId"; 
		    	break;
		    case 5:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "Notes"; 
		    	break;
		    case 6:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "LastUpdatedDate"; 
		    	break;
		    case 7:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "LastUpdatedUser"; 
		    	break;
		    case 8:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "TicketAllowed"; 
		    	break;
		    case 9:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "ActiveFlag"; 
		    	break;
		    case 10:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "TimerMachine"; 
		    	break;
		    case 11:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "TimerInterval"; 
		    	break;
		    case 12:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "GroupTimer"; 
		    	break;
		    case 13:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "NumberOfCoins"; 
		    	break;
		    case 14:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "TicketMode"; 
		    	break;
		    case 15:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "CustomDataSetId"; 
		    	break;
		    case 16:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "ThemeNumber"; 
		    	break;
		    case 17:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "ShowAd"; 
		    	break;
		    case 18:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "Guid"; 
		    	break;
		    case 19:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "SiteId"; 
		    	break;
		    case 20:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "IPAddress"; 
		    	break;
		    case 21:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "TCPPort"; 
		    	break;
		    case 22:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "MacAddress"; 
		    	break;
		    case 23:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "Description"; 
		    	break;
		    case 24:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "SerialNumber"; 
		    	break;
		    case 25:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "SoftwareVersion"; 
		    	break;
		    case 26:
		    	info.type = PropertyInfo.BOOLEAN_CLASS; 
		    	info.name = "SynchStatus"; 
		    	break;
		    case 27:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "PurchasePrice"; 
		    	break;
		    case 28:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "ReaderType"; 
		    	break;
		    case 29:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "PayoutCost"; 
		    	break;
		    case 30:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "InventoryLocationId"; 
		    	break;
		    case 31:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "ReferenceMachineId"; 
		    	break;
		    case 32:
		    	// Uses the SoapObject class itself rather than a PropertyInfo constant, matching
		    	// the nested object that constructAttributesSoapObject builds.
		    	info.type = SoapObject.class;
		    	info.name = "GameMachineAttributes";
		    	break;
		}
	}
}
