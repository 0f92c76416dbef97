/*
 * A manual launcher in test form. It starts the viewer stub over a chosen folder, points the app
 * at it, and launches MainActivity from the package's launch intent, with an optional shared guid.
 * It then runs about five seconds of app time, printing each new toast as it appears. At the end
 * it prints the hint and saves a drawing of the whole window.
 */
package com.example.bazis_augmented_reality;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import viewer.ViewerServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its host here: `mvn test -Dtest=Start [-Dguid=cube] [-Dmodels=folder]`.
 * Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
    @Test
    public void start() throws Exception {
        // The models property picks the folder to serve; by default it is the same stubs/viewer
        // folder the tests use.
        ViewerServer server = new ViewerServer(new File(System.getProperty("models", "stubs/viewer")));
        server.start();
        Host.pointAt(server.getPort());
        Host.prepareDevice();

        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent starts the activity the same way the launcher would.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (System.getProperty("guid") != null) {
            intent.putExtra("guid", System.getProperty("guid"));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        int toasts = 0;
        // 50 steps of 100 ms give 5 seconds of app time, plus 20 ms of real sleep per step so
        // worker threads can post back.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // The toast count is compared rather than the text, so a repeated toast with the same
            // text is still printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        System.out.println("hint: " + (activity.supportText.getVisibility() == View.VISIBLE ? activity.supportText.getText() : ""));

        View screen = activity.getWindow().getDecorView();
        // The decor view is drawn into an ARGB bitmap of its own size, which captures everything
        // in the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
        server.stop();
    }
}
