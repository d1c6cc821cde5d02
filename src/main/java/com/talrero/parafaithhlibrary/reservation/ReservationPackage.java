/*
 * Holds a bookable package's settings as strings and checks a reservation request against them.
 * checkAvailability goes through the inputs in a fixed order: date, start time, end time, guest
 * count, booking name, customer name, email. It stops at the first rule that fails by throwing
 * InvalidInputException with a message for the user, and it returns true only when every rule
 * passes. Numeric and date settings stay as text until a check parses them, and the duration rules
 * are handed to validateTime, which relies on getTimeDiffInMins.
 */
package com.talrero.parafaithhlibrary.reservation;

import android.os.Build;
import android.util.Log;

import com.talrero.parafaithhlibrary.framework.Utilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ReservationPackage {
    /**
     * Every setting, numbers included, is stored as a String and parsed inside the checks, so a
     * value that does not parse only throws when a reservation is checked.
     */
    private String packageId, packageName, packageDescription,packageDuration, packageMinQuantity;
    private String packagePrice, packagePriceType;
    /**
     * Dates are expected as text starting with yyyy-MM-dd, optionally followed by T and a time.
     * Times are expected as hours and minutes separated by a dot.
     */
    private String ValidFromTime, ValidToTime, ValidFromdate, ValidToDate ;
    /**
     * The facility minimum and maximum times are minute counts; the available quantity is the
     * upper bound on guests.
     */
    private String FacMinTime, FacMaxTime, FacilityAvailableQty ;



    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

    public String getPackageDuration() {
        return packageDuration;
    }

    public void setPackageDuration(String packageDuration) {
        this.packageDuration = packageDuration;
    }

    public String getPackageMinQuantity() {
        return packageMinQuantity;
    }

    public void setPackageMinQuantity(String packageMinQuantity) {
        this.packageMinQuantity = packageMinQuantity;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getPackagePriceType() {
        return packagePriceType;
    }

    public void setPackagePriceType(String packagePriceType) {
        this.packagePriceType = packagePriceType;
    }

    public String getValidFromTime() {
        return ValidFromTime;
    }

    public void setValidFromTime(String validFromTime) {
        ValidFromTime = validFromTime;
    }

    public String getValidToTime() {
        return ValidToTime;
    }

    public void setValidToTime(String validToTime) {
        ValidToTime = validToTime;
    }

    public String getValidFromdate() {
        return ValidFromdate;
    }

    public void setValidFromdate(String validFromdate) {
        ValidFromdate = validFromdate;
    }

    public String getValidToDate() {
        return ValidToDate;
    }

    public void setValidToDate(String validToDate) {
        ValidToDate = validToDate;
    }

    public String getFacMinTime() {
        return FacMinTime;
    }

    public void setFacMinTime(String facMinTime) {
        FacMinTime = facMinTime;
    }

    public String getFacMaxTime() {
        return FacMaxTime;
    }

    public void setFacMaxTime(String facMaxTime) {
        FacMaxTime = facMaxTime;
    }

    public String getFacilityAvailableQty() {
        return FacilityAvailableQty;
    }

    public void setFacilityAvailableQty(String facilityAvailableQty) {
        FacilityAvailableQty = facilityAvailableQty;
    }



    /**
     * String conversion yields the package name, or null if it was never set.
     */
    @Override
    public String toString() {
        return packageName;
    }


    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing
     * ReservationPackage; code outside this class needs an instance to create one, as in pkg.new
     * InvalidInputException(msg).
     */
    public class InvalidInputException extends Exception {

        private static final long serialVersionUID = 1L;

        public InvalidInputException()
        {
        }


        public InvalidInputException(String excepMessage){
            super(excepMessage);
        }
    }


    /**
     * All package rules are read from selectedPackage, not from this object. Parsing failures
     * surface as ParseException for dates and times, and as NumberFormatException for a
     * non-numeric guest count or quantity setting.
     */
    public boolean checkAvailability(ReservationPackage selectedPackage, String packageId, String date, String startTime, String endTime
            , String guestCount, String bookingName , String customerName,String emailId)
            throws InvalidInputException, ParseException {

        // The kk pattern gives hours 1 to 24. User times use a colon while package times use a
        // dot, so a package window written 09.00 to 18.00 is compared with a start such as 10:30.
        SimpleDateFormat timeFormat = new SimpleDateFormat("kk:mm");
        SimpleDateFormat packageTimeFormat = new SimpleDateFormat("kk.mm");
        Date dateSelected = null, validFromDate = null, validToDate = null ;
        Date sTime, eTime;

        // Each of the first four checks sits in a block that catches NullPointerException, so a
        // null input or missing setting there moves on to the next check instead of leaving the
        // method.
        try{
        if (date.equals("")) {
            throw new InvalidInputException("Please select date");
        }
        else{


            SimpleDateFormat selectedDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat packageDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateSelected = selectedDateFormat.parse(date);

            // Splitting on T keeps only the date part of a timestamp such as yyyy-MM-ddTHH:mm:ss,
            // so the time of day does not affect the range test.
            String validFrom = selectedPackage.getValidFromdate().split("T")[0];
            String validTo = selectedPackage.getValidToDate().split("T")[0];
            validFromDate = packageDateFormat.parse(validFrom);
            validToDate = packageDateFormat.parse(validTo);

            // A date equal to either the valid-from or the valid-to date is inside the range.
            if((dateSelected.compareTo(validFromDate) < 0) ||(dateSelected.compareTo(validToDate) > 0)){
                //dateSelected lies outside the range
                throw new InvalidInputException("Date selected "+selectedDateFormat.format(dateSelected)+ " should be between  "+ selectedDateFormat.format(validFromDate)+ " and " + selectedDateFormat.format(validToDate));
            }
        }
        }catch (NullPointerException ne)
        {

        }
        // Check the time and time duration validity
        try{
        if (startTime.equals("")) {
            throw new InvalidInputException("Please select Start Time");
        }
        else{


            sTime = timeFormat.parse(startTime);

            Date validStartTime = packageTimeFormat.parse(selectedPackage.getValidFromTime().toString());
            Date validEndTime = packageTimeFormat.parse(selectedPackage.getValidToTime().toString());

            // Both bounds are inclusive: with a window of 09.00 to 18.00, a start of 09:00 passes
            // and 08:59 throws.
            if(sTime.compareTo(validStartTime) < 0 ||(sTime.compareTo(validEndTime) > 0) ){
                //sTime lies outside the range
                throw new InvalidInputException("start time "+sTime.getHours()+":"+sTime.getMinutes()+":"+sTime.getSeconds() + " should be between " + validStartTime.getHours()+":"+validStartTime.getMinutes()+":"+validStartTime.getSeconds() + " and " + validEndTime.getHours()+":"+validEndTime.getMinutes()+":"+validEndTime.getSeconds());
            }
            // Duration is checked as soon as the start time is in range and again after the end
            // time check. As a result, a bad duration is reported before the end time's own window
            // check.
            validateTime(startTime, endTime, selectedPackage);

        }
        }catch (NullPointerException ne)
        {

        }

        try{
        if (endTime.equals("")) {
            throw new InvalidInputException("Please select End Time");
        }
        else{

            eTime = timeFormat.parse(endTime);

            Date validStartTime = packageTimeFormat.parse(selectedPackage.getValidFromTime().toString());
            Date validEndTime = packageTimeFormat.parse(selectedPackage.getValidToTime().toString());

            if((eTime.compareTo(validEndTime) > 0) ||(eTime.compareTo(validStartTime) < 0)){
                //eTime lies outside the range
                throw new InvalidInputException("end Time "+eTime.getHours()+":"+eTime.getMinutes()+":"+eTime.getSeconds() + " should be between " + validStartTime.getHours()+":"+validStartTime.getMinutes()+":"+validStartTime.getSeconds() + " and " + validEndTime.getHours()+":"+validEndTime.getMinutes()+":"+validEndTime.getSeconds());
            }

            validateTime(startTime, endTime, selectedPackage);
        }
        }catch (NullPointerException ne)
        {

        }

        try{
        if (guestCount.equals("")) {
            throw new InvalidInputException("Please enter number of Guests");
        }
            else {
            Integer noOfGuests;
            noOfGuests = Integer.parseInt(guestCount);


            // Guest count must lie between the package minimum and the facility available
            // quantity, both inclusive. With minimum 2 and available 10, a count of 1 gives the
            // minimum message, 11 gives the quantity message, and 2 to 10 pass.
            if (noOfGuests < Integer.parseInt(selectedPackage.getPackageMinQuantity()) || noOfGuests > Integer.parseInt(selectedPackage.getFacilityAvailableQty())) {

                if (noOfGuests < Integer.parseInt(selectedPackage.getPackageMinQuantity())) {
                    throw new InvalidInputException("Guest Count is less than Package Minimum Quantity i.e" + selectedPackage.getPackageMinQuantity());
                } else if (noOfGuests > Integer.parseInt(selectedPackage.getFacilityAvailableQty())) {
                    throw new InvalidInputException("Guest Count is greater than Facility available Quantity i.e" + selectedPackage.getFacilityAvailableQty());
                }

            }
        }
        }catch (NullPointerException ne)
        {

        }
        //Booking name mandatory.
        if (bookingName.equals("")) {
            throw new InvalidInputException("Please enter Booking Name");
        }

        //customerName mandatory.
        if (customerName.equals("")) {
            throw new InvalidInputException("Please enter Customer Name");
        }

        //email Id is mandatory
        if (emailId.equals("")) {
            throw new InvalidInputException("Please enter Email-Id");
        }

        // check for the valid email
        if(!(Utilities.checkEmail(emailId))){
            throw new InvalidInputException("Please enter valid Email-Id");
        }


        return true;
    }

    /**
     * Checks the booked duration only when both times are non-empty and both facility limits are
     * set; otherwise it returns without error. With limits of 30 and 120 minutes, 10:00 to 10:20
     * (20 minutes) throws the minimum message, 10:00 to 12:30 (150) throws the maximum one, and
     * 10:00 to 11:00 passes. An end before the start gives a negative duration, which fails the
     * minimum check.
     */
    public void validateTime(String startTime, String endTime, ReservationPackage selectedPackage) throws InvalidInputException {

        if(!startTime.equals("") && !endTime.equals("") ) {

            if(!selectedPackage.getFacMinTime().equals("") && !selectedPackage.getFacMaxTime().equals("")) {

                if (getTimeDiffInMins(startTime, endTime) < Long.parseLong(selectedPackage.getFacMinTime())) {

                    throw new InvalidInputException("Time Duration is less than Facility Minimun Time i.e." + selectedPackage.getFacMinTime() +" Mins " );

                } else if (getTimeDiffInMins(startTime, endTime) > Long.parseLong(selectedPackage.getFacMaxTime())) {
                    throw new InvalidInputException("Time Duration is greater than Facility Maximum Time i.e." + selectedPackage.getFacMaxTime()+" Mins ");
                }

            }
        }
    }

    /**
     * Parses both times as HH:mm on the same day and returns end minus start in whole minutes; for
     * example, 10:15 to 11:45 gives 90. It is package-private and used by validateTime.
     */
    long getTimeDiffInMins(String startTime, String endTime) {

        Date start =null, end =null;
        long minutes = 0;

        DateFormat df = new SimpleDateFormat("HH:mm");
        try {
            start = df.parse(startTime);
            end = df.parse(endTime);
        } catch (Exception e) {
            Log.i("Exception" , "" + e);
        }

        long diff = end.getTime() - start.getTime();
        if (android.os.Build.VERSION.SDK_INT < 9)
            minutes = (diff / (1000 * 60)) % 60;
        else
                minutes = TimeUnit.MILLISECONDS.toMinutes(diff);

        return minutes;
    }




}
