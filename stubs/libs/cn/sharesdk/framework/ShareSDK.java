// Stands in for cn.sharesdk.framework.ShareSDK (ShareSDK, not served): hands out the WeChat platforms.
// Nothing can be shared or signed in to here: shares fail, and a sign-in fails unless a test sets the
// user that the sign-in service would answer with.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Map<String, Map<String, Object>> testUsers = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /** For tests only: the account data (e.g. openid, unionid) that signing in to the platform gives; null: none. */
    public static synchronized void setTestUser(String platformName, Map<String, Object> user) {
        if (user == null) {
            testUsers.remove(platformName);
        } else {
            testUsers.put(platformName, new HashMap<>(user));
        }
    }

    static synchronized Map<String, Object> testUser(String platformName) {
        Map<String, Object> user = testUsers.get(platformName);
        return user == null ? null : new HashMap<>(user);
    }
}
