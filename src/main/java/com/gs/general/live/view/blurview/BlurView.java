package com.gs.general.live.view.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.view.ViewGroup;

/** Shows a blurred copy of the content of root behind its own children, tinted with the overlay color. */
public class BlurView extends FrameLayout {
    private static final int SCALE = 8;
    private ViewGroup root;
    private float radius = 16f;
    private int overlayColor;
    private boolean capturing;
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(ViewGroup root) {
        this.root = root;
        setWillNotDraw(false);
        invalidate();
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        this.radius = radius;
        invalidate();
        return this;
    }

    public BlurView setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            return;
        }
        if (root != null && getWidth() > 0 && getHeight() > 0) {
            int w = Math.max(1, getWidth() / SCALE), h = Math.max(1, getHeight() / SCALE);
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            int[] me = new int[2], base = new int[2];
            getLocationInWindow(me);
            root.getLocationInWindow(base);
            Canvas c = new Canvas(bitmap);
            c.scale(1f / SCALE, 1f / SCALE);
            c.translate(base[0] - me[0], base[1] - me[1]);
            capturing = true;
            try {
                root.draw(c);
            } finally {
                capturing = false;
            }
            blur(bitmap, Math.max(1, Math.round(radius / SCALE)));
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
        canvas.drawColor(overlayColor);
        super.draw(canvas);
    }

    /** Two box-blur passes (rows, then columns) over the pixels of b. */
    private static void blur(Bitmap b, int r) {
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h], out = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boolean rows = pass == 0;
            int lines = rows ? h : w, len = rows ? w : h;
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < len; i++) {
                    int a = 0, rr = 0, g = 0, bb = 0, n = 0;
                    for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                        int p = px[rows ? l * w + k : k * w + l];
                        a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; bb += p & 0xff;
                    }
                    out[rows ? l * w + i : i * w + l] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (bb / n);
                }
            }
            int[] t = px; px = out; out = t;
        }
        b.setPixels(px, 0, w, 0, 0, w, h);
    }
}
