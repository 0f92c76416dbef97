// Stand-in for Material's FloatingActionButton (an AAR Maven can't put on the class path):
// p() shows, i() hides. Without an image it draws its contentDescription as a word.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void p() {
        // Shows at once, where Material animates show and hide.
        setVisibility(View.VISIBLE);
    }

    public void i() {
        setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        // Material never draws the content description; here it does when there is no image.
        if (getDrawable() == null && word != null) {
            float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(word.toString(), getWidth() / 2f, y, paint);
        }
    }
}
