/*
 * Stores downloaded 3D models in a local table and shows them in an AR scene. onCreate opens that
 * table, starts a download for a "guid" intent extra that no row holds yet, wires the buttons and,
 * with API 24+ and OpenGL ES 3.0+, adds the n2.a_2 fragment. b() then stores that fragment,
 * onViewCreated keeps its scene, and onTapPlane places modelRenderable on a tapped plane. Each
 * model is a "<id>.glb" file in getFilesDir() beside a row with that id, and the "id_model"
 * preference names the slot DownloadTask writes next. deleteModel shifts later rows and files down
 * so ids stay contiguous from 0.
 */
package com.example.bazis_augmented_reality;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentOnAttachListener;

import ui.ActionClickListener;
import ui.LoadErrorHandler;
import ui.ModeSwitchListener;
import ui.ModelDownloader;
import ui.ModelLoadedListener;
import app.ui.ArFrameUpdater;
import app.ui.ModelMenuListener;
import app.ui.GifClickListener;
import ui.PreviewLoadedListener;
import ui.PreviewErrorHandler;

import com.baziscenter.augmentedreality.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Session;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.j0_2;
import com.google.ar.sceneform.rendering.ViewRenderable;

import e.r_2;

import g2.f_2;
import g2.i_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.OptionalInt;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import n2.h_2;
import n2.u_2;
import scene.ArSceneView;

public class MainActivity extends e.e_2 implements FragmentOnAttachListener, h_2.d, h_2.c_2, n2.a_2.a_3
{
    /**
     * Starting slot for the "id_model" preference and the fallback whenever it is read, so the
     * first model file is "0.glb".
     */
    public static final int DEFAULT_ID = 0;

    public Boolean menuOpen;
    /**
     * Null until b() sees the matching fragment attach; loadModel dereferences it, so loadModel
     * must not run earlier.
     */
    public n2.a_2 arFragment;
    /**
     * Passed to every node placed in onTapPlane, which does nothing while this is null, so taps
     * before a model has loaded are ignored.
     */
    public ModelRenderable modelRenderable;
    public ViewRenderable viewRenderable;


    /**
     * Keys used: "id_model" (next download slot), "IsFullFiles" and "IsStopNewFile" (steer how
     * that slot moves), and "EnableShadows" (read when placing a model).
     */
    public SharedPreferences prefs; //Хранит значение id для загрузки модели
    public SharedPreferences.Editor prefsEditor;
    /**
     * Table "models" with columns id, name, model, preview, guid; the cursors read them by
     * position 0 to 4, so the column order in the CREATE statement matters.
     */
    public SQLiteDatabase database;

    public String hint = null;
    public u_2 pendingModel;
    /**
     * Set by loadModel to the matched row's id as text.
     */
    public String currentModelId; //id текущей активной модели
    /**
     * Holds the node most recently placed by onTapPlane; reset to null after the long-press
     * delete-all.
     */
    public f_2 selectedNode = null;
    /**
     * The scene from onViewCreated; it stays null before then, and the delete-all dialog reads its
     * items.
     */
    public i_2 modelNodes = null;
    public FloatingActionButton deleteButton;
    public FloatingActionButton menuButton;
    public FloatingActionButton gifButton;
    public FloatingActionButton photoButton;
    public FloatingActionButton settingsButton;
    public ExtendedFloatingActionButton actionButton;
    public TextView modeLabelOne, modeLabelTwo, supportText;
    public Switch modeSwitch;
    /**
     * loadModel sets this to true even when no row matched the requested id.
     */
    public Boolean modelLoaded = false;
    /**
     * Refreshed from the table by onViewCreated, saveModel and deleteModel.
     */
    public int modelCount = 0; //Кол-во моделей в бд
    public BottomSheetDialog bottomSheet;

    /**
     * Starts one ObjectAnimator per animation index 0 to numAnimations-1 of instance, each lasting
     * animation.c times 1000 ms, e.g. c = 2.5 gives 2500 ms.
     */
    public final void startAnimations(int numAnimations, j0_2 instance, float endValue)
    {
        //Проигрывание всех анимаций модели
        for(int i = 0; i < numAnimations; i++)
        {
            float[] fraction = {1f};
            h2.b_2 animation = instance.a(i);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(instance, PropertyValuesHolder.ofFloat(new h2.d(animation, h2.b_2.g), fraction)); //Create individual animation for each animation channel
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(ObjectAnimator.INFINITE);
            anim.addListener(new h2.c_2(animation));
            anim.setDuration((long) (animation.c * TimeUnit.SECONDS.toMillis(1)));
            anim.setAutoCancel(true);
            // These later calls override the setup above: the animator runs once rather than
            // forever, and setFloatValues replaces the {1f} target so the property moves to
            // endValue.
            anim.setRepeatCount(0);
            anim.setFloatValues(endValue);
            anim.start();
        }
    }
     /**
      * Step order matters here: the buttons can only be found after setContentView, and the attach
      * listener must be registered before the fragment transaction at the end.
      */
     @SuppressLint("SQLiteString")
    // НАЧАЛЬНАЯ НАСТРОЙКА ПРИЛОЖЕНИЯ
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // CREATE TABLE IF NOT EXISTS keeps rows from earlier launches, so both the guid check and
        // modelCount see past downloads.
        database = getBaseContext().openOrCreateDatabase("RecentModel.db", MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS models (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,model STRING,preview TEXT,guid TEXT)");

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("guid"))  //Если активность запущена из другого приложения
        {
            String guid = extras.getString("guid");
            // Every row is scanned, comparing column 4 (guid) with the extra; one match is enough
            // to skip the download.
            Cursor cursor = database.rawQuery("SELECT * FROM models", null);

            boolean isNewModel = true;
            while (cursor.moveToNext()) {

                if(Objects.equals(cursor.getString(4), guid))
                {
                    isNewModel = false;
                    break;
                }
            }
            cursor.close();
            if(isNewModel) {
                // The guid is appended to a fixed endpoint path to form the download address.
                String urlString = "https://viewer.example/api/model-viewer/" + extras.getString("guid");
                ExecutorService executorModel = Executors.newSingleThreadExecutor();
                // The handler is tied to the main looper and is passed to ModelDownloader together
                // with the progress dialog, which this method never dismisses.
                Handler handlerModel = new Handler(Looper.getMainLooper());
                // result and element are one-element arrays handed to ModelDownloader by
                // reference.
                String[] result = new String[1];

                p.c_2[] element = {
                        new p.c_2(2)
                };

                ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.show();

                executorModel.execute(new ModelDownloader(this, urlString, result, element, handlerModel, progressDialog));
                // shutdown() lets the queued download finish but accepts no new tasks, so the
                // executor's thread ends once the download returns.
                executorModel.shutdown();
            }
            else
            {
                Toast.makeText(this, R.string.MODEL_ALREADY_LOADED, Toast.LENGTH_SHORT).show();
            }
        }

        r_2 delegate = t();
        if (!delegate.q)
        {
            delegate.q = true;
            delegate.g(false);
        }

        // Registered before the fragment is added at the end of onCreate, so b() is called for
        // that fragment.
        p().addFragmentOnAttachListener(this); //Подписываемся на присоединение фрагментов

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        prefsEditor = prefs.edit();

        // putInt is only staged on the editor; it is written when a later commit() in deleteModel
        // or DownloadTask runs, and until then reads fall back to DEFAULT_ID anyway.
        if (!prefs.contains("id_model")) //eсли нет такого параметра
        {
            prefsEditor.putInt("id_model", DEFAULT_ID);
        }

        actionButton = findViewById(R.id.action);
        deleteButton = findViewById(R.id.delete);
        menuButton = findViewById(R.id.menu);
        gifButton = findViewById(R.id.gif);
        photoButton = findViewById(R.id.photo);
        settingsButton = findViewById(R.id.settings);
        modeSwitch = findViewById(R.id.SwitchingMode);
        modeLabelOne = findViewById(R.id.Text1SwitchMode);
        modeLabelTwo = findViewById(R.id.Text2SwitchMode);
        supportText = findViewById(R.id.textSupport);

        menuOpen = true;

        actionButton.l();

        actionButton.setOnClickListener(new ActionClickListener(this, 0)); //Слушатель для action_button

        deleteButton.setOnClickListener(new ModelMenuListener(this, 0));

        // A long press on the delete button asks for confirmation and then removes the placed
        // models.
        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                builder.setMessage(R.string.DELETE_ALL_MODELS);
                builder.setCancelable(true);

                builder.setIcon(R.drawable.delete);

                builder.setPositiveButton(
                        R.string.YES,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Counting down from the end keeps the indexes still to visit
                                // valid if a removal shortens items; modelNodes must already be
                                // set by onViewCreated.
                                for(int i = modelNodes.items.size() - 1; i >= 1; i--)
                                {
                                    modelNodes.items.get(i).parent.remove( modelNodes.items.get(i)); //Удаляем все модели, кроме первого узла
                                }
                                selectedNode = null;
                                dialog.cancel();
                            }
                        });

                builder.setNegativeButton(R.string.NO, new CancelClickListener());

                AlertDialog alert = builder.create();
                alert.show();
                // Returning false leaves the long press unconsumed, so Android may still deliver
                // the ordinary click to ModelMenuListener when the finger lifts.
                return false;
            }
        });

        // GifClickListener, ActionClickListener and ModelMenuListener are each attached to two
        // buttons, told apart only by the 0 or 1 passed with the activity.
        gifButton.setOnClickListener(new GifClickListener(this, 0));

        photoButton.setOnClickListener(new ActionClickListener(this, 1));

        menuButton.setOnClickListener(new ModelMenuListener(this, 1));

        settingsButton.setOnClickListener(new GifClickListener(this, 1));

        modeSwitch.setOnCheckedChangeListener(new ModeSwitchListener(this, 0));


        // savedInstanceState is null only on a fresh start; after recreation the fragment manager
        // restores the fragment itself, so adding it again would create a second one.
        if (savedInstanceState == null) {
            //if проверяет, поддерживается ли на устройстве sceneform
            boolean isSupported;
            // API level 24 is Android 7.0 (N), the lowest level accepted here.
            if (Build.VERSION.SDK_INT < 24)
            {
                Log.e("k", "Sceneform requires Android N or later");
                isSupported = false;
            }
            else if (!(Double.parseDouble(((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                    .getDeviceConfigurationInfo().getGlEsVersion()) < 3.0))
            {
                // Reached when the GL ES version string parses to at least 3.0, e.g. "3.2"; a
                // device reporting "2.0" falls to the else branch.
                isSupported = true;
            }
            else
            {
                Log.e("k", "Sceneform requires OpenGL ES 3.0 later");
                isSupported = false;
            }
            if (isSupported)
            {
                // The transaction is built directly on the manager from p(); its factory and class
                // loader must be present to instantiate n2.a_2 by class name, or one of the two
                // IllegalStateExceptions is thrown.
                BackStackRecord transaction = new BackStackRecord(p()); //Создание транзакции для добавления фрагмента
                FragmentFactory fragmentFactory = transaction.a;
                if (fragmentFactory != null) {
                    ClassLoader classLoader = transaction.b;
                    if (classLoader != null) {
                        Fragment fragment = fragmentFactory.instantiate(classLoader, n2.a_2.class.getName());
                        int containerId = R.id.arFragment;
                        transaction.doAddOp(containerId, fragment, null, 1);
                    } else {
                        throw new IllegalStateException("The FragmentManager must be attached to itshost to create a Fragment");
                    }
                } else {
                    throw new IllegalStateException("Creating a Fragment requires that this FragmentTransaction was built with FragmentManager.beginTransaction()");
                }
                transaction.commitInternal(false);
            }
        }
    }

    /**
     * Only a fragment whose y equals R.id.arFragment is kept; any other attached fragment is
     * ignored.
     */
    @Override
    //Если присоединён фрагмент arFragment, сохраняем его и назначаем активность его слушателем
    public final void b(Fragment fragment)
    {
        if (fragment.y == R.id.arFragment)
        {
            arFragment = (n2.a_2) fragment;
            arFragment.g0 = this;
            arFragment.j0 = this;
            arFragment.h0 = this;
        }
    }

    /**
     * Reading the row count here lets modelCount include models saved in earlier launches.
     */
    @Override
    //Когда создан вид AR-фрагмента, подключаем сцену, обновление подсказки и число моделей
    public final void onViewCreated(ArSceneView arSceneView)
    {
        modelNodes = arSceneView.getScene();
        arSceneView.addFrameListener(new ArFrameUpdater(this));
        modelCount = (int) DatabaseUtils.queryNumEntries(database, "models");
    }

    @Override
    public final void onSessionConfiguration(Session session)
    {
        // The default session configuration is what the app uses.
    }

    @Override
    //Размещаем загруженную модель на найденной плоскости и выделяем её
    public final void onTapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent)
    {
        if (modelRenderable == null)
        {
            return;
        }
        // Each tap adds a fresh anchor node under the scene, so earlier placements stay where they
        // were.
        f_2 anchorNode = new f_2();
        anchorNode.setParent(modelNodes);

        u_2 model = new u_2();
        model.setParent(anchorNode);
        // The "EnableShadows" preference, default false, is read again on every tap, so a changed
        // setting applies to the next placement.
        modelRenderable.setShadowCaster(prefs.getBoolean("EnableShadows", false));
        model.setRenderable(modelRenderable);

        // The newest placement becomes the selection.
        selectedNode = model;
    }

    //Загрузка модели с указанным id из базы данных
    public final void loadModel(int index, BottomSheetDialog bottomSheet)
    {
        // Scans every row for id == index; on a match column 2 names the file, e.g. model "3"
        // loads getFilesDir()/3.glb. The model and the preview view are built asynchronously, and
        // their success listeners receive a WeakReference to the activity rather than the activity
        // itself.
        Cursor cursor = database.rawQuery("SELECT * FROM models", null);

        while(cursor.moveToNext())
        {
            if(cursor.getInt(0) == index)
            {
                currentModelId = String.valueOf(cursor.getInt(0));

                String path = cursor.getString(2);
                try {
                    WeakReference<MainActivity> weakActivity = new WeakReference<>(MainActivity.this);

                    final ModelRenderable.Builder request = ModelRenderable.builder().setSource(MainActivity.this, Uri.parse(getFilesDir() + "/" + path + ".glb"));
                    request.f = true;
                    request.g = true;
                    request.build().thenAccept(new ModelLoadedListener(weakActivity, 0))
                            .exceptionally(new LoadErrorHandler(MainActivity.this, 0));

                    m2.a_2.a();
                    ViewRenderable.Builder builder = new ViewRenderable.Builder();
                    builder.k = OptionalInt.of(R.layout.activity_main);
                    builder.b = MainActivity.this;
                    builder.a = null;
                    builder.build().thenAccept(new PreviewLoadedListener(weakActivity, 0)).exceptionally(new PreviewErrorHandler(MainActivity.this));
                }
                catch (Exception e)
                {
                    // Only exceptions thrown while setting up the builds land here; failures that
                    // arrive later from the builds go to LoadErrorHandler or PreviewErrorHandler.
                    Toast.makeText(MainActivity.this, "Error" + e, Toast.LENGTH_SHORT).show();
                }
                // The sheet closes after a match whether or not setting up the builds succeeded.
                if(bottomSheet != null)
                {
                    bottomSheet.cancel();
                }
            }
        }
        cursor.close();

        modelLoaded = true;

        arFragment.sceneView.getPlaneRenderer().c(true);
    }

    /**
     * Reads the state from the first animation only and hands the opposite end value to
     * startAnimations for all numAnimations of them.
     */
    public final void toggleAnimations(j0_2 instance)
    {
        //Переводит анимации модели в противоположное состояние (0 <-> 1)
        int numAnimations = instance.d();
        if(numAnimations > 0) //Если у модели есть анимации
        {
            float endVal = 0; //Конечное значение анимации
            // The check compares text, not numbers: e = 0.0f prints "0.0" and gives endVal 1, e =
            // 1.0f gives 0, and a midway value such as 0.5 prints "0.5" and returns without
            // starting anything.
            if(Objects.equals(String.valueOf(instance.a(0).e), "0.0"))
            {
                endVal = 1;
            }
            else if(Objects.equals(String.valueOf(instance.a(0).e), "1.0"))
            {
                endVal = 0;
            }
            else
            {
                return;
            }

            startAnimations(numAnimations, instance, endVal); //Запуск анимаций
        }
    }

    //Удаление модели
    public final void deleteModel(int index, BottomSheetDialog bottomSheet, swipe.SwipeLayout swipeLayout)
    {
        // The cursor is read once: the loop finds the row whose id equals index, and the rename
        // loops below keep advancing that same cursor, so they only see the rows after the deleted
        // one.
        Cursor cursor = database.rawQuery("SELECT * FROM models", null);

        while(cursor.moveToNext())
        {
            if(cursor.getInt(0) == index)
            {
                String whereClause = "id=?";
                String[] whereArgs = new String[] { String.valueOf(index) };

                // The id is bound as an argument rather than pasted into the SQL.
                database.delete("models", whereClause, whereArgs);   //удаляем модель из бд

                String name = String.valueOf(index);
                // Matches the "<id>.glb" naming used by DownloadTask; a missing file produces
                // neither toast.
                File modelFile = new File(getFilesDir() + "/" + name + ".glb");

                if (modelFile.exists()) //Если в getFilesDir() получилось найти модель
                {
                    if (modelFile.delete()) {

                        Toast.makeText(MainActivity.this, getString(R.string.MODEL_DELETED), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(MainActivity.this, getString(R.string.MODEL_NOT_DELETED), Toast.LENGTH_SHORT).show();
                    }
                }
                // Only a call with both a sheet and a swipe layout steps "id_model" back by one,
                // e.g. 3 to 2, and commits it at once.
                if (bottomSheet != null && swipeLayout != null)
                {
                    prefsEditor.putInt("id_model", prefs.getInt("id_model", DEFAULT_ID) - 1);
                    prefsEditor.commit();
                }
                if(swipeLayout != null)
                {
                    // The swipe layout's view id is compared with the model index; its children
                    // are cleared only when they match.
                    if (swipeLayout.getId() == index) {
                        swipeLayout.removeAllViews();
                    }
                }
                if(bottomSheet != null)
                {
                    bottomSheet.setCancelable(true);
                }

                if (index == 0) {
                    // Deleting id 0 shifts every remaining row down: ids 1, 2 become 0, 1 and
                    // their model values likewise.
                    database.execSQL("UPDATE models SET id = id - 1"); // - 1 от id
                    database.execSQL("UPDATE models SET model = model - 1"); // -1 от модели


                    // The cursor continues in ascending id order, so 1.glb is renamed to 0.glb
                    // before 2.glb takes the name 1.glb, and each rename targets a name already
                    // freed.
                    while (cursor.moveToNext())
                    {
                        File oldFileName = new File(getFilesDir() + "/" + cursor.getInt(0) + ".glb");
                        File newFileName = new File(getFilesDir() + "/" + (cursor.getInt(0) - 1) + ".glb");

                        oldFileName.renameTo(newFileName);
                    }
                }
                else
                {
                    //Если удалённая модель не последняя в таблице
                    if(cursor.getCount() - 1 != index)
                    {
                        // Ids are expected to run from 0 without gaps, so the last row has id
                        // getCount() - 1 and needs no renumbering. Only the ids above the deleted
                        // one move down, so no id reaches -1 for the resets below.
                        database.execSQL("UPDATE models SET id = id - 1 WHERE id > ?", new Object[]{index}); // - 1 от id
                        // After the id shift above, the rows that moved now have id >= index, so
                        // this updates exactly them: deleting 1 from ids 0 to 3 turns ids 2, 3
                        // into 1, 2, then their model values 2, 3 into 1, 2, and row 0 stays
                        // untouched.
                        database.execSQL("UPDATE models SET model = model - 1 WHERE id >= ?", new Object[]{index}); // -1 от модели

                        database.execSQL("UPDATE models SET id = 0 WHERE id = -1 "); // -1 в id заменяем на 0
                        database.execSQL("UPDATE models SET model = 0 WHERE model = -1 "); // -1 в модели заменяем на 0

                        // Renames run in ascending order, e.g. deleting 1 moves 2.glb to 1.glb and
                        // then 3.glb to 2.glb.
                        while(cursor.moveToNext())
                        {
                            if(cursor.getInt(0) > index)
                            {
                                //Из таблицы получаем id(номер модели), создаем ее полный путь и ставим номер на 1 меньше
                                File oldFileName = new File(getFilesDir() + "/" + cursor.getInt(0) + ".glb");
                                File newFileName = new File(getFilesDir() + "/" + (cursor.getInt(0) - 1) + ".glb");

                                oldFileName.renameTo(newFileName);
                            }
                        }
                    }
                }
            }
        }
        // The cursor still holds the rows from before the delete, so the count is read anew.
        modelCount = (int) DatabaseUtils.queryNumEntries(database, "models");
        cursor.close();
    }

    //Читает весь поток в строку, добавляя перенос строки после каждой запятой
    public static String readText(InputStream inputStream)
    {
        // The "\\A" delimiter matches only the start of input, so next() returns the whole stream
        // as one token; an empty stream has no token and yields "". For example "a,b" becomes
        // "a,\nb".
        java.util.Scanner s = new java.util.Scanner(inputStream).useDelimiter("\\A");
        return s.hasNext() ? s.next().replace(",", ",\n") : "";
    }

    //Сохраняет изображение в PNG-файл по указанному пути и возвращает этот файл
    public final File saveBitmap(Bitmap bitmap, String path) throws IOException
    {
        // Missing parent directories are created first; the bitmap is then compressed into memory
        // and written to the file in one step.
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(path);
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byteArrayOutputStream.writeTo(fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            // Any IOException is rethrown with the localized FAILED_SAVE_BITMAP message, keeping
            // the original as its cause.
            throw new IOException(getString(R.string.FAILED_SAVE_BITMAP), e);
        }
        return file;
    }

    //Сохраняем в базе данных
    public final void saveModel(int id, String name, String model, String preview, String guid)
    {
        // Writes the row for id with the given fields and then recounts the table into modelCount.
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put("model", model);
        contentValues.put("preview", preview);
        contentValues.put("guid", guid);

        // replace() inserts or, when a row with this id already exists, overwrites it, so reusing
        // a slot never creates a duplicate row.
        database.replace("models", null, contentValues);

        Cursor cursor = database.rawQuery("SELECT * FROM models", null);
        modelCount = cursor.getCount();
        cursor.close();
    }

    /**
     * Downloads one model: onPreExecute runs on the UI thread, doInBackground on a worker thread,
     * and onProgressUpdate and onPostExecute back on the UI thread. The inner class uses the
     * activity's prefs, saveModel, deleteModel and loadModel. Expected arguments: [0] download
     * URL, [1] name, [2] preview, [3] guid.
     */
    public final class DownloadTask extends AsyncTask<String, Integer, String> {

        public PowerManager.WakeLock wakeLock;
        public ProgressDialog progressDialog;
        public Context context;
        public byte[] buffer;
        public int slot = -1; // the slot this download wrote its row to; -1 until then
        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.LOADING_MODEL));
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The user cannot dismiss the dialog while the download runs.
            progressDialog.setCancelable(false);
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen is off; it is acquired
            // here and released in onPostExecute.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadTask.class.getName());
            wakeLock.acquire();
            progressDialog.show();

        }

        //Скачивает модель по адресу urlValues[0] в файл и сохраняет запись о ней в базе данных
        @Override
        public final String doInBackground(String... urlValues)
        {
            HttpURLConnection httpUrlConnection = null;
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;

            String exception = null;

            try {
                URL url = new URL(urlValues[0]);
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.connect();

                // getContentLength() returns -1 when the length is unknown; then no progress is
                // published and the dialog stays indeterminate.
                int fileLength = httpUrlConnection.getContentLength();
                buffer = new byte[8192];    //Буфер для чтения получаемого файла по частям
                inputStream = httpUrlConnection.getInputStream();

                // Slot rotation: starting at 0, downloads fill 0, 1, 2, 3, 4 and leave 5; the next
                // one sees 5, sets IsFullFiles and writes 4, after which slots count down 3, 2, 1.
                // Writing 1 sets IsStopNewFile, so the next download writes 0 and jumps to 5,
                // which starts the downward run again.
                if(prefs.getInt("id_model", DEFAULT_ID) == 5)
                {
                    prefsEditor.putBoolean("IsFullFiles", true);
                    prefsEditor.putInt("id_model", 4);
                    prefsEditor.commit();
                }

                // The file name uses the slot after the wrap above, e.g. 4.glb when id_model was
                // 5.
                fileOutputStream = new FileOutputStream(context.getFilesDir() + "/"+ prefs.getInt("id_model", DEFAULT_ID) +".glb"); //Создаем файл

                // The row and the slot advance are committed before any bytes are read, so a
                // failed download still leaves them. On error, onPostExecute then deletes this
                // slot's row.
                slot = prefs.getInt("id_model", DEFAULT_ID);
                // The row id and its model column both take the slot number, so the file can be
                // found from either.
                saveModel(prefs.getInt("id_model", DEFAULT_ID), urlValues[1], String.valueOf(prefs.getInt("id_model", DEFAULT_ID)), urlValues[2], urlValues[3]);

                boolean isEndFiles = prefs.getBoolean("IsFullFiles", false);

                if(!isEndFiles)
                {
                    if(prefs.getBoolean("IsStopNewFile", false))
                    {
                        prefsEditor.putInt("id_model", 5);
                    }
                    else
                    {
                        prefsEditor.putInt("id_model", prefs.getInt("id_model", DEFAULT_ID) + 1); //Увеличиваем номер следующего файла на 1
                    }
                }
                else
                {
                    prefsEditor.putInt("id_model", prefs.getInt("id_model", DEFAULT_ID) - 1); //Уменьшаем номер следующего файла на 1
                    // prefs still returns the value from before the staged decrement, since the
                    // editor is only committed below, so this is true when the slot just written
                    // was 1.
                    if(prefs.getInt("id_model", DEFAULT_ID) - 1 == 0)
                    {
                        prefsEditor.putBoolean("IsFullFiles", false); //Если текущий номер модели равен 1, сбрасываем флаги
                        prefsEditor.putBoolean("IsStopNewFile", true);
                    }
                }
                prefsEditor.commit();

                long total = 0;
                int count;
                // Reads in 8192-byte chunks; total is a long, so total * 100 cannot overflow, e.g.
                // 4096 of 16384 bytes gives 25.
                while ((count = inputStream.read(buffer)) != -1) {
                    // A cancelled task returns null at the next chunk; the finally block still
                    // closes the streams and the connection.
                    if (isCancelled()) {
                        inputStream.close();
                        return null;
                    }
                    total += count;
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));
                    fileOutputStream.write(buffer, 0, count);
                }
            } catch (Exception e) {
                // The exception text becomes the result; a null result tells onPostExecute the
                // download succeeded.
                exception = e.toString();
            } finally {
                // Close failures are ignored so disconnect() still runs.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if(inputStream !=  null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {
                }

                if (httpUrlConnection != null)
                    httpUrlConnection.disconnect();
            }
            return exception;
        }

        @Override
        public final void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The first update switches the dialog from indeterminate to a 0 to 100 bar.
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        public final void onPostExecute(String s) {
            // The wake lock and dialog are released before either outcome is handled.
            wakeLock.release();
            progressDialog.dismiss();

            // With a null sheet and swipe layout, deleteModel leaves id_model unchanged. A download that
            // failed before saving its row has slot -1, which matches no row.
            if (s != null) {
                Toast.makeText(context, "Download error: " + s, Toast.LENGTH_LONG).show();

                deleteModel(slot, null, null);
            }else{

                Toast.makeText(context, R.string.MODEL_DOWNLOADED, Toast.LENGTH_SHORT).show();
                // Loads the slot this task wrote, e.g. slot 2 loads 2.glb.
                loadModel(slot, null);

            }
        }
    }
}
