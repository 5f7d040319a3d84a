package com.base.socializelib.share.shareparam;

/**
 * An image share. contentId and contentType name the shared item on the dynamic platform; tag is
 * its topic.
 */
public class ShareParamImage extends BaseShareParam {
    private final long contentId;
    private final int contentType;
    private final String tag;
    private ShareImage image;

    public ShareParamImage(String title, long contentId, int contentType, String content, String targetUrl, String tag) {
        super(title, content, targetUrl);
        this.contentId = contentId;
        this.contentType = contentType;
        this.tag = tag;
    }

    public long getContentId() { return contentId; }
    public int getContentType() { return contentType; }
    public String getTag() { return tag; }
    public ShareImage getImage() { return image; }
    public void setImage(ShareImage image) { this.image = image; }
}
