/*
 * Shares a model for ThreeDActivity. The row is looked up in the table named by the activity's
 * tableName rather than the fixed models table. Its column 4 is appended to the viewer address,
 * and the chooser offers the result as plain text; a missing row leaves the text null.
 */
package app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.example.bazis_augmented_reality.ThreeDActivity;

public final class ShareThreeDModelListener implements View.OnClickListener {


    public final ThreeDActivity activity;
    public final int modelId;

    public ShareThreeDModelListener(ThreeDActivity activity,int modelId){
        this.activity = activity;
        this.modelId = modelId;
    }


    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String url = null;

        Cursor query = activity.database.rawQuery("SELECT * FROM " + activity.tableName, null);

        // The scan stops at the first row whose column 0 equals modelId.
        while (query.moveToNext()){
            if(query.getInt(0) == modelId){
                url = "https://viewer.modelhub.example/"+query.getString(4);
                break;
            }
        }
        query.close();

        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        shareIntent.setType("text/plain");

        activity.startActivity(Intent.createChooser(shareIntent, "Share model"));  // use Intent to show the standard Android dialog for sharing
    }
}
