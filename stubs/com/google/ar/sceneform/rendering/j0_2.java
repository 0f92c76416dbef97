// Stand-in for Sceneform's RenderableInstance under its short name: d() counts its animations,
// a(i) gives one.
package com.google.ar.sceneform.rendering;

import java.util.ArrayList;
import java.util.List;

import h2.b_2;

public class j0_2 {
    private final List<b_2> animations = new ArrayList<>();

    public j0_2(ModelRenderable renderable) {
        for (float duration : renderable.animationDurations) {
            animations.add(new b_2(duration));
        }
    }

    public int d() {
        return animations.size();
    }

    public b_2 a(int index) {
        return animations.get(index);
    }
}
