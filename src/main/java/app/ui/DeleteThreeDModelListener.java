/*
 * Deletes one model for ThreeDActivity. It scans the activity's table for the row whose first
 * column equals modelId, then deletes that row and its <id>.glb file in the app files directory.
 * It lowers the stored "id_model" preference by one and renumbers later rows and files so ids stay
 * contiguous from 0. The database, table name and preferences belong to the activity and are
 * shared with its other listeners.
 */
package app.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.example.bazis_augmented_reality.MainActivity;
import com.example.bazis_augmented_reality.ThreeDActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

import swipe.SwipeLayout;

public final class DeleteThreeDModelListener implements View.OnClickListener {



    public final ThreeDActivity activity;
    public final int modelId;
    public final SwipeLayout swipeLayout;
    public final BottomSheetDialog sheet;
    public DeleteThreeDModelListener(ThreeDActivity activity,int modelId,SwipeLayout swipeLayout,BottomSheetDialog sheet){
        this.activity = activity;
        this.modelId = modelId;
        this.swipeLayout = swipeLayout;
        this.sheet = sheet;
    }




    @Override
    public void onClick(View v) {
        Cursor query = activity.database.rawQuery("SELECT * FROM " + activity.tableName, null);
        while (query.moveToNext()) {
            if(query.getInt(0) == modelId){
                activity.database.delete(activity.tableName, "id=?", new String[]{String.valueOf(modelId)});

                File file = new File(activity.getFilesDir() + "/" + modelId + ".glb");

                if (file.exists()) {
                    if (file.delete()) {
                        Toast.makeText(activity, "file deleted", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "file not deleted", Toast.LENGTH_SHORT).show();
                    }
                }

                if (activity.prefsEditor != null) {
                    // Writes back the current counter minus one, reading MainActivity.DEFAULT_ID
                    // when unset; e.g. 4 becomes 3.
                    activity.prefsEditor.putInt("id_model", activity.prefs.getInt("id_model", MainActivity.DEFAULT_ID) - 1);
                }
                if (activity.prefsEditor != null) {
                    activity.prefsEditor.commit();
                }
                // Clears the row's views only when its view id equals the deleted model id.
                if (swipeLayout.getId() == modelId) {
                    swipeLayout.removeAllViews();
                }
                // Makes the sheet dismissible again; SheetLogListener disables this while a row is
                // swiped.
                sheet.setCancelable(true);
                // shift the ids of the remaining models and rename their files
                if(modelId == 0){
                    // Deleting id 0 shifts every remaining id and model value down by one. The
                    // loop then renames the file of each row the cursor still reads, from n.glb to
                    // (n-1).glb.
                    activity.database.execSQL("UPDATE " + activity.tableName + " SET id = id - 1");
                    activity.database.execSQL("UPDATE " + activity.tableName + " SET model = model - 1");
                    while (query.moveToNext()) {
                        File oldFile = new File(activity.getFilesDir() + "/" + query.getInt(0) + ".glb");
                        File newFile = new File(activity.getFilesDir() + "/" + (query.getInt(0) - 1) + ".glb");
                        oldFile.renameTo(newFile);
                    }
                }else{
                    // No renumbering is done when the deleted id equals the row count minus one,
                    // which is the last of contiguous ids; e.g. four rows with id 3 deleted.
                    if (query.getCount() - 1 != modelId) {
                        activity.database.execSQL("UPDATE " + activity.tableName + " SET id = id - 1 WHERE id > ?", new Object[]{modelId});
                        // Runs after the id shift, so id >= modelId now selects exactly the rows
                        // that were moved down.
                        activity.database.execSQL("UPDATE " + activity.tableName + " SET model = model - 1 WHERE id >= ?", new Object[]{modelId});
                        // Example, ids 0,1,2,3 with 2 deleted: only 3 moves down, leaving 0,1,2,
                        // and 3.glb becomes 2.glb. No id reaches -1, so the resets below change
                        // nothing.
                        activity.database.execSQL("UPDATE " + activity.tableName + " SET id = 0 WHERE id = -1 ");
                        activity.database.execSQL("UPDATE " + activity.tableName + " SET model = 0 WHERE model = -1 ");
                        while (query.moveToNext()) {
                            if (query.getInt(0) > modelId) {
                                new File(activity.getFilesDir() + "/" + query.getInt(0) + ".glb").renameTo(new File(activity.getFilesDir() + "/" + (query.getInt(0) - 1) + ".glb"));
                            }
                        }
                    }
                }


            }
        }
        query.close();


    }
}
