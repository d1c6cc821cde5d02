/*
 * Exercises card operations against the gateway served by the WebServices rule: reading a card,
 * playing a game, loading value, refunding amounts and games, and the errors and refusals that
 * callers see. Constructing a ReadOnlyCard fetches its details at once. Refund figures and game
 * lists are filled only by the matching get…Details calls, so the tests call those before reading
 * them. Number parsing is checked with a canned SOAP reply and a bare Card. A CardReader subclass
 * shows that completed reads reach the callback only during a search.
 */
package com.talrero.parafaithhlibrary.card;

import android.content.Context;

import com.talrero.parafaithhlibrary.framework.PreferencesHandler;
import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.game.GameMachine;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.CannedSoapServer;
import testsupport.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardTest {
    /**
     * MAC-style device identifier passed along with each card operation.
     */
    private static final String MAC = "a4-6b-11-02-9c-01";
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final WebServices webServices = new WebServices();
    private Server gateway;

    @Before
    public void connect() throws Exception {
        // A fresh gateway Server before every test, taken from the rule.
        gateway = webServices.gateway();
    }


    @Test
    public void aCardIsReadPlayedOnAMachineAndLoaded() throws Exception {
        // The constructor fetches the details, which is why an unknown card number throws from it.
        ReadOnlyCard card = new ReadOnlyCard(gateway, "manager1", "C1000001");
        assertEquals("501|40.0|10.0|15.0|10.0|ISSUED|Maria Lopez", String.join("|", card.getCardId(), card.getCredits(), card.getBonus(),
                card.getCreditPlus(), card.getGames(), card.getStatus(), card.getCustomerName()));
        assertFalse(card.isTechCard());

        // The machine is set in preferences before playGame, which is given a new GameMachine
        // built on the same context.
        new PreferencesHandler(context).saveSharedPrefProperty(PreferencesHandler.MACHINEID, "301");
        card.playGame(new GameMachine(context), gateway, "manager1", MAC);
        assertEquals(35.5, card.getCreditValue(), 0);
        assertEquals("64.5", card.getCreditsPlayed());

        // loadValue changes the card on the server only: a fresh read shows bonus 10 + 12.5 =
        // 22.5, while this object still holds 10, so addBonus(2.5) gives 12.5.
        card.loadValue(context, gateway, "manager1", MAC, "BONUS", "12.5");
        assertEquals(22.5, new ReadOnlyCard(gateway, "manager1", "C1000001").getBonusValue(), 0);
        card.addBonus(2.5);
        assertEquals(12.5, card.getBonusValue(), 0);
    }

    @Test
    public void refundsReduceTheCardAndTheRefundableFiguresFollow() throws Exception {
        ReadOnlyCard card = new ReadOnlyCard(gateway, "manager1", "C1000001");
        // Fills the refundable figures on this object; the total of 60 is deposit 5 + credits 40 +
        // credit plus 15.
        card.getRefundDetails(gateway, "manager1", "C1000001", MAC);
        assertEquals("5.0|40.0|15.0|60.0|true", card.getRefundableDeposit() + "|" + card.getRefundableCredits() + "|"
                + card.getRefundableCreditPlus() + "|" + card.getTotalRefund() + "|" + card.isPartialRefundAllowed());
        // Status and message come back joined in one string. The next lookup shows credits falling
        // from 40 to 20 and credit plus from 15 to 10, so the amounts 0, 20 and 5 line up with
        // deposit, credits and credit plus. The total drops by 25 to 35.
        assertEquals("SUCCESSRefunded 25", card.refundCard(gateway, "C1000001", "manager1", MAC, 0, 20, 5, "Customer left"));
        card.getRefundDetails(gateway, "manager1", "C1000001", MAC);
        assertEquals(20.0, card.getRefundableCredits(), 0);
        assertEquals(10.0, card.getRefundableCreditPlus(), 0);
        assertEquals(35.0, card.getTotalRefund(), 0);

        card.getRefundGamesDetails(gateway, "manager1", "C1000001", MAC);
        List<ReadOnlyCard.CardGames> games = card.cardGamesToRefund();
        assertEquals(2, games.size());
        assertEquals("Arcade Classic|Air Hockey|10|6", games.get(0).getGameProfileName() + "|" + games.get(0).getGameName() + "|"
                + games.get(0).getGamesLoaded() + "|" + games.get(0).getGamesBalance());
        assertNull(games.get(1).getGameProfileName());
        // Refunding transaction 9001 leaves only 9002 in the next lookup.
        assertEquals("SUCCESSRefunded 6 games for 9", card.refundCardGames(gateway, "C1000001", "manager1", MAC, 9, 9001, "Broken machine"));
        card.getRefundGamesDetails(gateway, "manager1", "C1000001", MAC);
        assertEquals(9002, card.cardGamesToRefund().get(0).getTransactionId());
        assertEquals(1, card.cardGamesToRefund().size());
    }

    @Test
    public void failuresAndRefusalsReachTheCaller() throws Exception {
        assertEquals("Card C9999999 not found",
                assertThrows(Exception.class, () -> new ReadOnlyCard(gateway, "manager1", "C9999999")).getMessage());
        ReadOnlyCard techCard = new ReadOnlyCard(gateway, "manager1", "C1000002");
        assertTrue(techCard.isTechCard());
        assertEquals("Not enough balance for Air Hockey 1", assertThrows(Exception.class, () -> {
            new PreferencesHandler(context).saveSharedPrefProperty(PreferencesHandler.MACHINEID, "301");
            techCard.playGame(new GameMachine(context), gateway, "manager1", MAC);
        }).getMessage());
        // This refusal is returned as an ERROR-prefixed string rather than thrown.
        assertEquals("ERRORPartial refund is not allowed on card C1000002",
                techCard.refundCard(gateway, "C1000002", "manager1", MAC, 2, 0, 0, ""));
        // loadValue wraps failures behind its own prefix; a non-numeric amount carries the
        // standard NumberFormatException text.
        assertEquals("Load value error. Load value response exception.Unknown value type GOLD",
                assertThrows(Exception.class, () -> techCard.loadValue(context, gateway, "manager1", MAC, "GOLD", "5")).getMessage());
        assertTrue(assertThrows(Exception.class, () -> techCard.loadValue(context, gateway, "manager1", MAC, "BONUS", "five"))
                .getMessage().startsWith("Load value error. For input string"));

        // The lookup throws, yet gamesToRefundExists stays true and the list is empty, so the flag
        // alone does not mean there are games.
        assertEquals("Games of transaction 9003 have expired",
                assertThrows(Exception.class, () -> techCard.getRefundGamesDetails(gateway, "manager1", "C1000002", MAC)).getMessage());
        assertTrue(techCard.gamesToRefundExists());
        assertEquals(0, techCard.cardGamesToRefund().size());
    }

    @Test
    public void amountsThatAreNotNumbers() throws Exception {
        try (CannedSoapServer server = new CannedSoapServer()) {
            server.reply(200, "<GetCardDetailsResponse><GetCardDetailsResult><P><Name>CardBonus</Name><Value>7</Value></P><P><Name>CardCredits</Name><Value>lots</Value></P>"
                    + "</GetCardDetailsResult></GetCardDetailsResponse>");
            // The wording is that of java.text number parsing, and the exception is raised from
            // the constructor.
            assertEquals("Unparseable number: \"lots\"",
                    assertThrows(Exception.class, () -> new ReadOnlyCard(new Server(server.url("/")), "u", "C1")).getMessage());
        }
        // A Card made from a number alone has no credits, so getCreditValue throws until
        // setCredits supplies one.
        Card card = new Card("C1");
        assertThrows(Card.CardException.class, card::getCreditValue);
        card.setCredits(4);
        assertEquals(4.0, card.getCreditValue(), 0);
        // Written straight to the package-visible field; the unparseable 'abc' is taken as zero,
        // so adding 5 yields '5.0'.
        card.bonus = "abc";
        card.addBonus(5);
        assertEquals("5.0", card.getBonus());
    }

    /** A caller's reader: its search runs from start to stop. */
    public static class SwipeReader extends CardReader {
        String progress;
        String cardNumber;

        @Override
        public void startCardSearch() {
            // Sets the inherited flag that decides whether completed reads are passed on;
            // getCardReaderStatus reports it.
            searchCardFlag = true;
        }

        public void progress(String step) {
            progress = step;
        }

        public void read(String number) {
            cardNumber = number;
        }
    }

    @Test
    public void theReaderHandsOnCardNumbersOnlyWhileSearching() throws Exception {
        SwipeReader reader = new SwipeReader();
        // Callbacks are registered reflectively, as a Method plus the object to invoke it on.
        reader.setCardNumberReadProgressMethod(SwipeReader.class.getMethod("progress", String.class), reader);
        reader.setCardNumberRetrievedMethod(SwipeReader.class.getMethod("read", String.class), reader);
        // Progress is forwarded even with no search running, while this completed read is dropped.
        reader.handleProgressUpdateOfCardRead(new String[] { "Reading" });
        reader.handleCompletionOfCardRead("C1000001");
        assertEquals("Reading", reader.progress);
        assertNull(reader.cardNumber);
        reader.startCardSearch();
        assertTrue(reader.getCardReaderStatus());
        reader.handleCompletionOfCardRead("C1000001");
        assertEquals("C1000001", reader.cardNumber);
        // Once the search stops, the later read is dropped and the first number stays.
        reader.stopCardSearch();
        reader.handleCompletionOfCardRead("C1000002");
        assertEquals("C1000001", reader.cardNumber);
    }
}
