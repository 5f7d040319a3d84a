/*
 * Lists three gradient kinds, each holding an int value equal to its declaration index, 0 for
 * Linear up to 2 for Sweep.
 */
package com.gs.general.base.utils.background.drawable;

import com.base.autopathbase.ChangeQuickRedirect;

public enum DrawableCreator$Gradient {
        Linear(0),
        Radial(1),
        Sweep(2);

        public static ChangeQuickRedirect changeQuickRedirect;
        public int value;

        DrawableCreator$Gradient(int value) {
            this.value = value;
        }
    }
