/*
 * Reads a card's details from a SOAP card service when it is built, and can then fetch the card's
 * refund amounts and refundable game loads, submit a refund or game refund, and record a game
 * play. Each public method builds a list of name/value parameters, passes it with an operation
 * name and SOAP action to ServerCallHandler.performServerWSCall, and parses the returned
 * SoapObject into fields inherited from Card or into the balanceCardGames list. Card details are
 * parsed by one private method shared by the constructor and playGame. Any failure, including
 * parse errors, reaches the caller as a Card.CardException carrying the original message.
 * cardGamesToRefund and gamesToRefundExists only report a list after getRefundGamesDetails has
 * run.
 */
package com.talrero.parafaithhlibrary.card;

import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.framework.ServerCallHandler;
import com.talrero.parafaithhlibrary.framework.Utilities;
import com.talrero.parafaithhlibrary.game.GameMachine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class ReadOnlyCard extends Card {

    /**
     * Stays null until getRefundGamesDetails runs, and is set back to null when that call's
     * response has no properties; gamesToRefundExists reads only this null state.
     */
    List<CardGames> balanceCardGames = null;

    /**
     * cardNumber is stored before the service call, so the instance keeps it for playGame. A
     * FAILURE response, a failed web call or a bad number all end up as the same CardException.
     */
    public ReadOnlyCard(Server serverDetails, String loginId, String cardNumber) throws Card.CardException {
        try {
            this.cardNumber = cardNumber;
            ArrayList <NameValuePair> cardDetailsFetchParams = new ArrayList<>();
            cardDetailsFetchParams.add(new BasicNameValuePair("cardNumber", cardNumber));
            cardDetailsFetchParams.add(new BasicNameValuePair("loginId", loginId));
            SoapObject responseFromWS = ServerCallHandler.performServerWSCall(serverDetails, "GetCardDetails", "http://cardservice.example/GetCardDetails",
                                                                                cardDetailsFetchParams);
            retrieveCardDetailsFromWSResponse(responseFromWS);

        } catch (Exception ex) {
            // Concatenating with "" turns a null exception message into the text "null" rather
            // than passing null on.
            throw new Card.CardException("" + ex.getMessage());
        }
    }

    /**
     * Replaces balanceCardGames on each call, one CardGames per child of the response. A child
     * flagged with ContainsError aborts the load with that child's ErrorMessage. Rows read before
     * the failing one stay in the new list, because the list is assigned to the field before the
     * loop starts.
     */
    public void getRefundGamesDetails(Server server, String loginId, String cardNumber, String macId) throws Card.CardException {
        try {
            ArrayList<NameValuePair> cardRefundDetailsFetchParams = new ArrayList<>();
            cardRefundDetailsFetchParams.add(new BasicNameValuePair("cardNumber", cardNumber));
            cardRefundDetailsFetchParams.add(new BasicNameValuePair("loginId", loginId));
            cardRefundDetailsFetchParams.add(new BasicNameValuePair("macAddress", macId));
            SoapObject responseFromWS = ServerCallHandler.performServerWSCall(server, "GetRefundGameDetails", "http://cardservice.example/GetRefundGameDetails",
                    cardRefundDetailsFetchParams);

            int numberOfProp = responseFromWS.getPropertyCount();
            // No properties yields null rather than an empty list, so gamesToRefundExists then
            // answers false.
            if (numberOfProp == 0) {
                balanceCardGames = null;
            } else {
                balanceCardGames = new ArrayList<>();
                for (int i = 0; i < numberOfProp; i++) {
                    SoapObject balanceGamesResponse = (SoapObject)responseFromWS.getProperty(i);
                    try {
                        // Boolean.parseBoolean is true only for "true" in any letter case, so any
                        // other text is treated as "no error".
                        if (Boolean.parseBoolean(balanceGamesResponse.getPropertyAsString("ContainsError"))) {
                            throw new Card.CardException(balanceGamesResponse.getPropertyAsString("ErrorMessage"));
                        } else {
                            // The four numeric fields go through Integer.parseInt, so a value such
                            // as "3.0" or an empty string throws NumberFormatException and stops
                            // the whole load.
                            balanceCardGames.add(new CardGames(Integer.parseInt(balanceGamesResponse.getPropertyAsString("TransactionId")),
                                    Integer.parseInt(balanceGamesResponse.getPropertyAsString("CardGamesId")),
                                    balanceGamesResponse.getProperty("GameProfileName").toString(),
                                    balanceGamesResponse.getProperty("GameName").toString(),
                                    Integer.parseInt(balanceGamesResponse.getPropertyAsString("GamesLoaded")),
                                    Integer.parseInt(balanceGamesResponse.getPropertyAsString("RemainingGames"))));
                        }
                    } catch (Exception ex) {
                        // This also catches the CardException thrown just above; wrapping it again
                        // keeps its message unchanged.
                        throw new Card.CardException(ex.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            throw new Card.CardException(ex.getMessage());
        }
    }

    /**
     * Each child of the response is a name/value pair at positions 0 and 1; unknown names are
     * ignored, and a refund field whose name is absent keeps whatever value it held before the
     * call.
     */
    public void getRefundDetails(Server server, String loginId, String cardNumber, String macId) throws Card.CardException {
        try {
            ArrayList<NameValuePair> cardRefundDetailsFetchParams = new ArrayList<>();
            cardRefundDetailsFetchParams.add(new BasicNameValuePair("cardNumber", cardNumber));
            cardRefundDetailsFetchParams.add(new BasicNameValuePair("loginId", loginId));
            cardRefundDetailsFetchParams.add(new BasicNameValuePair("macAddress", macId));
            SoapObject responseFromWS = ServerCallHandler.performServerWSCall(server, "GetRefundDetails", "http://cardservice.example/GetRefundDetails",
                    cardRefundDetailsFetchParams);

            String name, value;
            int numberOfProp = responseFromWS.getPropertyCount();
            for (int i = 0; i < numberOfProp; i++) {
                SoapObject cardRefundDetails = (SoapObject)responseFromWS.getProperty(i);
                name = cardRefundDetails.getProperty(0).toString();
                value = cardRefundDetails.getProperty(1).toString();
                // An empty SOAP value is serialized as "anyType{}"
                if (value.compareTo("anyType{}") == 0) {
                    value = "";
                }

                // Only a RefundCredits parse failure is fatal: the field is set to 0.0 and the
                // exception ends the loop, so later rows are not read. The other amounts silently
                // fall back to 0.0 and parsing goes on.
                if (name.compareTo("RefundCredits") == 0) {
                    try {
                        refundableCredits = Utilities.convertLocalNumberFormatToDouble(value);
                    } catch (Exception ex) {
                        refundableCredits = 0.0;
                        throw new Card.CardException(ex.getMessage());
                    }
                }
                if (name.compareTo("RefundCreditPlus") == 0) {
                    try {
                        refundableCreditPlus = Utilities.convertLocalNumberFormatToDouble(value);
                    } catch(Exception e) {
                        refundableCreditPlus = 0.0;
                    }
                }
                if (name.compareTo("RefundDeposit") == 0) {
                    try {
                        refundableDeposit = Utilities.convertLocalNumberFormatToDouble(value);
                    } catch(Exception e) {
                        refundableDeposit = 0.0;
                    }
                }
                if (name.compareTo("RefundTotal") == 0) {
                    try {
                        totalRefund = Utilities.convertLocalNumberFormatToDouble(value);
                    } catch(Exception e) {
                        totalRefund = 0.0;
                    }
                }
                if (name.compareTo("AllowPartialRefund") == 0) {
                    // Kept as the raw response text; an empty SOAP value arrives here as "".
                    isPartialRefundAllowed = value;
                }
            }
        } catch (Exception ex) {
            throw new Card.CardException(ex.getMessage());
        }
    }

    /**
     * Amounts are written with convertDoubleToLocalNumberFormat, the reverse of the conversion
     * used when reading balances. The result joins the name and value of the single returned pair
     * with no separator, so name "A" and value "B" give "AB".
     */
    public String refundCard(Server server, String cardNumber, String loginId, String macId, double depositRefund, double creditsRefund,
                             double creditPlusRefund, String refundRemarks) throws Card.CardException {
        try {
            ArrayList<NameValuePair> cardRefundParams = new ArrayList<>();
            cardRefundParams.add(new BasicNameValuePair("cardNumber", cardNumber));
            cardRefundParams.add(new BasicNameValuePair("loginId", loginId));
            cardRefundParams.add(new BasicNameValuePair("macAddress", macId));
            cardRefundParams.add(new BasicNameValuePair("depositRefund", Utilities.convertDoubleToLocalNumberFormat(depositRefund)));
            cardRefundParams.add(new BasicNameValuePair("creditRefund", Utilities.convertDoubleToLocalNumberFormat(creditsRefund)));
            cardRefundParams.add(new BasicNameValuePair("creditPlusRefund", Utilities.convertDoubleToLocalNumberFormat(creditPlusRefund)));
            cardRefundParams.add(new BasicNameValuePair("refundRemarks", refundRemarks));
            SoapObject responseFromWS = ServerCallHandler.performServerWSCall(server, "RefundCard", "http://cardservice.example/RefundCard",
                    cardRefundParams);

            // A null response and a response without exactly one property both get the same
            // failure message.
            if (responseFromWS == null)  {
                throw new Card.CardException("Refund Card - Failure to refund. Web call failure. Contact admin..");
            } else {
                if (responseFromWS.getPropertyCount() == 1) {
                    SoapObject refundDetails = (SoapObject)responseFromWS.getProperty(0);
                    String name = refundDetails.getProperty(0).toString();
                    String value = refundDetails.getProperty(1).toString();
                    return name + value;
                } else {
                    throw new Card.CardException("Refund Card - Failure to refund. Web call failure. Contact admin..");
                }
            }
        } catch (Exception Ex) {
            // This wraps the CardExceptions thrown just above as well, so the caller still sees
            // their message.
            throw new Card.CardException(Ex.getMessage());
        }
    }

    /**
     * Same request and reply shape as refundCard, but it sends one total amount plus the
     * transaction id of the game load being refunded instead of separate deposit, credit and
     * credit-plus amounts.
     */
    public String refundCardGames(Server server, String cardNumber, String loginId, String macId, double totalRefundAmount, int refundGamesTrxId,
                                  String refundRemarks) throws Card.CardException {
        try {
            ArrayList<NameValuePair> cardRefundParams = new ArrayList<>();
            cardRefundParams.add(new BasicNameValuePair("cardNumber", cardNumber));
            cardRefundParams.add(new BasicNameValuePair("loginId", loginId));
            cardRefundParams.add(new BasicNameValuePair("macAddress", macId));
            cardRefundParams.add(new BasicNameValuePair("refundAmount", Utilities.convertDoubleToLocalNumberFormat(totalRefundAmount)));
            cardRefundParams.add(new BasicNameValuePair("refundRemarks", refundRemarks));
            cardRefundParams.add(new BasicNameValuePair("refundGamesTrxId", String.valueOf(refundGamesTrxId)));
            SoapObject responseFromWS = ServerCallHandler.performServerWSCall(server, "RefundGamesOnCard", "http://cardservice.example/RefundGamesOnCard",
                    cardRefundParams);

            if (responseFromWS == null)  {
                throw new Card.CardException("Refund Card - Failure to refund. Web call failure. Contact admin..");
            } else {
                if (responseFromWS.getPropertyCount() == 1) {
                    SoapObject refundDetails = (SoapObject)responseFromWS.getProperty(0);
                    String name = refundDetails.getProperty(0).toString();
                    String value = refundDetails.getProperty(1).toString();
                    return name + value;
                } else {
                    throw new Card.CardException("Refund Card - Failure to refund. Web call failure. Contact admin..");
                }
            }
        } catch (Exception Ex) {
            throw new Card.CardException(Ex.getMessage());
        }
    }

    /**
     * Overwrites only the fields whose names appear in the response; the others keep earlier
     * values, which matters when playGame reuses this on an existing card. Numeric values are
     * normalized through a double, so a value the helper reads as 12 is stored as "12.0", while an
     * empty value stays "".
     */
    private void retrieveCardDetailsFromWSResponse(SoapObject responseFromWS) throws Exception {
        String name, value;
        int numberOfProp = responseFromWS.getPropertyCount();
        // A failed lookup returns two properties: a FAILURE status and the error message
        if ((numberOfProp == 2) && ((SoapObject)responseFromWS.getProperty(0)).getPropertyAsString("Value").compareTo("FAILURE") == 0) {
            throw new Exception(((SoapObject)responseFromWS.getProperty(1)).getPropertyAsString("Value"));
        } else {
            for (int i = 0; i < numberOfProp; i++) {
                SoapObject cardDetails = (SoapObject)responseFromWS.getProperty(i);
                name = cardDetails.getProperty(0).toString();
                value = cardDetails.getProperty(1).toString();
                // Same "anyType{}" empty-value marker as in getRefundDetails, mapped to "" so the
                // numeric fields skip conversion.
                if (value.compareTo("anyType{}") == 0) {
                    value = "";
                }

                if (name.compareTo("CardIssuedDate") == 0) {
                    issueDate = value;
                }
                if (name.compareTo("CardFaceValue") == 0) {
                    if (value.compareTo("") != 0) value = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
                    deposit = value;
                }
                if (name.compareTo("CardCredits") == 0) {
                    if (value.compareTo("") != 0) value = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
                    credits = value;
                }
                if (name.compareTo("CardCourtesy") == 0) {
                    if (value.compareTo("") != 0) value = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
                    courtesy = value;
                }
                if (name.compareTo("CardBonus") == 0) {
                    if (value.compareTo("") != 0) value = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
                    bonus = value;
                }
                if (name.compareTo("CardTime") == 0) {
                    if (value.compareTo("") != 0) value = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
                    time = value;
                }
                if (name.compareTo("CardGames") == 0) {
                    if (value.compareTo("") != 0) value = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
                    games = value;
                }
                if (name.compareTo("CardCreditPlus") == 0) {
                    if (value.compareTo("") != 0) value = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
                    cardCreditPlus = value;
                }
                if (name.compareTo("CardTicketCount") == 0) {
                    if (value.compareTo("") != 0) value = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
                    tickets = value;
                }
                if (name.compareTo("CardLoyaltyPoints") == 0) {
                    if (value.compareTo("") != 0) value = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
                    loyaltyPoints = value;
                }
                if (name.compareTo("CardCreditsPlayed") == 0) {
                    if (value.compareTo("") != 0) value = String.valueOf(Utilities.convertLocalNumberFormatToDouble(value));
                    usedCredits = value;
                }
                // Status, customer name, date of birth, card id and issue date are stored as the
                // raw text, without number conversion.
                if (name.compareTo("CardStatus") == 0) {
                    status = value;
                }
                if (name.compareTo("CardCustomerName") == 0) {
                    customerName = value;
                }
                if (name.compareTo("CardCustomerDOB") == 0) {
                    customerDOB = value;
                }
                if (name.compareTo("CardID") == 0) {
                    cardId = value;
                }
                if (name.compareTo("IsTechCard") == 0) {
                    // Only the exact text "Y" marks a tech card; "y", "N", empty or any other
                    // value gives false.
                    if (value.compareTo("Y") == 0) {
                        isTechCard = true;
                    } else {
                        isTechCard = false;
                    }
                }
            }
        }
    }

    /**
     * Uses the cardNumber stored by the constructor, not a parameter, and sends the machine's id
     * from gameMachine. The reply is parsed as card details, so the balances on this object are
     * refreshed in place after the play.
     */
    public void playGame(GameMachine gameMachine, Server server, String loginId, String macId) throws Card.CardException {
        try {
            ArrayList<NameValuePair> cardGamePlayParams = new ArrayList<>();
            cardGamePlayParams.add(new BasicNameValuePair("cardNumber", cardNumber));
            cardGamePlayParams.add(new BasicNameValuePair("loginId", loginId));
            cardGamePlayParams.add(new BasicNameValuePair("macAddress", macId));
            cardGamePlayParams.add(new BasicNameValuePair("machineIdStrg", gameMachine.getMachineId()));
            SoapObject responseFromWS = ServerCallHandler.performServerWSCall(server, "PlayGame", "http://cardservice.example/PlayGame",
                    cardGamePlayParams);
            if (responseFromWS == null)  {
                throw new Card.CardException("Game play failure. Web call failure. Contact admin..");
            } else {
                retrieveCardDetailsFromWSResponse(responseFromWS);
            }
        } catch (Exception Ex) {
            throw new Card.CardException(Ex.getMessage());
        }
    }

    /**
     * True once getRefundGamesDetails has assigned a list, which it does only when the response
     * had at least one property.
     */
    public boolean gamesToRefundExists() {
        if (balanceCardGames == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the field itself, so callers see null when no games were loaded and share the same
     * list with this card.
     */
    public List<CardGames> cardGamesToRefund() {
        return balanceCardGames;
    }

    /**
     * Non-static inner class, so each instance is tied to a ReadOnlyCard; here instances are
     * created only from the rows of the refund-games response.
     */
    public class CardGames {
        int transactionId;
        int cardGamesId;
        String gameProfileName;
        String gameName;
        int gamesLoaded;
        /**
         * Filled from the RemainingGames value of the response row.
         */
        int gamesBalance;

        public CardGames(int trxId, int cardGamesIdPassed, String gameProfName, String gameNamePassed, int gamesLoadedQty, int gamesBalanceQty) {
            transactionId = trxId;
            cardGamesId = cardGamesIdPassed;
            // Any text containing "anyType" is taken as an empty SOAP value and leaves the field
            // null; this is a substring test, so any name that includes that word is dropped too.
            if (gameProfName.contains("anyType") == false) {
                gameProfileName = gameProfName;
            }
            // Same empty-value test for the game name; a null name stays null and getGameName then
            // returns null.
            if (gameNamePassed.contains("anyType") == false) {
                gameName = gameNamePassed;
            }
            gamesLoaded = gamesLoadedQty;
            gamesBalance = gamesBalanceQty;
        }

        public int getTransactionId() {
            return transactionId;
        }

        public int getCardGamesId() {
            return cardGamesId;
        }

        public String getGameProfileName() {
            return gameProfileName;
        }

        public String getGameName() {
            return gameName;
        }

        public int getGamesLoaded() {
            return gamesLoaded;
        }

        public int getGamesBalance() {
            return gamesBalance;
        }
    }
}
