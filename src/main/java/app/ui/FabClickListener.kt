/*
 * Handles clicks on the activity's floating action buttons in one of two modes fixed at
 * construction. Mode 0 plays an alpha animation on the tapped view and flips the activity's
 * menuOpen flag, calling p() or i() on the menu and gif buttons and j() or l() on the action
 * button depending on the old value. Any other mode reads up to six rows from the activity's
 * SQLite table and builds, for each, a swipe row holding a thumbnail card, a name label and share
 * and delete buttons. These rows go inside a fresh BottomSheetDialog that is stored on the
 * activity and then shown. Every view in a row takes the row's integer key as its id, and the
 * select, share and delete listeners receive that same key.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.baziscenter.augmentedreality.R
import com.example.bazis_augmented_reality.ThreeDActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import card.CardLayout
import swipe.SwipeLayout
import com.squareup.picasso.Picasso

/**
 * ThreeDActivity builds one instance with mode 0 for the action button and one with mode 1 for the
 * model menu button.
 */
class FabClickListener(val activity: ThreeDActivity, val mode: Int) : View.OnClickListener{
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val animation= AnimationUtils.loadAnimation(activity,R.anim.alpha)
                // The !! throws if the click arrives without a view.
                view!!.startAnimation(animation)
                // The if expression both calls the button methods and yields the new flag, so
                // menuOpen always ends as the opposite of its old value.
                activity.menuOpen = if (!activity.menuOpen) {
                    activity.menuModelFab.p()
                    activity.gifFab.p()
                    activity.actionFab.j(activity.actionFab.x_2)
                    true
                } else {
                    activity.menuModelFab.i()
                    activity.gifFab.i()
                    activity.actionFab.l()
                    false
                }
            }
            else -> {
                // Each click creates a new dialog and overwrites the activity's reference. The
                // local copy taken below is what the row listeners capture, so they keep this
                // particular dialog.
                activity.bottomSheet = BottomSheetDialog(activity)
                // If the activity has a view with id menu_layout, inflate attaches the layout to
                // it and returns that parent; otherwise it returns the inflated layout itself.
                // Either way, LayoutRecent is searched below the returned view.
                val rootView =
                    LayoutInflater.from(activity.applicationContext).inflate(
                        R.layout.menu_layout,
                        activity.findViewById(R.id.menu_layout)
                    )
                val bottomSheet = activity.bottomSheet!!
                val layoutRecentModels = rootView.findViewById<LinearLayout>(R.id.LayoutRecent)
                // database is opened in the activity's onCreate, so the !! holds once that has
                // run. Column 0 is read as the integer key, column 1 as the model name and column
                // 3 as the thumbnail URL; column 2 is not read here.
                val cursor = activity.database!!.rawQuery(
                    "SELECT * FROM ${activity.tableName}",
                    null
                )
                // Only cursor positions 5 down to 0 are tried, and missing ones are skipped. With
                // three rows, positions 5, 4 and 3 fail and rows 2, 1 and 0 are added in that
                // order, so the row at the highest position appears first.
                for (i in 5 downTo 0) {
                    if (cursor.moveToPosition(i)) {
                        val nameModel = cursor.getString(1)
                        val urlImage = cursor.getString(3)
                        val containerItem = LinearLayout(activity)
                        containerItem.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        containerItem.orientation = LinearLayout.VERTICAL
                        val containerImage = CardLayout(activity)
                        containerImage.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        // The row whose key, as a string, equals the activity's selectedModelId
                        // gets the blue-grey card; every other row gets a white card.
                        if (activity.selectedModelId != cursor.getInt(0).toString()) {
                            containerImage.setCardBackgroundColor(Color.WHITE)
                        } else {
                            containerImage.setCardBackgroundColor(Color.rgb(79, 99, 128))
                        }
                        containerImage.preventCornerOverlap = true
                        containerImage.useCompatPadding = true
                        containerImage.radius = 50F
                        containerImage.cardElevation = 5F
                        val image = ImageButton(activity)

                        // These sizes are raw pixels, not dp.
                        val imageParams = LinearLayout.LayoutParams(320, 320)
                        imageParams.gravity = Gravity.CENTER
                        // With 40 px margins on each side, the 320 px button occupies a 400 by 400
                        // px area inside the card.
                        imageParams.setMargins(40, 40, 40, 40)
                        image.layoutParams = imageParams
                        image.setBackgroundColor(Color.WHITE)
                        // Picasso fetches the thumbnail in the background and fills the button
                        // later, and no completion callback is passed.
                        Picasso.with(activity).load(urlImage).into(image, null)
                        // Image, share, delete and swipe views all take the row's id as their id.
                        // Listeners receive that database key.
                        image.id = cursor.getInt(0)
                        image.setOnClickListener(
                            SelectThreeDModelListener(
                                activity,
                                image.id,
                                bottomSheet
                            )
                        )
                        containerImage.addView(image)
                        val imageLabel = TextView(activity)
                        val textParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        textParams.gravity = Gravity.CENTER_HORIZONTAL
                        // The negative top margin pulls the label 15 px up toward the card above
                        // it.
                        textParams.topMargin = -15
                        textParams.bottomMargin = 10
                        imageLabel.layoutParams = textParams
                        imageLabel.text = nameModel
                        imageLabel.setTextColor(Color.BLACK)
                        imageLabel.textSize = 16F
                        // Each swipe row spans the full width and is a fixed 500 px tall.
                        val wrapper = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            500
                        )
                        // This is the button column: 160 px wide and as tall as the row.
                        val paramCallButton =
                            LinearLayout.LayoutParams(160, LinearLayout.LayoutParams.MATCH_PARENT)
                        val paramCont =
                            LinearLayout.LayoutParams(200, 200)
                        val swipeLayout = SwipeLayout(activity)
                        swipeLayout.layoutParams = wrapper
                        val container = LinearLayout(activity)
                        container.layoutParams = paramCallButton
                        container.weightSum = 1F
                        container.setBackgroundColor(Color.WHITE)
                        container.orientation = LinearLayout.VERTICAL
                        val shareButton = ImageButton(activity)
                        val shareParams = LinearLayout.LayoutParams(320, 160)
                        shareParams.gravity = Gravity.CENTER
                        shareParams.setMargins(0, 50, 0, 0)
                        shareButton.layoutParams = shareParams
                        shareButton.setBackgroundResource(R.drawable.btn_corners)
                        (shareButton.background as GradientDrawable).setColor(Color.rgb(255, 51, 51))
                        shareButton.setImageResource(R.drawable.share)
                        shareButton.setColorFilter(Color.BLACK)
                        container.addView(shareButton)
                        val deleteButton = ImageButton(activity)
                        val deleteParams = LinearLayout.LayoutParams(320, 160)
                        deleteParams.gravity = Gravity.CENTER
                        deleteButton.layoutParams = deleteParams
                        deleteButton.setImageResource(R.drawable.delete)
                        deleteButton.setBackgroundResource(R.drawable.btn_corners)
                        (deleteButton.background as GradientDrawable).setColor(
                            Color.rgb(
                                79,
                                99,
                                128
                            )
                        )
                        deleteButton.setColorFilter(Color.BLACK)
                        container.addView(deleteButton)
                        shareButton.id = cursor.getInt(0)
                        deleteButton.id = cursor.getInt(0)
                        // The delete listener receives the swipe row itself along with the key.
                        swipeLayout.id = cursor.getInt(0)
                        // Share and delete get the same id as the image button.
                        shareButton.setOnClickListener(ShareThreeDModelListener(activity, shareButton.id))
                        deleteButton.setOnClickListener(
                            DeleteThreeDModelListener(
                                activity,
                                deleteButton.id,
                                swipeLayout,
                                bottomSheet
                            )
                        )
                        // Children are added in this order: button column, an empty 200 px shadow
                        // view, then the card and label. Only the button column is registered
                        // through setContent.
                        swipeLayout.addView(container)
                        swipeLayout.setContent(container)
                        // Each row gets its own SheetLogListener, built on the same dialog.
                        swipeLayout.listeners.add(SheetLogListener(bottomSheet))
                        val shadow = LinearLayout(activity)
                        shadow.layoutParams = paramCont
                        swipeLayout.addView(shadow)
                        containerItem.addView(containerImage)
                        containerItem.addView(imageLabel)
                        swipeLayout.addView(containerItem)
                        layoutRecentModels.addView(swipeLayout)
                    }
                }
                // The cursor is closed only after the loop, because every row reads from it; the
                // views keep only the strings and ints copied out of it.
                cursor.close()
                // Content is set only after all rows exist.
                bottomSheet.setContentView(rootView)
                // The dialog is shown only after setContentView has attached the finished layout.
                bottomSheet.show()
            }
        }
    }
}
