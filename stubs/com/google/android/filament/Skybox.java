// Stand-in for Filament's Skybox: keeps the colour it was built with.
package com.google.android.filament;

public class Skybox {
    private final float[] color;

    private Skybox(float[] color) { this.color = color; }

    public static class Builder {
        private final float[] color = new float[4];

        public Builder color(float r, float g, float b, float a) {
            color[0] = r; color[1] = g; color[2] = b; color[3] = a;
            return this;
        }

        public Skybox build(Engine engine) { return new Skybox(color.clone()); }
    }
}
