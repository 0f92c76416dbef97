// Stand-in for CardView (an AAR Maven can't put on the class path): a FrameLayout drawn as a
// rounded card of its colour, with elevation and optional compat padding.
package card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public class CardLayout extends FrameLayout {
    private final GradientDrawable card = new GradientDrawable();
    private ColorStateList color = ColorStateList.valueOf(Color.WHITE);
    private float radius;
    private boolean preventCornerOverlap;
    private boolean useCompatPadding;

    public CardLayout(Context context) {
        super(context);
        card.setColor(color);
        setBackground(card);
    }

    public void setCardBackgroundColor(int c) {
        color = ColorStateList.valueOf(c);
        card.setColor(color);
    }

    public ColorStateList getCardBackgroundColor() {
        return color;
    }

    public void setRadius(float r) {
        radius = r;
        card.setCornerRadius(r);
    }

    public float getRadius() {
        return radius;
    }

    public void setCardElevation(float e) {
        setElevation(e);
    }

    public float getCardElevation() {
        return getElevation();
    }

    public void setPreventCornerOverlap(boolean b) {
        // Only stored here; CardView also pads its content so the corners do not overlap it.
        preventCornerOverlap = b;
    }

    public boolean getPreventCornerOverlap() {
        return preventCornerOverlap;
    }

    public void setUseCompatPadding(boolean b) {
        useCompatPadding = b;
        // Pads a fixed 8 pixels; CardView derives compat padding from its elevation and radius.
        int p = b ? 8 : 0;
        setPadding(p, p, p, p);
    }

    public boolean getUseCompatPadding() {
        return useCompatPadding;
    }
}
