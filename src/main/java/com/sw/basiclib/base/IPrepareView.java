package com.sw.basiclib.base;

/** The hooks BaseActivity runs while creating and resuming a screen, in its order. */
public interface IPrepareView {
    void initEventBus();

    /** Whether the screen registers on the EventBus; off unless overridden. */
    default boolean useEventBus() {
        return false;
    }

    int getLayout();

    void initIntentData();

    void initData();

    void initView();

    void initListener();

    default void initResponseListener() {
    }

    default void initResume() {
    }
}
