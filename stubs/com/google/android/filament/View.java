// Stand-in for Filament's View: keeps the rendering options; draws nothing.
package com.google.android.filament;

public class View {
    public enum BlendMode { OPAQUE, TRANSLUCENT }

    public enum QualityLevel { LOW, MEDIUM, HIGH, ULTRA }

    public static class AmbientOcclusionOptions { public boolean enabled; }

    public static class RenderQuality { public QualityLevel hdrColorBuffer = QualityLevel.HIGH; }

    public static class DynamicResolutionOptions {
        public boolean enabled;
        public QualityLevel quality = QualityLevel.LOW;
    }

    public static class MultiSampleAntiAliasingOptions { public boolean enabled; }

    public static class BloomOptions { public boolean enabled; }

    private final AmbientOcclusionOptions ambientOcclusion = new AmbientOcclusionOptions();
    private final RenderQuality renderQuality = new RenderQuality();
    private final DynamicResolutionOptions dynamicResolution = new DynamicResolutionOptions();
    private final MultiSampleAntiAliasingOptions msaa = new MultiSampleAntiAliasingOptions();
    private final BloomOptions bloom = new BloomOptions();
    private BlendMode blendMode = BlendMode.OPAQUE;

    public AmbientOcclusionOptions getAmbientOcclusionOptions() { return ambientOcclusion; }

    public RenderQuality getRenderQuality() { return renderQuality; }

    public DynamicResolutionOptions getDynamicResolutionOptions() { return dynamicResolution; }

    public MultiSampleAntiAliasingOptions getMultiSampleAntiAliasingOptions() { return msaa; }

    public BloomOptions getBloomOptions() { return bloom; }

    public BlendMode getBlendMode() { return blendMode; }

    public void setBlendMode(BlendMode mode) { blendMode = mode; }
}
