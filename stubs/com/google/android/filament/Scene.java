// Stand-in for Filament's Scene: holds the indirect light and skybox.
package com.google.android.filament;

public class Scene {
    private IndirectLight indirectLight;
    private Skybox skybox;

    public IndirectLight getIndirectLight() { return indirectLight; }

    public void setIndirectLight(IndirectLight light) { indirectLight = light; }

    public Skybox getSkybox() { return skybox; }

    public void setSkybox(Skybox skybox) { this.skybox = skybox; }
}
