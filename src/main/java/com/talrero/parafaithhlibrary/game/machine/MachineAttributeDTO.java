/*
 * Holds one named machine attribute (id, name, value and several string flags) and maps it to and
 * from a SOAP message through the ksoap2 KvmSerializable index protocol. getPropertyCount,
 * getPropertyInfo, getProperty and setProperty all use the same fixed index order 0 to 6. Changing
 * one of them without the others would misalign field names, types and values on the wire.
 * MachineDTO finds attributes by comparing their name with the constants declared here.
 */
package com.talrero.parafaithhlibrary.game.machine;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MachineAttributeDTO implements KvmSerializable
{
	/**
	 * Only the constructor, setChanged and setProperty index 0 change this flag; no other field
	 * update in this class touches it.
	 */
	private boolean isChanged;
	private String attributeValue;
	private String attributeName;
	private int attributeId;
	private String isFlag;
	private String isSoftwareAttribute;
	private String contextOfAttribute;
	
	/**
	 * Leaves every field at its Java default (false, null, 0) until the setters or setProperty
	 * fill it.
	 */
	public MachineAttributeDTO()
	{
		super();
	}
	
	public MachineAttributeDTO(int attributeId, String attributeName, String attributeValue, boolean isChanged,
								String isFlag, String isSoftwareAttribute, String contextOfAttribute)
	{	
		this.isChanged = isChanged;
		this.attributeValue = attributeValue;
		this.attributeName = attributeName;
		this.attributeId = attributeId;
		this.isFlag = isFlag;
		this.isSoftwareAttribute = isSoftwareAttribute;
		this.contextOfAttribute = contextOfAttribute;
	}

	/**
	 * Exact, case-sensitive names that MachineDTO compares with attributeName to read the display
	 * direction, the coin count and the out-of-service state.
	 */
	public static final String	ATTRIBUTE_REVERSE_DISPLAY_DIRECTION	= "REVERSE_DISPLAY_DIRECTION";
	public static final String	ATTRIBUTE_NUMBER_OF_COINS			= "NUMBER_OF_COINS";
	public static final String	ATTRIBUTE_OUT_OF_SERVICE			= "OUT_OF_SERVICE";
	
	
	public static final String	CONTEXT_MACHINE						= "MACHINE";

	public boolean isChanged()
	{
		return isChanged;
	}

	public String getAttributeValue()
	{
		return attributeValue;
	}


	public String getAttributeName()
	{
		return attributeName;
	}


	public int getAttributeId()
	{
		return attributeId;
	}

	public String getIsFlag()
	{
		return isFlag;
	}

	public String getIsSoftwareAttribute()
	{
		return isSoftwareAttribute;
	}

	public String getContextOfAttribute()
	{
		return contextOfAttribute;
	}

	/**
	 * @param attributeId the attributeId to set
	 */
	public void setAttributeId(int attributeId)
	{
		this.attributeId = attributeId;
	}

	/**
	 * @param attributeValue the attributeValue to set
	 */
	public void setAttributeValue(String attributeValue)
	{
		this.attributeValue = attributeValue;
	}

	/**
	 * @param contextOfAttribute the contextOfAttribute to set
	 */
	public void setContextOfAttribute(String contextOfAttribute)
	{
		this.contextOfAttribute = contextOfAttribute;
	}

	/**
	 * @param isChanged the isChanged to set
	 */
	public void setChanged(boolean isChanged)
	{
		this.isChanged = isChanged;
	}

	/**
	 * Returns the field at the given wire index, with int and boolean autoboxed; any index outside
	 * 0 to 6 yields null.
	 */
	@Override
	public Object getProperty(int index)
	{
		switch(index)
		{	
		    case 0:
		    	return isChanged;
		    case 1:
		    	return attributeValue;
		    case 2:
		    	return attributeName;
		    case 3:
		    	return attributeId;
		    case 4:
		    	return isFlag;
		    case 5:
		    	return isSoftwareAttribute;
		    case 6:
		    	return contextOfAttribute;
		    default:
		    	break;
		}
		
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 7;
	}
	


	/**
	 * After construction, this is the only way to change attributeName, isFlag and
	 * isSoftwareAttribute, because they have no setters. The value must match the slot type, and a
	 * null at index 0 or 3 throws NullPointerException when unboxed. Unknown indexes are ignored.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				isChanged = (Boolean)value; 
				break;
			case 1:
				attributeValue = (String)value;
				break;
			case 2:
				attributeName = (String)value;
				break;
			case 3:
				attributeId = (Integer)value;
				break;
			case 4:
				isFlag = (String)value;
				break;
			case 5:
				isSoftwareAttribute = (String)value;
				break;
			case 6:
				contextOfAttribute = (String)value;
				break;
		    default:
		    	break;
		}

	}

	/**
	 * Supplies the PascalCase element name and type for each index; for an index outside 0 to 6,
	 * info is left as the caller passed it.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
	{
		switch(index)
		{
		    case 0:
		    	info.type = PropertyInfo.BOOLEAN_CLASS; 
		    	info.name = "IsChanged"; 
		    	break;
		    case 1:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "AttributeValue"; 
		    	break;
		    case 2:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "AttributeName"; 
		    	break;
		    case 3:
		    	info.type = PropertyInfo.INTEGER_CLASS; 
		    	info.name = "AttributeId";
		    	break;
		    case 4:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "IsFlag"; 
		    	break;
		    case 5:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "IsSoftwareAttribute";
		    	break;
		    case 6:
		    	info.type = PropertyInfo.STRING_CLASS; 
		    	info.name = "ContextOfAttribute";
		    	break;
		}
	}
}
