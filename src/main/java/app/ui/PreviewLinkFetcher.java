/*
 * Callable run on a worker thread that downloads the text at url, stores the raw body in
 * response[0] and returns the body's "previewLink" JSON string; IO and JSON errors propagate
 * through the caller's Future.
 */
package app.ui;

import com.example.bazis_augmented_reality.MainActivity;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreviewLinkFetcher implements Callable {
    public final String url;
    public final String[] response;
    public PreviewLinkFetcher(String url,String[] response){
        this.url = url;
        this.response = response;
    }

    @Override
    public Object call() throws IOException, JSONException {
        URLConnection connection = new URL(url).openConnection();

        response[0] = MainActivity.readText(connection.getInputStream());

        return  new JSONObject(response[0]).getString("previewLink");
    }
}
