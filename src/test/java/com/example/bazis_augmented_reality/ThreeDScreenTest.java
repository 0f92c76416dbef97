/*
 * Drives the 3D viewer screen under Robolectric through what a user does there: viewing a model
 * with its light, rendering that halts on pause, orbiting by drag, the action button hiding its
 * siblings, the recent-models sheet's select, share and delete, play/pause, and the switch back to
 * AR. Each test starts through open(), which keeps the MainActivity in main so that later steps
 * can seed more models and count rows in its database.
 */
package com.example.bazis_augmented_reality;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.baziscenter.augmentedreality.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import card.CardLayout;
import swipe.SwipeLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThreeDScreenTest extends AppTest {
    private MainActivity main;

    /** Two downloaded models, then the 3D screen opened on the first as the mode switch does. */
    private ActivityController<ThreeDActivity> open() throws Exception {
        main = launch(null);
        seed(main, 0, "cube");
        seed(main, 1, "pyramid");
        // The id travels as the string "0", the same form selectedModelId holds later ("1"), so it
        // picks the first seeded model.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeDActivity.class).putExtra("id_model", "0");
        return Robolectric.buildActivity(ThreeDActivity.class, intent).setup();
    }

    @Test
    public void showsTheModelWithTheLightAndRendersWhileResumed() throws Exception {
        ActivityController<ThreeDActivity> controller = open();
        ThreeDActivity activity = controller.get();
        // A new IndirectLight reports 30000, so reading 15,000 shows that the activity set the
        // intensity itself.
        assertEquals(1, activity.modelViewer.getAnimator().getAnimationCount());
        assertEquals(15_000f, activity.modelViewer.getScene().getIndirectLight().getIntensity(), 0f);

        // While the activity is resumed, elapsed time must change between two reads taken one
        // run(200) apart; after pause() a further run must leave it unchanged, so the frame loop
        // stops with the activity.
        run(200);
        float rendered = activity.getElapsedSeconds();
        run(200);
        assertNotEquals(rendered, activity.getElapsedSeconds(), 0f);
        rendered = activity.getElapsedSeconds();
        controller.pause();
        run(200);
        assertEquals(rendered, activity.getElapsedSeconds(), 0f);
    }

    @Test
    public void dragOnTheSurfaceOrbits() throws Exception {
        ThreeDActivity activity = open().get();
        drag(activity.surfaceView, 100, 200);
        // Yaw is index 0 of getOrbit and changes only on move events, so a non-zero value means
        // the drag reached the model viewer.
        assertNotEquals(0f, activity.modelViewer.getOrbit()[0], 0f);
    }

    @Test
    public void actionButtonHidesAndShowsTheOtherButtons() throws Exception {
        ThreeDActivity activity = open().get();

        activity.getActionFab().performClick();
        assertEquals(View.GONE, activity.getMenuModelFab().getVisibility());
        assertEquals(View.GONE, activity.gifFab.getVisibility());

        activity.getActionFab().performClick();
        assertEquals(View.VISIBLE, activity.getMenuModelFab().getVisibility());
    }

    @Test
    public void recentModelsSelectShareAndDelete() throws Exception {
        ThreeDActivity activity = open().get();
        activity.getMenuModelFab().performClick();
        ViewGroup list = activity.getBottomSheet().findViewById(R.id.LayoutRecent);
        assertEquals(2, list.getChildCount());

        // Card 0 holds model "1", so model 1 is listed before 0; picking it swaps the viewer to a
        // model with no animations.
        card(list, 0).getChildAt(0).performClick();
        assertEquals("1", activity.selectedModelId);
        assertEquals(0, activity.modelViewer.getAnimator().getAnimationCount());
        // The list is looked up again after reopening, since the earlier reference may belong to
        // the previous sheet.
        activity.getMenuModelFab().performClick();
        list = activity.getBottomSheet().findViewById(R.id.LayoutRecent);
        assertEquals(Color.rgb(79, 99, 128), ((CardLayout) card(list, 0)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, ((CardLayout) card(list, 1)).getCardBackgroundColor().getDefaultColor());

        // Each row is a SwipeLayout whose first child holds the action buttons: share at index 0,
        // delete at 1.
        SwipeLayout row = (SwipeLayout) list.getChildAt(1);
        ViewGroup buttons = (ViewGroup) row.getChildAt(0);
        buttons.getChildAt(0).performClick();
        assertEquals("https://viewer.modelhub.example/cube", sharedText(activity));

        buttons.getChildAt(1).performClick();
        assertFalse(new File(activity.getFilesDir(), "1.glb").exists());
        assertTrue(new File(activity.getFilesDir(), "0.glb").exists());

        seed(main, 1, "pyramid");
        seed(main, 2, "cube");
        seed(main, 3, "pyramid");
        activity.getMenuModelFab().performClick();
        list = activity.getBottomSheet().findViewById(R.id.LayoutRecent);
        ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick();
        // After reseeding, a delete from the second row must drop one database row, leaving three,
        // and remove 3.glb.
        assertEquals(3, DatabaseUtils.queryNumEntries(main.database, "models"));
        assertFalse(new File(activity.getFilesDir(), "3.glb").exists());
    }

    @Test
    public void gifButtonTogglesPlaybackWithItsIcon() throws Exception {
        ThreeDActivity activity = open().get();

        // A long click starts playback and a plain click stops it; getCreatedFromResId tells which
        // icon resource the button now shows.
        activity.gifFab.performLongClick();
        assertTrue(activity.animationPlaying);
        assertEquals(R.drawable.pause, shadowOf(activity.gifFab.getDrawable()).getCreatedFromResId());

        activity.gifFab.performClick();
        assertFalse(activity.animationPlaying);
        assertEquals(R.drawable.play, shadowOf(activity.gifFab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void modeSwitchGoesBackToAr() throws Exception {
        ThreeDActivity activity = open().get();
        ((Switch) activity.findViewById(R.id.SwitchingMode)).performClick();
        // getNextStartedActivity returns the Intent the activity launched, so this checks that the
        // switch opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
