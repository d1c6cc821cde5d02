/*
 * Robolectric test of PicassoImageCache against a local web server, under its network, default and
 * offline download policies. The load helper blocks until Picasso reports success or error, so
 * each assertion runs after its asynchronous load has finished. Stopping the server between loads
 * shows that the offline policy serves the logo from the cache filled by earlier loads, while the
 * network policy fails and leaves the error drawable in the view.
 */
package com.talrero.parafaithhlibrary.framework;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Hosted;
import testsupport.WebServices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PicassoImageCacheTest {
    /**
     * The loading and error placeholders passed to every load; the test checks that the error one
     * ends up in the view.
     */
    private static final int LOADING = com.talrero.dashboardapp.R.drawable.ic_refresh;
    private static final int FAILED = android.R.drawable.ic_delete;

    /** Loads the URL under the policy and waits for the callback: "success" or "error". */
    private static String load(int policy, String url, ImageView view) {
        // Collects the callback outcome. The wait polls until it is non-empty, and only the first
        // outcome is returned.
        List<String> outcome = new ArrayList<>();
        new PicassoImageCache(RuntimeEnvironment.getApplication(), policy).loadImage(view, url, LOADING, FAILED, new Callback() {
            public void onSuccess() {
                outcome.add("success");
            }

            public void onError() {
                outcome.add("error");
            }
        });
        Hosted.waitUntil(() -> !outcome.isEmpty());
        return outcome.get(0);
    }

    @Rule
    public final WebServices webServices = new WebServices();

    @Test
    public void imagesLoadUnderEachPolicyAndAMissingOneShowsTheErrorPlaceholder() {
        String logo = "http://" + webServices.getAddress() + "/images/site-logo.png";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        assertEquals("success", load(PicassoImageCache.IMAGE_DOWNLOAD_NETWORK, logo, view));
        assertEquals("success", load(PicassoImageCache.IMAGE_DOWNLOAD_DEFAULT, logo, view));
        // From here the server is down, so any success must come from the cache filled by the two
        // loads above.
        webServices.stop();
        assertEquals("success", load(PicassoImageCache.IMAGE_DOWNLOAD_OFFLINE, logo, view));
        assertEquals("error", load(PicassoImageCache.IMAGE_DOWNLOAD_NETWORK, logo, view));
        // After the failure the view holds the error placeholder resource, not the loading one.
        assertEquals(FAILED, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
