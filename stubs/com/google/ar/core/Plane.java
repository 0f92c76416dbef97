// Stand-in for ARCore's Plane: the one horizontal plane the stand-in session finds, tracked once
// found.
package com.google.ar.core;

public class Plane {
    public TrackingState getTrackingState() {
        return TrackingState.TRACKING;
    }
}
