/*
 * Makes OkHttpUtils hand subclasses a typed object. The raw body is read as a string, and the
 * target type is found by reflection from the subclass's declared type argument.
 */
package com.sw.basiclib.http;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * OkHttpUtils callback that parses the reply's JSON into the type argument the subclass names,
 * e.g. {@code new ClassCallBack<Result<NetIpBean>>() {...}}.
 */
public abstract class ClassCallBack<T> extends Callback<T> {
    private static final Gson GSON = new Gson();

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads and consumes the whole body, so it can be read only once per response.
        String body = response.body().string();
        return GSON.fromJson(body, responseType());
    }

    private Type responseType() {
        // Walks up from the runtime class to the direct subclass of ClassCallBack. For new
        // ClassCallBack<Result2>() {...}, the superclass already is ClassCallBack, so the loop
        // does not run, and the generic superclass is ClassCallBack<Result2>.
        Class<?> c = getClass();
        while (c.getSuperclass() != ClassCallBack.class) c = c.getSuperclass();
        Type type = c.getGenericSuperclass();
        // A subclass that declares no type argument falls back to Object.class, and Gson then
        // yields generic maps and lists.
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}
