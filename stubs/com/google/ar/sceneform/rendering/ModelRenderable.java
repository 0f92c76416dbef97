// Stand-in for Sceneform's ModelRenderable (a renderer is not rebuilt): the builder reads the .glb
// named by its Uri off the main thread and keeps each animation's duration from the glTF.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import viewer.Glb;

public class ModelRenderable {
    final float[] animationDurations;
    private boolean shadowCaster = true;

    ModelRenderable(float[] animationDurations) {
        this.animationDurations = animationDurations;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isShadowCaster() {
        return shadowCaster;
    }

    public void setShadowCaster(boolean shadowCaster) {
        this.shadowCaster = shadowCaster;
    }

    // An animation lasts as long as the largest end time of its samplers' inputs.
    static ModelRenderable read(File file) throws IOException, JSONException {
        JSONObject gltf = Glb.readJson(Files.readAllBytes(file.toPath()));
        JSONArray animations = gltf.optJSONArray("animations");
        float[] durations = new float[animations == null ? 0 : animations.length()];
        for (int i = 0; i < durations.length; i++) {
            JSONArray samplers = animations.getJSONObject(i).getJSONArray("samplers");
            for (int j = 0; j < samplers.length(); j++) {
                JSONObject input = gltf.getJSONArray("accessors").getJSONObject(samplers.getJSONObject(j).getInt("input"));
                durations[i] = Math.max(durations[i], (float) input.getJSONArray("max").getDouble(0));
            }
        }
        return new ModelRenderable(durations);
    }

    public static class Builder {
        public boolean f;
        public boolean g;
        private Uri source;

        /**
         * The context is ignored here; Sceneform uses it to open the source.
         */
        public Builder setSource(Context context, Uri source) {
            this.source = source;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> future = new CompletableFuture<>();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Only the Uri's path is read as a local file; Sceneform also loads assets and remote
            // Uris.
            File file = new File(source.getPath());
            new Thread(() -> {
                try {
                    ModelRenderable renderable = read(file);
                    mainHandler.post(() -> future.complete(renderable));
                } catch (IOException | JSONException e) {
                    mainHandler.post(() -> future.completeExceptionally(e));
                }
            }).start();
            return future;
        }
    }
}
