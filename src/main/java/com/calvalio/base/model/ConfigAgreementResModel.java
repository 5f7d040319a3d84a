package com.calvalio.base.model;

/**
 * Agreement config: which agreement flow applies and when it is shown.
 */
public class ConfigAgreementResModel {
    /** "1" the account agreement flow, else the simple one. */
    public String agreement_mode;
    /** 1: ask for the agreement before first use. */
    public int show_popup;
    /** 1: the game cannot be used without agreeing. */
    public int required;
    /** 1: a new version is asked for again, 1 in update_popup as a popup. */
    public int update_enable;
    public int update_popup;
    /** 1: the account agreement dialog follows a login. */
    public int dialog_enable;
    public String version;
}
