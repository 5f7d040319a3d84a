package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

import java.util.HashMap;

/**
 * RSA-encrypts a secret with a key the server issues; the map holds the cipher text and the
 * server's answer fields.
 */
public interface ISecurityService extends IProvider {
    HashMap<String, String> rsaLoginEncrypt(String plain);

    HashMap<String, String> rsaRegEncrypt(String plain);

    HashMap<String, String> rsaGameEncrypt(String plain);

    HashMap<String, String> rsaForgotPwdEncrypt(String plain);
}
