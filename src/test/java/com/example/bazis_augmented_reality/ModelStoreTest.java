/*
 * Checks how MainActivity numbers its stored models, with each row's id matching its <id>.glb file
 * in the files directory. One test drives real DownloadTasks against the stub server to see where
 * new downloads land once five slots exist. The other seeds rows and deletes the first, a middle
 * and the last one, checking that later ids and files move down together.
 */
package com.example.bazis_augmented_reality;

import android.database.Cursor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The numbering of the models' slots, rows and files. */
public class ModelStoreTest extends AppTest {

    private static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // Rows come back in id order as id:name strings, so one list compare checks both the
        // numbering and the contents.
        try (Cursor cursor = activity.database.rawQuery("SELECT id, name FROM models ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getInt(0) + ":" + cursor.getString(1));
            }
        }
        return names;
    }

    private static byte[] file(MainActivity activity, int id) throws Exception {
        return Files.readAllBytes(new File(activity.getFilesDir(), id + ".glb").toPath());
    }

    @Test
    public void downloadsFillSlotsZeroToFourThenCountDown() throws Exception {
        MainActivity activity = launch(null);
        // Every download fetches the same pyramid file; only the names differ, so the names show
        // which slot each download took.
        String link = "http://127.0.0.1:" + server.getPort() + "/pyramid.glb";
        for (int i = 0; i < 7; i++) {
            MainActivity.DownloadTask task = activity.new DownloadTask(activity);
            task.execute(link, "m" + i, "preview", "guid" + i);
            // get waits up to 5 seconds for the background work. run then lets the task's
            // main-thread steps finish before the next download starts.
            task.get(5, TimeUnit.SECONDS);
            run(100);
        }

        // m0 to m4 fill slots 0 to 4. After that the slots count down: m5 replaces slot 4 and m6
        // replaces slot 3. The stored id_model ends at 2, one below the last slot written, while
        // currentModelId names slot 3.
        assertEquals(List.of("0:m0", "1:m1", "2:m2", "3:m6", "4:m5"), names(activity));
        assertEquals(2, activity.prefs.getInt("id_model", -1));
        assertEquals("3", activity.currentModelId);

        // a download that fails before its row is saved keeps the stored models
        activity.new DownloadTask(activity).execute(link + ".missing", "m7", "preview", "guid7").get(5, TimeUnit.SECONDS);
        run(100);
        // The unchanged list shows that no slot was cleared or overwritten by the failed download.
        assertEquals(List.of("0:m0", "1:m1", "2:m2", "3:m6", "4:m5"), names(activity));
    }

    @Test
    public void deleteRenumbersLaterIdsAndFiles() throws Exception {
        MainActivity activity = launch(null);
        // The sample bytes are read up front so files can be compared by content after
        // renumbering.
        byte[] cube = Files.readAllBytes(new File("stubs/viewer/cube.glb").toPath());
        byte[] pyramid = Files.readAllBytes(new File("stubs/viewer/pyramid.glb").toPath());

        // first
        seed(activity, 0, "cube");
        seed(activity, 1, "pyramid");
        seed(activity, 2, "cube");
        // Deleting id 0 of three moves 1 to 0 and 2 to 1, rows and files alike, and leaves no
        // 2.glb.
        activity.deleteModel(0, null, null);
        assertEquals(List.of("0:pyramid", "1:cube"), names(activity));
        assertArrayEquals(pyramid, file(activity, 0));
        assertArrayEquals(cube, file(activity, 1));
        assertFalse(new File(activity.getFilesDir(), "2.glb").exists());

        // middle
        seed(activity, 2, "pyramid");
        // The slots hold pyramid, cube and pyramid. Deleting 1 moves 2 down into slot 1.
        activity.deleteModel(1, null, null);
        assertEquals(List.of("0:pyramid", "1:pyramid"), names(activity));
        assertArrayEquals(pyramid, file(activity, 1));
        assertFalse(new File(activity.getFilesDir(), "2.glb").exists());

        // middle, with more than one id below it
        seed(activity, 2, "cube");
        seed(activity, 3, "pyramid");
        // With slots 0 to 3 filled, deleting 2 moves only 3 down, and slots 0 and 1 keep their
        // models.
        activity.deleteModel(2, null, null);
        assertEquals(List.of("0:pyramid", "1:pyramid", "2:pyramid"), names(activity));
        assertArrayEquals(pyramid, file(activity, 2));
        assertFalse(new File(activity.getFilesDir(), "3.glb").exists());

        // last
        activity.deleteModel(2, null, null);
        assertEquals(List.of("0:pyramid", "1:pyramid"), names(activity));
        assertEquals(2, activity.modelCount);
    }
}
