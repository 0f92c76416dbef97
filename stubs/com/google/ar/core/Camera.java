// Stand-in for ARCore's Camera (a device is not rebuilt): it tracks from the start.
package com.google.ar.core;

public class Camera {
    public TrackingState getTrackingState() {
        return TrackingState.TRACKING;
    }

    public TrackingFailureReason getTrackingFailureReason() {
        return TrackingFailureReason.NONE;
    }
}
