/*
 * Handles clicks for two MainActivity buttons, chosen by mode. Mode 0 removes a placed model node
 * from the scene: the only one when just one is present, otherwise the selected one, with a toast
 * asking for a selection when none is selected. Any other mode builds a bottom sheet listing up to
 * six rows of the models table, each as a swipe row with a preview card, a name, and share and
 * delete buttons. Preview image addresses come from a remote viewer API on a worker thread while
 * the click handler waits. The sheet is stored in activity.bottomSheet and shown at the end.
 */
package app.ui;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baziscenter.augmentedreality.R;
import com.example.bazis_augmented_reality.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import card.CardLayout;
import com.squareup.picasso.Picasso;
import swipe.SwipeLayout;

/**
 * ОПИСАНИЕ: открывает список доступных моделей
 *           либо удаляет выделенную модель
 */
public final class ModelMenuListener implements View.OnClickListener {

    
    
    public final MainActivity activity;
    public final int mode;
     // 0 - Удаляет выделенную модель 
     // иначе - Вызывает bottom sheet со списком доступных моделей
    public ModelMenuListener(MainActivity activity,int mode){
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                // Index 0 is skipped throughout, so a size of 2 means one model node, at index 1,
                // which is removed even when nothing is selected.
                if (activity.modelNodes.items.size() == 2) {
                    activity.modelNodes.items.get(1).parent.remove(this.activity.modelNodes.items.get(1));
                }
                if (activity.selectedNode != null) {
                    if (activity.modelNodes.items.size() > 2) {
                        // Finds the list entry that is the selected node by reference, removes it
                        // from its parent and clears the selection; break stops after the first
                        // match.
                        for (int i = 1; i < activity.modelNodes.items.size(); i++) {
                            if (activity.modelNodes.items.get(i) == activity.selectedNode.node) {
                                activity.modelNodes.items.get(i).parent.remove(this.activity.modelNodes.items.get(i));
                                activity.selectedNode = null;
                                break;
                            }
                        }
                    }
                } else if (activity.selectedNode == null && activity.modelNodes.items.size() > 2) {
                    Toast.makeText(this.activity, activity.getString(R.string.SELECT_DELETE_MODEL), Toast.LENGTH_SHORT).show();
                }
            }
            default -> {
                // A new dialog is created on each open and replaces the previous bottomSheet
                // reference.
                activity.bottomSheet = new BottomSheetDialog(this.activity);
                View layout = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.menu_layout, activity.findViewById(R.id.menu_layout));
                BottomSheetDialog sheetModelsList = activity.bottomSheet;

                LinearLayout LayoutRecent = layout.findViewById(R.id.LayoutRecent);

                // Columns used below: 0 is the id, 1 is the display name, 4 is the path segment
                // appended to the viewer address.
                Cursor query = activity.database.rawQuery("SELECT * FROM models", null);
                if (query.getCount() != 0) {
                    // Walks positions 5 down to 0, so at most six rows are shown, highest position
                    // first. moveToPosition returns false past the end, which skips that position;
                    // with three rows, positions 2, 1, 0 are added in that order.
                    for (int i = 5; i >= 0; i--) {
                        if (query.moveToPosition(i)) {
                            String modelName = query.getString(1);
                            String link = "https://viewer.modelhub.example/api/model-viewer/" + query.getString(4);
                            String previewLink = null;
                            // The fetch runs on a single-thread executor because Android rejects
                            // network calls on the main thread, but future.get blocks this click
                            // handler until the response arrives. Any failure is rethrown as
                            // RuntimeException.
                            try {
                                // One-slot array that the fetcher fills with the raw response
                                // body.
                                String[] response = new String[1];
                                ExecutorService service = Executors.newSingleThreadExecutor();

                                Future<?> future = service.submit(new PreviewLinkFetcher(link, response));

                                // future.get returns the fetcher's previewLink string; a new
                                // executor is created and shut down for each row.
                                previewLink = future.get().toString();
                                service.shutdown();
                            } catch (ExecutionException | InterruptedException e) {
                                throw new RuntimeException(e);
                            }

                            LinearLayout holder = new LinearLayout(activity);
                            holder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            holder.setOrientation(LinearLayout.VERTICAL);

                            CardLayout cardLayout = new CardLayout(activity);
                            cardLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            // The card whose id, as a string, equals currentModelId is drawn in the
                            // accent colour. All other cards are white.
                            if (!String.valueOf(query.getInt(0)).equals(activity.currentModelId)) {
                                cardLayout.setCardBackgroundColor(Color.WHITE);
                            } else {
                                cardLayout.setCardBackgroundColor(Color.rgb(79, 99, 128));
                            }
                            cardLayout.setPreventCornerOverlap(true);
                            cardLayout.setUseCompatPadding(true);
                            cardLayout.setRadius(50);
                            cardLayout.setCardElevation(5);

                            ImageButton preview = new ImageButton(activity);
                            // 320 by 320 pixel preview with 40 pixel margins, centred in the card.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(320, 320);


                            params.gravity = Gravity.CENTER;
                            params.setMargins(40, 40, 40, 40);


                            preview.setLayoutParams(params);
                            preview.setBackgroundColor(Color.WHITE);


                            // Picasso loads the image into the button asynchronously; the null
                            // callback means no success or error hook.
                            Picasso.with(activity).load(previewLink).into(preview, null);


                            // The row's id becomes the view id and is passed as the model id to the
                            // open, share and delete listeners. These listeners match it against
                            // the id column.
                            preview.setId(query.getInt(0));

                            int id = preview.getId();


                            preview.setOnClickListener(new OpenModelListener(activity, id, sheetModelsList));
                            cardLayout.addView(preview);

                            TextView textView = new TextView(activity);
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            params2.gravity = Gravity.CENTER_HORIZONTAL;
                            // The negative top margin pulls the name 15 pixels up toward the card.
                            params2.setMargins(0,-15,0, 10);

                            textView.setLayoutParams(params2);
                            textView.setText(modelName);
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(16);


                            // Swipe


                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500);

                            // Action column is 160 pixels wide and full height; params5 sizes a
                            // 200 by 200 spacer added after it.
                            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(160, LinearLayout.LayoutParams.MATCH_PARENT);

                            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(200, 200);

                            SwipeLayout swipeLayout = new SwipeLayout(activity);
                            swipeLayout.setLayoutParams(params3);

                            LinearLayout LayoutInsideLayout = new LinearLayout(activity);
                            LayoutInsideLayout.setLayoutParams(params4);
                            LayoutInsideLayout.setWeightSum(1);
                            LayoutInsideLayout.setBackgroundColor(Color.WHITE);
                            LayoutInsideLayout.setOrientation(LinearLayout.VERTICAL);


                            ImageButton shareButton = new ImageButton(activity);
                            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(320, 160);

                            params6.gravity = Gravity.CENTER;
                            params6.setMargins(0, 50, 0, 0);

                            shareButton.setLayoutParams(params6);
                            shareButton.setBackgroundResource(R.drawable.btn_corners);

                            // The cast requires btn_corners to inflate as a GradientDrawable,
                            // otherwise ClassCastException; its fill is then set to red.
                            GradientDrawable backgroundGradient = (GradientDrawable) shareButton.getBackground();
                            backgroundGradient.setColor(Color.rgb(255, 51, 51));


                            shareButton.setImageResource(R.drawable.share);
                            shareButton.setColorFilter(Color.BLACK);

                            LayoutInsideLayout.addView(shareButton);


                            ImageButton deleteButton = new ImageButton(activity);
                            LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(320, 160);

                            params7.gravity = Gravity.CENTER;

                            deleteButton.setLayoutParams(params7);
                            deleteButton.setImageResource(R.drawable.delete);
                            deleteButton.setBackgroundResource(R.drawable.btn_corners);


                            GradientDrawable backgroundGradient2 = (GradientDrawable) deleteButton.getBackground();
                            backgroundGradient2.setColor(Color.rgb(79, 99, 128));

                            deleteButton.setColorFilter(Color.BLACK);

                            LayoutInsideLayout.addView(deleteButton);


                            // Both buttons and the swipe row carry the row id as their view id.
                            shareButton.setId(query.getInt(0));
                            deleteButton.setId(query.getInt(0));
                            swipeLayout.setId(query.getInt(0));

                            shareButton.setOnClickListener(new ShareModelListener(activity,id));

                            deleteButton.setOnClickListener(new DeleteModelListener(activity,deleteButton.getId(),sheetModelsList,swipeLayout));


                            // Children are added in this order: the action column, also passed to
                            // setContent, then the spacer, then the card and name holder.
                            swipeLayout.addView(LayoutInsideLayout);

                            swipeLayout.setContent(LayoutInsideLayout);


                            // Swiping this row toggles whether the sheet can be dismissed; see
                            // SheetLogListener.
                            swipeLayout.listeners.add(new SheetLogListener(sheetModelsList));

                            LinearLayout linearLayout = new LinearLayout(activity);
                            linearLayout.setLayoutParams(params5);
                            swipeLayout.addView(linearLayout);

                            holder.addView(cardLayout);
                            holder.addView(textView);


                            swipeLayout.addView(holder);
                            LayoutRecent.addView(swipeLayout);
                        }
                    }
                } else {
                    // Shown instead of any rows when the models table is empty.
                    TextView textView2 = new TextView(activity);
                    LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params8.gravity = Gravity.CENTER;
                    textView2.setText(R.string.NO_AVAILABLE_MODELS);
                    textView2.setTextColor(Color.BLACK);
                    textView2.setPadding(75, 75, 75, 75);
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setTextSize(24);

                    LayoutRecent.addView(textView2);
                }
                // Closed before the sheet is shown; every value needed was read inside the loop.
                query.close();
                // Content is set only after all rows are added, then the sheet is displayed.
                activity.bottomSheet.setContentView(layout);
                activity.bottomSheet.show();

            }
        }
    }
}
