// Stand-in for Sceneform's thread preconditions under their short name: a() checks the UI thread.
package m2;

import android.os.Looper;

public final class a_2 {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the UI thread.");
        }
    }
}
