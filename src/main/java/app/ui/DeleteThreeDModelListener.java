package app.ui;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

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




    /**
     * Deletes the row with this id and its <id>.glb file. Later ids and files are then renumbered
     * so the cursor positions used as ids still line up.
     */
    @Override
    public void onClick(View v) {
        Cursor query;
        SQLiteDatabase database = activity.database;
        query = database.rawQuery("SELECT * FROM " + activity.tableName, null);
        while (query.moveToNext()) {
            if(query.getInt(0) == modelId){
                int id = modelId;
                String tableName = activity.tableName;
                String[] whereArgs = {String.valueOf(id)};
                SQLiteDatabase sql = activity.database;
                sql.delete(tableName, "id=?", whereArgs);

                // Model files are named <id>.glb in the app's files directory.
                String str = activity.getFilesDir() + "/";

                String name = String.valueOf(modelId);

                File file = new File(str + name + ".glb");

                if (file.exists()) {
                    boolean delete2 = file.delete();

                    if (delete2) {
                        Toast.makeText(activity, "file deleted", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "file not deleted", Toast.LENGTH_SHORT).show();
                    }
                }

                if (activity.prefsEditor != null) {
                    SharedPreferences editor = activity.prefs;
                    // Keeps the id_model counter in step with the row count. An absent key is read
                    // as 0 and becomes -1.
                    activity.prefsEditor.putInt("id_model", editor.getInt("id_model", 0) - 1);
                }
                if (activity.prefsEditor != null) {
                    activity.prefsEditor.commit();
                }
                // Clears the row only if it belongs to the deleted model.
                if (swipeLayout.getId() == modelId) {
                    swipeLayout.removeAllViews();
                }
                // The sheet was locked while the row was swiped open, so it is unlocked here.
                sheet.setCancelable(true);
                // shift the ids of the remaining models and rename their files
                if(modelId == 0){
                    SQLiteDatabase sql1 = activity.database;
                    sql1.execSQL("UPDATE " + activity.tableName + " SET id = id - 1");
                    SQLiteDatabase sql2 = activity.database;
                    sql2.execSQL("UPDATE " + activity.tableName + " SET model = model - 1");
                    while (query.moveToNext()) {
                        File file3 = new File(activity.getFilesDir() + "/" + query.getInt(0) + ".glb");
                        File file4 = new File(activity.getFilesDir() + "/" + (query.getInt(0) - 1) + ".glb");
                        file3.renameTo(file4);
                    }
                }else{
                    // Before deletion the last id is count - 1. Deleting that last id needs no
                    // renumbering.
                    int i3 = query.getCount() - 1;
                    if (i3 != modelId) {
                        SQLiteDatabase sql1 = activity.database;
                        sql1.execSQL("UPDATE " + activity.tableName + " SET id = id - 1 WHERE id > ?", new Object[]{modelId});
                        SQLiteDatabase sql2 = activity.database;
                        sql2.execSQL("UPDATE " + activity.tableName + " SET model = model - 1 WHERE id >= ?", new Object[]{modelId});
                        SQLiteDatabase sql3 = activity.database;
                        // Example, ids 0,1,2,3 with 2 deleted: only 3 moves down, leaving 0,1,2,
                        // and 3.glb becomes 2.glb. No id reaches -1, so the resets below change
                        // nothing.
                        sql3.execSQL("UPDATE " + activity.tableName + " SET id = 0 WHERE id = -1 ");
                        SQLiteDatabase sql4 = activity.database;
                        sql4.execSQL("UPDATE " + activity.tableName + " SET model = 0 WHERE model = -1 ");
                        while (query.moveToNext()) {
                            // Only ids above the deleted one have their files shifted down.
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
