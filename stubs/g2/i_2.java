// Stand-in for Sceneform's NodeParent under its short name: items are its child nodes.
package g2;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    public final List<f_2> items = new ArrayList<>();

    public void remove(f_2 child) {
        if (items.remove(child)) {
            child.parent = null;
            child.node = null;
        }
    }
}
