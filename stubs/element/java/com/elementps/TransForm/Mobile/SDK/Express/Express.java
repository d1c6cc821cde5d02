/*
 * Stand-in for the Element Express payment SDK (a payment gateway no registry serves), with the
 * members the Element card reader calls. sendRequest works the answer out from the request: a
 * sale of no amount is invalid; a swipe without a track-1 account number that passes the Luhn
 * check is declined; a sale over HOST_LIMIT meets a host error; any other sale is approved with a
 * transaction id, its reference, an approval number and the card's logo. A reversal answers with
 * the Reversed error.
 */
package com.elementps.TransForm.Mobile.SDK.Express;

import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Express {
    public enum BooleanType { True, False }

    public enum ErrorCode { NeedsReversal, Reversed }

    public static final BigDecimal HOST_LIMIT = new BigDecimal("1000.00");
    private static final Pattern ACCOUNT = Pattern.compile("%B(\\d{12,19})\\^");
    private static final AtomicInteger TRANSACTIONS = new AtomicInteger(2005830);

    public interface Listener {
        void onCompleted(ExpressCompletedEvent event);

        void onError(ExpressErrorEvent event);
    }

    public static class ExpressCompletedEvent {
        private final Response response;
        private final Class<?> type;

        ExpressCompletedEvent(Response response, Class<?> type) {
            this.response = response;
            this.type = type;
        }

        public Response getResponse() {
            return response;
        }

        public Class<?> getType() {
            return type;
        }
    }

    public static class ExpressErrorEvent {
        private final ErrorCode error;
        private final String description;

        ExpressErrorEvent(ErrorCode error, String description) {
            this.error = error;
            this.description = description;
        }

        public ErrorCode getError() {
            return error;
        }

        public String getDescription() {
            return description;
        }
    }

    /** What a sale or reversal sends: credentials, application, transaction, terminal and card. */
    public static class RequestMessage {
        final Credentials credentials;
        final Application application;
        Transaction transaction;
        Terminal terminal;
        Card card;

        RequestMessage(Credentials credentials, Application application) {
            this.credentials = credentials;
            this.application = application;
        }

        public void setTransaction(Transaction transaction) {
            this.transaction = transaction;
        }

        public void setTerminal(Terminal terminal) {
            this.terminal = terminal;
        }

        public void setCard(Card card) {
            this.card = card;
        }
    }

    private RequestMessage request;
    private boolean testCertification;

    public void setRequestMessage(RequestMessage request) {
        this.request = request;
    }

    public void setTestCertification(boolean testCertification) {
        this.testCertification = testCertification;
    }

    /** Answers the listener, on the main thread when asynchronous. */
    public void sendRequest(int timeoutMillis, boolean asynchronous, Listener listener) {
        Runnable answer = answer(listener);
        if (asynchronous) {
            new Handler(Looper.getMainLooper()).post(answer);
        } else {
            answer.run();
        }
    }

    private Runnable answer(Listener listener) {
        Transaction sent = request.transaction;
        String mode = testCertification ? " (certification)" : "";
        if (request instanceof CreditCardReversalMessage) {
            ExpressErrorEvent reversed = new ExpressErrorEvent(ErrorCode.Reversed, "Transaction " + sent.referenceNumber + " reversed" + mode);
            return () -> listener.onError(reversed);
        }
        String account = account(request.card.magneprintData);
        Response response;
        if (sent.amount == null || sent.amount.signum() <= 0) {
            response = new Response(Response.Code.InvalidData, "Invalid transaction amount" + mode, null, null);
        } else if (account == null) {
            response = new Response(Response.Code.Decline, "Declined" + mode, reply(sent, null), null);
        } else if (sent.amount.compareTo(HOST_LIMIT) > 0) {
            response = new Response(Response.Code.HostError, "Host error" + mode, reply(sent, null), null);
        } else {
            Card card = new Card();
            card.cardLogo = account.startsWith("4") ? "Visa" : account.startsWith("5") ? "Mastercard"
                    : account.startsWith("3") ? "Amex" : account.startsWith("6") ? "Discover" : "Other";
            String approval = String.format("%06d", Math.abs((sent.referenceNumber + sent.amount + account).hashCode()) % 1000000);
            response = new Response(Response.Code.Approved, "Approved" + mode, reply(sent, approval), card);
        }
        ExpressCompletedEvent completed = new ExpressCompletedEvent(response, CreditCardSaleResponseMessage.class);
        return () -> listener.onCompleted(completed);
    }

    private static Transaction reply(Transaction sent, String approval) {
        Transaction reply = new Transaction();
        reply.transactionId = String.valueOf(TRANSACTIONS.incrementAndGet());
        reply.referenceNumber = sent.referenceNumber;
        reply.approvalNumber = approval;
        return reply;
    }

    /** The track-1 account number of a swipe sent as hex, when it passes the Luhn check. */
    private static String account(String magneprintHex) {
        if (magneprintHex == null) {
            return null;
        }
        byte[] swipe = new byte[magneprintHex.length() / 2];
        for (int i = 0; i < swipe.length; i++) {
            swipe[i] = (byte) Integer.parseInt(magneprintHex.substring(2 * i, 2 * i + 2), 16);
        }
        Matcher track = ACCOUNT.matcher(new String(swipe, StandardCharsets.ISO_8859_1));
        if (!track.find()) {
            return null;
        }
        String number = track.group(1);
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        return sum % 10 == 0 ? number : null;
    }
}
