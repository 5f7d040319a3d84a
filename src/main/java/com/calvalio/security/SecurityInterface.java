/*
 * Turns a plaintext into RSA ciphertext for four account flows that implement ISecurityService.
 * Each encrypt method picks a fixed cipher type string and a hash flag, then hands the plaintext
 * to RsaCipherHelper.encryptWithServerKey. That call blocks until the server key arrives and
 * returns a map holding either rsa_cipher_str or rsa_message with rsa_code. Every method here
 * first asks PatchProxy.proxy, and when the proxy's result reports isSupported, that result is
 * returned and the normal body is skipped.
 */
package com.calvalio.security;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.security.interfaces.RsaCipherHelper;

import java.util.HashMap;

public class SecurityInterface implements ISecurityService {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Does nothing; the encrypt methods need no setup from here.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public HashMap<String, String> rsaLoginEncrypt(String plain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plain}, this, changeQuickRedirect, false, 16756, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // Login and game encryption pass true, so the server-issued hash is put in front of the
        // plaintext before encryption. Registration and password reset pass false and encrypt the
        // plaintext alone.
        return RsaCipherHelper.encryptWithServerKey("bili_login_rsa", plain, true);
    }

    @Override
    public HashMap<String, String> rsaRegEncrypt(String plain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plain}, this, changeQuickRedirect, false, 16757, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        return RsaCipherHelper.encryptWithServerKey("bili_reg_rsa", plain, false);
    }

    @Override
    public HashMap<String, String> rsaGameEncrypt(String plain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plain}, this, changeQuickRedirect, false, 16758, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        return RsaCipherHelper.encryptWithServerKey("game_rsa", plain, true);
    }

    @Override
    public HashMap<String, String> rsaForgotPwdEncrypt(String plain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plain}, this, changeQuickRedirect, false, 16759, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        return RsaCipherHelper.encryptWithServerKey("bili_reset_rsa", plain, false);
    }
}
