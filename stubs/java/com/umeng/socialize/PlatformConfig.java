// Stand-in for the umeng social SDK (com.umeng.socialize 6.x), which no registry serves: only the
// members the app calls. No platform app is installed here, so sharing reports "not installed"
// through the share listener and sign-in reports cancel through the auth listener.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    /** The keys registered per platform: {id, secret or redirect url}. */
    static final Map<String, String[]> configs = new HashMap<String, String[]>();

    public static void setWeixin(String appId, String appSecret) {
        configs.put("WEIXIN", new String[] {appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("QQ", new String[] {appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String redirectUrl) {
        configs.put("SINA", new String[] {appKey, redirectUrl});
    }
}
