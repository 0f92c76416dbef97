/*
 * Stores a loaded ModelRenderable on MainActivity, reaching the activity only through a weak
 * reference. A pending load therefore does not keep a finished activity alive. If the activity is
 * already collected, the renderable is dropped.
 */
package ui;

import com.example.bazis_augmented_reality.MainActivity;
import com.google.ar.sceneform.rendering.ModelRenderable;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

/**
 * Keeps the loaded model as the one that a tap on a plane places.
 */
public final class ModelLoadedListener implements Consumer<ModelRenderable> {
    public final WeakReference<MainActivity> activity;
    public final int mode;

    public ModelLoadedListener(WeakReference<MainActivity> activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void accept(ModelRenderable renderable) {
        if (activity.get() != null) {
            activity.get().modelRenderable = renderable;
        }
    }
}
