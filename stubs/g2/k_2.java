// Stand-in for Sceneform's ArCore-support checker under its short name: a is its state.
package g2;

public final class k_2 {
    public static int a;
}
