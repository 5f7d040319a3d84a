package com.calvalio.base.utils;

import android.content.Intent;

public class HookActivityResult {
    /**
     * Answer of one startActivityForResult or requestPermissions made through
     * HookActivityResultUtils.
     */
    public static abstract class Callback {
        public void onActivityResult(int resultCode, Intent data) {
        }

        public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        }
    }
}
