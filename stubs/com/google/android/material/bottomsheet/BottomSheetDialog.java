// Stand-in for Material's BottomSheetDialog (an AAR Maven can't put on the class path):
// a plain Dialog whose window sits at the bottom of the screen, full width.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class BottomSheetDialog extends Dialog {
    public BottomSheetDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        // There is no drag-to-dismiss here, unlike Material's BottomSheetDialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
