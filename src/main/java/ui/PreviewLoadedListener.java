/*
 * Stores a loaded ViewRenderable as MainActivity's viewRenderable, holding the activity only
 * weakly. Once the activity is collected, the renderable is discarded.
 */
package ui;

import com.example.bazis_augmented_reality.MainActivity;
import com.google.ar.sceneform.rendering.ViewRenderable;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class PreviewLoadedListener implements Consumer<ViewRenderable> {
    public final WeakReference<MainActivity> activity;
    public final int mode;

    public PreviewLoadedListener(WeakReference<MainActivity> activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void accept(ViewRenderable renderable) {
        if (activity.get() != null) {
            activity.get().viewRenderable = renderable;
        }
    }
}
