// Stand-in for Sceneform's animation property under its short name: gets and sets the fraction e.
package h2;

import android.util.Property;

public class d extends Property<Object, Float> {
    private final b_2 animation;

    public d(b_2 animation, String name) {
        super(Float.class, name);
        this.animation = animation;
    }

    @Override
    public Float get(Object instance) {
        return animation.e;
    }

    @Override
    public void set(Object instance, Float value) {
        animation.e = value;
    }
}
