/*
 * Launches the app in a test JVM the way a device would. The stub web services start, and their
 * address goes into the system property that Server(String) consults. The package's launch intent
 * then names the activity to build and set up, and once the main looper is drained the decor view
 * is drawn onto a bitmap and saved at full quality.
 */
package com.talrero.dashboardapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talrero.parafaithhlibrary.framework.Server;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import webservices.WebServicesStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its Android host would, under Robolectric: the web services stand-in, then the
 * launcher activity of the manifest; what it shows is written to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        WebServicesStub webServices = WebServicesStub.start(System.getProperty("webservices.data"));
        // Must come before the activity is built, because Server(String) reads this property each
        // time a server is made from a host address.
        System.setProperty(Server.SERVER_ADDRESS_SETTING, webServices.getAddress());

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Runs tasks already posted to the main thread, so the picture shows the screen after them
        // rather than its first layout.
        shadowOf(activity.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream png = new FileOutputStream("target/app-start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        webServices.stop();
    }
}
