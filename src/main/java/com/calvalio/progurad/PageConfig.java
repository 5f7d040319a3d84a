/*
 * Plain configuration holder whose getPages normalizes the page-count string on each read.
 */
package com.calvalio.progurad;

import android.text.TextUtils;

public class PageConfig {
    public boolean enabled;
    public String tag;
    public String pages;
    public String label;
    public String extra;

    public String key;
    public String value;

    /**
     * Writes the normalized value back to the field: empty becomes 1, 007 becomes 7, and
     * non-numeric or out-of-int-range text becomes Integer.MAX_VALUE.
     */
    public String getPages() {
        if (TextUtils.isEmpty(pages)) {
            pages = "1";
        } else {
            try {
                pages = String.valueOf(Integer.parseInt(pages));
            } catch (Exception exception) {
                pages = String.valueOf(Integer.MAX_VALUE);
            }
        }
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }
}
