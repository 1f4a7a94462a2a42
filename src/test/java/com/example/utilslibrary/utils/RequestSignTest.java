/*
 * Tests request signing and error delivery in the networking helpers. The first test sends a form
 * through MyInterceptor to a MockWebServer, parses the recorded body back into ordered pairs and
 * recomputes the signature with QfpayUtil.sign to compare with m_sign. The second posts through
 * RetrofitUtils to a server that answers 500 and polls the main looper until onError fires.
 */
package com.example.utilslibrary.utils;

import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.base.BaseActivity;
import com.example.utilslibrary.utils.netUtlis.MyInterceptor;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Requests are signed: MD5 over the sorted key_value pairs plus the app key, covering the caller's form and the common fields before m_sign; a failed request reaches the caller's onError. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApp.class)
public class RequestSignTest {

    @Test
    public void interceptorSignsFormWithCommonFields() throws Exception {
        BaseActivity.appContext = RuntimeEnvironment.getApplication();
        // The stored token that the interceptor is expected to add as m_token_id.
        BaseApp.getInstance().getPreferencesConfig().setString(BaseApp.TOKEN, "token-1");
        MockWebServer server = new MockWebServer();
        // One queued reply; the call is closed right away because only the sent body is checked.
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new MyInterceptor()).build();
            client.newCall(new Request.Builder().url(server.url("/api"))
                    .post(new FormBody.Builder().add("name", "张三").build()).build()).execute().close();
            RecordedRequest recorded = server.takeRequest();
            // Keeps arrival order; each pair before m_sign goes in, and the loop stops at m_sign,
            // so fields after it are left out of the recomputed signature.
            Map<String, String> signed = new LinkedHashMap<>();
            String sign = null;
            for (String pair : recorded.getBody().readUtf8().split("&")) {
                // Limit 2 keeps any '=' inside a value, and a key with no '=' gets an empty value.
                String[] kv = pair.split("=", 2);
                // Form bodies are URL-encoded, so the UTF-8 name arrives percent-encoded and is
                // decoded before comparing.
                String value = URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8");
                if (kv[0].equals("m_sign")) {
                    sign = value;
                    break;
                }
                signed.put(kv[0], value);
            }
            assertEquals("张三", signed.get("name"));
            assertEquals("token-1", signed.get("m_token_id"));
            assertTrue(signed.containsKey("m_timestamp") && signed.containsKey("m_nonce"));
            // m_platform must not be among the signed fields, whether it is absent or sent after
            // m_sign.
            assertFalse(signed.containsKey("m_platform"));
            // Any field changed, added or dropped among the signed pairs would make this
            // recomputed signature differ.
            assertEquals(QfpayUtil.sign(signed), sign);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void failedPostReachesCallback() throws Exception {
        BaseActivity.appContext = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500).setBody("Internal Server Error"));
        server.start();
        try {
            final String[] error = new String[1];
            RetrofitUtils.getInstance().postHttp(server.url("/").toString(), "api", new HashMap<String, String>(),
                    new NetCallBack<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                        }

                        @Override
                        public void onError(String e) {
                            // String.valueOf turns a null message into non-null text, so a
                            // callback with no text still counts as reached.
                            error[0] = String.valueOf(e);
                        }

                        @Override
                        public void onData(String data) {
                        }
                    });
            // Up to 100 rounds of 50 ms, about 5 s; each round idles the main looper so a callback
            // posted there runs.
            for (int i = 0; i < 100 && error[0] == null; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            assertNotNull(error[0]);
        } finally {
            server.shutdown();
        }
    }
}
