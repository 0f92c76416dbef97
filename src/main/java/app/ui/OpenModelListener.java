/*
 * Click handler for a preview image that hands its stored model id and the list sheet to
 * MainActivity.loadModel, which does the loading.
 */
package app.ui;

import android.view.View;

import com.example.bazis_augmented_reality.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class OpenModelListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int modelId;
    public final BottomSheetDialog sheet;
    public OpenModelListener(MainActivity activity,int modelId,BottomSheetDialog sheet){
        this.activity = activity;
        this.modelId = modelId;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        activity.loadModel(modelId,sheet);
    }
}
