// Stand-in for AndroidX's FragmentFactory: builds a fragment from its class name.
package androidx.fragment.app;

public class FragmentFactory {
    public Fragment instantiate(ClassLoader classLoader, String className) {
        try {
            return (Fragment) classLoader.loadClass(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Fails with IllegalStateException, where AndroidX throws
            // Fragment.InstantiationException.
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
    }
}
