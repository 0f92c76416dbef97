// Stand-in for AppCompat's action bar under its short name: q is the flag the app keeps, g shows or
// hides the activity's bar.
package e;

import android.app.ActionBar;
import android.app.Activity;

public class r_2 {
    public boolean q;
    private final Activity activity;

    public r_2(Activity activity) {
        this.activity = activity;
    }

    public void g(boolean show) {
        ActionBar bar = activity.getActionBar();
        if (bar == null) {
            return;
        }
        if (show) {
            bar.show();
        } else {
            bar.hide();
        }
    }
}
