// Stand-in for Filament's gltfio Animator: knows the animation count and the last applied times.
package com.google.android.filament.gltfio;

public class Animator {
    private final float[] times;

    public Animator(int animationCount) { times = new float[animationCount]; }

    public int getAnimationCount() { return times.length; }

    public void applyAnimation(int index, float time) { times[index] = time; }

    /**
     * Empty here; gltfio updates the bone matrices.
     */
    public void updateBoneMatrices() {}
}
