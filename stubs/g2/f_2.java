// Stand-in for Sceneform's Node under its short name: parent is the scene or node it hangs in,
// node that parent when it is a node; it draws nothing but keeps its renderable's instance.
package g2;

import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.j0_2;

public class f_2 extends i_2 {
    public i_2 parent;
    public f_2 node;
    private j0_2 renderableInstance;

    public void setParent(i_2 parent) {
        if (this.parent != null) {
            this.parent.remove(this);
        }
        this.parent = parent;
        node = parent instanceof f_2 ? (f_2) parent : null;
        if (parent != null) {
            parent.items.add(this);
        }
    }

    public void setRenderable(ModelRenderable renderable) {
        // A null renderable throws here, while Sceneform's Node accepts null to clear it.
        renderableInstance = new j0_2(renderable);
    }

    public j0_2 getRenderableInstance() {
        return renderableInstance;
    }
}
