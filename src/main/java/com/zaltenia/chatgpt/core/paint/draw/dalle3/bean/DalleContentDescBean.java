package com.zaltenia.chatgpt.core.paint.draw.dalle3.bean;

/** A DALL-E 3 prompt description (decrypted). */
public class DalleContentDescBean {
    private String data;

    public String getData() {
        return data;
    }
}
