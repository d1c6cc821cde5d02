package testsupport;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for the app's background work and its alerts. */
public final class Hosted {
    private static final List<Runnable> HELD = new ArrayList<>();

    private Hosted() {
    }

    /**
     * Holds the app's background tasks until releaseBackgroundWork: Robolectric attaches the
     * window (and makes the options menu) only at the end of setup, a device within its first frame.
     */
    public static void holdBackgroundWork() {
        ShadowPausedAsyncTask.overrideExecutor(HELD::add);
    }

    public static void releaseBackgroundWork() {
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        HELD.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        HELD.clear();
    }

    /**
     * Runs the main looper, its clock going with real time, until the condition holds while tasks
     * finish in the background.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for an alert with this title, other than a progress dialog, and returns it. */
    public static AlertDialog alert(String title) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
