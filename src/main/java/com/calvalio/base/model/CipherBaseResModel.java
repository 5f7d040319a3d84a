package com.calvalio.base.model;

/**
 * Answer of the issue/cipher call: the RSA public key and the salt hashed before the secret.
 */
public class CipherBaseResModel extends BaseResModel {
    public String hash;
    public String cipher_key;
}
