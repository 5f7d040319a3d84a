/*
 * Enum of three channel kinds: BILI, UO and OVERSEAS.
 */
package com.gs.general.base.model;

import com.base.autopathbase.ChangeQuickRedirect;

public enum ChannelType {

    BILI, UO, OVERSEAS;

    public static ChangeQuickRedirect changeQuickRedirect;

}
