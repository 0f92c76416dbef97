// Stand-in for ARCore's Session (a device is not rebuilt): the camera tracks at once, and one
// horizontal plane is found after a second of frames.
package com.google.ar.core;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class Session {
    private static final long PLANE_FOUND_AFTER_NANOS = TimeUnit.SECONDS.toNanos(1);
    private final Plane plane = new Plane();
    private final Camera camera = new Camera();
    private long firstFrameNanos = -1;
    private boolean planeFound;

    public Frame update(long frameTimeNanos) {
        if (firstFrameNanos < 0) {
            firstFrameNanos = frameTimeNanos;
        }
        planeFound = frameTimeNanos - firstFrameNanos >= PLANE_FOUND_AFTER_NANOS;
        return new Frame(camera);
    }

    @SuppressWarnings("unchecked")
    public <T> Collection<T> getAllTrackables(Class<T> type) {
        // Every type but Plane gives an empty list, unlike ARCore, which also tracks points and
        // images.
        return type == Plane.class && planeFound ? Collections.singletonList((T) plane) : Collections.emptyList();
    }
}
