package com.sw.basiclib.base;

import android.widget.TextView;

/** What a screen offers its logic: loading indicator, toasts, trimmed text of a field. */
public interface IBaseView {
    void showLoading();

    void showLoading(String msg);

    void hideLoading();

    void showToast(String msg);

    void showToast(int msg);

    <T extends TextView> String getString(T t);
}
