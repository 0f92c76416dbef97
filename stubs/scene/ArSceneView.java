// Stand-in for Sceneform's ArSceneView (a renderer and a device are not rebuilt; it draws no 3D
// content): while attached it runs a frame on the Choreographer that updates the session and tells
// each FrameListener; a tap once a plane is tracked calls the tap listener.
package scene;

import android.content.Context;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Session;

import java.util.ArrayList;
import java.util.List;

import g2.f_2;
import g2.i_2;
import n2.h_2;

public class ArSceneView extends SurfaceView implements Choreographer.FrameCallback {
    public interface FrameListener {
        void onUpdate(FrameEvent frameEvent);
    }

    public static class PlaneRenderer {
        public boolean ready;
        public boolean visible = true;

        public void c(boolean visible) {
            this.visible = visible;
        }
    }

    public h_2.d tapListener;
    private final Session session = new Session();
    private final i_2 scene = new i_2();
    private final PlaneRenderer planeRenderer = new PlaneRenderer();
    private final List<FrameListener> frameListeners = new ArrayList<>();
    private Frame frame;
    private long lastFrameNanos;

    public ArSceneView(Context context) {
        super(context);
        new f_2().setParent(scene); // the camera node
    }

    public i_2 getScene() {
        return scene;
    }

    public Session getSession() {
        return session;
    }

    public Frame getArFrame() {
        return frame;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    public void addFrameListener(FrameListener listener) {
        frameListeners.add(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        Choreographer.getInstance().removeFrameCallback(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        frame = session.update(frameTimeNanos);
        planeRenderer.ready = true;
        FrameEvent event = new FrameEvent(lastFrameNanos == 0 ? 0 : (frameTimeNanos - lastFrameNanos) / 1e9f);
        lastFrameNanos = frameTimeNanos;
        for (FrameListener listener : new ArrayList<>(frameListeners)) {
            listener.onUpdate(event);
        }
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && tapListener != null) {
            for (Plane plane : session.getAllTrackables(Plane.class)) {
                tapListener.onTapPlane(new HitResult(event.getX(), event.getY()), plane, event);
                break;
            }
        }
        return true;
    }
}
