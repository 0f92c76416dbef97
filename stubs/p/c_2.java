// Stand-in for a library holder class under its short name, of which the app uses only the
// constructor.
package p;

public class c_2 {
    public c_2(int size) {
    }
}
