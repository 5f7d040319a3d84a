package com.bilibili.animation;

import android.util.Property;

/**
 * Float-valued Property whose boxed set() forwards to the primitive setValue() that subclasses
 * implement.
 */
public abstract class FloatProperty<T> extends Property<T, Float> {
    /**
     * A constructor that takes an identifying name for this Property object.
     * This name is simply a convenience to allow the Property to be referenced by
     * a string name.
     *
     * @param name An identifying name of this Property object.
     */
    public FloatProperty(String name) {
        super(Float.class, name);
    }

    public abstract void setValue(T object, float value);

    /**
     * Final so every boxed write goes through setValue; a null Float throws on unboxing.
     */
    @Override
    final public void set(T object, Float value) {
        setValue(object, value);
    }
}
