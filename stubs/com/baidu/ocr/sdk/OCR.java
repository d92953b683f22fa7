// Stand-in for the Baidu OCR SDK: the licence-file token request, which no licence server here accepts, so it always reports an error.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

import java.io.IOException;
import java.io.InputStream;

public class OCR {
    /** The licence file the app ships in its assets for the licence-file token mode. */
    private static final String LICENSE_FILE = "aip.license";
    public static final int LICENSE_FILE_MISSING = 1;
    public static final int LICENSE_REFUSED = 2;

    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Answers on the main thread, after this call returns, as the SDK's network reply would. */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        final OCRError error = hasLicense(context)
                ? new OCRError(LICENSE_REFUSED, "licence not accepted: no token server")
                : new OCRError(LICENSE_FILE_MISSING, "licence file " + LICENSE_FILE + " not found");
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }

    private static boolean hasLicense(Context context) {
        try (InputStream in = context.getAssets().open(LICENSE_FILE)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
