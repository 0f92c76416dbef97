/*
 * Wraps a MainActivity reference as a ModelSelection.SelectionListener; the class body defines no
 * callbacks of its own.
 */
package app.ui;

import com.example.bazis_augmented_reality.MainActivity;

import scene.ModelSelection;

public final class ActivityRef implements ModelSelection.SelectionListener {

    public final MainActivity activity;
    public ActivityRef(MainActivity activity){
        this.activity = activity;
    }

}
