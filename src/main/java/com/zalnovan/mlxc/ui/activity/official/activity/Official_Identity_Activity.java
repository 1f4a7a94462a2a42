/*
 * Offers a switch out of official mode. The switch button stores false under the "isOfficial"
 * preference and opens MainActivity. Both back controls only close the screen.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.matisse.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.MlxcBaseActivity;
import com.zalnovan.mlxc.ui.activity.MainActivity;

public class Official_Identity_Activity extends MlxcBaseActivity {
	private ImageView back;
	private TextView title;
	private ImageView search;
	private TextView titleRight;
	private Button switchStatus;
	private Button backButton;

	@Override
	protected int setLayout() {
		return com.zalnovan.mlxc.R.layout.activity_official_identity;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		title.setText(getTitle());
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(com.zalnovan.mlxc.R.id.back);
		back.setOnClickListener(this);
		// `R` here is the imported com.lxj.matisse.R, so the title id resolves from that class,
		// while every other view uses the app's R.
		title = (TextView) findViewById(R.id.title);
		title.setOnClickListener(this);
		search = (ImageView) findViewById(com.zalnovan.mlxc.R.id.search);
		search.setOnClickListener(this);
		titleRight = (TextView) findViewById(com.zalnovan.mlxc.R.id.title_right);
		titleRight.setOnClickListener(this);
		switchStatus = (Button) findViewById(com.zalnovan.mlxc.R.id.switch_status);
		switchStatus.setOnClickListener(this);
		backButton = (Button) findViewById(com.zalnovan.mlxc.R.id.back_Button);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onNoMultiClick(View v) {
		switch (v.getId()) {
			case com.zalnovan.mlxc.R.id.back:
				finish();
				break;
			case com.zalnovan.mlxc.R.id.back_Button:
				finish();
				break;
			case com.zalnovan.mlxc.R.id.switch_status:
				// The preference is written before MainActivity opens, and this screen itself is
				// not finished here.
				App.getInstance().getPreferencesConfig().setBool("isOfficial",false);
				openActivity(this,MainActivity.class);
				showToast("切换成功");
				break;
		}
	}
}
