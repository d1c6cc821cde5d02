/*
 * Stand-in for the Element Express payment SDK (a payment gateway no registry serves), with the
 * members the Element card reader calls.
 */
package com.elementps.TransForm.Mobile.SDK.Express;

public class Terminal {
    public enum CardPresentCode { Present }

    public enum CardHolderPresentCode { Present }

    public enum CVVPresenceCode { Default }

    public enum CapabilityCode { MagstripeReader }

    public enum EnvironmentCode { LocalAttended }

    public enum Type { PointOfSale }

    public enum MotoECICode { NotUsed }

    public enum CardInputCode { MagstripeRead }

    String terminalId;
    String serialNumber;
    CardPresentCode cardPresent;
    CardHolderPresentCode cardholderPresent;
    CVVPresenceCode cvvPresence;
    CapabilityCode capability;
    EnvironmentCode environment;
    Type type;
    MotoECICode motoEci;
    CardInputCode cardInput;

    public void setTerminalID(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setCardPresentCode(CardPresentCode code) {
        cardPresent = code;
    }

    public void setCardholderPresentCode(CardHolderPresentCode code) {
        cardholderPresent = code;
    }

    public void setCVVPresenceCode(CVVPresenceCode code) {
        cvvPresence = code;
    }

    public void setTerminalCapabilityCode(CapabilityCode code) {
        capability = code;
    }

    public void setTerminalEnvironmentCode(EnvironmentCode code) {
        environment = code;
    }

    public void setTerminalType(Type type) {
        this.type = type;
    }

    public void setMotoECICode(MotoECICode code) {
        motoEci = code;
    }

    public void setCardInputCode(CardInputCode code) {
        cardInput = code;
    }
}
