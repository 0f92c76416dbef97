// Stand-in for AndroidX's FragmentOnAttachListener under its short method name: b is told of each
// fragment the manager attaches.
package androidx.fragment.app;

public interface FragmentOnAttachListener {
    /**
     * Gets no FragmentManager argument, unlike AndroidX's onAttachFragment.
     */
    void b(Fragment fragment);
}
