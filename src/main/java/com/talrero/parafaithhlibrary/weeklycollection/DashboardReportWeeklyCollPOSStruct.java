/*
 * Immutable holder for one POS machine's collection and game-play figures, for today and for the
 * week; PosCollectionList builds one for each element of a server response, and the getters only
 * read the stored values.
 */
package com.talrero.parafaithhlibrary.weeklycollection;

public class DashboardReportWeeklyCollPOSStruct {
    private String posMachine;
    private double collectionToday;
    private double collectionWeek;
    private double gamePlayToday;
    private double gamePlayWeek;

    /**
     * Values are stored exactly as given, with no checks, so a null machine name or a negative
     * amount passes through unchanged.
     */
    public DashboardReportWeeklyCollPOSStruct(String _posMachine, double _collectionToday,
                                              double _collectionWeek, double _gamePlayToday, double _gamePlayWeek)
    {
        posMachine = _posMachine;
        collectionToday = _collectionToday;
        collectionWeek = _collectionWeek;
        gamePlayToday = _gamePlayToday;
        gamePlayWeek = _gamePlayWeek;
    }

    public String getPosMachine() {
        return posMachine;
    }

    public double getCollectionToday() {
        return collectionToday;
    }

    public double getCollectionWeek() {
        return collectionWeek;
    }

    public double getGamePlayToday() {
        return gamePlayToday;
    }

    public double getGamePlayWeek() {
        return gamePlayWeek;
    }
}
