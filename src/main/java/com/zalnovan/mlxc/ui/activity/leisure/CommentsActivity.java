/*
 * Collects a comment on a subject whose id and title come from the intent, and sends it through
 * the presenter. On success it shows the server message, sets result code 1 and closes. A
 * non-cancelable progress dialog is shown just before the request and is dismissed in whichever of
 * upSubjectComment, error or onHttpError answers. While the user types, a counter shows the
 * current length against 500.
 */
package com.zalnovan.mlxc.ui.activity.leisure;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.contract.CommentsContract;
import com.zalnovan.mlxc.persenterimpl.activity.CommentsPersenterImpl;

import java.util.HashMap;

public class CommentsActivity extends
        BaseNetActivity implements CommentsContract.CommentsView<CommentsContract.CommentsPersenter>,View.OnClickListener {
    private ImageView back;//返回键
    private ImageView back2;//返回键
    private TextView title;
    private TextView titleRight;
    private ImageView share;
    private RelativeLayout toolbarRl;
    private TextView titleText;
    private EditText contentEdit;
    private TextView textSize;
    private Button releaseButton;//发布按钮

    private CommentsContract.CommentsPersenter commentsPersenter;
    private UserBean.DataBean user;
    /**
     * Null until the first submit; each response callback checks it before dismissing.
     */
    private CustomProgress mCustomProgress;

    @Override
    protected int setLayout() {
        return R.layout.activity_comments;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title.setText("发表评论");

        // commentsPersenter is assigned only in setPersenter, and onNoMultiClick needs it set
        // before it can submit.
        new CommentsPersenterImpl(this);

        user = App.getInstance().getLoginUser();

        // The header shows the subject title passed in the intent's "title" extra.
        titleText.setText(getIntent().getStringExtra("title"));

        contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //按回车键时不响应
                if(actionId== EditorInfo.IME_NULL){
                    return true;
                }
                return false;
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts Java chars of the whole text; for example "你好" shows "2/500".
                textSize.setText(contentEdit.getText().toString().length()+"/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back2 = (ImageView) findViewById(R.id.back2);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.title_right);
        share = (ImageView) findViewById(R.id.share);
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);
        titleText = (TextView) findViewById(R.id.titleText);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        releaseButton = (Button) findViewById(R.id.release_button);
        releaseButton.setOnClickListener(this);
        back.setOnClickListener(this);
        textSize = (TextView) findViewById(R.id.textSize);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()){
            case R.id.back://返回键
                finish();
                break;
            case R.id.release_button://发布
               // Whitespace-only input is refused with a toast, but a valid comment is sent
               // untrimmed.
               if(!TextUtils.isEmpty(contentEdit.getText().toString().trim())){
                   HashMap<String,String> map = new HashMap<>();
                   // The comment is attached to the subject id passed in the intent's "id" extra.
                   map.put("subjectId",getIntent().getStringExtra("id"));
                   map.put("member_id",user.getMember_id());
                   map.put("commentContent",contentEdit.getText().toString());
                   map.put("avatar",user.getAvatar());
                   map.put("platform","3");
                   // The dialog is shown before the request and cannot be cancelled, so it stays
                   // up until one of the callbacks dismisses it.
                   mCustomProgress = CustomProgress.show(this, "提交中...", false, null);
                   commentsPersenter.setSubjectComment("https://api.village-app.example/", "mlxc_village_app/subject/setSubjectComment",map);
               }else{
                   showToast("请输入您的观点");
               }
                break;
        }
    }

    @Override
    public void upSubjectComment(BaseBean baseBean) {
        if(mCustomProgress!=null&&mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        showToast(baseBean.getMsg());

        // Result code 1 is set before finishing, so the starting screen receives it once this one
        // closes.
        setResult(1);
        finish();
    }

    @Override
    public void error(String error) {
        if(mCustomProgress!=null&&mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        showToast(error);
    }

    @Override
    public void setPersenter(CommentsContract.CommentsPersenter commentsPersenter) {
        this.commentsPersenter = commentsPersenter;
    }


    @Override
    public void onHttpError(String error) {
        // Dismisses the dialog just as error does, but shows a fixed network message instead of
        // the passed text.
        if(mCustomProgress!=null&&mCustomProgress.isShowing()){
            mCustomProgress.dismiss();
        }
        showToast("网络异常");
    }


}
