package com.obratix.android.model;

import java.io.Serializable;

/** The server's login RSA key: the hash salt prefixed to a password and the PEM public key. */
public class RSAModel implements Serializable {
    public String hash;
    public String publicKey;
}
