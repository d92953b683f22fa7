// Stand-in for the 7moor customer-service SDK's entry point: keeps the application it is started with.
package com.moor.imkf.utils;

import android.app.Application;

public class YKFUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
