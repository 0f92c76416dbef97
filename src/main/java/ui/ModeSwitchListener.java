/*
 * Starts ThreeDActivity from MainActivity whenever the mode switch changes, whatever the new
 * checked state is.
 */
package ui;

import android.content.Intent;
import android.widget.CompoundButton;

import com.example.bazis_augmented_reality.MainActivity;
import com.example.bazis_augmented_reality.ThreeDActivity;

/**
 * Opens the 3D screen on every toggle, with the current model's id as id_model.
 */
public final class ModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final int kind;

    public ModeSwitchListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intent intent = new Intent(activity, ThreeDActivity.class);
        // The extra is read back with getStringExtra, so currentModelId travels as a String. For
        // example, it is "0" after loadModel(0, null).
        intent.putExtra("id_model", activity.currentModelId);
        activity.startActivity(intent);
    }
}
