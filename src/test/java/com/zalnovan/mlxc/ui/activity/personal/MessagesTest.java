package com.zalnovan.mlxc.ui.activity.personal;

import android.content.Intent;
import android.widget.TextView;

import com.example.utilslibrary.app.BaseApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnovan.mlxc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.click;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.start;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.type;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitFor;
import static com.zalnovan.mlxc.ui.activity.personal.AccountRun.waitForToast;
import static org.junit.Assert.assertEquals;

/**
 * J7: a member sends a complaint (an empty one is refused), gets a message that links to the
 * answer, and reads the complaint with its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void complainsAndReadsTheAnswer() throws Exception {
        AccountRun.signIn(AccountRun.newPhone(), "pass1234");
        User_Complaints_Activity complaints = start(User_Complaints_Activity.class, new Intent());
        click(complaints.findViewById(R.id.submit));
        waitForToast("请输入您的问题或意见描述~");
        type(complaints, R.id.edt_Opinion_content, "村口路灯坏了");
        click(complaints.findViewById(R.id.submit));
        waitForToast("已经收到您的反馈，感谢您的用心对待~");

        // The member's messages, as the messages screen lists them: the newest links to the answer.
        String token = BaseApp.getInstance().getPreferencesConfig().getString(BaseApp.TOKEN);
        String reply = new OkHttpClient().newCall(new Request.Builder().url("https://api.village-service.example/"
                + "mlxc_boss_api/message/getMessageList?type=1&m_token_id=" + token).build()).execute().body().string();
        JsonObject message = JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("4", message.get("messagelinktype").getAsString());

        User_Massage_Reply_Activity answer = start(User_Massage_Reply_Activity.class,
                new Intent().putExtra("id", message.get("messagelink").getAsString()));
        TextView content = answer.findViewById(R.id.content);
        waitFor("the complaint", () -> "村口路灯坏了".equals(content.getText().toString()));
        assertEquals("您的意见已收到，我们会尽快处理。", ((TextView) answer.findViewById(R.id.answer)).getText().toString());
    }
}
