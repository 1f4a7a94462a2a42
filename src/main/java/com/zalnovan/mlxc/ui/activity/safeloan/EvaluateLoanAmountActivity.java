/*
 * Shows an estimated loan amount for a land or house mortgage application and lets the user either
 * continue to the matching supplementary-data screen or leave the flow. initView reads the "type"
 * extra and binds the views. init then uses that type and those views to set the title, tip and
 * placeholder text, and registers the progress listener. When the round progress bar reports
 * completion, a circular wave animation starts and the amount is shown. The toolbar back button
 * and the hardware back key both go through the same leave-confirmation popup.
 */
package com.zalnovan.mlxc.ui.activity.safeloan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.utils.PopWindowUtil;
import com.example.utilslibrary.utils.WaveHelper;
import com.example.utilslibrary.view.RoundProgressBar;
import com.gelitenight.waveview.library.WaveView;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.base.BaseInfo;
import com.zalnovan.mlxc.base.BaseNetActivity;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class EvaluateLoanAmountActivity extends BaseNetActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title, tv_btn_complete, tv_evaluate_amount, tv_tips;
    private EmptyLayout emptyLayout;
    private WaveView mWaveView;
    private RoundProgressBar roundProgressBar;
    private float percent;
    // 1 = land loan, 2 = house loan
    private int type=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        // Relies on initView having run first: title, tv_tips and roundProgressBar are assigned
        // there, and type has been read from the intent. Any type other than 1 or 2 leaves the
        // layout's own title text.
        if (type==1){
            title.setText("土地承包经营权抵押贷款");
        }else if (type==2){
            title.setText("农村住房财产权抵押贷款");
        }
        // Only the prefix is wrapped in a font tag, so Html.fromHtml colours it differently from
        // the rest of the tip sentence.
        tv_tips.setText(Html.fromHtml("<font color= #021208>提示：</font>"+"最终结果以银行审核为准，此项结果仅供参考"));
        roundProgressBar.setProgress(100);
        // Placeholder that stays until the progress listener's onComplete replaces it with the
        // amount.
        tv_evaluate_amount.setText("评估中...");
        initEvent();
    }

    private void initEvent() {
        roundProgressBar.setOnProgressListener(new RoundProgressBar.OnProgressListener() {
            @Override
            public void onComplete() {
                // Front and back wave get the same colour, then WaveHelper drives the animation.
                // BaseInfo.loanMoney is a static field read at the moment of completion, so
                // whatever it holds then is what the user sees.
                mWaveView.setWaveColor(Color.parseColor("#7aFF7e00"),Color.parseColor("#7aFF7e00"));
                mWaveView.setShapeType(WaveView.ShapeType.CIRCLE);
                new WaveHelper(mWaveView).start();
                tv_evaluate_amount.setText("¥"+ BaseInfo.loanMoney);
            }

            @Override
            public void onProgress(double percentage) {

            }
        });

    }

    @Override
    protected void initView() {
        // Falls back to 1, the land loan, when the extra is missing.
        type=getIntent().getIntExtra("type",1);
        mWaveView = findViewById(R.id.mWaveView);
        roundProgressBar=findViewById(R.id.roundProgressBar);
        back= findViewById(R.id.back);
        back.setOnClickListener(this);
        title =findViewById(R.id.title);
        // Title, amount, tips and emptyLayout also get this listener, but onNoMultiClick only
        // handles back and tv_btn_complete, so taps on these fall into default and do nothing.
        title.setOnClickListener(this);
        tv_evaluate_amount =findViewById(R.id.tv_evaluate_amount);
        tv_evaluate_amount.setOnClickListener(this);
        tv_tips =findViewById(R.id.tv_tips);
        tv_tips.setOnClickListener(this);
        tv_btn_complete =findViewById(R.id.tv_btn_complete);
        tv_btn_complete.setOnClickListener(this);
        emptyLayout =findViewById(R.id.emptyLayout);
        emptyLayout.setOnClickListener(this);

    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                confirmQuit("贷款申请未结束，确认离开吗？");
                break;
            case R.id.tv_btn_complete:
                // Type 1 leads to the land data screen and type 2 to the house data screen; any
                // other value makes the button do nothing.
                if (type==1){
                    openActivity(new Intent(EvaluateLoanAmountActivity.this, SupplyLandDataActivity.class));
                }else if (type==2){
                    openActivity(new Intent(EvaluateLoanAmountActivity.this,SupplyHouseDataActivity.class));
                }

                break;
            default:
                break;
        }
    }
    private void confirmQuit(String des) {
        // A new popup is built on every call. Outside taps do not close it, so the user must pick
        // one of its two buttons. The 0.7 shade set here is put back to 1.0 by the dismiss
        // listener below.
        PopWindowUtil popupWindow = new PopWindowUtil
                .Builder(this)
                .setContentView(R.layout.popwindow_quit)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideCancel(false)
                .setShade(0.7f)
                .builder()
                .showCenter();
        TextView title = (TextView) popupWindow.getItemView(R.id.title);
        title.setText(des);
        ((TextView) popupWindow.getItemView(R.id.right)).setText("残忍离开");
        ((TextView) popupWindow.getItemView(R.id.left)).setText("继续");
        // Left keeps the user on this screen; right closes the popup and finishes the activity,
        // abandoning the application.
        popupWindow.setOnClickListener(R.id.left,view -> {
            popupWindow.dismiss();
        });
        popupWindow.setOnClickListener(R.id.right, View -> {
            popupWindow.dismiss();
            EvaluateLoanAmountActivity.this.finish();
        });
        // Runs however the popup closes, so the shade level is always restored to 1.0.
        popupWindow.setdismissListener(() -> {
            popupWindow.setShadeLevl(1.0f);
            popupWindow.dismiss();
        });
    }
    @Override
    public void onBackPressed() {
        // Hardware back never finishes the activity directly; the user has to confirm in the popup
        // first.
        confirmQuit("贷款申请未结束，确认离开吗？");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_evaluate_loan_amount;
    }
}
