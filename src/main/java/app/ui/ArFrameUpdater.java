/*
 * Runs on each AR frame. It first passes the frame to the activity's AR fragment, then picks one
 * hint string from the model count, the model-loaded flag, the camera tracking state and plane
 * detection. It shows that hint in supportText, or hides supportText when no case sets a hint. It
 * reads and writes shared MainActivity fields (arFragment, hint, modelCount, modelLoaded,
 * supportText), so these must be set before frames arrive.
 */
package app.ui;

import android.view.View;

import com.baziscenter.augmentedreality.R;
import com.example.bazis_augmented_reality.MainActivity;
import com.google.ar.core.Camera;
import com.google.ar.core.Plane;
import com.google.ar.core.TrackingFailureReason;
import com.google.ar.core.TrackingState;

import java.util.Objects;

import scene.ArSceneView;
import scene.FrameEvent;

public final class ArFrameUpdater implements ArSceneView.FrameListener {
    public final MainActivity activity;
    public ArFrameUpdater(MainActivity activity){
        this.activity = activity;
    }



    @Override
    public void onUpdate(FrameEvent frameTime) {
        // The fragment receives the frame event before any hint logic runs.
        activity.arFragment.onUpdate(frameTime);

        // requireNonNull throws NullPointerException when the scene view has no current ARCore
        // frame.
        Camera camera = Objects.requireNonNull(activity.arFragment.sceneView.getArFrame()).getCamera();

        // Reset on every frame, so any path below that sets nothing ends with the support text
        // hidden.
        activity.hint = null;
        // Cases are tried in this order: models exist and one is loaded; then no models at all;
        // otherwise a select-model prompt, shown only once the plane renderer is ready.
        if (activity.modelCount > 0 && activity.modelLoaded) {
            if (camera.getTrackingState() != TrackingState.PAUSED) {
                boolean foundTrackingPlane = Objects.requireNonNull(activity.arFragment.sceneView.getSession())
                        .getAllTrackables(Plane.class)
                        .stream()
                        .anyMatch(plane -> plane.getTrackingState() == TrackingState.TRACKING);

                if (foundTrackingPlane) {
                    // With a tracked plane, the tap hint appears only after the plane renderer is
                    // ready; before that no hint is shown.
                    if (activity.arFragment.sceneView.getPlaneRenderer().ready) {
                        activity.hint = activity.getString(R.string.WAITING_FOR_TAP_MESSAGE);
                    }

                } else {
                    activity.hint = activity.getString(R.string.SEARCHING_PLANE_MESSAGE);
                }
            } else if (camera.getTrackingFailureReason() == TrackingFailureReason.NONE) {
                // paused without a failure reason: still searching for a plane
                activity.hint = activity.getString(R.string.SEARCHING_PLANE_MESSAGE);
            }
        } else if (activity.modelCount == 0) {
            activity.hint = activity.getString(R.string.NO_AVAILABLE_MODELS);
        } else if (activity.arFragment.sceneView.getPlaneRenderer().ready) {
            activity.hint = activity.getString(R.string.SELECT_MODEL);
        }

        if (activity.hint == null) {
            activity.supportText.setVisibility(View.GONE);
        } else {
            activity.supportText.setText(activity.hint);
            activity.supportText.setVisibility(View.VISIBLE);
        }
    }
}
