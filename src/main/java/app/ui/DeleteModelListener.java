/*
 * Click handler that passes its stored model id, bottom sheet and swipe row to
 * MainActivity.deleteModel, where all deletion work happens.
 */
package app.ui;

import android.view.View;

import com.example.bazis_augmented_reality.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import swipe.SwipeLayout;

public final class DeleteModelListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int modelId;
    public final BottomSheetDialog sheet;
    public final SwipeLayout swipeLayout;

    /**
     * All four values are fixed when the menu row is built; the int id is captured by value.
     */
    public DeleteModelListener(MainActivity activity,int modelId,BottomSheetDialog sheet,SwipeLayout swipeLayout){
        this.activity = activity;
        this.modelId = modelId;
        this.sheet = sheet;
        this.swipeLayout = swipeLayout;

    }

    @Override
    public void onClick(View view) {
        activity.deleteModel(modelId,sheet,swipeLayout);
    }
}
