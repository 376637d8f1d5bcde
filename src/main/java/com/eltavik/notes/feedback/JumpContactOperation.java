/*
 * Opens a chat with the account in SERVICE_QQ through a view intent on the chat app's URI scheme.
 * A static check tells whether that app's package is installed, so a caller can test first and
 * then start the chat.
 */
package com.eltavik.notes.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Opens a QQ chat with the app's customer service. */
public class JumpContactOperation {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String SERVICE_QQ = "100000000";
    private final Context context;

    public JumpContactOperation(Context context) {
        this.context = context;
    }

    public static boolean isQQInstalled(Context context) {
        try {
            // Asks the package manager for the package's info; NameNotFoundException means it is
            // not installed, so the answer is false.
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void jumpToQQ() {
        // NEW_TASK lets the chat start from a context that is not an Activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + SERVICE_QQ)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
