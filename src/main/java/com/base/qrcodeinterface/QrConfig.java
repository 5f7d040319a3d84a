package com.base.qrcodeinterface;

public class QrConfig {
    public final int scanLineColor;
    public final boolean disabledGallery;

    private QrConfig(Builder b) {
        scanLineColor = b.scanLineColor;
        disabledGallery = b.disabledGallery;
    }

    public static class Builder {
        private int scanLineColor = 0xFFFB7299;
        private boolean disabledGallery;

        public Builder setScanLineColor(int color) {
            scanLineColor = color;
            return this;
        }

        public Builder setDisabledGallery(boolean disabled) {
            disabledGallery = disabled;
            return this;
        }

        public QrConfig build() {
            return new QrConfig(this);
        }
    }
}
