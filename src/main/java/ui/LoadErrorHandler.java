/*
 * Turns a load failure into a long toast: the word Error joined directly to the throwable's
 * string. It then returns null, as the Void result of a Function must be.
 */
package ui;

import android.widget.Toast;

import com.example.bazis_augmented_reality.MainActivity;

import java.util.function.Function;

public final class LoadErrorHandler implements Function<Throwable, Void> {
    public final MainActivity activity;
    public final int mode;

    public LoadErrorHandler(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Void apply(Throwable throwable) {
        Toast.makeText(activity, "Error" + throwable, Toast.LENGTH_LONG).show();
        return null;
    }
}
