// Stand-in for Sceneform's BaseArFragment under its short name: the listener types that the AR
// fragment calls (d on a tap on a tracked plane, c_2 when its session is configured).
package n2;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Session;

public abstract class h_2 extends Fragment {
    public interface d {
        void onTapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent);
    }

    public interface c_2 {
        void onSessionConfiguration(Session session);
    }
}
