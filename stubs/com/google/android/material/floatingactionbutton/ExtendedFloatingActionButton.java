// Stand-in for Material's ExtendedFloatingActionButton (an AAR Maven can't put on the class path):
// j(x_2) shows the full label, l() shrinks it to the label's first letter.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ExtendedFloatingActionButton extends Button {
    // The "extend" motion strategy; only passed back to j.
    public final int x_2 = 2;
    private final String label;

    public ExtendedFloatingActionButton(Context context) {
        this(context, null);
    }

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = String.valueOf(getText());
    }

    public void j(int strategy) {
        setText(label);
    }

    public void l() {
        // Keeps the first letter; Material's shrink hides the label and shows only the icon.
        setText(label.isEmpty() ? "" : label.substring(0, 1));
    }
}
