/*
 * On long click, flips ThreeDActivity's animationPlaying flag and sets gifFab's icon to pause
 * while playing or to play while stopped; returning true consumes the long click.
 */
package app.ui;

import android.view.View;

import com.baziscenter.augmentedreality.R;
import com.example.bazis_augmented_reality.ThreeDActivity;

public final class GifToggleListener implements View.OnLongClickListener {
    public final ThreeDActivity activity;
    public GifToggleListener(ThreeDActivity activity){
        this.activity = activity;
    }


    @Override
    public boolean onLongClick(View v) {
        activity.animationPlaying = !activity.animationPlaying;
        if (activity.animationPlaying){
            activity.gifFab.setImageResource(R.drawable.pause);
        } else {
            activity.gifFab.setImageResource(R.drawable.play);
        }
        return true;
    }
}
