// Stand-in for Sceneform's TransformableNode under its short name: a placed model node.
package n2;

import g2.f_2;

public class u_2 extends f_2 {
}
