// Stand-in for hongyang okhttputils: builds a POST whose body is a string of the given media type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Unlike okhttputils, which throws IllegalArgumentException when no content was given, a POST
 * built without content() sends an empty body here.
 */
public class PostStringBuilder {
    private static final MediaType PLAIN = MediaType.parse("text/plain;charset=utf-8");
    private String url;
    private String content = "";
    private MediaType mediaType = PLAIN;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public RequestCall build() {
        Request.Builder b = new Request.Builder().url(url).post(RequestBody.create(content, mediaType));
        for (Map.Entry<String, String> e : headers.entrySet()) b.addHeader(e.getKey(), e.getValue());
        return new RequestCall(b.build());
    }
}
