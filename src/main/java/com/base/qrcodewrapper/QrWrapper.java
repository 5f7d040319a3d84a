package com.base.qrcodewrapper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/**
 * QR codes: encodeQRCode draws one, scanQRCode opens the scanner after the camera permission.
 */
public class QrWrapper {
    static QrConfig config;
    static QrCodeInterceptor interceptor;
    static IResultCallback<String> callback;
    static ITrackData trackData;

    public static Bitmap encodeQRCode(String content, int size, IResultCallback<String> callback) {
        try {
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, Collections.singletonMap(EncodeHintType.MARGIN, 1));
            int[] pixels = new int[m.getWidth() * m.getHeight()];
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) pixels[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            if (callback != null) callback.onSuccess(content);
            return bitmap;
        } catch (Exception e) {
            if (callback != null) callback.onFailed(new QrException(QrException.CODE_ENCODE, String.valueOf(e.getMessage())));
            return null;
        }
    }

    public static void scanQRCode(final Activity activity, QrConfig qrConfig, QrCodeInterceptor qrInterceptor, IResultCallback<String> resultCallback, ITrackData track) {
        config = qrConfig;
        interceptor = qrInterceptor;
        callback = resultCallback;
        trackData = track;
        QrCodeInterceptor.PermissionHandler handler = new QrCodeInterceptor.PermissionHandler() {
            @Override
            public void askPermission() {
                activity.startActivity(new Intent(activity, QrScanActivity.class));
            }

            @Override
            public void quit() {
                finish(null, new QrException(QrException.CODE_CANCEL, "cancel"));
            }
        };
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                || interceptor == null || !interceptor.askPermissionBefore(handler)) {
            handler.askPermission();
        }
    }

    static void finish(String result, QrException error) {
        IResultCallback<String> cb = callback;
        callback = null;
        if (cb == null) return;
        if (error == null) cb.onSuccess(result);
        else cb.onFailed(error);
    }
}
