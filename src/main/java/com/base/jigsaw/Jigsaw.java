package com.base.jigsaw;

/**
 * Entry of the server-driven page library; viewConfig says whether jigsaw pages are switched on.
 */
public class Jigsaw {
    private static final Jigsaw INSTANCE = new Jigsaw();
    public volatile ViewConfig viewConfig;

    public static class ViewConfig {
        public boolean open;

        public boolean isOpen() {
            return open;
        }
    }

    public static Jigsaw getInstance() {
        return INSTANCE;
    }

    public ViewConfig getViewConfig() {
        return viewConfig;
    }
}
