// Stand-in for the Baidu OCR SDK's access token, as the token server would grant it.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
