// Stands in for cn.sharesdk.framework.Platform (ShareSDK, not served): a share or sign-in platform.
// No WeChat client is here, so a share reports an error, and showUser signs in only the user that a
// test set through ShareSDK.setTestUser. Results reach the listener on the main thread, later.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso = true;

    public static class ShareParams {
        private final Map<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether the platform's app is installed: it never is here. */
    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return !db.isEmpty();
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    /**
     * The params go unread: every share fails, where ShareSDK would pass them to the WeChat app.
     */
    public void share(ShareParams params) {
        final Throwable error = new IllegalStateException("WechatClientNotExistException");
        post(() -> {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, error);
            }
        });
    }

    /** Signs in and asks for the user's data (account is null for the signed-in user). */
    public void showUser(String account) {
        final Map<String, Object> user = ShareSDK.testUser(getName());
        if (user != null) {
            db.fill(user);
        }
        post(() -> {
            if (listener == null) {
                return;
            }
            if (user != null) {
                listener.onComplete(this, ACTION_USER_INFOR, new HashMap<>(user));
            } else {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("WechatClientNotExistException"));
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
