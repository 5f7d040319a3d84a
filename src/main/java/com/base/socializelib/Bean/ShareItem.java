package com.base.socializelib.Bean;

/**
 * One entry of the share window: platform type, label and icon URL.
 */
public class ShareItem {
    private String bitmap;
    private String textContent;
    private String type;

    public String getBitmap() { return bitmap; }
    public void setBitmap(String bitmap) { this.bitmap = bitmap; }
    public String getTextContent() { return textContent; }
    public void setTextContent(String textContent) { this.textContent = textContent; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
