// Stand-in for Sceneform's FrameTime: the seconds since the previous frame.
package scene;

public class FrameEvent {
    public final float deltaSeconds;

    public FrameEvent(float deltaSeconds) {
        this.deltaSeconds = deltaSeconds;
    }
}
