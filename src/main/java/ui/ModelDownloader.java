/*
 * run() does blocking network reads, so it belongs on a worker thread. It fetches the model's
 * JSON, takes three fields and the guid, and then posts the next step to the handler. That
 * handler's thread is where the progress dialog and the toasts are touched. Both outcomes dismiss
 * the dialog: success by starting a DownloadTask, failure by showing a Download error toast.
 */
package ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.example.bazis_augmented_reality.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the viewer API for a model's name and links, then, on the handler, downloads it with
 * DownloadTask under the guid that ends the url.
 */
public final class ModelDownloader implements Runnable {
    public final MainActivity activity;
    public final String url;
    /**
     * Out-parameter owned by the caller. Only index 0 is written, with the raw response body.
     */
    public final String[] result;
    public final p.c_2[] element;
    public final Handler handler;
    public final ProgressDialog progressDialog;

    public ModelDownloader(MainActivity activity, String url, String[] result, p.c_2[] element, Handler handler, ProgressDialog progressDialog) {
        this.activity = activity;
        this.url = url;
        this.result = result;
        this.element = element;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A 4xx or 5xx reply makes getInputStream throw IOException. An unknown guid therefore
            // ends in the Download error toast and no row is saved.
            result[0] = MainActivity.readText(connection.getInputStream());
            JSONObject model = new JSONObject(result[0]);
            // getString throws JSONException when a key is missing, so all three fields must be
            // present before any download starts.
            String name = model.getString("name");
            String modelLink = model.getString("modelLink");
            String previewLink = model.getString("previewLink");
            // The guid is the text after the last slash; a url ending in /cube gives cube. A url
            // without any slash gives the whole url, since lastIndexOf returns -1 and -1 + 1 is 0.
            String guid = url.substring(url.lastIndexOf('/') + 1);
            handler.post(() -> {
                progressDialog.dismiss();
                // DownloadTask is an inner class of MainActivity, hence the activity.new form. Its
                // arguments are the model link, the name, the preview link and the guid, in that
                // order.
                activity.new DownloadTask(activity).execute(modelLink, name, previewLink, guid);
            });
        } catch (IOException | JSONException e) {
            handler.post(() -> {
                progressDialog.dismiss();
                Toast.makeText(activity, "Download error: " + e, Toast.LENGTH_LONG).show();
            });
        }
    }
}
