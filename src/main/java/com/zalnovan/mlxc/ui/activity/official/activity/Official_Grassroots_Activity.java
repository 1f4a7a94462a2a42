/*
 * Shows a village's organizations in a refreshable list loaded by village code, and lets the user
 * add members, add or replace the single member of role code "1", remove role code "2" members,
 * and upload an avatar for the role code "1" member. A child-view click stores the row index in
 * the shared `position` field. It then opens either a search screen for a result or an image
 * picker. The picked person flows through onActivityResult, adapterRefresh, addNetList and addNet.
 * A successful add patches the row through addListInfo, then getOrgList reloads the whole list
 * from the server.
 */
package com.zalnovan.mlxc.ui.activity.official.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utilslibrary.bean.UserBean;
import com.example.utilslibrary.utils.ImageBase64;
import com.example.utilslibrary.utils.ImageFileter;
import com.example.utilslibrary.utils.LogUtils;
import com.example.utilslibrary.utils.netUtlis.NetCallBack;
import com.example.utilslibrary.utils.netUtlis.RetrofitUtils;
import com.example.utilslibrary.view.CustomProgress;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.app.App;
import com.zalnovan.mlxc.base.BaseNetActivity;
import com.zalnovan.mlxc.bean.BaseBean;
import com.zalnovan.mlxc.bean.GrassBean;
import com.zalnovan.mlxc.bean.GrassNetBean;
import com.zalnovan.mlxc.bean.PicBean;
import com.zalnovan.mlxc.bean.TissueBean;
import com.zalnovan.mlxc.ui.adapter.Grassroots_Adapter;
import com.nanchen.compresshelper.CompressHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class Official_Grassroots_Activity extends BaseNetActivity {
	private ImageView back;
	private TextView title;
	private ImageView search;
	private TextView titleRight;
	private RecyclerView mRec;
	private Grassroots_Adapter grassroots_adapter;
	CustomProgress mCustomProgress;
	private SmartRefreshLayout refreshLayout;
	/**
	 * Index of the row whose child view was last clicked. adapterRefresh, addListInfo and
	 * imageUp's success callback read it later to find the row to update, so it must still point
	 * at that row when results and network replies arrive.
	 */
	int position;
	private ArrayList<GrassNetBean> removeList = new ArrayList<>();
	private EmptyLayout emptyLayout;
	/**
	 * Maximum number of images the picker allows; it starts at 1.
	 */
	int count = 1;
	private UserBean.DataBean user;
	/**
	 * Number of images the picker returned in its latest result.
	 */
	int size;
	private String imageUrl = "";

	@Override
	protected int setLayout() {
		return R.layout.activity_grassroots;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setCurrentActivity(this);
		title.setText(getTitle());
		user = App.getInstance().getLoginUser();
		mRec.setLayoutManager(new LinearLayoutManager(this));
		grassroots_adapter = new Grassroots_Adapter(R.layout.item_grassroots, new ArrayList<>());
		mRec.setAdapter(grassroots_adapter);
		// Removal calls the server for each removed member, then drops it from the local list.
		grassroots_adapter.setOnRemoveClickListener((position, netbean, org_bean, orgRole, groupIndex) -> {
			// The lambda's `position` is the member index inside the member list and shadows the
			// field; `groupIndex` picks the organization row.
			List<TissueBean.DataBean.RoleListBean> role_list = grassroots_adapter.getData().get(groupIndex).getRole_list();
			for (int i = 0; i < role_list.size(); i++) {
				// Each role code "2" entry triggers its own server delete and a local removal at
				// the same index. The local list changes at once, without waiting for the server
				// reply.
				if (role_list.get(i).getRole_code().equals("2")) {
					removeList(org_bean.getOrg_code(), orgRole, netbean);
					role_list.get(i).getOrg_member_list().remove(position);
				}
			}
			grassroots_adapter.notifyDataSetChanged();
		});
		grassroots_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
				// Stored before branching so the later activity result or upload callback patches
				// the clicked row.
				position = i;
				switch (view.getId()) {
					// Request 100 adds a role code "2" member, but onActivityResult only acts on
					// it when the result code is 101.
					case R.id.add_member: {
						Intent intent = new Intent(Official_Grassroots_Activity.this, Grass_Search_Activity.class);
						openActivityForResult(intent, 100);
						break;
					}
					case R.id.post_heads:
						// Picker limited to `count` images; each returned path is checked,
						// compressed, Base64-encoded and uploaded on its own.
						Album.image(Official_Grassroots_Activity.this)
								.multipleChoice()
								//相机显示
								.camera(true)
								//图片每行显示的个数
								.columnCount(4)
								//最大可选的图片数
								.selectCount(count)
								//过滤器
								.afterFilterVisibility(true)
								.onResult(result -> {
									size = result.size();
									if (size > 0) {
										for (int r = 0; r < size; r++) {
											// Paths rejected by ImageFileter only show a failure
											// toast.
											if (ImageFileter.accept(result.get(r).getPath())) {
												Object url = result.get(r).getPath();
												if (url instanceof String) {
													try {
														// Compression runs before the progress dialog opens.
														// An exception from compressing, encoding or
														// reaching the row's data shows the same failure
														// toast.
														File file = CompressHelper.getDefault(Official_Grassroots_Activity.this).compressToFile(new File((String) url));
														mCustomProgress = CustomProgress.show(Official_Grassroots_Activity.this, "图片上传中...",
																false, null);
														// Uploads once for each role code "1" entry, always
														// using that entry's first member. imageUp sends
														// only the image and member_id; the id argument is
														// not put in the request.
														List<TissueBean.DataBean.RoleListBean> role_list = ((TissueBean.DataBean) adapter.getData().get(i)).getRole_list();
														for (int j = 0; j < role_list.size(); j++) {
															if (role_list.get(j).getRole_code().equals("1")) {
																TissueBean.DataBean.RoleListBean.OrgMemberListBean bean = role_list
																		.get(j).getOrg_member_list()
																		.get(0);
																imageUp(ImageBase64.getImageStr(file.getPath()), bean.getId() + "",
																		bean.getMember_id());
															}
														}
													} catch (Exception e) {
														showToast("图片加载失败！");
													}
												}
											} else {
												if (count != 1) {
													count++;
												}
												showToast("图片加载失败！");
											}
										}
									}
								})
								.onCancel(result -> LogUtils.e(""))
								.start();
						break;
					// Request 102 replaces or creates the role code "1" member and is handled
					// whatever the result code.
					case R.id.add_post: {
						Intent intent = new Intent(Official_Grassroots_Activity.this, Grass_Search_Activity.class);
						openActivityForResult(intent, 102);
						break;
					}
				}
			}
		});
		// Initial load; the pull-to-refresh listener below calls the same method.
		getOrgList();
		// Blocks touches on the list while a refresh is running.
		refreshLayout.setDisableContentWhenRefresh(true);
		//下拉刷新
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				getOrgList();

			}
		});
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setOnClickListener(this);
		search = (ImageView) findViewById(R.id.search);
		search.setOnClickListener(this);
		titleRight = (TextView) findViewById(R.id.title_right);
		titleRight.setOnClickListener(this);
		mRec = (RecyclerView) findViewById(R.id.rec);
		mRec.setOnClickListener(this);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
		refreshLayout.setOnClickListener(this);
		emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
		emptyLayout.setOnClickListener(this);
	}

	@Override
	public void onNoMultiClick(View v) {
		switch (v.getId()) {
			case R.id.back: {
				finish();
				break;
			}
		}
	}

	/**
	 * Posts the Base64 image with member_id sent as old_id. On success it writes the returned
	 * picture onto the first member of every role code "1" entry in row `position`, then reloads
	 * the list. The progress dialog is closed in onError and onData.
	 */
	void imageUp(String icon, String id, String member_id) {
		HashMap<String, String> map = new HashMap<>();
		map.put("imgData", icon);
		map.put("old_id", member_id);
		map.put("platform", "3");
		RetrofitUtils.getInstance().postHeaderResults("https://api.village.example/",
				"mlxc_village_api/villageOrgMamagement/updateVillageOrgMemberAvatar", map, new NetCallBack<PicBean>() {
					@Override
					public void onSuccess(PicBean mapPicBean) {
						if ("success".equals(mapPicBean.getStatus())) {
							showToast("上传图片成功！");
							List<TissueBean.DataBean.RoleListBean> role_list = grassroots_adapter.getData().get(position)
									.getRole_list();
							for (int j = 0; j < role_list.size(); j++) {
								if (role_list.get(j).getRole_code().equals("1")) {
									role_list.get(j).getOrg_member_list()
											.get(0).setPic(mapPicBean.getData().get(0).getPic());
									grassroots_adapter.notifyDataSetChanged();
								}
							}
							getOrgList();
						} else {
							showToast("图片加载失败！");
						}
					}

					@Override
					public void onError(String message) {
						if (mCustomProgress.isShowing()) {
							mCustomProgress.dismiss();
						}
						showToast("图片加载失败！");
					}

					@Override
					public void onData(String message) {
						if (mCustomProgress.isShowing()) {
							mCustomProgress.dismiss();
						}

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

		// A null result, as when the search screen returns without data, changes nothing.
		if (data != null) {
			if (requestCode == 100 && resultCode == 101) {
				GrassBean.DataBean person = data.getParcelableExtra("data");
				adapterRefresh(person, "2");
			} else if (requestCode == 102) {
				GrassBean.DataBean person = data.getParcelableExtra("data");
				adapterRefresh(person, "1");
			}
		}
	}

	/**
	 * Sends one add request for every role entry in row `position` whose code equals `type`.
	 * Example: a row with entries coded "1" and "2" and type "2" sends one request with an empty
	 * old_id and sets memberIsNet to 1, so no fallback request is made. If no entry matches, one
	 * request is sent under a default role name.
	 */
	private void adapterRefresh(GrassBean.DataBean person, String type) {
		TissueBean.DataBean data2 = grassroots_adapter.getData().get(position);
		List<TissueBean.DataBean.RoleListBean> role_list = data2.getRole_list();
		int leaderIsNet = 0;
		int memberIsNet = 0;
		for (int j = 0; j < role_list.size(); j++) {
			if (role_list.get(j).getRole_code().equals(type)) {
				if (type.equals("1")) {
					// For type "1", the current first member's id goes out as old_id so the server
					// replaces that member.
					int id = role_list.get(j).getOrg_member_list().get(0).getId();
					leaderIsNet++;
					addNetList(type, role_list.get(j).getRole_name(), role_list.get(j).getRole_code(), data2.getOrg_name(),
							data2.getOrg_code(), id + "", person);
				} else {
					addNetList(type, role_list.get(j).getRole_name(), role_list
							.get(j).getRole_code(), data2.getOrg_name(), data2.getOrg_code(), "", person);
					memberIsNet++;
				}
			}
		}
		//判断是否有主任
		if (type.equals("1")) {
			if (leaderIsNet == 0) {
				String role_name = "主任";
				// Org codes "00003" and "00001" get their own leader role name; every other code
				// keeps the default.
				switch (data2.getOrg_code()) {
					case "00003":
						role_name = "召集人";
						break;
					case "00001":
						role_name = "书记";
						break;
				}
				addNetList(type, role_name, "1", data2.getOrg_name(), data2.getOrg_code(), "", person);
			}
		}
		//判断是否有成员
		if ("2".equals(type)) {
			//判断是否需要添加
			if (memberIsNet == 0) {
				addNetList(type, "成员", type, data2.getOrg_name(), data2.getOrg_code(), "", person);
			}
		}
	}

	/**
	 * Local copy of a successful add, called from addNet with the request's type as the role code.
	 * For role "1", the first member's fields are overwritten in place. For role "2", a new member
	 * is appended. If the row has no entry with that code, a new role entry holding just this
	 * person is added.
	 */
	private void addListInfo(GrassBean.DataBean person, String orginRole) {
		TissueBean.DataBean data2 = grassroots_adapter.getData().get(position);
		List<TissueBean.DataBean.RoleListBean> role_list = data2.getRole_list();
		int leaderIsNet = 0;
		int memberIsNet = 0;
		for (int j = 0; j < role_list.size(); j++) {
			if (role_list.get(j).getRole_code().equals(orginRole)) {
				if (orginRole.equals("1")) {
					TissueBean.DataBean.RoleListBean.OrgMemberListBean data = role_list.get(j).getOrg_member_list().get(0);
					data.setIsNet(1);
					data.setMember_id(person.getMember_id());
					data.setName(person.getReal_name());
					data.setPic(person.getAvatar());
					leaderIsNet++;
				} else {
					memberIsNet++;
					role_list.get(j).getOrg_member_list().add(new TissueBean.DataBean.RoleListBean.OrgMemberListBean(person.getMember_id(), 1,
							person.getId(), person.getReal_name(), person.getAvatar()));
				}
			}
		}
		//判断是否有主任
		if (orginRole.equals("1")) {
			if (leaderIsNet == 0) {
				String role_name = "主任";
				switch (data2.getOrg_code()) {
					case "00003":
						role_name = "召集人";
						break;
					case "00001":
						role_name = "书记";
						break;
				}
				ArrayList<TissueBean.DataBean.RoleListBean.OrgMemberListBean> leaderData = new ArrayList<>();
				// The new leader entry is built with id 1, while the member entry below uses the
				// person's id.
				leaderData.add(new TissueBean.DataBean.RoleListBean.OrgMemberListBean(person.getMember_id(), 1,
						1, person.getReal_name(), person.getAvatar()));
				role_list.add(new TissueBean.DataBean.RoleListBean("1", role_name, leaderData));
			}
		}
		//判断是否有成员
		if ("2".equals(orginRole)) {
			//判断是否需要添加
			if (memberIsNet == 0) {
				ArrayList<TissueBean.DataBean.RoleListBean.OrgMemberListBean> leaderData = new ArrayList<>();
				leaderData.add(new TissueBean.DataBean.RoleListBean.OrgMemberListBean(person.getMember_id(), 1,
						person.getId(), person.getReal_name(), person.getAvatar()));
				role_list.add(new TissueBean.DataBean.RoleListBean(orginRole, "成员", leaderData));
			}
		}
		// Redraws the list after the row's nested lists were changed in place.
		grassroots_adapter.notifyDataSetChanged();
	}

	//删除组织成员
	private void removeList(String org_code, String org_role, TissueBean.DataBean.RoleListBean.OrgMemberListBean data) {

		HashMap<String, String> map = new HashMap<>();
		map.put("member_id", user.getMember_id());
		map.put("village_code", user.getVillage_code());
		map.put("id", data.getId()+"");
		map.put("org_code", org_code);
		map.put("org_role", org_role);
		map.put("name", data.getName());
		map.put("platform", "3");
		RetrofitUtils.getInstance().postHeaderResults("https://api.village.example/",
				"mlxc_village_app/villageOrgMamagement/deleteVillageOrgMember", map, new NetCallBack<BaseBean>() {
					@Override
					public void onSuccess(BaseBean baseBean) {
						String status = baseBean.getStatus();
						if (status.equals("success")) {
							showToast(baseBean.getMsg());
						} else {
							showToast(baseBean.getMsg());
						}
					}

					@Override
					public void onError(String message) {
					}

					@Override
					public void onData(String message) {

					}
				});

	}

	//请求服务器数据
	private void getOrgList() {
		HashMap<String, String> map = new HashMap<>();
		map.put("village_code", user.getVillage_code());
		mCustomProgress = CustomProgress.show(this, "加载中...",
				false, null);
		RetrofitUtils.getInstance().getHttp("https://api.village.example/",
				"mlxc_village_app/villageOrgMamagement/getVillageOrgInfo", map, new NetCallBack<TissueBean>() {
					@Override
					public void onSuccess(TissueBean tissueBean) {
						String status = tissueBean.getStatus();
						if (status.equals("success")) {
							grassroots_adapter.setNewData(tissueBean.getData());
						} else {
							showToast(tissueBean.getMsg());
						}
					}

					@Override
					public void onError(String message) {
						if (refreshLayout.isRefreshing()) {
							refreshLayout.finishRefresh(false);
						}
						if (mCustomProgress != null && mCustomProgress.isShowing()) {
							mCustomProgress.dismiss();
						}
					}

					@Override
					public void onData(String message) {
						if (refreshLayout.isRefreshing()) {
							refreshLayout.finishRefresh();
						}
						if (mCustomProgress != null && mCustomProgress.isShowing()) {
							mCustomProgress.dismiss();
						}
					}
				});
	}

	/**
	 * Sends every GrassNetBean field plus the current user's member id. On success, addListInfo
	 * patches the row so the change shows at once, then getOrgList replaces it with the server's
	 * copy. Errors are silent.
	 */
	private void addNet(GrassNetBean mList, GrassBean.DataBean person) {
		HashMap<String, String> map = new HashMap<>();
		map.put("member_id", user.getMember_id());
		map.put("edit_member_id", mList.getMember_id());
		map.put("village_code", mList.getVillage_code());
		map.put("org_code", mList.getOrg_code());
		map.put("org_name", mList.getOrg_name());
		map.put("org_role", mList.getOrg_role());
		map.put("org_role_name", mList.getOrg_role_name());
		map.put("name", mList.getName());
		map.put("pic", mList.getPic());
		map.put("old_id", mList.getOld_id());
		map.put("type", mList.getType());
		map.put("platform", "3");
		RetrofitUtils.getInstance().postHeaderResults("https://api.village.example/",
				"mlxc_village_app/villageOrgMamagement/addVillageOrgMember", map, new NetCallBack<BaseBean>() {
					@Override
					public void onSuccess(BaseBean baseBean) {
						String status = baseBean.getStatus();
						if (status.equals("success")) {
							showToast(baseBean.getMsg());
							addListInfo(person, mList.getType());
							getOrgList();
						} else {
							showToast(baseBean.getMsg());
						}
					}

					@Override
					public void onData(String message) {

					}

					@Override
					public void onError(String message) {

					}
				});
	}

	/**
	 * Builds the request bean from the picked person and the role data. Only type "1" keeps the
	 * given old_id; any other type sends an empty one. Both branches then call addNet.
	 */
	private void addNetList(String type,String org_role_name,String org_role,String org_name,String org_code,String old_id,GrassBean.DataBean person) {
		GrassNetBean mBean = new GrassNetBean();
		mBean.setId(person.getId());
		mBean.setVillage_code(user.getVillage_code());
		mBean.setMember_id(person.getMember_id());
		mBean.setName(person.getReal_name());
		mBean.setOrg_role_name(org_role_name);
		mBean.setOrg_role(org_role);
		mBean.setOrg_name(org_name);
		mBean.setOrg_code(org_code);
		mBean.setPic(person.getAvatar());
		mBean.setType(type);
		if (type.equals("1")) {
			mBean.setOld_id(old_id);
			addNet(mBean, person);
		} else {
			mBean.setOld_id("");
			addNet(mBean, person);
		}
	}
}
