package com.calvalio.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvalio.base.model.EventModel;

import com.google.gson.Gson;

/**
 * Small flags kept on the device: agreement acceptance and the pending anti-addiction notice.
 */
public class TagUtils {
    public static final String INITIAL_AGREEMENT = "initial_agreement";
    public static final String AGREEMENT_STATE = "agreement_state_new";
    public static final String ANTI_MESSAGE = "anti_message";

    public static SharedPreferences prefs() {
        return CommonUtils.getApplication().getSharedPreferences("gsc_tags", Context.MODE_PRIVATE);
    }

    public static boolean isInitialAgreementTagExist() {
        return prefs().getBoolean(INITIAL_AGREEMENT, false);
    }

    public static void putInitialAgreementTag() {
        prefs().edit().putBoolean(INITIAL_AGREEMENT, true).apply();
    }

    public static void removeInitialAgreementTag() {
        prefs().edit().remove(INITIAL_AGREEMENT).apply();
    }

    /**
     * The agreement page type left open when the app went away, reopened on appOnline.
     */
    public static void saveAgreementStateNew(String state) {
        prefs().edit().putString(AGREEMENT_STATE, state).apply();
    }

    public static String getAgreementStateNew() {
        return prefs().getString(AGREEMENT_STATE, "");
    }

    public static void clearAgreementState() {
        prefs().edit().remove(AGREEMENT_STATE).apply();
    }

    public static void saveAntiMessage(EventModel event) {
        prefs().edit().putString(ANTI_MESSAGE, new Gson().toJson(event)).apply();
    }

    public static void clearAntiMessage() {
        prefs().edit().remove(ANTI_MESSAGE).apply();
    }
}
