// Stand-in for the 7moor customer-service SDK's chat starter: there is no 7moor server here, so it keeps the request and reports that the chat could not connect.
package com.m7.imkfsdk;

import android.content.Context;
import android.widget.Toast;

public class KfStartHelper {
    /** The last chat asked for: user name and user id. */
    public static String[] lastChat;

    private final Context context;

    public KfStartHelper(Context context) {
        this.context = context;
    }

    public void initSdkChat(String userName, String userId) {
        lastChat = new String[]{userName, userId};
        Toast.makeText(context, "客服连接失败", Toast.LENGTH_SHORT).show();
    }
}
