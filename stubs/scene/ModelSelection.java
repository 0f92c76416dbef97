// Stand-in for Sceneform's selection visualizer: its listener type declares nothing to override.
package scene;

public final class ModelSelection {
    public interface SelectionListener {
    }
}
