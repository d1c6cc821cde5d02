/*
 * Carries one hub's settings from the hub list reply. The constructor takes all sixteen values by
 * position, in the order the fields are declared, and the getters shown read back only the master
 * id and name.
 */
package com.talrero.parafaithhlibrary.accesspoint;

/**
 * One hub (access point) of the game machines, as the hub list reply gives it.
 */
public class HubDTO {
	private int masterId;
	private String masterName;
	private int portNumber;
	private int baudRate;
	private String notes;
	private String activeFlag;
	private String address;
	private String frequency;
	private String serverMachine;
	private String directMode;
	private int siteId;
	private String ipAddress;
	private int tcpPort;
	private String macAddress;
	private boolean synchStatus;
	private boolean restartAP;

	/**
	 * Several neighbouring parameters share a type (notes through directMode are all strings), so
	 * swapping two arguments still compiles and stores them in the wrong fields.
	 */
	public HubDTO(int masterId, String masterName, int portNumber, int baudRate, String notes, String activeFlag,
			String address, String frequency, String serverMachine, String directMode, int siteId, String ipAddress,
			int tcpPort, String macAddress, boolean synchStatus, boolean restartAP) {
		this.masterId = masterId;
		this.masterName = masterName;
		this.portNumber = portNumber;
		this.baudRate = baudRate;
		this.notes = notes;
		this.activeFlag = activeFlag;
		this.address = address;
		this.frequency = frequency;
		this.serverMachine = serverMachine;
		this.directMode = directMode;
		this.siteId = siteId;
		this.ipAddress = ipAddress;
		this.tcpPort = tcpPort;
		this.macAddress = macAddress;
		this.synchStatus = synchStatus;
		this.restartAP = restartAP;
	}

	public int getMasterId() {
		return masterId;
	}

	public String getMasterName() {
		return masterName;
	}
}
