package com.zaltenia.event;

/** Login state changed; Kotlin callers read it both as isLogin and isLogin(). */
public class LoginStatusEvent extends BaseEvent {

    private final boolean isLogin;

    public LoginStatusEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
