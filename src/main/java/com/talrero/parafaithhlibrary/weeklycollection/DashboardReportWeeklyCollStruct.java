/*
 * Holds one site's collection and game-play totals, for today and for the week, as parsed by
 * SiteCollectionList, plus two pieces of state that are set later: a no-details flag and an
 * optional PosCollectionList of per-machine rows. The totals are fixed at construction; only the
 * flag and the attached list can change, through their setters.
 */
package com.talrero.parafaithhlibrary.weeklycollection;

public class DashboardReportWeeklyCollStruct {
    private int siteId;
    private String siteName;
    private double collectionToday;
    private double collectionWeek;
    private double gamePlayToday;
    private double gamePlayWeek;
    private boolean noDetailsFound;
    private PosCollectionList posCollections;

    public DashboardReportWeeklyCollStruct(int _siteId, String _siteName, double _collectionToday,
                                           double _collectionWeek, double _gamePlayToday, double _gamePlayWeek) {
        siteId = _siteId;
        siteName = _siteName;
        collectionToday = _collectionToday;
        collectionWeek = _collectionWeek;
        gamePlayToday = _gamePlayToday;
        gamePlayWeek = _gamePlayWeek;
        // A new site starts with the flag cleared and no per-machine list, so hasPOSCollection is
        // false until setPosCollections is given a non-null list.
        noDetailsFound = false;
        posCollections = null;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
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

    public boolean isNoDetailsFound() {
        return noDetailsFound;
    }

    public PosCollectionList getPosCollections() {
        return posCollections;
    }

    /**
     * Passing null to setPosCollections makes this false again, since the check looks only at the
     * stored reference.
     */
    public boolean hasPOSCollection() {
        return posCollections != null;
    }

    public void setNoDetailsFound(boolean noDetailsFound) {
        this.noDetailsFound = noDetailsFound;
    }

    public void setPosCollections(PosCollectionList posCollections) {
        this.posCollections = posCollections;
    }
}
