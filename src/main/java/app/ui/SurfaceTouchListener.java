/*
 * Forwards every touch on the surface, unchanged, to the ThreeDActivity's model viewer.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.example.bazis_augmented_reality.ThreeDActivity;

/**
 * Hands each touch on the surface to the model viewer, which orbits its camera.
 */
public final class SurfaceTouchListener implements View.OnTouchListener {
    public final ThreeDActivity activity;

    public SurfaceTouchListener(ThreeDActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.modelViewer.onTouchEvent(event);
        // Returning true consumes the event, so the view's own click handling never sees these
        // touches.
        return true;
    }
}
