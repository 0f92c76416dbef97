// Stand-in for a glTF loader's header parsing: reads the JSON chunk of a binary glTF (.glb).
package viewer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

public final class Glb {
    private Glb() {}

    public static JSONObject readJson(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length < 20) throw new IOException("not a glb: too short");
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (b.getInt(0) != 0x46546C67) throw new IOException("not a glb: bad magic");
        int len = b.getInt(12);
        if (b.getInt(16) != 0x4E4F534A) throw new IOException("first glb chunk is not JSON");
        if (len < 0 || len > bytes.length - 20) throw new IOException("glb JSON chunk is truncated");
        try {
            return new JSONObject(new String(bytes, 20, len, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad glb JSON: " + e.getMessage(), e);
        }
    }
}
