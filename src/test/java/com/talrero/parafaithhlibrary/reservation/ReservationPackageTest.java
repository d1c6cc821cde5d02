/*
 * Checks ReservationPackage.checkAvailability against a package with fixed dates, opening times,
 * duration limits and guest limits. A valid booking returns true; a bad field throws
 * InvalidInputException whose message names the rule and the limit. Each refusal case changes one
 * field of an otherwise valid booking. A date in the wrong format throws ParseException instead,
 * and the duration rule applies only when both facility limits are set.
 */
package com.talrero.parafaithhlibrary.reservation;

import java.text.ParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReservationPackageTest {

    /**
     * Valid from 2026-01-01 to 2027-12-31 and from 10.00 to 22.00 (written with a dot), for 60 to
     * 180 minutes, with 2 to 10 guests.
     */
    private static ReservationPackage partyPackage() {
        ReservationPackage party = new ReservationPackage();
        party.setPackageId("31");
        party.setPackageName("Birthday Party");
        party.setPackageMinQuantity("2");
        party.setFacilityAvailableQty("10");
        party.setValidFromdate("2026-01-01T00:00:00");
        party.setValidToDate("2027-12-31T00:00:00");
        party.setValidFromTime("10.00");
        party.setValidToTime("22.00");
        party.setFacMinTime("60");
        party.setFacMaxTime("180");
        return party;
    }

    /**
     * Returns only the message of the expected refusal; the contact name is fixed, so every call
     * passes a valid one.
     */
    private static String refusal(String date, String start, String end, String guests, String bookingName, String email) {
        ReservationPackage party = partyPackage();
        return assertThrows(ReservationPackage.InvalidInputException.class, () -> party.checkAvailability(party, "31", date, start, end,
                guests, bookingName, "Maria Lopez", email)).getMessage();
    }

    @Test
    public void aBookingInsideThePackagesDatesTimesAndCapacityIsAvailable() throws Exception {
        ReservationPackage party = partyPackage();
        assertTrue(party.checkAvailability(party, "31", "15-Jun-2027", "14:00", "16:00", "4", "Maria's party", "Maria Lopez", "maria@example.com"));
        // Both end dates of the range pass, so the range is inclusive.
        assertTrue(party.checkAvailability(party, "31", "01-Jan-2026", "14:00", "16:00", "4", "Maria's party", "Maria Lopez", "maria@example.com"));
        assertTrue(party.checkAvailability(party, "31", "31-Dec-2027", "14:00", "16:00", "4", "Maria's party", "Maria Lopez", "maria@example.com"));
    }

    @Test
    public void eachCheckRefusesWithItsReason() {
        assertEquals("Please select date", refusal("", "14:00", "16:00", "4", "Party", "maria@example.com"));
        // The doubled space after "between" is part of the expected message.
        assertEquals("Date selected 31-Dec-2025 should be between  01-Jan-2026 and 31-Dec-2027",
                refusal("31-Dec-2025", "14:00", "16:00", "4", "Party", "maria@example.com"));
        ReservationPackage party = partyPackage();
        // A date that is not in dd-MMM-yyyy form escapes as ParseException, not as a refusal.
        assertThrows(ParseException.class, () -> party.checkAvailability(party, "31", "2025-12-31", "14:00", "16:00", "4", "Party",
                "Maria Lopez", "maria@example.com"));
        assertEquals("Please select Start Time", refusal("15-Jun-2027", "", "16:00", "4", "Party", "maria@example.com"));
        // Times appear as hour:minute:second without zero padding, as in "9:30:0". Here the
        // 90-minute duration is within limits, so only the start time fails.
        assertEquals("start time 9:30:0 should be between 10:0:0 and 22:0:0",
                refusal("15-Jun-2027", "09:30", "11:00", "4", "Party", "maria@example.com"));
        // 14:00 to 14:30 is 30 minutes, below the 60-minute minimum.
        assertEquals("Time Duration is less than Facility Minimun Time i.e.60 Mins ",
                refusal("15-Jun-2027", "14:00", "14:30", "4", "Party", "maria@example.com"));
        // 14:00 to 18:00 is 240 minutes, above the 180-minute maximum.
        assertEquals("Time Duration is greater than Facility Maximum Time i.e.180 Mins ",
                refusal("15-Jun-2027", "14:00", "18:00", "4", "Party", "maria@example.com"));
        // The start time and the 90-minute duration are valid, so the refusal comes from the end
        // time alone.
        assertEquals("end Time 22:30:0 should be between 10:0:0 and 22:0:0",
                refusal("15-Jun-2027", "21:00", "22:30", "4", "Party", "maria@example.com"));
        // 1 guest is below the package minimum of 2; 11 guests would exceed the 10 available.
        assertEquals("Guest Count is less than Package Minimum Quantity i.e2",
                refusal("15-Jun-2027", "14:00", "16:00", "1", "Party", "maria@example.com"));
        assertEquals("Guest Count is greater than Facility available Quantity i.e10",
                refusal("15-Jun-2027", "14:00", "16:00", "11", "Party", "maria@example.com"));
        assertEquals("Please enter Booking Name", refusal("15-Jun-2027", "14:00", "16:00", "4", "", "maria@example.com"));
        // This address fails the email rule.
        assertEquals("Please enter valid Email-Id", refusal("15-Jun-2027", "14:00", "16:00", "4", "Party", "maria@example"));
    }

    @Test
    public void durationIsNotCheckedWithoutBothFacilityLimits() throws Exception {
        ReservationPackage party = partyPackage();
        // Once the maximum is cleared, a 10-minute slot passes validateTime and a 450-minute slot
        // passes checkAvailability, so neither limit is enforced on its own.
        party.setFacMaxTime("");
        party.validateTime("14:00", "14:10", party);
        assertTrue(party.checkAvailability(party, "31", "15-Jun-2027", "14:00", "21:30", "4", "Party", "Maria Lopez", "maria@example.com"));
    }
}
