/*
 * Switch listener whose behaviour depends on kind. With kind 0 the host must be a MainActivity,
 * and the checked state is saved as the EnableShadows preference. Any other kind requires a
 * ThreeDActivity host and starts MainActivity on every change, whether on or off.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.example.bazis_augmented_reality.MainActivity;
import com.example.bazis_augmented_reality.ThreeDActivity;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {


    public final Activity host;
    public final int kind; // 0 - shadows, otherwise - opens MainActivity
    public SettingsSwitchListener(Activity host,int kind){
        this.kind = kind;
        this.host = host;
    }



    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind){
            case 0 -> {
                // A host of the other activity type throws ClassCastException here.
                MainActivity activity = (MainActivity) host;
                activity.prefsEditor.putBoolean("EnableShadows", isChecked);
                activity.prefsEditor.commit();
            }
            default -> {
                ThreeDActivity threeDActivity = (ThreeDActivity) host;
                Intent intent = new Intent(threeDActivity, MainActivity.class);
                threeDActivity.startActivity(intent);
            }
        }
    }
}
