/*
 * Stand-in for the IDTech uniMag SDK (a device driver no registry serves): the events a uniMag
 * reader raises to its listener.
 */
package IDTech.MSR.uniMag;

import IDTech.MSR.XMLManager.StructConfigParameters;

public interface uniMagReaderMsg {
    boolean getUserGrant(int grantType, String message);

    void onReceiveMsgToConnect();

    void onReceiveMsgConnected();

    void onReceiveMsgDisconnected();

    void onReceiveMsgToSwipeCard();

    void onReceiveMsgProcessingCardData();

    void onReceiveMsgCardData(byte flagOfCardData, byte[] cardData);

    void onReceiveMsgTimeout(String message);

    void onReceiveMsgCommandResult(int commandId, byte[] result);

    void onReceiveMsgToCalibrateReader();

    void onReceiveMsgSDCardDFailed(String message);

    void onReceiveMsgFailureInfo(int index, String message);

    void onReceiveMsgAutoConfigProgress(int percent);

    void onReceiveMsgAutoConfigProgress(int percent, double result, String profileName);

    void onReceiveMsgAutoConfigCompleted(StructConfigParameters parameters);
}
