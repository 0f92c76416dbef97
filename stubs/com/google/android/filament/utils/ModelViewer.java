// Stand-in for Filament's ModelViewer: a renderer is not rebuilt here; reads the glb's JSON to
// count its animations and turns drags into a camera orbit (yaw, pitch in degrees).
package com.google.android.filament.utils;

import android.view.MotionEvent;
import android.view.SurfaceView;
import com.google.android.filament.Engine;
import com.google.android.filament.Scene;
import com.google.android.filament.View;
import com.google.android.filament.gltfio.Animator;
import java.io.IOException;
import java.nio.ByteBuffer;
import org.json.JSONArray;
import viewer.Glb;

public class ModelViewer {
    private final Engine engine = new Engine();
    private final Scene scene = new Scene();
    private final View view = new View();
    private Animator animator;
    private float yaw, pitch, lastX, lastY;

    /**
     * The SurfaceView is ignored; Filament's ModelViewer renders into it.
     */
    public ModelViewer(SurfaceView surfaceView) {}

    public Animator getAnimator() { return animator; }

    public Engine getEngine() { return engine; }

    public Scene getScene() { return scene; }

    public View getView() { return view; }

    public void loadModelGlb(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        try {
            JSONArray anims = Glb.readJson(bytes).optJSONArray("animations");
            animator = new Animator(anims == null ? 0 : anims.length());
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public void destroyModel() { animator = null; }

    public void transformToUnitCube() {}

    public void render(long frameTimeNanos) {}

    public float[] getOrbit() { return new float[] {yaw, pitch}; }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Each pixel of movement turns 0.25 degrees, so a 100-pixel move right adds 25 to yaw;
            // Filament orbits through its camera manipulator instead.
            yaw += (x - lastX) * 0.25f;
            pitch += (y - lastY) * 0.25f;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
