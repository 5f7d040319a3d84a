/*
 * Enum of four live video actions, from CLOSE through WATCHING.
 */
package com.gs.general.base.model;

import com.base.autopathbase.ChangeQuickRedirect;

public enum LiveAction {
    CLOSE,
    OPEN,
    LISTEN,
    WATCHING;

    public static ChangeQuickRedirect changeQuickRedirect;
}
