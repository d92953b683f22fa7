/*
 * Encrypts request parameters for the mini-app backend. encrypt(Map) turns the map into JSON, and
 * the private encrypt RSA-encrypts its UTF-8 bytes block by block. The result comes back as a
 * one-entry map, which OtherCpmReportHelper and ZeroAdCacheReportHelper serialise again with Gson
 * as the request body. The key and cipher are rebuilt on every call.
 */
package com.sw.basiclib.utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Request encryption of the backend: the parameter map as JSON, RSA-encrypted with the server's
 * public key (RSA/ECB/PKCS1Padding, in 245-byte blocks), Base64 of the joined blocks sent as
 * {"data": ...}.
 */
public class SwRsaUtil {
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvrryOuilxUASuiGXKIBQ/21UUPIauKfX/SAae5IXPk/bozHoSdMgPexBfK/kwi4wYo8Ltk7z4OJrXghmq6A/IqJ85YZIeU42VTmEIgw+7qN6Bw4TlZ5kVSmy3gZprFZ7db3aY1JVdf3EECTw7Wer+N1DlX50Xi/OOzDN0IFQJKL2QoG5BdrwRlf6/pFeTnN4UYxgGfpxnPZjAUfUqgp9/iEv6ID5a7ye4fhcnBH+DBlyfu0NxqNb0SpY5IvmRJZOvk4NHPdG9rCJ8WTHAM2z1MPlz1P1aZYnHvrCV6jZkQ7lw4w0g7WlBlGbwlEinWghjPjX4wuaRZwenBsN7AW5jwIDAQAB";
    /**
     * Plaintext bytes per RSA call. PKCS#1 v1.5 padding allows at most the modulus size minus 11
     * bytes per call, so each block must stay within that limit.
     */
    private static final int BLOCK = 245;

    /**
     * The JSON is encrypted as one string, so the map's keys and values travel only inside the
     * ciphertext.
     */
    public static HashMap<String, String> encrypt(Map<String, ?> map) {
        HashMap<String, String> body = new HashMap<>();
        body.put("data", encrypt(new Gson().toJson(map)));
        return body;
    }

    private static String encrypt(String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For example, 600 bytes of JSON make three calls, for 245, 245 and 110 bytes, and
            // their outputs are appended in that order before Base64 encoding.
            for (int i = 0; i < plain.length; i += BLOCK) {
                out.write(cipher.doFinal(plain, i, Math.min(BLOCK, plain.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a bad key spec or a missing cipher, becomes an unchecked
            // exception. The caller's request building then throws and nothing is sent.
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
