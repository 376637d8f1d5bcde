/*
 * Extends JPush's JCommonService unchanged, which gives the app its own service class for the SDK.
 */
package com.cyvirel.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
