// Stand-in for ARCore's HitResult: where on the view a tap met the plane.
package com.google.ar.core;

public class HitResult {
    public final float x;
    public final float y;

    public HitResult(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
