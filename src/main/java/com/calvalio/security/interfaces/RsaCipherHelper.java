/*
 * Fetches an RSA public key from the server and encrypts a plaintext with it, turning the
 * asynchronous request into a blocking call. encryptWithServerKey starts SecurityModel.execute
 * with an anonymous ResultCallback, then waits on a one-count latch that only onComplete releases.
 * Before that, the callbacks fill a shared result map. That map carries either the ciphertext
 * under rsa_cipher_str or an error under rsa_message and rsa_code.
 */
package com.calvalio.security.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.Rsa;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.security.model.CipherResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class RsaCipherHelper {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The key set of the returned map tells success from failure: rsa_cipher_str alone means
     * success, while rsa_message plus rsa_code means failure.
     */
    public static HashMap<String, String> encryptWithServerKey(final String cipherType, final String plain, final boolean addHash) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cipherType, plain, new Byte(addHash ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 16766, new Class[]{String.class, String.class, Boolean.TYPE}, HashMap.class);
        if (patchResult.isSupported) {
            return (HashMap) patchResult.result;
        }
        // Counted down once, in onComplete. The countDown/await pair also makes the callbacks'
        // writes to entity visible to the thread waiting below.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Written only by the callbacks and read only after the latch opens.
        final HashMap<String, String> entity = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("cipher_type", cipherType);
        // Sent as the request parameters cipher_type and version to the endpoint that
        // SecurityModel targets.
        params.put("version", "3");
        new SecurityModel().execute(params, new ResultCallback<String>() {


            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16770, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleCipherResponse(result);
            }

            public void handleCipherResponse(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16767, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Any failure from here on falls into the catch and yields code -11. That
                    // covers a malformed body, a null model or cipher_key, or an encryption error.
                    CipherResModel cipherResModel = new Gson().fromJson(result, CipherResModel.class);
                    // TextUtils.equals tolerates a null code, and a null code simply counts as a
                    // server failure.
                    if (TextUtils.equals("0", cipherResModel.code)) {
                        // With addHash the server hash is put in front: hash "ab" and plain "pw"
                        // give "abpw".
                        String content = addHash ? cipherResModel.hash + plain : plain;
                        // The PEM header and footer lines are stripped so that only the key body
                        // reaches Rsa.encrypt. Line breaks inside cipher_key are left as they are.
                        String encryptStr = Rsa.encrypt(content, cipherResModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""));
                        entity.put("rsa_cipher_str", encryptStr);
                    } else {
                        // When the code is not "0", the server's custom_message and code are
                        // passed back unchanged.
                        entity.put("rsa_message", cipherResModel.custom_message);
                        entity.put("rsa_code", cipherResModel.code);
                    }
                } catch (Throwable th) {
                    entity.put("rsa_message", "前方拥堵请稍候");
                    entity.put("rsa_code", String.valueOf(-11));
                }
            }

            @Override
            public void onFailure(String showMsg, int errorCode) {
                if (PatchProxy.proxy(new Object[]{showMsg, new Integer(errorCode)}, this, changeQuickRedirect, false, 16768, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport and format failures from SecurityModel arrive here, for example code
                // -10001 for a body that is not a JSON object.
                entity.put("rsa_message", showMsg);
                entity.put("rsa_code", String.valueOf(errorCode));
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16769, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // SecurityModel calls this after onSuccess or onFailure on each of its reporting
                // paths, so entity is filled before the waiting thread resumes.
                countDownLatch.countDown();
            }
        });
        // Blocks until the cipher request has completed.
        try {
            // There is no timeout. This returns only after onComplete or an interrupt; after an
            // interrupt a separate map holding an error code is returned.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which await cleared when it threw.
            Thread.currentThread().interrupt();
            HashMap<String, String> interrupted = new HashMap<>();
            interrupted.put("rsa_message", "前方拥堵请稍候");
            interrupted.put("rsa_code", String.valueOf(-11));
            return interrupted;
        }
        return entity;
    }
}
