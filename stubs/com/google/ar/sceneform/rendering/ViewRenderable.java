// Stand-in for Sceneform's ViewRenderable (a renderer is not rebuilt): the builder inflates layout
// k with context b, unless a view a is given.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.OptionalInt;
import java.util.concurrent.CompletableFuture;

public class ViewRenderable {
    public final View view;

    ViewRenderable(View view) {
        this.view = view;
    }

    public static class Builder {
        public OptionalInt k = OptionalInt.empty();
        public Context b;
        public View a;

        public CompletableFuture<ViewRenderable> build() {
            try {
                View view = a != null ? a : LayoutInflater.from(b).inflate(k.getAsInt(), null);
                return CompletableFuture.completedFuture(new ViewRenderable(view));
            } catch (RuntimeException e) {
                return CompletableFuture.failedFuture(e);
            }
        }
    }
}
