package com.cysano.login.session;

import com.blankj.utilcode.util.SPUtils;

/**
 * Stand-in for the maker's sign-in service: nobody signs in here. The state is what the
 * "user_info" preferences hold; logout clears them.
 */
public class LoginManager {

    public static boolean isLoggedIn() {
        return SPUtils.getInstance("user_info").getBoolean("isLogin", false);
    }

    public static void logout() {
        SPUtils.getInstance("user_info").clear();
    }
}
