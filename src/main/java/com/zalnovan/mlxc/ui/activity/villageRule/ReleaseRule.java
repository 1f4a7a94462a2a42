/*
 * Lets a user draft and publish a village rule. On start it asks the presenter for the rule detail
 * for the logged-in user's village. getRuleDetailSuccess then fills the form from the server
 * record, or, when the response list is empty, from a JSON draft kept in preferences under the
 * member id. The rich-text body lives only in landIntroduce: it is edited in RichWebviewActivity,
 * reached by tapping the placeholder text or the rendered WebView body through the JavaScript
 * bridge, and comes back through onActivityResult. Going back writes the form into that same
 * draft, while publishing runs isAllow, then a confirmation dialog, then presenter.releaseRule.
 */
package com.zalnovan.mlxc.ui.activity.villageRule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.utilslibrary.app.AppManager;
import com.example.utilslibrary.app.BaseApp;
import com.example.utilslibrary.bean.BaseBeans;
import com.example.utilslibrary.utils.EditTextUtil;
import com.example.utilslibrary.view.MyDialog;
import com.google.gson.Gson;
import com.lxj.matisse.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.VillageRuleBean;
import com.zalnovan.mlxc.contract.ReleaseRuleContract;
import com.zalnovan.mlxc.persenterimpl.activity.ReleaseRulePersenterImpl;
import com.zalnovan.mlxc.ui.activity.affairsHome.RichWebviewActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the contract's view, so the presenter reports back through releaseRuleSuccess,
 * getRuleDetailSuccess and error; clicks are handled in onNoMultiClick rather than onClick.
 */
public class ReleaseRule extends BaseNetActivity implements View.OnClickListener, ReleaseRuleContract.ReleaseRuleView<ReleaseRuleContract.ReleaseRulePersenter> {


    private ImageView mBack;
    private TextView mRelease;
    private TextView mTitle;
    private TextView mTime;
    private TextView mContent;


    /**
     * Created in init and replaceable through setPersenter; both the detail request and the
     * release request go through it.
     */
    ReleaseRuleContract.ReleaseRulePersenter persenter;

    private EditText mCreater;
    private EditText mNote;
    private EditText mTitleTv;


    private TimePickerView pvTime;
    /**
     * HTML body of the rule and the only copy sent as "content" on release; mContent just mirrors
     * it as text. Null until a detail, draft or editor result supplies it.
     */
    private String landIntroduce;



    /**
     * Shows landIntroduce wrapped by getHtmlData; its visibility is always swapped against
     * mContent, so exactly one of the two is shown.
     */
    private WebView webview;

    @Override
    protected void init(Bundle savedInstanceState) {
        mTitle.setText("村规民约");
        persenter = new ReleaseRulePersenterImpl(this);

        Map<String, String> p = new HashMap<>();
        p.put("villageCode", App.getInstance().getLoginUser().getVillage_code());
        // The answer arrives in getRuleDetailSuccess, or in error on failure.
        persenter.getRuleDetail("https://api.rural-service.example/", "mlxc_village_app/villageStatute/getNewOneVillageStatute", p);


        // JavaScript must be enabled or the click script that getHtmlData appends never runs.
        webview.getSettings().setJavaScriptEnabled(true);

        // The name "android" must match the android.bodyClick() call inside getHtmlData's script.
        webview.addJavascriptInterface(new OnClickWeb(), "android");




        // The limit of 20 matches the upper bound isAllow enforces for this field.
        EditTextUtil.setEditTextInhibitInputSpaChat(mCreater, 20);
        // Returning true for a hardware Enter key event consumes it; soft-keyboard actions arrive
        // with a null event, return false and keep default handling.
        mCreater.setOnEditorActionListener((v, actionId, event) -> {
            return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        });
        mTitleTv.setOnEditorActionListener((v, actionId, event) -> {
            return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        });


    }


    /**
     * Exposed to page JavaScript; bodyClick builds the same editor intent as the content click in
     * onNoMultiClick, so the two must be changed together.
     */
    public class OnClickWeb {
        @JavascriptInterface
        public void bodyClick() {
            Intent intent = new Intent(ReleaseRule.this, RichWebviewActivity.class);
            intent.putExtra("TypeName", "村规民约");
            intent.putExtra("isRight", "完成");
            intent.putExtra("webType", true);
            intent.putExtra("Official", "1");
            // NO_WRAP keeps the Base64 text free of line breaks so it stays in one query string; a
            // null or empty landIntroduce is encoded from an empty byte array instead of calling
            // getBytes on null.
            intent.putExtra("URL", "file:///android_asset/index.html?urlType=1&picType=3&totalNums=3000&content=" + (TextUtils.isEmpty(landIntroduce) ? Base64.encodeToString("".getBytes(), Base64.NO_WRAP) : Base64.encodeToString(landIntroduce.getBytes(), Base64.NO_WRAP)));
            intent.putExtra("cardLogo", "intro");
            // Request code 0X64 is the one onActivityResult accepts.
            openActivityForResult(intent, 0X64);
        }

    }


    /**
     * Saves the form as a Gson JSON draft keyed by member id, overwriting any earlier draft;
     * getRuleDetailSuccess reads it back only when the server returns no rule.
     */
    @Override
    public void onBackPressed() {
        VillageRuleBean.DataBean.MlxcVillageStatuteBean bean = new VillageRuleBean.DataBean.MlxcVillageStatuteBean();
        bean.setTitle(mTitleTv.getText().toString());
        // mContent is kept equal to landIntroduce on every load path, so its text serves as the
        // body in the draft.
        bean.setContent(mContent.getText().toString());
        bean.setCreater(mCreater.getText().toString());
        bean.setEffect_time(mTime.getText().toString());
        bean.setRemark_explain(mNote.getText().toString());
        BaseApp.getInstance().getPreferencesConfig().setString(App.getInstance().getLoginUser().getMember_id(), new Gson().toJson(bean));
        finish();
    }

    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(com.zalnovan.mlxc.R.id.back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleTv = (EditText) findViewById(com.zalnovan.mlxc.R.id.title_tv);
        mContent = (TextView) findViewById(com.zalnovan.mlxc.R.id.content);
        mTime = (TextView) findViewById(com.zalnovan.mlxc.R.id.time);
        mCreater = (EditText) findViewById(com.zalnovan.mlxc.R.id.creater);
        mNote = (EditText) findViewById(com.zalnovan.mlxc.R.id.note);
        mRelease = (TextView) findViewById(com.zalnovan.mlxc.R.id.release);
        webview = (WebView) findViewById(com.zalnovan.mlxc.R.id.webview);


        // Only back, release, content and time are clickable; title, creater and note are edited
        // in place.
        mRelease.setOnClickListener(this);
        mContent.setOnClickListener(this);
        mTime.setOnClickListener(this);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case com.zalnovan.mlxc.R.id.back:
                onBackPressed();
                break;
            case com.zalnovan.mlxc.R.id.release:
                if (isAllow()) {
                    // The confirmation dialog opens only after validation passes.
                    popReleaseNow();
                }
                break;
            case com.zalnovan.mlxc.R.id.content:
                Intent intent = new Intent(this, RichWebviewActivity.class);
                intent.putExtra("TypeName", "村规民约");
                intent.putExtra("isRight", "完成");
                intent.putExtra("webType", true);
                intent.putExtra("Official", "1");
                intent.putExtra("URL", "file:///android_asset/index.html?urlType=1&picType=3&totalNums=3000&content=" + (TextUtils.isEmpty(landIntroduce) ? Base64.encodeToString("".getBytes(), Base64.NO_WRAP) : Base64.encodeToString(landIntroduce.getBytes(), Base64.NO_WRAP)));
                intent.putExtra("cardLogo", "intro");
                openActivityForResult(intent, 0X64);
                break;
            case com.zalnovan.mlxc.R.id.time:
                // A new picker is built on each tap, so its range and default are recomputed from
                // today and the previous choice is not preselected.
                initTimePicker();
                pvTime.show();
                break;
        }
    }


    /**
     * Builds a date-only picker shown as a bottom dialog. Today is selected by default, and the
     * range runs from fifty years before to fifty years after on the same month and day.
     * Time.month is zero-based, like Calendar's, so it is passed straight through.
     */
    private void initTimePicker() {
        Time time = new Time();
        time.setToNow();//设置当前时间
        int year = time.year;
        int month = time.month;//月份从0开始
        int day = time.monthDay;
        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //设置默认选中的时间(当前时间)
        selectedDate.set(year, month, day);
        //设置可选择的时间范围
        startDate.set(year - 50, month, day);
        endDate.set(year + 50, month, day);
        // The chosen date is written to mTime in yyyy-MM-dd form through getTime.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTime.setText(getTime(date));
            }
        })
                .setLayoutRes(com.zalnovan.mlxc.R.layout.pic_time_view, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(com.zalnovan.mlxc.R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(com.zalnovan.mlxc.R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The custom layout replaces the picker's own buttons, so
                                // returnData is what delivers the wheel value to onTimeSelect;
                                // dismiss alone would discard it.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLineSpacingMultiplier(2.0f)//行间距
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build();
        // A dialog exists only because isDialog(true) was set; the null check guards the case
        // where it is not.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            // Integer arithmetic multiplies before dividing, e.g. a 2000-pixel display gives 2000
            // * 2 / 5 = 800 pixels.
            params.height = getWindowManager().getDefaultDisplay().getHeight() * 2 / 5;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.zalnovan.mlxc.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }

    }

    private String getTime(Date date) {
        // The pattern yields ten characters, the same length getRuleDetailSuccess keeps from the
        // server's effect_time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Inflates and hosts the confirmation dialog on the app-wide current activity; it is not
     * cancellable, so only its two buttons close it.
     */
    private void popReleaseNow() {
        View view = AppManager.getAppManager().currentActivity().getLayoutInflater().inflate(com.zalnovan.mlxc.R.layout.popwindow_quit, null);
        MyDialog mMyDialog = new MyDialog(AppManager.getAppManager().currentActivity(), 0, 0, view, com.zalnovan.mlxc.R.style.DialogTheme);
        mMyDialog.setCancelable(false);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView left = (TextView) view.findViewById(com.zalnovan.mlxc.R.id.left);
        TextView right = (TextView) view.findViewById(com.zalnovan.mlxc.R.id.right);
        title.setText("村规民约需要村民大会到会人数半数以上通过。你确定该内容已通过并且要发布吗？");
        // The right button cancels and the left one publishes.
        right.setText("取消");
        left.setText("发布");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Creater and modifier both take the login nick name, while the mCreater field is
                // sent as publish_organization.
                Map<String, String> p = new HashMap<>();
                p.put("member_id", App.getInstance().getLoginUser().getMember_id());
                p.put("platform", "3");
                p.put("m_token_id", App.getInstance().getPreferencesConfig().getString(App.TOKEN));
                p.put("village_code", App.getInstance().getLoginUser().getVillage_code());
                p.put("village_name", App.getInstance().getLoginUser().getVillage_name());
                p.put("title", mTitleTv.getText().toString());
                p.put("creater", App.getInstance().getLoginUser().getNick_name());
                p.put("modifier", App.getInstance().getLoginUser().getNick_name());
                // isAllow has already ensured landIntroduce is non-empty here.
                p.put("content", landIntroduce);
                // Each optional key is always present in the map, with an empty value when its
                // field is blank.
                if (!TextUtils.isEmpty(mTime.getText().toString())) {
                    p.put("effect_time", mTime.getText().toString());
                } else {
                    p.put("effect_time", "");
                }

                if (!TextUtils.isEmpty(mCreater.getText().toString())) {
                    p.put("publish_organization", mCreater.getText().toString());
                } else {
                    p.put("publish_organization", "");
                }

                if (!TextUtils.isEmpty(mNote.getText().toString())) {
                    p.put("remark_explain", mNote.getText().toString());
                } else {
                    p.put("remark_explain", "");
                }

                persenter.releaseRule("https://api.rural-service.example/", "mlxc_village_app/villageStatute/setVillageStatute", p);

                // The dialog closes as soon as the request is issued; the outcome comes back
                // through releaseRuleSuccess or error.
                mMyDialog.dismiss();
            }
        });
        right.setOnClickListener(v -> mMyDialog.dismiss());
        mMyDialog.show();
    }


    /**
     * Checks run in order and the first failure shows its toast and returns false. The title needs
     * at least 4 characters, and the body must be non-empty. The creater field is optional, but
     * when filled its length must be 4 to 20 inclusive, so "AB" is rejected while a blank field
     * passes.
     */
    private boolean isAllow() {
        if (TextUtils.isEmpty(mTitleTv.getText().toString()) || TextUtils.isEmpty(landIntroduce)) {
            showToast("请先填写发布信息");
            return false;
        }
        if (mTitleTv.getText().length() < 4) {
            showToast("标题长度在4-40字");
            return false;
        }

        if (!TextUtils.isEmpty(mCreater.getText().toString()) && (mCreater.getText().length() > 20 || mCreater.getText().length() < 4)) {
            showToast("发布单位长度在4-40字");
            return false;
        }


        return true;
    }


    // Wraps the rich-text body so that a tap on it calls OnClickWeb.bodyClick()
    private String getHtmlData(String bodyHTML) {
        // The viewport fixes the scale to the device width, and the img rule scales images down to
        // fit the WebView.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        // bodyHTML is inserted unchanged; a click anywhere on the body calls clcikDiv, which calls
        // the bridge method OnClickWeb.bodyClick.
        String html = "<html>" + head + "<body onclick=\"clcikDiv()\"><div >" + bodyHTML + "</div></body><script type=\"text/javascript\">\n" +
                "    function clcikDiv() {\n" +
                "      android.bodyClick();\n" +
                "    }\n" +
                "</script></html>";
        return html;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request or result code are ignored and leave the form unchanged.
        if (resultCode == 0X3EA && requestCode == 0X64) {
            if (data != null) {
                webview.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.GONE);
                // The returned text replaces landIntroduce even when empty; the check below then
                // brings back the tappable placeholder so the editor can be reopened.
                landIntroduce = data.getStringExtra("TypeContent");
                mContent.setText(landIntroduce);
                webview.loadDataWithBaseURL(null, getHtmlData(landIntroduce), "text/html", "utf-8", null);
                if (TextUtils.isEmpty(landIntroduce)) {
                    mContent.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onHttpError(String msg) {

    }

    @Override
    public void releaseRuleSuccess(BaseBeans beans) {
        showToast(beans.getMsg());
        finish();
    }

    @Override
    public void getRuleDetailSuccess(VillageRuleBean bean) {
        if (bean.getData().size() != 0 && bean != null) {
            // Only the first entry of the returned list fills the form.
            VillageRuleBean.DataBean d = bean.getData().get(0);
            mTitleTv.setText(d.getMlxcVillageStatute().getTitle());

            landIntroduce = d.getMlxcVillageStatute().getContent();
            mContent.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            mContent.setText(landIntroduce);
            webview.loadDataWithBaseURL(null, getHtmlData(landIntroduce), "text/html", "utf-8", null);

            if (!TextUtils.isEmpty(d.getMlxcVillageStatute().getCreater())) {
                mCreater.setText(d.getMlxcVillageStatute().getPublish_organization());
            }
            if (!TextUtils.isEmpty(d.getMlxcVillageStatute().getEffect_time())) {
                String t = d.getMlxcVillageStatute().getEffect_time();
                // Keeps only the first ten characters, the length of the yyyy-MM-dd form getTime
                // produces; a shorter non-empty value would throw StringIndexOutOfBoundsException.
                mTime.setText(t.substring(0, 10));
            }

            if (!TextUtils.isEmpty(d.getMlxcVillageStatute().getRemark_explain())) {
                mNote.setText(d.getMlxcVillageStatute().getRemark_explain());
            }
        } else {
            // Falls back to the draft onBackPressed saved under the same member-id key. Each field
            // is copied only when non-empty, so blank draft fields keep the layout's defaults.
            if (!TextUtils.isEmpty(BaseApp.getInstance().getPreferencesConfig().getString(App.getInstance().getLoginUser().getMember_id()))) {
                VillageRuleBean.DataBean.MlxcVillageStatuteBean bean1 = new Gson().fromJson(BaseApp.getInstance().getPreferencesConfig().getString(App.getInstance().getLoginUser().getMember_id()), VillageRuleBean.DataBean.MlxcVillageStatuteBean.class);

                if (!TextUtils.isEmpty(bean1.getTitle())) {
                    mTitleTv.setText(bean1.getTitle());
                }

                if (!TextUtils.isEmpty(bean1.getContent())) {
                    mContent.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                    landIntroduce = bean1.getContent();
                    mContent.setText(landIntroduce);
                    webview.loadDataWithBaseURL(null, getHtmlData(landIntroduce), "text/html", "utf-8", null);
                }

                if (!TextUtils.isEmpty(bean1.getEffect_time())) {
                    mTime.setText(bean1.getEffect_time());
                }

                if (!TextUtils.isEmpty(bean1.getCreater())) {
                    // The draft's creater holds the text typed into mCreater, so it is restored
                    // into the same field.
                    mCreater.setText(bean1.getCreater());
                }

                if (!TextUtils.isEmpty(bean1.getRemark_explain())) {
                    mNote.setText(bean1.getRemark_explain());
                }


            }
        }
    }

    @Override
    public void error(String msg) {
        showToast(msg);
    }

    @Override
    protected int setLayout() {
        // Layout that must contain every id initView looks up.
        return com.zalnovan.mlxc.R.layout.activity_release_rules;
    }


    @Override
    public void setPersenter(ReleaseRuleContract.ReleaseRulePersenter releaseRulePersenter) {
        this.persenter = releaseRulePersenter;
    }
}
