/*
 * Shows a preview load failure as a long toast of Error joined to the throwable's string. It
 * returns null, as a Function<Throwable, Void> requires.
 */
package ui;

import android.widget.Toast;

import com.example.bazis_augmented_reality.MainActivity;

import java.util.function.Function;

public final class PreviewErrorHandler implements Function<Throwable, Void> {
    public final MainActivity activity;

    public PreviewErrorHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void apply(Throwable throwable) {
        Toast.makeText(activity, "Error" + throwable, Toast.LENGTH_LONG).show();
        return null;
    }
}
