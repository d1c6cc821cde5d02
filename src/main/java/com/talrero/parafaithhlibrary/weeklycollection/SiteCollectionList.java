/*
 * Holds the per-site DashboardReportWeeklyCollStruct rows for the weekly collection report. The
 * rows are either parsed from a SOAP response by one constructor, or the list starts empty and is
 * filled through add. getSiteInfo looks a row up by site id, and getList hands out the backing
 * list itself.
 */
package com.talrero.parafaithhlibrary.weeklycollection;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class SiteCollectionList {
    private ArrayList<DashboardReportWeeklyCollStruct> siteCList = new ArrayList<>();

    public class SiteCollectionListException extends Exception {
        private static final long serialVersionUID = 1L;

        public SiteCollectionListException() {
            super();
        }

        public SiteCollectionListException(String message) {
            super(message);
        }
    }

    public SiteCollectionList() {
    }

    public SiteCollectionList(SoapObject serverResponse)
            throws SiteCollectionListException
    {
        // The list is created at its declaration, so after this() it exists and is empty before
        // parsing starts.
        this();

        try {
            // Unlike PosCollectionList, a null response is not checked here; the resulting failure
            // is caught below and rethrown as SiteCollectionListException.
            int count = serverResponse.getPropertyCount();

            for (int sCIterator = 0; sCIterator < count; sCIterator++) {
                SoapObject element = (SoapObject) serverResponse.getProperty(sCIterator);
                // SiteId goes through Integer.parseInt, so a decimal string such as "4.0" fails
                // here, whereas the four amounts would accept that form.
                siteCList.add(new DashboardReportWeeklyCollStruct(Integer.parseInt(element.getPrimitivePropertyAsString("SiteId")),
                        element.getPrimitivePropertyAsString("SiteName"),
                        Double.parseDouble(element.getPrimitivePropertyAsString("CollectionToday")),
                        Double.parseDouble(element.getPrimitivePropertyAsString("CollectionWeek")),
                        Double.parseDouble(element.getPrimitivePropertyAsString("GamePlayToday")),
                        Double.parseDouble(element.getPrimitivePropertyAsString("GamePlayWeek"))));
            }
        } catch(Exception e) {
            throw new SiteCollectionListException( "" + e.getMessage());
        }
    }

    public ArrayList<DashboardReportWeeklyCollStruct> getList() {
        return siteCList;
    }

    public int size() {
        return siteCList.size();
    }

    public DashboardReportWeeklyCollStruct get(int index) {
        return siteCList.get(index);
    }

    public DashboardReportWeeklyCollStruct getSiteInfo(int siteId) {
        DashboardReportWeeklyCollStruct siteInfo = null;
        // Linear scan that stops as soon as a match is stored: with ids [3, 7, 7] and siteId 7 it
        // returns the row at index 1, and with no match it returns null.
        for(int sLIterator = 0; siteInfo == null && sLIterator < siteCList.size(); sLIterator++) {
            DashboardReportWeeklyCollStruct siteElement = siteCList.get(sLIterator);
            if(siteElement.getSiteId() == siteId) {
                siteInfo = siteElement;
            }
        }
        return siteInfo;
    }

    public void add(DashboardReportWeeklyCollStruct site) {
        if(siteCList != null) {
            siteCList.add(site);
        }
    }
}
