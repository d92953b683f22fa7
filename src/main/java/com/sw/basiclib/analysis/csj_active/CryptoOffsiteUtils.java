package com.sw.basiclib.analysis.csj_active;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption shared with the backend: AES/ECB/PKCS5Padding with a fixed 16-byte key,
 * Base64 text. getInstance() is the chat API's key, getTfInstance() the ad-report ("tf") key.
 */
public class CryptoOffsiteUtils {
    private static final CryptoOffsiteUtils INSTANCE = new CryptoOffsiteUtils("ebd04c2f47fc2cd5");
    private static final CryptoOffsiteUtils TF_INSTANCE = new CryptoOffsiteUtils("f07d93b4265fb5a3");

    private final SecretKeySpec key;

    private CryptoOffsiteUtils(String key) {
        this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }

    public static CryptoOffsiteUtils getInstance() {
        return INSTANCE;
    }

    public static CryptoOffsiteUtils getTfInstance() {
        return TF_INSTANCE;
    }

    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /** The plain text, or "" when the input is null or not this key's cipher text. */
    public String decrypt(String text) {
        if (text == null || text.isEmpty()) return "";
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The request body for an encrypted call: {"data": encrypt(json)}. */
    public HashMap<String, Object> encryptMap(String json) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("data", encrypt(json));
        return body;
    }
}
