/*
 * Test-side setup shared by AppTest and Start. pointAt installs a JVM-wide https handler that
 * sends the two viewer hosts to the local ViewerServer and leaves every other https url to the
 * default handler. prepareDevice pauses Robolectric's frame clock and sets the GL version the
 * activity manager reports. Both run before the activity is built.
 */
package com.example.bazis_augmented_reality;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: points the viewer hosts that the app names at a ViewerServer on this machine,
 * reports the GL ES 3.0 that an ARCore device has, and shows frames as app time passes.
 */
final class Host {
    private Host() {
    }

    static void pointAt(int port) throws MalformedURLException {
        // A URL handler factory is set once a JVM, and each sandbox reloads this class, so the
        // state lives in system properties.
        System.setProperty("viewer.port", String.valueOf(port));
        // Only the first call installs the factory. Later calls just update viewer.port, which the
        // handler reads again on every connection.
        if (System.getProperty("viewer.hosts") != null) {
            return;
        }
        System.setProperty("viewer.hosts", "set");
        // This url is created before the factory is set, so it keeps the default https handler.
        // Urls resolved against it inherit that handler rather than looping back through this one.
        URL otherHosts = new URL("https://localhost/");
        // Returning null for every other protocol leaves those protocols to their default
        // handlers.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (url.getHost().equals("viewer.example") || url.getHost().equals("viewer.modelhub.example")) {
                    // Only the file part, path plus query, is kept. A request for /cube on either
                    // viewer host becomes a plain http request to /cube on the local server's
                    // port.
                    return new URL("http://127.0.0.1:" + System.getProperty("viewer.port") + url.getFile()).openConnection();
                }
                return new URL(otherHosts, url.toExternalForm()).openConnection();
            }
        });
    }

    static void prepareDevice() {
        // Unpaused, Robolectric runs frames at once, so a frame loop that posts itself never
        // lets the looper idle.
        ShadowChoreographer.setPaused(true);
        // 16 ms per frame gives about 60 frames per second of app time.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x00030000;
        Context context = RuntimeEnvironment.getApplication();
        // The device configuration is set on the application's ActivityManager, so the app sees
        // this version whenever it asks that service.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }
}
