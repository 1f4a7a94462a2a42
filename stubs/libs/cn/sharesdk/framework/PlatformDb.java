// Stands in for cn.sharesdk.framework.PlatformDb (ShareSDK, not served): the account data that a
// sign-in left on a platform.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, Object> data = new HashMap<>();

    void fill(Map<String, Object> user) {
        data.clear();
        data.putAll(user);
    }

    void clear() {
        data.clear();
    }

    boolean isEmpty() {
        return data.isEmpty();
    }

    /** The account data as a JSON object text. */
    public String exportData() {
        return new JSONObject(data).toString();
    }
}
