package com.vallanex.yqyk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts request data with the server's RSA public key (1024-bit, RSA/ECB/PKCS1Padding).
 * Data longer than one block is encrypted in 117-byte pieces whose cipher blocks are joined;
 * the result is Base64 (NO_WRAP). Only the server holds the private key.
 */
public class RSAEncrypt {

    /** The server's public key, Base64 of its X.509 (SubjectPublicKeyInfo) encoding. */
    private static final String PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCR8Kz2LAqGmQOXO74riiS5OV49ar5FsXtDPC53mTNn9LLJsiJKHhztRNbD6Uu9B84QGI8nOA2w5vrGYC7Sc0l1dsu9hgwBza2PpOOZzgXcxcgiTsHG1Qvy8dMT2qPwBVKxOSTqEAg1QNlgoAWNw+ObOr7eLbconHLXwnz7j2CPLwIDAQAB";

    /** Largest plain block for a 1024-bit key with PKCS#1 v1.5 padding: 128 - 11. */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    public static String encrypt(String data) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < plain.length; offset += MAX_ENCRYPT_BLOCK) {
                int len = Math.min(MAX_ENCRYPT_BLOCK, plain.length - offset);
                out.write(cipher.doFinal(plain, offset, len));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
