// Stand-in for ARCore's Frame: the camera of one update.
package com.google.ar.core;

public class Frame {
    private final Camera camera;

    Frame(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
