// Stand-in for the model viewer's web API: serves <guid>.glb/.png files from a folder and
// answers GET /api/model-viewer/<guid> with the model's name and links, on 127.0.0.1.
package viewer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewerServer {
    private final File folder;
    private HttpServer server;

    public ViewerServer(File folder) { this.folder = folder; }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), api = "/api/model-viewer/";
        File f = file(path.startsWith(api) ? path.substring(api.length()) + ".glb" : path.substring(1));
        if (f == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else if (path.startsWith(api)) {
            String guid = path.substring(api.length());
            String base = "http://127.0.0.1:" + getPort() + "/" + guid;
            try {
                JSONObject body = new JSONObject().put("name", sceneName(Files.readAllBytes(f.toPath()), guid))
                        .put("modelLink", base + ".glb").put("previewLink", base + ".png");
                send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        } else {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream",
                    Files.readAllBytes(f.toPath()));
        }
    }

    private File file(String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) return null;
        File f = new File(folder, name);
        return f.isFile() ? f : null;
    }

    private static String sceneName(byte[] bytes, String fallback) {
        try {
            JSONObject json = Glb.readJson(bytes);
            JSONArray scenes = json.optJSONArray("scenes");
            JSONObject scene = scenes == null ? null : scenes.optJSONObject(json.optInt("scene", 0));
            return scene == null ? fallback : scene.optString("name", fallback);
        } catch (IOException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
