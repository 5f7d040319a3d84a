/*
 * Runs RSA encryption with the server key for bridge requests on a background pool. The JSON
 * request is parsed into EncryptParams and passed to RsaCipherHelper, and the cipher text is
 * URL-encoded before the reply.
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler.BridgeCallback;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.base.commonlib.utils.ThreadUtil;
import com.calvalio.security.interfaces.RsaCipherHelper;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 安全Module
 *
 */
@GscModule(name = SecurityModule.NAME)
public class SecurityModule extends BaseBridgeHandler {

    public static final String NAME = "GscSecurityModule";

    public static class EncryptParams {
        @SerializedName("cipherType")
        public String cipherType;
        @SerializedName("data")
        public String data;
        /**
         * The JSON key isNeedHash maps to needHash, which stays false when omitted.
         */
        @SerializedName("isNeedHash")
        public boolean needHash;
    }

    /**
     * rsa加密
     *
     * @param content  rsa加密参数
     */
    public void encrypt(final String content, final BridgeCallback callback) {
        // The callback runs on a pool thread, not the caller's.
        ThreadUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EncryptParams params = new Gson().fromJson(content, EncryptParams.class);

                    Map<String, String> result = RsaCipherHelper.encryptWithServerKey(params.cipherType, params.data, params.needHash);
                    // URLEncoder turns a space into '+' and '+' into "%2B". A missing
                    // rsa_cipher_str entry makes encode throw, and that is replied as "fail".
                    callback.onResult(new InvocationResultBean(URLEncoder.encode(result.get("rsa_cipher_str"), "UTF-8")).toString());
                } catch (Throwable e) {
                    callback.onResult(new InvocationResultBean(-1, "fail").toString());
                }
            }
        });
    }

}
