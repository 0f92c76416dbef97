/*
 * Builds a plain-text share intent for one model. It scans the models table for the row whose
 * first column equals modelId, appends that row's column 4 to the viewer address, and opens the
 * system chooser. If no row matches, the shared text is null.
 */
package app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.example.bazis_augmented_reality.MainActivity;

public final class ShareModelListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int modelId;

    public ShareModelListener(MainActivity activity,int modelId){
        this.activity = activity;
        this.modelId = modelId;
    }



    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The flag is set on the wrapped intent, not on the chooser created below.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String url = null;

        Cursor query = activity.database.rawQuery("SELECT * FROM models", null);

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
