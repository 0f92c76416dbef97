/*
 * Clicks are dispatched on the mode fixed at construction, and each branch casts host to the
 * activity it needs. A host that does not match its mode therefore throws ClassCastException on
 * the first click, not when the listener is built.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Switch;

import com.baziscenter.augmentedreality.R;
import com.example.bazis_augmented_reality.MainActivity;
import com.example.bazis_augmented_reality.ThreeDActivity;

/**
 * Mode 0 toggles the selected model's animations, mode 1 shows the settings with the shadows
 * switch; any other mode (3D screen) toggles playback as a long press does.
 */
public final class GifClickListener implements View.OnClickListener {
    public final Activity host;
    public final int mode;

    public GifClickListener(Activity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                MainActivity activity = (MainActivity) host;
                // With no model selected, a mode 0 click does nothing.
                if (activity.selectedNode != null) {
                    activity.toggleAnimations(activity.selectedNode.getRenderableInstance());
                }
            }
            case 1 -> {
                MainActivity activity = (MainActivity) host;
                Switch shadows = new Switch(activity);
                shadows.setText(R.string.SHADOWS);
                shadows.setPadding(48, 24, 48, 24);
                // The switch starts from the stored EnableShadows preference, which reads as false
                // while it was never written. Changes to it go to SettingsSwitchListener with kind
                // 0.
                shadows.setChecked(activity.prefs.getBoolean("EnableShadows", false));
                shadows.setOnCheckedChangeListener(new SettingsSwitchListener(activity, 0));
                // The switch and dialog are built anew on each click, so the dialog always
                // reflects the current preference.
                new AlertDialog.Builder(activity).setTitle(R.string.SETTINGS).setView(shadows).show();
            }
            // A fresh GifToggleListener is made per click, and the clicked view is passed on as if
            // it had been long-pressed.
            default -> new GifToggleListener((ThreeDActivity) host).onLongClick(view);
        }
    }
}
