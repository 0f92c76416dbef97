/*
 * Click handler for ThreeDActivity's model list. It scans the activity's table for the row whose
 * first column equals modelId, records that id as a string in selectedModelId, loads the model
 * named by column 2 and cancels the sheet.
 */
package app.ui;

import android.database.Cursor;
import android.view.View;

import com.example.bazis_augmented_reality.ThreeDActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SelectThreeDModelListener implements View.OnClickListener {


    public final ThreeDActivity activity;
    public final int modelId;
    public final BottomSheetDialog sheet;
    public SelectThreeDModelListener(ThreeDActivity activity,int modelId,BottomSheetDialog sheet){
        this.activity = activity;
        this.modelId = modelId;
        this.sheet = sheet;
    }


    @Override
    public void onClick(View view) {
        Cursor query = activity.database.rawQuery("SELECT * FROM " + activity.tableName, null);
        while (query.moveToNext()) {
            if(query.getInt(0) == modelId){
                // Appending "" turns the int into its decimal string, e.g. 7 becomes "7".
                activity.selectedModelId = query.getInt(0) + "";
                activity.loadModel(query.getString(2));
                sheet.cancel();
                }
        }
        query.close();

    }
}
