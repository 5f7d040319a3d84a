package com.base.qrcodewrapper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;

/**
 * The scanner: decodes camera preview frames, or a picked gallery image, until a QR code reads.
 */
@SuppressWarnings("deprecation")
public class QrScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int REQ_PERMISSION = 1, REQ_GALLERY = 2;
    private Camera camera;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview);
        if (QrWrapper.config == null || !QrWrapper.config.disabledGallery) {
            Button gallery = new Button(this);
            gallery.setText("Album");
            gallery.setOnClickListener(v -> {
                track("gallery", null);
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_GALLERY);
            });
            root.addView(gallery, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        track("page", null);
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_PERMISSION);
        }
    }

    private void track(String action, String result) {
        if (QrWrapper.trackData != null) {
            QrWrapper.trackData.scanTrackData(action, result == null ? new HashMap<String, String>() : new HashMap<>(Collections.singletonMap("result", result)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQ_PERMISSION) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
            return;
        }
        QrCodeInterceptor.PermissionDeniedReason reason = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                ? QrCodeInterceptor.PermissionDeniedReason.DENIED : QrCodeInterceptor.PermissionDeniedReason.DENIED_DONT_ASK_AGAIN;
        QrCodeInterceptor.PermissionHandler handler = new QrCodeInterceptor.PermissionHandler() {
            @Override
            public void askPermission() {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_PERMISSION);
            }

            @Override
            public void quit() {
                finishWith(null, new QrException(QrException.CODE_PERMISSION_DENIED, "camera permission denied"));
            }
        };
        if (QrWrapper.interceptor == null || !QrWrapper.interceptor.whenPermissionDenied(reason, handler)) handler.quit();
    }

    private String decode(LuminanceSource source) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_GALLERY || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap b = BitmapFactory.decodeStream(in);
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            String text = decode(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px));
            if (text != null) finishWith(text, null);
            else finishWith(null, new QrException(QrException.CODE_DECODE, "no qr code in image"));
        } catch (Exception e) {
            finishWith(null, new QrException(QrException.CODE_DECODE, String.valueOf(e.getMessage())));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return;
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            finishWith(null, new QrException(QrException.CODE_DECODE, "camera unavailable"));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (done) return;
        Camera.Size s = cam.getParameters().getPreviewSize();
        String text = decode(new PlanarYUVLuminanceSource(data, s.width, s.height, 0, 0, s.width, s.height, false));
        if (text != null) finishWith(text, null);
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void finishWith(String result, QrException error) {
        if (done) return;
        done = true;
        track("finish", error == null ? "1" : "0");
        QrWrapper.finish(result, error);
        finish();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        // A recreate (the camera allowed, or a rotation) starts a new scanner that answers in its place.
        if (!done && !isChangingConfigurations()) QrWrapper.finish(null, new QrException(QrException.CODE_CANCEL, "cancel"));
        super.onDestroy();
    }
}
