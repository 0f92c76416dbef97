// Stand-in for AndroidX's FragmentManager: adding a fragment tells the attach listeners, then puts
// the fragment's view into its container and tells the fragment that its view was created.
package androidx.fragment.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final Activity host;
    private final List<FragmentOnAttachListener> attachListeners = new ArrayList<>();

    public FragmentManager(Activity host) {
        this.host = host;
    }

    public void addFragmentOnAttachListener(FragmentOnAttachListener listener) {
        attachListeners.add(listener);
    }

    void add(int containerId, Fragment fragment) {
        fragment.y = containerId;
        for (FragmentOnAttachListener listener : attachListeners) {
            listener.b(fragment);
        }
        ViewGroup container = host.findViewById(containerId);
        View view = fragment.onCreateView(LayoutInflater.from(host), container, null);
        // A null view from onCreateView makes addView throw here; AndroidX just skips a fragment
        // without a view.
        container.addView(view);
        fragment.onViewCreated(view, null);
    }
}
