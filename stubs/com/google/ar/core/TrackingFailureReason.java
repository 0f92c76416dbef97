// Stand-in for ARCore's TrackingFailureReason: the stand-in camera never fails.
package com.google.ar.core;

public enum TrackingFailureReason {
    NONE
}
