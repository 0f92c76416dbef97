/*
 * Swipe listener that logs each swipe stage under the "TAG" tag and ties the sheet's dismissal to
 * the swipe: each update makes the sheet non-cancelable, and a full close makes it cancelable
 * again.
 */
package app.ui;

import android.util.Log;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import swipe.SwipeLayout;

public final class SheetLogListener implements SwipeLayout.SwipeListener {
    public final BottomSheetDialog sheet;
    public SheetLogListener(BottomSheetDialog sheet){

        this.sheet = sheet;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        Log.i("TAG","onStartOpen");
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        Log.i("TAG","onOpen");
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
        Log.i("TAG","onStartClose");
    }

    @Override
    public void onClose(SwipeLayout layout) {
        Log.i("TAG","onClose");
        this.sheet.setCancelable(true);
    }

    @Override
    public void onUpdate(SwipeLayout layout) {
        Log.i("TAG","onUpdate");
        // Blocks dismissing the sheet until onClose enables it again.
        this.sheet.setCancelable(false);
    }

    @Override
    public void onHandRelease(SwipeLayout layout) {
        Log.i("TAG","onHandRelease");
    }
}
