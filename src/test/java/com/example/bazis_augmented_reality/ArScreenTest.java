/*
 * Drives MainActivity end to end under Robolectric: launch, the hint text, downloading a shared
 * guid, the model list with its share, open and delete actions, placing models on the plane, and
 * the floating buttons. Each test builds its state through the AppTest helpers, either by seeding
 * rows and files directly or by loading from the stub server. It then advances app time with run
 * so loads finish before the asserts. Taps on the AR view are drags with equal ends. The checks
 * read activity fields, the models table, stored files, and the latest toast or dialog.
 */
package com.example.bazis_augmented_reality;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.baziscenter.augmentedreality.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import g2.f_2;
import h2.b_2;
import swipe.SwipeLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArScreenTest extends AppTest {

    /**
     * Returns null while the hint is hidden, so a hidden hint is told apart from an empty one.
     */
    private static String hint(MainActivity activity) {
        return activity.supportText.getVisibility() == View.VISIBLE ? activity.supportText.getText().toString() : null;
    }

    private static int rows(MainActivity activity) {
        // try-with-resources closes the cursor even if counting fails.
        try (Cursor cursor = activity.database.rawQuery("SELECT * FROM models", null)) {
            return cursor.getCount();
        }
    }

    /** A model downloaded, loaded and placed on the plane, as a user gets it. */
    private MainActivity placed(String sample) throws Exception {
        MainActivity activity = launch(null);
        seed(activity, 0, sample);
        activity.loadModel(0, null);
        // 1500 ms covers the model load and the start of plane tracking; the hint test below sees
        // tracking by about 1100 ms. After that, a tap on the view places the model.
        run(1500);
        drag(activity.arFragment.sceneView, 100, 100);
        return activity;
    }

    @Test
    public void launchShowsTheArScreenAndCreatesTheTable() {
        MainActivity activity = launch(null);

        // A fresh launch leaves an empty models table, and the scene view is the first child of
        // the fragment's container.
        assertEquals(0, rows(activity));
        assertSame(activity.arFragment.sceneView, ((ViewGroup) activity.findViewById(R.id.arFragment)).getChildAt(0));
        assertEquals(View.VISIBLE, activity.menuButton.getVisibility());
    }

    @Test
    public void hintFollowsModelsLoadingAndPlaneTracking() throws Exception {
        MainActivity activity = launch(null);
        // A short run lets work posted at startup update the hint.
        run(100);
        assertEquals(activity.getString(R.string.NO_AVAILABLE_MODELS), hint(activity));

        seed(activity, 0, "cube");
        run(100);
        assertEquals(activity.getString(R.string.SELECT_MODEL), hint(activity));

        activity.loadModel(0, null);
        run(100);
        assertEquals(activity.getString(R.string.SEARCHING_PLANE_MESSAGE), hint(activity));

        // About a second more of app time brings a tracked plane, so the hint moves on to waiting
        // for a tap.
        run(1000);
        assertEquals(activity.getString(R.string.WAITING_FOR_TAP_MESSAGE), hint(activity));
    }

    @Test
    public void sharedGuidIsDownloadedOnceAndLoaded() throws Exception {
        MainActivity activity = launch("cube");
        // The JSON fetch, the file download and the model load all need time to post back before
        // the checks.
        run(1500);

        assertEquals(activity.getString(R.string.MODEL_DOWNLOADED), ShadowToast.getTextOfLatestToast());
        // The first download takes slot 0, so the file is 0.glb and currentModelId is "0".
        assertTrue(new File(activity.getFilesDir(), "0.glb").exists());
        assertEquals("0", activity.currentModelId);
        assertNotNull(activity.modelRenderable);

        // The repeat is turned away during the launch itself, with no run, and no second row is
        // added.
        launch("cube");
        assertEquals(activity.getString(R.string.MODEL_ALREADY_LOADED), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(activity));
    }

    @Test
    public void unknownGuidTellsTheErrorAndSavesNothing() throws Exception {
        // The stub server has no model called missing, so the fetch fails in ModelDownloader.
        MainActivity activity = launch("missing");
        run(500);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error"));
        assertEquals(0, rows(activity));
    }

    @Test
    public void modelListShowsEachModelOrSaysThereAreNone() throws Exception {
        MainActivity activity = launch(null);
        activity.menuButton.performClick();
        ViewGroup list = activity.bottomSheet.findViewById(R.id.LayoutRecent);
        // With no rows, the list holds a single TextView saying there are no models.
        assertEquals(activity.getString(R.string.NO_AVAILABLE_MODELS), ((TextView) list.getChildAt(0)).getText().toString());

        seed(activity, 0, "cube");
        seed(activity, 1, "pyramid");
        activity.menuButton.performClick();

        // Clicking the menu again rebuilds the list, so the view is looked up anew.
        list = activity.bottomSheet.findViewById(R.id.LayoutRecent);
        assertTrue(activity.bottomSheet.isShowing());
        assertEquals(2, list.getChildCount());
        // Rows are ordered by descending id, so slot 1, pyramid, comes first.
        TextView name = (TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(2)).getChildAt(1);
        assertEquals("pyramid", name.getText().toString());
    }

    @Test
    public void openShareAndDeleteFromTheList() throws Exception {
        MainActivity activity = launch(null);
        seed(activity, 0, "cube");
        seed(activity, 1, "pyramid");
        // Slots 0, 1 and 3 are filled and 2 is left empty, giving three rows with ids 3, 1 and 0
        // from the top.
        seed(activity, 3, "cube");
        activity.menuButton.performClick();
        ViewGroup list = activity.bottomSheet.findViewById(R.id.LayoutRecent);
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("https://viewer.modelhub.example/cube", sharedText(activity));

        // The card's first child opens its model, and currentModelId follows the row's id.
        card(list, 1).getChildAt(0).performClick();
        run(500);
        assertEquals("1", activity.currentModelId);
        assertNotNull(activity.modelRenderable);

        // Child 0 of a row holds its hidden buttons: share first, then delete. The share button
        // works even before the row is swiped open.
        SwipeLayout row = (SwipeLayout) list.getChildAt(1);
        ViewGroup buttons = (ViewGroup) row.getChildAt(0);
        buttons.getChildAt(0).performClick();
        assertEquals("https://viewer.modelhub.example/pyramid", sharedText(activity));

        // Dragging from x 300 to x 50 swipes the row open, revealing the buttons.
        drag(row, 300, 50);
        assertTrue(row.isOpen());
        buttons.getChildAt(1).performClick();
        assertEquals(2, rows(activity));
        assertEquals(activity.getString(R.string.MODEL_DELETED), ShadowToast.getTextOfLatestToast());
        // Deleting a middle slot renumbers the later model downwards, so no file remains at 3.glb.
        assertFalse(new File(activity.getFilesDir(), "3.glb").exists());
    }

    @Test
    public void tapOnThePlanePlacesTheLoadedModelAndSelectsIt() throws Exception {
        MainActivity activity = placed("cube");

        f_2 node = activity.selectedNode;
        assertEquals(1, node.getRenderableInstance().d());
        assertSame(activity.modelNodes, node.node.parent);
        // items holds one more than the number of placed models: 2 after one tap, 4 after three,
        // and 1 after deleting them all.
        assertEquals(2, activity.modelNodes.items.size());
    }

    @Test
    public void deleteButtonRemovesTheSelectedModelAndLongPressRemovesAll() throws Exception {
        MainActivity activity = placed("cube");
        // Two more taps at new spots add two more models, giving 4 items.
        drag(activity.arFragment.sceneView, 150, 150);
        drag(activity.arFragment.sceneView, 200, 200);
        assertEquals(4, activity.modelNodes.items.size());

        // The delete button removes only the selected model and then clears the selection.
        activity.deleteButton.performClick();
        assertEquals(3, activity.modelNodes.items.size());
        assertNull(activity.selectedNode);

        activity.deleteButton.performLongClick();
        // The long press asks for confirmation first. Only the positive button removes the models.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(50);
        assertEquals(1, activity.modelNodes.items.size());
    }

    @Test
    public void gifButtonPlaysAnimationsForwardAndBackButNotMidRun() throws Exception {
        MainActivity activity = placed("cube");
        b_2 animation = activity.selectedNode.getRenderableInstance().a(0);

        // The first click runs a full pass within 2500 ms. The second click starts the way back,
        // and the third arrives mid-run. The value still reaches 0 within 2500 ms of the second
        // click, which shows the third click did not reverse the run.
        activity.gifButton.performClick();
        run(2500);
        assertEquals(1f, animation.e, 0f);

        activity.gifButton.performClick();
        run(1000);
        assertTrue(animation.e > 0f && animation.e < 1f);
        activity.gifButton.performClick();
        run(1500);
        assertEquals(0f, animation.e, 0f);
    }

    /**
     * Native graphics gives the copied bitmap real pixels to encode, so the saved PNG is not
     * empty.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoButtonSavesAPngOfTheArView() throws Exception {
        MainActivity activity = launch(null);
        run(100);
        activity.photoButton.performClick();
        run(100);

        // The success toast's text is the file path itself.
        File photo = new File(ShadowToast.getTextOfLatestToast());
        assertTrue(photo.getName().endsWith(".png"));
        assertTrue(photo.length() > 0);
    }

    @Test
    public void actionButtonHidesAndShowsTheOtherButtons() {
        MainActivity activity = launch(null);

        activity.actionButton.performClick();
        assertEquals(View.GONE, activity.settingsButton.getVisibility());
        assertEquals(View.GONE, activity.deleteButton.getVisibility());

        // A second click restores every button to VISIBLE.
        activity.actionButton.performClick();
        assertEquals(View.VISIBLE, activity.settingsButton.getVisibility());
        assertEquals(View.VISIBLE, activity.deleteButton.getVisibility());
    }

    @Test
    public void shadowsSettingIsFollowedWhenPlacing() throws Exception {
        MainActivity activity = launch(null);
        activity.settingsButton.performClick();
        ((Switch) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performClick();
        // Flipping the switch in the settings dialog stores EnableShadows as true at once.
        assertTrue(activity.prefs.getBoolean("EnableShadows", false));

        seed(activity, 0, "cube");
        activity.loadModel(0, null);
        run(1500);
        drag(activity.arFragment.sceneView, 100, 100);
        // With the preference on, the renderable casts shadows once the model is placed.
        assertTrue(activity.modelRenderable.isShadowCaster());
    }

    @Test
    public void modeSwitchOpensTheCurrentModelIn3d() throws Exception {
        MainActivity activity = launch(null);
        seed(activity, 0, "cube");
        activity.loadModel(0, null);

        // performClick toggles the switch, and the listener starts ThreeDActivity immediately,
        // whatever the checked state.
        activity.modeSwitch.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreeDActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("id_model"));
    }
}
