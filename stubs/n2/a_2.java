// Stand-in for Sceneform's ArFragment under its short name (a renderer and a device are not
// rebuilt): its view is an ArSceneView; g0 is told when that view is created, j0 when the session
// is configured, h0 of each tap on a tracked plane.
package n2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import scene.ArSceneView;
import scene.FrameEvent;

public class a_2 extends h_2 {
    public interface a_3 {
        void onViewCreated(ArSceneView arSceneView);
    }

    public a_3 g0;
    public c_2 j0;
    public d h0;
    public ArSceneView sceneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sceneView = new ArSceneView(inflater.getContext());
        sceneView.tapListener = (hitResult, plane, motionEvent) -> {
            if (h0 != null) {
                h0.onTapPlane(hitResult, plane, motionEvent);
            }
        };
        return sceneView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (j0 != null) {
            j0.onSessionConfiguration(sceneView.getSession());
        }
        if (g0 != null) {
            g0.onViewCreated(sceneView);
        }
    }

    // The plane-discovery hand animation is not rebuilt, so a frame needs nothing here.
    public void onUpdate(FrameEvent frameEvent) {
    }
}
