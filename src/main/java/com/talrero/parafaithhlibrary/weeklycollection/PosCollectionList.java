/*
 * Parses a SOAP response into DashboardReportWeeklyCollPOSStruct rows, one per child element, and
 * exposes them by index or as the backing list. All parsing happens in the constructor, and a null
 * response just leaves the list empty, so size() returns 0.
 */
package com.talrero.parafaithhlibrary.weeklycollection;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class PosCollectionList {
    private ArrayList<DashboardReportWeeklyCollPOSStruct> posCList;

    public class PosCollectionListException extends Exception {
        private static final long serialVersionUID = 1L;

        public PosCollectionListException() {
            super();
        }

        public PosCollectionListException(String message) {
            super(message);
        }
    }

    public PosCollectionList(SoapObject serverResponse)
            throws PosCollectionListException
    {
        try {
            posCList = new ArrayList<DashboardReportWeeklyCollPOSStruct>();
            if(serverResponse != null) {
                int count = serverResponse.getPropertyCount();

                for (int sCIterator = 0; sCIterator < count; sCIterator++) {
                    SoapObject element = (SoapObject) serverResponse.getProperty(sCIterator);
                    // Each child must be a SoapObject with all five named properties; the four
                    // amounts go through Double.parseDouble, so "12.5" becomes 12.5, while a
                    // missing or non-numeric value throws.
                    posCList.add(new DashboardReportWeeklyCollPOSStruct(element.getPrimitivePropertyAsString("PosMachine"),
                            Double.parseDouble(element.getPrimitivePropertyAsString("CollectionToday")),
                            Double.parseDouble(element.getPrimitivePropertyAsString("CollectionWeek")),
                            Double.parseDouble(element.getPrimitivePropertyAsString("GamePlayToday")),
                            Double.parseDouble(element.getPrimitivePropertyAsString("GamePlayWeek"))));
                }
            }
        } catch(Exception e) {
            // Any failure, a bad cast included, is rethrown with only its message text, and
            // because the constructor throws, no partly built list survives.
            throw new PosCollectionListException( "" + e.getMessage());
        }
    }

    public int size() {
        return posCList.size();
    }

    public DashboardReportWeeklyCollPOSStruct get(int index) {
        return posCList.get(index);
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in size() and get().
     */
    public ArrayList<DashboardReportWeeklyCollPOSStruct> getList() {
        return posCList;
    }
}
