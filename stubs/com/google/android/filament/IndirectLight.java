// Stand-in for Filament's IndirectLight: keeps the intensity only.
package com.google.android.filament;

public class IndirectLight {
    private float intensity = 30000f;

    public float getIntensity() { return intensity; }

    public void setIntensity(float intensity) { this.intensity = intensity; }
}
