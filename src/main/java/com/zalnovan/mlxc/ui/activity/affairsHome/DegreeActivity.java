/*
 * Builds a satisfaction survey for the signed-in user taken from App. init asks the presenter for
 * the village's ratings by village code, and upDataUI shows the first result's average and count.
 * Five RatingBars write into points by index. Submit refuses while any point is 0, then sends the
 * member, the village, the five scores and the comment to the add endpoint, and commitBack thanks
 * the user and closes. Both requests share the URL base and report failures as a toast.
 */
package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.view.RatingBar;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.DegreeBean;
import com.zalnovan.mlxc.contract.DegreeContract;
import com.zalnovan.mlxc.persenterimpl.activity.DegreePersenterImpl;

import java.util.HashMap;

/**
 * 满意度调查: the signed-in member rates the own village on the five points (production, living,
 * culture, village look, management) with an optional comment; the village's average so far shows
 * above. Opened only with a user (the callers send others to login first).
 */
public class DegreeActivity extends BaseNetActivity implements DegreeContract.DegreeView<DegreeContract.DegreePersenter> {

    private static final String URL = "https://api.village-service.example/";

    private ImageView back;
    private TextView title;
    private TextView villName;
    private TextView villagePoint;
    private RatingBar[] stars;
    /**
     * Holds one score per star bar, in the same order as stars; 0 means not rated yet and blocks
     * submission.
     */
    private final int[] points = new int[5];
    private EditText commentcontent;
    private TextView submit;
    private DegreeContract.DegreePersenter degreePersenter;
    private UserBean.DataBean user;

    @Override
    protected int setLayout() {
        return R.layout.activity_degree;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        villName = findViewById(R.id.vill_name);
        villagePoint = findViewById(R.id.villagePoint);
        stars = new RatingBar[]{findViewById(R.id.production_star), findViewById(R.id.life_star),
                findViewById(R.id.civilization_star), findViewById(R.id.neat_star), findViewById(R.id.administration_star)};
        for (int i = 0; i < stars.length; i++) {
            final int index = i;
            stars[i].setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {
                    // The cast drops the fraction, so a rating of 3.5 stores 3, and 0.5 stores 0,
                    // which then counts as unrated.
                    points[index] = (int) ratingCount;
                }
            });
        }
        commentcontent = findViewById(R.id.commentcontent);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCurrentActivity(this);
        title.setText("满意度调查");
        user = App.getInstance().getLoginUser();
        // The login user's village name is shown first, and upDataUI may replace it with the
        // server's name.
        villName.setText(user.getVillage_name());
        // degreePersenter is assigned only in setPersenter, so the getData call below needs this
        // constructor to have handed the presenter back.
        new DegreePersenterImpl(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("villageCode", user.getVillage_code());
        degreePersenter.getData(URL, "mlxc_village_app/comment/getCommentByVillageCode", map);
    }

    @Override
    public void onNoMultiClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                for (int point : points) {
                    if (point == 0) {
                        showToast("请为每一项打分");
                        return;
                    }
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("member_id", user.getMember_id());
                map.put("villageCode", user.getVillage_code());
                map.put("villageName", user.getVillage_name());
                // Keys follow the star order: production, life, civilization, neat and
                // administration map to progress, living, culture, visage and manage.
                map.put("villageprogress", points[0] + "");
                map.put("villageliving", points[1] + "");
                map.put("villageculture", points[2] + "");
                map.put("villagevisage", points[3] + "");
                map.put("villagemanage", points[4] + "");
                // The comment is sent as typed, so an empty comment is accepted.
                map.put("commentcontent", commentcontent.getText().toString());
                degreePersenter.submissionEvaluate(URL, "mlxc_village_app/comment/addComment", map);
                break;
        }
    }

    @Override
    public void upDataUI(DegreeBean degreeBean) {
        // Only the first entry is used; an empty or missing list leaves the login user's village
        // name and the score text untouched.
        if (degreeBean.getData() != null && degreeBean.getData().size() > 0) {
            DegreeBean.DataBean data = degreeBean.getData().get(0);
            if (!TextUtils.isEmpty(data.getVillageName())) {
                villName.setText(data.getVillageName());
            }
            // For an average of 4.5 from 12 users this reads "4.5分 · 12人已评价".
            villagePoint.setText(data.getAveragePoint() + "分 · " + data.getCommentUserCount() + "人已评价");
        }
    }

    @Override
    public void commitBack() {
        showToast("感谢您的评价");
        // Closing right after the toast ends the screen, so the same survey cannot be submitted
        // twice from it.
        finish();
    }

    @Override
    public void error(String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpError(String msg) {
        showToast(msg);
    }

    @Override
    public void setPersenter(DegreeContract.DegreePersenter persenter) {
        degreePersenter = persenter;
    }
}
