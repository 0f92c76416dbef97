// Stand-in for Sceneform's model animation under its short name: c is its duration in seconds
// from the glTF, e the fraction played, g the name of that property.
package h2;

public class b_2 {
    public static final String g = "fraction";
    public final float c;
    public float e;

    public b_2(float c) {
        this.c = c;
    }
}
