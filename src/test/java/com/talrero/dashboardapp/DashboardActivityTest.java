/*
 * Drives the dashboard under Robolectric against the web services the WebServices rule supplies.
 * Before each test a registration is stored; reachDashboard then launches the registration screen,
 * follows the activity it starts and waits for every site row. Each check waits on
 * Hosted.waitUntil for its condition before asserting. The tests cover the site figures, expanding
 * a site's POS rows, the options menu, and the alerts for a failed fetch, no network and an empty
 * gateway URL.
 */
package com.talrero.dashboardapp;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrero.parafaithhlibrary.framework.PreferencesHandler;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import testsupport.Hosted;
import testsupport.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    @Rule
    public final WebServices webServices = new WebServices();

    @Before
    public void storeRegistration() throws Exception {
        PreferencesHandler preferences = new PreferencesHandler(RuntimeEnvironment.getApplication());
        preferences.saveSharedPrefProperty(PreferencesHandler.APP_UUID, "6b1f3c2e-0a9d-4e7b-8c55-d41a2f9e7b30");
        preferences.saveSharedPrefProperty(PreferencesHandler.CUSTOMER_VERIFICATION_CODE, "TFC-4821");
        preferences.saveSharedPrefProperty(PreferencesHandler.COMPANY_NAME, "Talrero Fun Centers");
    }

    /** A returning device: the launcher activity revalidates it and opens the dashboard. */
    private static DashboardActivity reachDashboard() {
        RegistrationActivity registration = RegistrationActivityTest.launch();
        Hosted.waitUntil(() -> shadowOf(registration).peekNextStartedActivity() != null);
        Hosted.holdBackgroundWork();
        // The dashboard is built from the intent registration started, so it gets whatever extras
        // registration put on it; background work stays held until setup() has returned.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                shadowOf(registration).getNextStartedActivity()).setup().get();
        Hosted.releaseBackgroundWork();
        ListView sites = (ListView) dashboard.findViewById(R.id.sitesCollectionListView);
        // Waits until every adapter row exists as a child view, since the tests reach rows through
        // getChildAt.
        Hosted.waitUntil(() -> sites.getAdapter() != null && sites.getChildCount() == sites.getAdapter().getCount());
        return dashboard;
    }

    private static String text(View row, int field) {
        return ((TextView) row.findViewById(field)).getText().toString();
    }

    private static String[] figures(View row) {
        // Column order matches the assertions: name, today's collection, today's game play, weekly
        // collection, weekly game play.
        return new String[] { text(row, R.id.siteNameDisplayField), text(row, R.id.todayCollectionField), text(row, R.id.todayGamePlayField),
                text(row, R.id.weeklyCollectionField), text(row, R.id.weeklyGamePlayField) };
    }

    @Test
    public void theDashboardListsEverySiteWithTodaysAndThisWeeksFigures() {
        DashboardActivity dashboard = reachDashboard();
        assertEquals("Weekly Collection for Talrero Fun Centers", ((TextView) dashboard.findViewById(R.id.dashboardHeader)).getText().toString());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.columnLabelsLayout).getVisibility());
        ListView sites = (ListView) dashboard.findViewById(R.id.sitesCollectionListView);
        assertEquals(3, sites.getChildCount());
        // Records of yesterday and of two days ago count in this week unless the week began since.
        DayOfWeek today = LocalDate.now().getDayOfWeek();
        // DayOfWeek runs from Monday as 1 to Sunday as 7, and the week is taken to start on
        // Monday, so yesterday counts on every day but Monday. On a Thursday, Downtown's weekly
        // figures are $290.3 and $165.5.
        double yesterday = today == DayOfWeek.MONDAY ? 0 : 1;
        // Two days ago falls in the week from Wednesday on. On a Tuesday it was the previous
        // Sunday, so Riverside Mall stays at $45.5 and $20.0; on a Wednesday it shows $255.5 and
        // $140.0.
        double twoDaysAgo = today.getValue() >= 3 ? 1 : 0;
        assertEquals(String.join("|", "Downtown", "$210.3", "$125.5", yesterday == 1 ? "$290.3" : "$210.3", "$" + (125.5 + 40 * yesterday)),
                String.join("|", figures(sites.getChildAt(0))));
        assertEquals(String.join("|", "Riverside Mall", "$45.5", "$20.0", "$" + (45.5 + 210 * twoDaysAgo), "$" + (20.0 + 120 * twoDaysAgo)),
                String.join("|", figures(sites.getChildAt(1))));
        // A site with no records shows zero in all four figures.
        assertEquals("Harbor Point|$0.0|$0.0|$0.0|$0.0", String.join("|", figures(sites.getChildAt(2))));
    }

    private static ListView nestedList(ListView sites, int row) {
        return (ListView) sites.getChildAt(row).findViewById(R.id.posCollectionsList);
    }

    @Test
    public void tappingASiteShowsItsPosRowsUntilTappedAgainOrAnotherSiteIsTapped() {
        DashboardActivity dashboard = reachDashboard();
        ListView sites = (ListView) dashboard.findViewById(R.id.sitesCollectionListView);
        double yesterday = LocalDate.now().getDayOfWeek() == DayOfWeek.MONDAY ? 0 : 1;

        sites.getChildAt(0).performClick();
        // The nested list may fill after the tap returns, so the test waits for it to show with
        // both POS rows.
        Hosted.waitUntil(() -> nestedList(sites, 0).getVisibility() == View.VISIBLE && nestedList(sites, 0).getChildCount() == 2);
        View pos = nestedList(sites, 0).getChildAt(0);
        assertEquals("POS-1|$150.2|$" + (150.2 + 80 * yesterday), String.join("|", text(pos, R.id.posNameDisplayField),
                text(pos, R.id.posTodayCollectionField), text(pos, R.id.posWeeklyCollectionField)));
        assertEquals("POS-2", text(nestedList(sites, 0).getChildAt(1), R.id.posNameDisplayField));

        sites.getChildAt(0).performClick();
        // A second tap on the expanded site collapses it.
        Hosted.waitUntil(() -> nestedList(sites, 0).getVisibility() == View.GONE);

        sites.getChildAt(2).performClick();
        Hosted.waitUntil(() -> sites.getChildAt(2).findViewById(R.id.posInfoField).getVisibility() == View.VISIBLE);
        // A site with no POS rows shows a message in its info field instead of a list.
        assertEquals("No details found", text(sites.getChildAt(2), R.id.posInfoField));

        sites.getChildAt(1).performClick();
        Hosted.waitUntil(() -> nestedList(sites, 1).getVisibility() == View.VISIBLE && nestedList(sites, 1).getChildCount() == 1);
        assertEquals("MALL-1", text(nestedList(sites, 1).getChildAt(0), R.id.posNameDisplayField));
        // Expanding another site hides what earlier taps opened, both the message and the first
        // site's list.
        assertEquals(View.GONE, sites.getChildAt(2).findViewById(R.id.posInfoField).getVisibility());
        assertEquals(View.GONE, nestedList(sites, 0).getVisibility());
    }

    @Test
    public void theMenuRefreshesWithASpinningIconAndShowsAllSitesOrOne() {
        DashboardActivity dashboard = reachDashboard();
        ListView sites = (ListView) dashboard.findViewById(R.id.sitesCollectionListView);
        RoboMenu menu = new RoboMenu(dashboard);
        dashboard.onCreateOptionsMenu(menu);
        // Apart from refresh, item ids are site ids, with -1 for all sites, as findItem(2) and the
        // SiteId:99 message show.
        assertEquals(5, menu.size());

        MenuItem refresh = menu.findItem(R.id.refreshSites);
        dashboard.onOptionsItemSelected(refresh);
        // While the refresh runs, its action view carries an animation; the wait below expects the
        // view to be removed and the three rows back.
        assertNotNull(refresh.getActionView().getAnimation());
        Hosted.waitUntil(() -> refresh.getActionView() == null && sites.getChildCount() == 3);

        dashboard.onOptionsItemSelected(menu.findItem(2));
        Hosted.waitUntil(() -> sites.getChildCount() == 1);
        assertEquals("Riverside Mall", text(sites.getChildAt(0), R.id.siteNameDisplayField));
        dashboard.onOptionsItemSelected(menu.findItem(-1));
        Hosted.waitUntil(() -> sites.getChildCount() == 3);
        assertEquals("- ALL -", menu.findItem(-1).getTitle().toString());

        // An id that matches no site raises the Site Info failure alert naming that id.
        dashboard.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(99));
        assertEquals("Unable to find Site Info for SiteId:99", Hosted.message(Hosted.alert("Site Info Fetch - Failed")));
    }

    @Test
    public void aDashboardOpenedOfflineShowsTheFailedFetchAlert() throws Exception {
        new PreferencesHandler(RuntimeEnvironment.getApplication()).saveSharedPrefProperty(PreferencesHandler.COMPANY_GATEWAY_URL, webServices.gatewayUrl());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network the dashboard fails its fetch during setup(), so the alert is
        // already there without waiting.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals(dashboard.getString(R.string.internetUnavailableMessage),
                Hosted.message(Hosted.alert(dashboard.getString(R.string.fetchSiteCollectionFailedCaption))));
    }

    @Test
    public void failedFetchesShowTheirAlerts() throws Exception {
        DashboardActivity dashboard = reachDashboard();
        ListView sites = (ListView) dashboard.findViewById(R.id.sitesCollectionListView);
        RoboMenu menu = new RoboMenu(dashboard);
        dashboard.onCreateOptionsMenu(menu);
        sites.getChildAt(0).performClick();
        Hosted.waitUntil(() -> nestedList(sites, 0).getVisibility() == View.VISIBLE);
        // Stopped while site 0 is still expanded, so the next calls meet a refused connection.
        webServices.stop();

        sites.getChildAt(1).performClick();
        assertEquals("Exception: Connection refused", Hosted.message(Hosted.alert(dashboard.getString(R.string.fetchPosCollectionFailedCaption))));
        // A failed POS fetch still collapses the site that was open.
        assertEquals(View.GONE, nestedList(sites, 0).getVisibility());
        String fetchFailed = dashboard.getString(R.string.fetchSiteCollectionFailedCaption);
        dashboard.onOptionsItemSelected(menu.findItem(R.id.refreshSites));
        assertEquals("Exception: Connection refused", Hosted.message(Hosted.alert(fetchFailed)));
        // After a failed refresh, the spinning action view is cleared.
        assertNull(menu.findItem(R.id.refreshSites).getActionView());

        ConnectivityManager connectivity = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        dashboard.onOptionsItemSelected(menu.findItem(R.id.refreshSites));
        // An alert with this caption already shows the refused connection, so the test waits for
        // its message to change rather than asserting at once.
        Hosted.waitUntil(() -> Hosted.message(Hosted.alert(fetchFailed)).equals(dashboard.getString(R.string.internetUnavailableMessage)));

        new PreferencesHandler(dashboard).saveSharedPrefProperty(PreferencesHandler.COMPANY_GATEWAY_URL, "");
        dashboard.onOptionsItemSelected(menu.findItem(R.id.refreshSites));
        // The network is still off here, yet the empty-gateway message is shown, so the URL check
        // comes before the network check.
        assertEquals(dashboard.getString(R.string.emptyGatewayURLMessage), Hosted.message(Hosted.alert(fetchFailed)));
        assertNull(menu.findItem(R.id.refreshSites).getActionView());
    }
}
