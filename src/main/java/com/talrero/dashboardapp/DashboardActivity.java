/*
 * Shows weekly collection figures for each site, fetched over SOAP from the gateway URL stored in
 * preferences. onStart calls fetchDetails, which runs FetchSiteCollectionTask. Its result lands in
 * the shared siteCollectionList field, and onPostExecute then rebuilds the options menu (one item
 * per site) and the row adapter. Tapping a row runs FetchPOSCollectionTask for that site. The
 * result is drawn into the row and also stored on the site's struct, so later rebinds redraw it.
 * prevSelectedSite tracks the one expanded site, so expanding another collapses the earlier one.
 */
package com.talrero.dashboardapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrero.parafaithhlibrary.framework.TalreroAlertDialog;
import com.talrero.parafaithhlibrary.framework.PreferencesHandler;
import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.framework.ServerCallHandler;
import com.talrero.parafaithhlibrary.framework.Utilities;
import com.talrero.parafaithhlibrary.weeklycollection.DashboardReportWeeklyCollPOSStruct;
import com.talrero.parafaithhlibrary.weeklycollection.DashboardReportWeeklyCollStruct;
import com.talrero.parafaithhlibrary.weeklycollection.PosCollectionList;
import com.talrero.parafaithhlibrary.weeklycollection.SiteCollectionList;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class DashboardActivity extends ActionBarActivity
{
    /**
     * A spec with no size limit, used by getHeightOfNestedList so each row measures at its own
     * natural height.
     */
    private static final int UNBOUNDED = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    ArrayAdapter<DashboardReportWeeklyCollStruct> adapter;
    private PreferencesHandler preferencesHandler;
    private SiteCollectionList siteCollectionList;
    /**
     * Menu item id for the "- ALL -" entry. onOptionsItemSelected checks it before looking up a
     * site, since site ids are used as the other item ids.
     */
    int showAllSitesId = -1;
    /**
     * Kept from onCreateOptionsMenu so stopRefreshAnimation can find the refresh item; it stays
     * null until the menu is first created.
     */
    private Menu menu;
    ListView siteCollectionListView;
    /**
     * The site whose row was last expanded by a tap, or null when none is. It is compared by
     * reference in the row click listener.
     */
    DashboardReportWeeklyCollStruct prevSelectedSite;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboardscreen);
        preferencesHandler = new PreferencesHandler(this);
        // If the company name can't be read, the exception is swallowed and the header keeps its
        // layout text.
        try
        {
            TextView headerView = (TextView) findViewById(R.id.dashboardHeader);
            headerView.append(" for " + preferencesHandler.getSharedPreferenceValue(PreferencesHandler.COMPANY_NAME));
        }
        catch (PreferencesHandler.SavePreferencesException e)
        {

        }
    }
    @Override
    protected void onStart()
    {
        super.onStart();
        // The menu is rebuilt from whatever siteCollectionList holds now. On the first start it is
        // null, so no items, not even refresh, are inflated until a fetch succeeds.
        invalidateOptionsMenu();
        // Every start, including a return to the activity, fetches the site list again.
        fetchDetails();
    }

    private void fetchDetails()
    {
        try
        {
            String gatewayUrl = preferencesHandler.getSharedPreferenceValue(PreferencesHandler.COMPANY_GATEWAY_URL);
            // An empty gateway URL is reported through the same alert as a failed fetch, and no
            // task is started, so the refresh animation is stopped here.
            if (gatewayUrl.compareTo("") == 0)
            {
                throw new Exception(getResources().getString(R.string.emptyGatewayURLMessage));
            }
            FetchSiteCollectionTask fetchWeeklyCollectionTask = new FetchSiteCollectionTask();
            fetchWeeklyCollectionTask.execute(gatewayUrl);
        }
        catch (Exception e)
        {
            stopRefreshAnimation();
            // Concatenating with "" turns a null exception message into the text "null" rather
            // than failing.
            TalreroAlertDialog wsCallFailedAlert = new TalreroAlertDialog(DashboardActivity.this, getResources().getString(R.string.fetchSiteCollectionFailedCaption), "" + e.getMessage());
            wsCallFailedAlert.show();
        }
    }
    private void handleWeeklyCollectionResponse(String status)
    {
        // "OK" is the task's success marker. Any other status is an error text built by the task
        // and shown as it is.
        if (status.compareTo("OK") == 0)
        {
            // The menu is invalidated first so onCreateOptionsMenu lists the sites just loaded.
            invalidateOptionsMenu();
            handleWeeklyCollectionResponse(siteCollectionList);
        }
        else
        {
            // an error occurred..
            TalreroAlertDialog fetchCollectionsFailedAlert = new TalreroAlertDialog(DashboardActivity.this, getResources().getString(R.string.fetchSiteCollectionFailedCaption), "" + status);
            fetchCollectionsFailedAlert.show();
        }
    }
    /**
     * Builds a fresh adapter over the given list. It is used both for the full list and, through
     * displaySelectedSite, for a one-site list. prevSelectedSite is not reset here.
     */
    private void handleWeeklyCollectionResponse(final SiteCollectionList siteCollections)
    {
        // show the column labels..
        findViewById(R.id.columnLabelsLayout).setVisibility(View.VISIBLE);
        siteCollectionListView = (ListView) findViewById(R.id.sitesCollectionListView);
        adapter = new ArrayAdapter<DashboardReportWeeklyCollStruct>(
                this,R.layout.dashboard_site_info_list_item, siteCollections.getList())
        {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent)
            {
                SiteInfoViewHolder viewHolder;
                // Only a new row inflates and looks up its child views. A recycled row reuses the
                // holder stored in its tag.
                if (convertView == null)
                {
                    convertView = getLayoutInflater().inflate(R.layout.dashboard_site_info_list_item, null, true);
                    viewHolder = new SiteInfoViewHolder();
                    viewHolder.siteNameField = (TextView) convertView.findViewById(R.id.siteNameDisplayField);
                    viewHolder.todayCollection = (TextView) convertView.findViewById(R.id.todayCollectionField);
                    viewHolder.todayGamePlay = (TextView) convertView.findViewById(R.id.todayGamePlayField);
                    viewHolder.weeklyCollection = (TextView) convertView.findViewById(R.id.weeklyCollectionField);
                    viewHolder.weeklyGamePlay = (TextView) convertView.findViewById(R.id.weeklyGamePlayField);
                    viewHolder.posInfoField = (Button) convertView.findViewById(R.id.posInfoField);
                    viewHolder.posCollectionListView = (ListView) convertView.findViewById(R.id.posCollectionsList);
                    convertView.setTag(viewHolder);
                }
                else
                {
                    viewHolder = (SiteInfoViewHolder) convertView.getTag();
                }
                final DashboardReportWeeklyCollStruct siteInfo = siteCollections.get(position);
                String currencySymbol = Utilities.getLocalCurrentSymbol();
                viewHolder.siteNameField.setText(siteInfo.getSiteName());
                viewHolder.todayCollection.setText(currencySymbol + String.valueOf(siteInfo.getCollectionToday()));
                viewHolder.todayGamePlay.setText(currencySymbol + String.valueOf(siteInfo.getGamePlayToday()));
                viewHolder.weeklyCollection.setText(currencySymbol + String.valueOf(siteInfo.getCollectionWeek()));
                viewHolder.weeklyGamePlay.setText(currencySymbol + String.valueOf(siteInfo.getGamePlayWeek()));
                // The site struct is tagged on the name field so the click listener and
                // createPOSInfoListView can get it back from the row view through the holder.
                viewHolder.siteNameField.setTag(siteInfo);
                // Both POS areas are hidden before each bind because a recycled row may still show
                // another site's expanded state. The site's stored state then reopens at most one
                // of them.
                viewHolder.posInfoField.setVisibility(View.GONE);
                viewHolder.posCollectionListView.setVisibility(View.GONE);
                if (siteInfo.isNoDetailsFound())
                {
                    handleNoPOSDetails(convertView);
                }
                else if (siteInfo.getPosCollections() != null)
                {
                    handlePOSCollection(viewHolder.posCollectionListView, siteInfo.getPosCollections());
                }
                // A new listener is set on every bind, so it always refers to the siteInfo bound
                // to this row now.
                convertView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        try
                        {
                            // The clicked view is the row, whose tag is the holder, and the
                            // holder's name field carries the site struct.
                            DashboardReportWeeklyCollStruct selectedSite = (DashboardReportWeeklyCollStruct) ((SiteInfoViewHolder) view.getTag()).siteNameField.getTag();
                            if (prevSelectedSite != null)
                            {
                                // Clearing the stored flag or list on the earlier site is what
                                // keeps the next rebind from showing it expanded again.
                                if (prevSelectedSite.isNoDetailsFound())
                                {
                                    view.findViewById(R.id.posInfoField).setVisibility(View.GONE);
                                    prevSelectedSite.setNoDetailsFound(false);
                                }
                                else if (prevSelectedSite.hasPOSCollection())
                                {
                                    view.findViewById(R.id.posCollectionsList).setVisibility(View.GONE);
                                    prevSelectedSite.setPosCollections(null);
                                }
                                // The views hidden above are the tapped row's. Rebinding the rows
                                // collapses the previous site's row too, even when the tapped site
                                // is another one and its fetch fails.
                                adapter.notifyDataSetChanged();
                            }
                            // Example: tap A fetches A and sets prev to A. Tap A again clears A's
                            // state and sets prev to null, so it just collapses. Tap B clears A,
                            // fetches B, and sets prev to B.
                            if (prevSelectedSite == null || prevSelectedSite != selectedSite)
                            {
                                int siteId = siteInfo.getSiteId();
                                String gatewayUrl = preferencesHandler.getSharedPreferenceValue(PreferencesHandler.COMPANY_GATEWAY_URL);
                                FetchPOSCollectionTask fetchWeeklyPOSCollectionTask = new FetchPOSCollectionTask();
                                // The row view goes with the task and is the layout the POS result
                                // is drawn into. The site id is stringified inside the task.
                                fetchWeeklyPOSCollectionTask.execute(siteId, gatewayUrl, view);
                                // The site is marked as selected as soon as the fetch starts,
                                // before it finishes.
                                prevSelectedSite = selectedSite;
                            }
                            else
                                prevSelectedSite = null;
                        }
                        catch(Exception e)
                        {
                            // Reached when the gateway URL can't be read from preferences, among
                            // other failures.
                            TalreroAlertDialog fetchSiteIdFailedAlert = new TalreroAlertDialog(DashboardActivity.this, "Fetch SiteId - Failed", "" + e.getMessage());
                            fetchSiteIdFailedAlert.show();
                        }
                    }
                });
                return convertView;
            }
        };
        siteCollectionListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /*
    This is called when existing site details are expanded for showing POS information
    */

    private void handleWeeklyPOSCollectionResponse(String status, View posInfoLayout, PosCollectionList posCollectionList)
    {
        // posCollectionList is only used on "OK". On failure it is still null, because no list was
        // parsed.
        if (status.compareTo("OK") == 0)
        {
            createPOSInfoListView(posInfoLayout, posCollectionList);
        }
        else
        {
            // an error occurred..
            TalreroAlertDialog fetchCollectionsFailedAlert = new TalreroAlertDialog(DashboardActivity.this, getResources().getString(R.string.fetchPosCollectionFailedCaption), "" + status);
            fetchCollectionsFailedAlert.show();
        }
    }

    /**
     * The button acts as a fixed-text label for a site whose POS list came back empty.
     */
    private void handleNoPOSDetails(View posInfoLayout)
    {
        Button posInfoField = (Button) posInfoLayout.findViewById(R.id.posInfoField);
        posInfoField.setText("No details found");
        posInfoField.setVisibility(View.VISIBLE);
    }

    /**
     * A ListView nested in a list row can't size itself, so its height is set below to the sum of
     * its rows.
     */
    private void handlePOSCollection(View posInfoLayout, final PosCollectionList posCollectionList)
    {
        ListView posCollectionView = (ListView) posInfoLayout.findViewById(R.id.posCollectionsList);
        posCollectionView.setVisibility(View.VISIBLE);
        ArrayAdapter<DashboardReportWeeklyCollPOSStruct> posCollectionAdaptor = new ArrayAdapter<DashboardReportWeeklyCollPOSStruct>(
                DashboardActivity.this,R.layout.dashboard_pos_info_list_item, posCollectionList.getList())
        {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent)
            {
                // Every call inflates a new row and ignores convertView. getHeightOfNestedList
                // also calls this method with a null view.
                View rowView = getLayoutInflater().inflate(R.layout.dashboard_pos_info_list_item, null, true);
                DashboardReportWeeklyCollPOSStruct posInfo = posCollectionList.get(position);
                String currencySymbol = Utilities.getLocalCurrentSymbol();
                TextView posNameField = (TextView) rowView.findViewById(R.id.posNameDisplayField);
                TextView todayCollectionField = (TextView) rowView.findViewById(R.id.posTodayCollectionField);
                TextView posWeeklyCollectionField = (TextView) rowView.findViewById(R.id.posWeeklyCollectionField);
                posNameField.setText(posInfo.getPosMachine());
                todayCollectionField.setText(currencySymbol + String.valueOf(posInfo.getCollectionToday()));
                posWeeklyCollectionField.setText(currencySymbol + String.valueOf(posInfo.getCollectionWeek()));
                return rowView;
            }
        };

        posCollectionView.setAdapter(posCollectionAdaptor);
        // Keeping the nested list unfocusable leaves taps to the enclosing row, whose click
        // listener toggles the site.
        posCollectionView.setFocusable(false);
        posCollectionView.setFocusableInTouchMode(false);
        ViewGroup.LayoutParams params = posCollectionView.getLayoutParams();
        params.height = getHeightOfNestedList(posCollectionView);

        posCollectionView.setLayoutParams(params);
    }

    /**
     * Draws the result into the row at once and stores it on the site struct. The rebind triggered
     * next redraws from that stored state, which is what persists when rows are scrolled and
     * recycled.
     */
    private void createPOSInfoListView(View posInfoLayout, PosCollectionList posCollectionList)
    {
        try
        {
            DashboardReportWeeklyCollStruct viewDataObject = (DashboardReportWeeklyCollStruct) ((SiteInfoViewHolder) posInfoLayout.getTag()).siteNameField.getTag();
            // An empty result is stored as "no details found" instead of an empty list, so the row
            // shows the label rather than a zero-height list.
            if (posCollectionList.size() == 0)
            {
                handleNoPOSDetails(posInfoLayout);
                viewDataObject.setNoDetailsFound(true);
            }
            else
            {
                handlePOSCollection(posInfoLayout, posCollectionList);
                viewDataObject.setPosCollections(posCollectionList);
            }
            // notify the list view about this update..
            adapter.notifyDataSetChanged();
        }
        catch(Exception e)
        {
            TalreroAlertDialog tableLayoutCreationFailed = new TalreroAlertDialog(DashboardActivity.this, "POS Collection Table Creation - Failed",
                    "Exception: " + e.getMessage());
            tableLayoutCreationFailed.show();
        }
    }
    /**
     * Sums each row's natural height plus one divider per row, a divider after the last row
     * included. Example: three 40-pixel rows with 1-pixel dividers give 123; an empty adapter
     * gives 0.
     */
    public static int getHeightOfNestedList(ListView listView)
    {
        ListAdapter adapter = listView.getAdapter();

        int items = adapter.getCount();
        int grossElementHeight = 0;

        for (int i = 0; i < items; i++)
        {
            // Rows are built and measured one by one with no recycling, so the cost grows with the
            // number of POS entries.
            View childView = adapter.getView(i, null, listView);

            childView.measure(UNBOUNDED, UNBOUNDED);
            grossElementHeight += childView.getMeasuredHeight();
            grossElementHeight += listView.getDividerHeight();
        }
        return grossElementHeight;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        if ((siteCollectionList != null) && (siteCollectionList.size() > 0))
        {
            // The refresh item and site entries appear only once at least one site has loaded.
            // Otherwise the menu stays empty, but true is still returned.
            getMenuInflater().inflate(R.menu.menu_dashboard, menu);
            // add the site names
            menu.add(0, showAllSitesId, 0, "- ALL -");
            DashboardReportWeeklyCollStruct siteInfo;
            for (int sIterator = 0; sIterator < siteCollectionList.size(); sIterator++)
            {
                siteInfo = siteCollectionList.get(sIterator);
                // Each site's id becomes its item id, which onOptionsItemSelected uses to look the
                // site up again.
                menu.add(0, siteInfo.getSiteId(), 0, siteInfo.getSiteName());
            }
        }
        this.menu = menu;
        return true;
    }

    private void startRefreshAnimation(MenuItem item)
    {
        // Do animation start
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The refresh item's action view is replaced by a spinning image. It repeats without end
        // until stopRefreshAnimation removes the view.
        ImageView iv = (ImageView)inflater.inflate(R.layout.iv_refresh, null);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh);
        rotation.setRepeatCount(Animation.INFINITE);
        iv.startAnimation(rotation);
        item.setActionView(iv);
    }
    /**
     * This runs after every site fetch, or when none can start, including the first one, when no
     * animation was started and the menu may not exist yet. The null checks cover that case.
     */
    public void stopRefreshAnimation()
    {
        MenuItem menuItem = (menu != null) ? menu.findItem(R.id.refreshSites) : null;
        if (menuItem != null)
        {
            if (menuItem.getActionView() != null)
            {
                // Do animation stop
                menuItem.getActionView().clearAnimation();
                menuItem.setActionView(null);
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.refreshSites:
                // FetchSiteCollectionTask.onPostExecute stops this animation whether the fetch
                // succeeds or fails.
                startRefreshAnimation(item);
                fetchDetails();
                break;
            default:
                try
                {
                    int siteId = item.getItemId();
                    if (siteId == showAllSitesId)
                    {
                        // Showing all sites rebuilds the adapter over the full list loaded last.
                        handleWeeklyCollectionResponse(siteCollectionList);
                    }
                    else
                    {
                        // A site id with no match in the loaded list is raised as an error and
                        // shown in the alert below.
                        DashboardReportWeeklyCollStruct site = siteCollectionList.getSiteInfo(siteId);
                        if (site == null)
                        {
                            throw new Exception("Unable to find Site Info for SiteId:" + siteId);
                        }
                        displaySelectedSite(site);
                    }
                }
                catch (Exception e)
                {
                    TalreroAlertDialog siteInfoFetchFailedAlert = new TalreroAlertDialog(DashboardActivity.this, "Site Info Fetch - Failed", "" + e.getMessage());
                    siteInfoFetchFailedAlert.show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Wrapping the site in a one-item list lets the same adapter builder show only that row.
     */
    private void displaySelectedSite(DashboardReportWeeklyCollStruct site)
    {
        SiteCollectionList sList = new SiteCollectionList();
        sList.add(site);
        handleWeeklyCollectionResponse(sList);
    }
    @Override
    public void onBackPressed()
    {
        finish();
    }

    /**
     * Its parameters are, in order, the site id (any object, turned into text), the gateway URL,
     * and the row view to draw into. The fields pass results from the background step to
     * onPostExecute.
     */
    class FetchPOSCollectionTask extends AsyncTask<Object, String, String>
    {
        ProgressDialog progressDialogue;
        PosCollectionList posCollectionList;
        View posInfoLayout;
        @Override
        protected void onPreExecute()
        {
            // Orientation stays locked while the non-cancelable dialog is up; onPostExecute
            // unlocks it and dismisses the dialog.
            Utilities.lockOrientation(DashboardActivity.this);
            progressDialogue = new ProgressDialog(DashboardActivity.this);
            progressDialogue.setCancelable(false);
            progressDialogue.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialogue.setMessage("Fetching POS Collections. Please wait..");
            progressDialogue.show();
        }
        @Override
        protected String doInBackground(Object... params)
        {
            String status = "OK";
            String siteId = String.valueOf(params[0]);
            String gatewayUrl = (String)params[1];
            posInfoLayout = (View)params[2];
            try
            {
                // With no network, the failure text becomes the status and no call is made.
                if (Utilities.isNetworkAvailable(DashboardActivity.this))
                {
                    ArrayList<NameValuePair> posWeeklyReportParams = new ArrayList<NameValuePair>();
                    posWeeklyReportParams.add(new BasicNameValuePair("siteId", siteId));
                    posWeeklyReportParams.add(new BasicNameValuePair("posMachine", ""));
                    SoapObject serverResponse = ServerCallHandler.performServerWSCall(new Server(new URL(gatewayUrl)), "GetWeeklyCollectionPOS", "http://vendor.example/GetWeeklyCollectionPOS", posWeeklyReportParams);
                    posCollectionList = new PosCollectionList(serverResponse);
                }
                else
                {
                    status = getResources().getString(R.string.internetUnavailableMessage);
                }
            }
            catch (Exception e)
            {
                // The exception text becomes the status, so the caller shows it as an alert
                // instead of treating it as success.
                status = "Exception: " + e.getMessage();
            }
            return status;
        }
        @Override
        protected void onPostExecute(String wsStatus)
        {
            Utilities.unlockOrientation(DashboardActivity.this);
            progressDialogue.dismiss();
            handleWeeklyPOSCollectionResponse(wsStatus, posInfoLayout, posCollectionList);
        }
    }
    /**
     * Holds a site row's child views, stored as the row's tag so recycled rows skip the lookups.
     */
    static class SiteInfoViewHolder
    {
        private TextView siteNameField;
        private TextView todayCollection;
        private TextView todayGamePlay;
        private TextView weeklyCollection;
        private TextView weeklyGamePlay;
        private Button posInfoField;
        private ListView posCollectionListView;
    }
    /**
     * Writes siteCollectionList from the background step. When the call or parsing fails, the
     * previously loaded list is kept.
     */
    class FetchSiteCollectionTask extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialogue;
        @Override
        protected void onPreExecute()
        {
            Utilities.lockOrientation(DashboardActivity.this);
            progressDialogue = new ProgressDialog(DashboardActivity.this);
            progressDialogue.setCancelable(false);
            progressDialogue.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialogue.setMessage("Fetching Site Collections. Please wait..");
            progressDialogue.show();
        }
        @Override
        protected String doInBackground(String... params)
        {
            String status = "OK";
            String gatewayUrl = params[0];
            try
            {
                if (Utilities.isNetworkAvailable(DashboardActivity.this))
                {
                    // Unlike the POS call, this call sends no parameters.
                    SoapObject serverResponse = ServerCallHandler.performServerWSCall(new Server(new URL(gatewayUrl)), "GetWeeklyCollection", "http://vendor.example/GetWeeklyCollection", null);
                    siteCollectionList = new SiteCollectionList(serverResponse);
                }
                else
                {
                    status = getResources().getString(R.string.internetUnavailableMessage);
                }
            }
            catch (Exception e)
            {
                status = "Exception: " + e.getMessage();
            }
            return status;
        }
        @Override
        protected void onPostExecute(String wsStatus)
        {
            Utilities.unlockOrientation(DashboardActivity.this);
            progressDialogue.dismiss();
            // The refresh animation stops on both success and failure; the result is handled only
            // afterwards.
            stopRefreshAnimation();
            handleWeeklyCollectionResponse(wsStatus);
        }
    }
}
