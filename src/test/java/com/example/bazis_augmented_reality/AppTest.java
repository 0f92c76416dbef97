/*
 * Base of the Robolectric screen tests. Before each test it starts a ViewerServer over
 * stubs/viewer and points the app's viewer hosts at that server's port; after each test it stops
 * the server. Subclasses launch MainActivity, seed stored models directly, and drive the main
 * looper with run, so that callbacks posted from download and load threads get to execute. The
 * remaining helpers reach into fixed child positions of the model list rows and synthesise
 * touches.
 */
package com.example.bazis_augmented_reality;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import viewer.ViewerServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host for the tests: the viewer API over the sample models, and the app's screens run
 * through app time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTest {
    /**
     * A new server starts for every test and its port can differ each time, which is why pointAt
     * is called in each setup.
     */
    ViewerServer server;

    @Before
    public void startHost() throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        server = new ViewerServer(new File("stubs/viewer"));
        server.start();
        // The redirect and the device setup are in place before any launch, so the app's first
        // connection already reaches this server.
        Host.pointAt(server.getPort());
        Host.prepareDevice();
    }

    @After
    public void stopHost() {
        server.stop();
    }

    MainActivity launch(String guid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // A null guid leaves the extra out entirely rather than storing null.
        if (guid != null) {
            intent.putExtra("guid", guid);
        }
        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the main looper through this much app time, letting background threads finish. */
    static void run(long millis) throws InterruptedException {
        // Each step advances the paused clock by 50 ms and then sleeps 20 ms of real time, so
        // worker threads can post back. run(1500) is 30 steps, about 600 ms of wall time. Any
        // value from 1 to 50 still takes one step.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** A downloaded model as DownloadTask leaves it: the file in its slot and the row. */
    void seed(MainActivity activity, int id, String sample) throws Exception {
        // The file lands in slot id as <id>.glb under the app's files dir, replacing any file
        // already there.
        Files.copy(new File("stubs/viewer/" + sample + ".glb").toPath(), new File(activity.getFilesDir(), id + ".glb").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Both the name and the guid come from the sample. The list therefore shows the sample
        // name, and sharing gives a link ending in it.
        activity.saveModel(id, sample, String.valueOf(id), "http://127.0.0.1:" + server.getPort() + "/" + sample + ".png", sample);
    }

    /** The card of a row of a model list: row, then its item, then the card. */
    static ViewGroup card(ViewGroup list, int position) {
        // Child 2 of the row is the item, and its child 0 is the card. A row with fewer children
        // makes this throw NullPointerException.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) list.getChildAt(position)).getChildAt(2)).getChildAt(0);
    }

    /** The text that the last share offered to the chooser. */
    static String sharedText(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // started activity.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * One down event, two moves and an up event along y 100, spread over 150 ms of event time.
     * Equal from and to values make it a tap at that x.
     */
    static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, toX, 100, 0));
    }
}
