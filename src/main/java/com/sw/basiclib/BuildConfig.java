package com.sw.basiclib;

/**
 * The library's build constants, which its Gradle build generated (kept here like R.java): the app's
 * version as the manifest gives it, the default channel, and the chat server's database id.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String APP_CHANNEL = "android";
    public static final int DB_ID = 1;
}
