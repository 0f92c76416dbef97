// Stand-in for AppCompat's activity base under its short name: t() gives the action bar
// stand-in, p() the fragment manager.
package e;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class e_2 extends Activity {
    private final r_2 actionBar = new r_2(this);
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public r_2 t() {
        return actionBar;
    }

    public FragmentManager p() {
        return fragmentManager;
    }
}
