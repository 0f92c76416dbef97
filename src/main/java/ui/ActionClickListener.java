/*
 * Serves two MainActivity buttons, chosen by the mode fixed at construction. Mode 0 animates the
 * clicked view and flips the shared menuOpen flag, making one of two sets of calls on the five
 * floating buttons and the action button. Other modes copy the AR scene view's pixels into a new
 * bitmap asynchronously, hand the bitmap to MainActivity.saveBitmap, and report either the saved
 * path or the failure as a toast.
 */
package ui;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.baziscenter.augmentedreality.R;
import com.example.bazis_augmented_reality.MainActivity;

import java.io.IOException;

import scene.ArSceneView;

/**
 * Mode 0 toggles the floating buttons; any other mode saves a PNG of the AR view.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public ActionClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                // The alpha animation plays on the clicked view in both branches, before the state
                // changes.
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha));
                // onCreate sets menuOpen to true, so the first click hides the buttons.
                if (!activity.menuOpen) {
                    activity.deleteButton.p();
                    activity.menuButton.p();
                    activity.gifButton.p();
                    activity.photoButton.p();
                    activity.settingsButton.p();
                    activity.actionButton.j(activity.actionButton.x_2);
                    activity.menuOpen = true;
                } else {
                    activity.deleteButton.i();
                    activity.menuButton.i();
                    activity.gifButton.i();
                    activity.photoButton.i();
                    activity.settingsButton.i();
                    activity.actionButton.l();
                    activity.menuOpen = false;
                }
            }
            default -> {
                ArSceneView sceneView = activity.arFragment.sceneView;
                // The bitmap takes the scene view's size at click time. A view that has zero width
                // or height makes createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(sceneView.getWidth(), sceneView.getHeight(), Bitmap.Config.ARGB_8888);
                // Files are named by the current time in milliseconds, so saves made in different
                // milliseconds get different files.
                String path = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + System.currentTimeMillis() + ".png";
                // The callback runs on a handler for the main looper, which is the thread the
                // toasts are shown from.
                PixelCopy.request(sceneView, bitmap, result -> {
                    try {
                        // A failed copy becomes an IOException, so it takes the same toast path as
                        // a failing saveBitmap.
                        if (result != PixelCopy.SUCCESS) {
                            throw new IOException(activity.getString(R.string.FAILED_SAVE_BITMAP));
                        }
                        // On success the toast text is the saved file's path, which the photo test
                        // reads back as a File.
                        Toast.makeText(activity, activity.saveBitmap(bitmap, path).getPath(), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }, new Handler(Looper.getMainLooper()));
            }
        }
    }
}
