package com.obratix.android.model;

/** Account shown on the login screen; the screen keeps one but fills none of it. */
public class AccountInfo {
}
