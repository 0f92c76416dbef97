// Stand-in for AndroidX's BackStackRecord under its short field names: a is the factory, b the
// class loader; commitInternal runs the add operations at once.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class BackStackRecord {
    public FragmentFactory a = new FragmentFactory();
    public ClassLoader b;
    private final FragmentManager manager;
    private final List<Object[]> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
        this.b = manager.host.getClassLoader();
    }

    public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        // The tag and opcmd are dropped, so every op acts as an add; AndroidX keeps both.
        ops.add(new Object[] {containerViewId, fragment});
    }

    public int commitInternal(boolean allowStateLoss) {
        for (Object[] op : ops) {
            manager.add((Integer) op[0], (Fragment) op[1]);
        }
        ops.clear();
        return -1;
    }
}
