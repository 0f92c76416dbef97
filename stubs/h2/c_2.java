// Stand-in for Sceneform's animation listener under its short name: nothing to draw on its events.
package h2;

import android.animation.AnimatorListenerAdapter;

public class c_2 extends AnimatorListenerAdapter {
    public c_2(b_2 animation) {
    }
}
