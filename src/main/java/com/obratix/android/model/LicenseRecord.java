package com.obratix.android.model;

import android.content.Context;

public class LicenseRecord extends LoginRecordStore {
    public LicenseRecord(Context context) {
        super(context);
    }
}
