/*
 * Hosts a Filament ModelViewer on a SurfaceView and drives it with a Choreographer frame callback.
 * The callback is posted in onResume and removed in onPause and onDestroy. onCreate opens the
 * RecentModel.db SQLite database and loads the .glb named by the id_model intent extra from app
 * storage. It then sets image-based lighting from a bundled KTX asset, tunes the view's quality
 * options and wires the buttons to the app.ui listeners. Those listeners read and write the public
 * fields menuOpen, bottomSheet, database, tableName, selectedModelId and animationPlaying.
 */
package com.example.bazis_augmented_reality

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Choreographer
import android.view.SurfaceView
import android.widget.Switch

import app.ui.FabClickListener
import app.ui.GifClickListener
import app.ui.GifToggleListener
import app.ui.SettingsSwitchListener
import app.ui.SurfaceTouchListener

import com.baziscenter.augmentedreality.R
import com.google.android.filament.Skybox
import com.google.android.filament.View
import com.google.android.filament.utils.KTXLoader
import com.google.android.filament.utils.ModelViewer
import com.google.android.filament.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.File
import java.nio.ByteBuffer

class ThreeDActivity : Activity() {
    lateinit var surfaceView: SurfaceView
    lateinit var choreographer: Choreographer
    lateinit var modelViewer: ModelViewer
    public lateinit var actionFab: ExtendedFloatingActionButton
    public lateinit var menuModelFab: FloatingActionButton
    public lateinit var gifFab: FloatingActionButton
    lateinit var prefs: SharedPreferences
    lateinit var prefsEditor: SharedPreferences.Editor

    public var bottomSheet: BottomSheetDialog? = null

    public var menuOpen = false
    /**
     * Read on every frame. When it is false, animations are not advanced, but the scene is still
     * rendered.
     */
    @JvmField var animationPlaying=false

    var elapsedSeconds = 0.0f

    /**
     * startTime is captured when the activity instance is built, so animation time counts from
     * creation, not from the latest onResume.
     */
    val frameCallback = object : Choreographer.FrameCallback {
        private val startTime = System.nanoTime()

        override fun doFrame(frameTimeNanos: Long) {
            // Nanoseconds are converted to seconds. For example, a 1,500,000,000 ns difference
            // gives 1.5f.
            elapsedSeconds = ((frameTimeNanos - startTime).toDouble() / 1_000_000_000).toFloat()
            // The callback re-posts itself each frame to keep the loop alive. Removing it in
            // onPause stops the loop after the current frame.
            choreographer.postFrameCallback(this)
            if(animationPlaying) {
                modelViewer.animator?.apply {
                    if (animationCount > 0) {
                        for (i in 0 until animationCount) {
                            applyAnimation(i, elapsedSeconds)
                        }
                    }
                    // Bone matrices are updated after every animation has been applied for this
                    // time, so skinning uses the final pose.
                    updateBoneMatrices()
                }
            }
            modelViewer.render(frameTimeNanos)
        }
    }

    @JvmField public var database: SQLiteDatabase? = null
    /**
     * FabClickListener queries this table name.
     */
    @JvmField public val tableName = "models"

    override fun onDestroy() {
        super.onDestroy()
        // The frame callback is removed before the database is closed.
        choreographer.removeFrameCallback(frameCallback)
        database?.close()
    }

    override fun onPause() {
        super.onPause()
        choreographer.removeFrameCallback(frameCallback)
    }

    /**
     * This holds the id_model string, which FabClickListener compares with each row's key to pick
     * the highlighted card.
     */
    @JvmField public var selectedModelId: String? = null
    override fun onResume() {
        super.onResume()
        choreographer.postFrameCallback(frameCallback)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_threed)
        database = baseContext.openOrCreateDatabase("RecentModel.db", Context.MODE_PRIVATE, null)
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        prefsEditor = prefs.edit()
        surfaceView = findViewById(R.id.Surface)
        choreographer = Choreographer.getInstance()
        modelViewer = ModelViewer(surfaceView)
        // No model is loaded when the extra is absent, and the viewer starts empty.
        if (intent.getStringExtra("id_model") != null) {
            selectedModelId = intent.getStringExtra("id_model")
            loadModel(intent.getStringExtra("id_model").toString())
        }
        // The whole KTX asset is read into a byte array, and Filament receives it as a ByteBuffer.
        val buffer = assets.open("envs/venetian_crossroads_2k/venetian_crossroads_2k_ibl.ktx").run {
            val bytes = ByteArray(available())
            read(bytes)
            close()
            ByteBuffer.wrap(bytes)
        }

        val indirectLight =
            KTXLoader.createIndirectLight(modelViewer.engine, buffer).apply { intensity = 15_000F }

        modelViewer.scene.apply {
            setIndirectLight(indirectLight)
        }
        modelViewer.view.blendMode = View.BlendMode.OPAQUE
        modelViewer.scene.apply {
            skybox = Skybox.Builder().color(255F, 255F, 255F, 0F).build(modelViewer.engine)
            modelViewer.view.renderQuality.hdrColorBuffer = View.QualityLevel.MEDIUM
            modelViewer.view.dynamicResolutionOptions.apply {
                enabled = true
                quality = View.QualityLevel.MEDIUM
            }
            modelViewer.view.multiSampleAntiAliasingOptions.enabled = true
            modelViewer.view.ambientOcclusionOptions.enabled = true
            modelViewer.view.bloomOptions.enabled = true
        }
        surfaceView.setOnTouchListener(SurfaceTouchListener(this))
        actionFab = findViewById(R.id.action)
        menuModelFab = findViewById(R.id.menu)
        gifFab = findViewById(R.id.gif)
        // The flag starts true, so the first tap on the action button takes the branch that calls
        // i() on the other two buttons and sets the flag to false.
        menuOpen=true
        actionFab.l()
        actionFab.setOnClickListener(FabClickListener(this,0))
        gifFab.setOnClickListener(GifClickListener(this,2))
        gifFab.setOnLongClickListener(GifToggleListener(this))
        menuModelFab.setOnClickListener(FabClickListener(this,1))
        findViewById<Switch>(R.id.SwitchingMode).setOnCheckedChangeListener(SettingsSwitchListener(this,1))
    }

    /**
     * Reads filesDir/<nameModel>.glb fully into memory, which throws FileNotFoundException if the
     * file is absent. The old model is destroyed before the new one loads, and transformToUnitCube
     * then fits the new model into a unit cube.
     */
    fun loadModel(nameModel:String) {
        val modelFile = File("${filesDir.path}/$nameModel.glb")
        val modelBytes = modelFile.inputStream().buffered().use { it.readBytes() }
        val modelBytesBuffer = ByteBuffer.wrap(modelBytes).rewind()
        modelViewer.destroyModel()
        modelViewer.loadModelGlb(modelBytesBuffer)
        modelViewer.transformToUnitCube()
    }

    companion object {
        /**
         * This runs once, when the class is first loaded and before any instance creates its
         * ModelViewer, so Filament's native libraries are already loaded.
         */
        init {
            Utils.init()
        }
        const val initialIndex = 0
    }
}
