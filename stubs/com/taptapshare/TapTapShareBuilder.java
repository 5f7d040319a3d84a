// Stand-in for the TapTap share SDK (com.taptapshare): builds a share to the TapTap app.
package com.taptapshare;

import android.net.Uri;

import java.util.ArrayList;

public class TapTapShareBuilder {
    String title, contents, appId;
    ArrayList<Uri> footerImages = new ArrayList<>();

    public TapTapShareBuilder addTitle(String title) {
        this.title = title;
        return this;
    }

    public TapTapShareBuilder addContents(String contents) {
        this.contents = contents;
        return this;
    }

    public TapTapShareBuilder addAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public TapTapShareBuilder addFooterImageUrls(ArrayList<Uri> uris) {
        if (uris != null) footerImages.addAll(uris);
        return this;
    }

    public TapTapShare build() {
        return new TapTapShare(this);
    }
}
