/*
 * Lists four shape kinds, each holding an int value equal to its declaration index, 0 for
 * Rectangle up to 3 for Ring.
 */
package com.gs.general.base.utils.background.drawable;

import com.base.autopathbase.ChangeQuickRedirect;

public enum DrawableCreator$Shape {
        Rectangle(0),
        Oval(1),
        Line(2),
        Ring(3);

        public static ChangeQuickRedirect changeQuickRedirect;
        public int value;

        DrawableCreator$Shape(int value) {
            this.value = value;
        }
    }
