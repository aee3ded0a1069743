/*
 * Shows the full detail of one driver community post and lets the user praise it, share it,
 * complain about it and reply to it. On create it reads tId, type and showType from the intent;
 * showType "0" loads the post by id, while "1" and "2" ask the server for a chosen post. Either
 * response is parsed by dealDataResult, which fills the header views, picture grid and share data,
 * then calls initRepData to build the reply list. Network replies come back through callback
 * objects built with this activity; the package-visible final methods are reachable from them. On
 * leaving, toBack broadcasts the latest tId, praise, reply and read state.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.anim.ViewTransition;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ActiveShareBean;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.dialog.ShareMenuDialog;
import com.beldalin.ttsldriver.dictionaries.BrandIcons;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ShareUtil;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.CircleImageView;
import com.beldalin.ttsldriver.view.EmoticonParser;
import com.beldalin.ttsldriver.view.EmoticonView;
import com.beldalin.ttsldriver.view.MyGridView;
import com.lidroid.xutils.BitmapUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

//动态详情
public class DynamicDescActivity extends FinalActivity {
	/**
	 * Holds this activity; set in onCreate before any other setup, and used as the Context for
	 * helpers, inflaters and dialogs.
	 */
	Activity mContext;

	/**
	 * FinalActivity binds each annotated field to the view with that id once the layout is set,
	 * and a click value names the public handler below that takes a View.
	 */
	@ViewInject(id = R.id.ll_dynamicdesc)
	LinearLayout ll_dynamicdesc;
	@ViewInject(id = R.id.img_head)
	CircleImageView img_head;
	@ViewInject(id = R.id.tv_time)
	TextView tv_time;
	/**
	 * Shows "赞" or "已赞" plus the praise count; dealDataResult and onClickPrise toggle its enabled
	 * state to block repeat praise.
	 */
	@ViewInject(id = R.id.tv_prise, click = "onClickPrise")
	TextView tv_prise;
	@ViewInject(id = R.id.tv_reply)
	TextView tv_reply;
	@ViewInject(id = R.id.tv_loading_failed_refresh, click = "onRefresh")
	private TextView tv_loading_failed_refresh;
	@ViewInject(id = R.id.tv_drivername)
	TextView tv_drivername;
	@ViewInject(id = R.id.tv_regname)
	TextView tv_regname;
	@ViewInject(id = R.id.tv_remark)
	TextView tv_remark;
	/**
	 * Target view handed to the ViewTransition animation that runs before the praise request is
	 * sent.
	 */
	@ViewInject(id = R.id.tv_addone)
	TextView tv_addone;
	@ViewInject(id = R.id.linear_loading_failed)
	LinearLayout linear_loading_failed;
	@ViewInject(id = R.id.layout_reply)
	LinearLayout layout_reply;
	@ViewInject(id = R.id.img_grade)
	ImageView img_grade;
	@ViewInject(id = R.id.img_auth_state)
	ImageView img_auth_state;
	@ViewInject(id = R.id.img_car_brand)
	ImageView img_car_brand;
	@ViewInject(id = R.id.img_loc)
	ImageView img_loc;
	@ViewInject(id = R.id.tv_locationdes)
	TextView tv_locationdes;
	@ViewInject(id = R.id.layout_dynamicpic)
	MyGridView grid_pic;
	@ViewInject(id = R.id.layout_main_card)
	LinearLayout layout_main_card;
	/**
	 * Tapping this field calls onClickReplyContent, which hides the emoticon panel and brings up
	 * the soft keyboard.
	 */
	@ViewInject(id = R.id.et_reply, click = "onClickReplyContent")
	EditText et_reply;// 回复框
	@ViewInject(id = R.id.tv_zhiding)
	TextView tv_zhiding;
	@ViewInject(id = R.id.tv_jinghua)
	TextView tv_jinghua;
	@ViewInject(id = R.id.tv_jiangli)
	TextView tv_jiangli;
	@ViewInject(id = R.id.tv_shuren)
	TextView tv_shuren;
	/**
	 * Anchor for the complaint popup opened by onClickComplaint.
	 */
	@ViewInject(id = R.id.btn_top, click = "onClickComplaint")
	Button btn_top;
	@ViewInject(id = R.id.btn_reply, click = "onClickReply")
	Button btn_reply;
	@ViewInject(id = R.id.img_show_keyboard, click = "onClickOpenKeyboard")
	ImageView img_show_keyboard;
	/**
	 * Emoticon panel; its visibility is switched against the soft keyboard by onClickOpenKeyboard,
	 * onClickReplyContent and repMethod.
	 */
	@ViewInject(id = R.id.ev_keyboard)
	EmoticonView ev_keyboard;

	@ViewInject(id = R.id.tv_share, click = "onClickShare")
	TextView tv_share;
	@ViewInject(id = R.id.lay_top, click = "onClickTop")
	LinearLayout lay_top;
	@ViewInject(id = R.id.lay_back, click = "onClickBack")
	LinearLayout lay_back;

	/**
	 * setContentView must run first so the injected views exist. imm and toPrise are created here
	 * because later click handlers use them without null checks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamicdesc);
		mContext = this;
		// The location pin stays hidden until dealDataResult finds location shown with a non-empty
		// "loc".
		img_loc.setVisibility(View.INVISIBLE);
		imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Pushed onto the shared activity stack here and removed in onDestroy.
		ActivityStack.getInstance().pushActivity(mContext);
		AnalyticsAgent.init(mContext);
		toPrise = new ViewTransition(mContext);
		init();
	}

	/**
	 * Hides the soft keyboard if it is active, broadcasts the current state through toBack, then
	 * closes the screen.
	 */
	public void onClickBack(View v) {
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
		}
		toBack();
		finish();
	}

	/**
	 * Inflates a complaint popup and drops it below btn_top. The popup is focusable, and a
	 * background drawable is set because older platform versions do not dismiss a PopupWindow
	 * without one on outside touch or back. Tapping the complain text is handled by
	 * ComplainClickListener with this popup.
	 */
	public void onClickComplaint(View v) {
		View v2 = getLayoutInflater().inflate(R.layout.popupwindow_complain,
				null);
		PopupWindow p = new PopupWindow(v2, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		p.setBackgroundDrawable(new BitmapDrawable());
		p.showAsDropDown(btn_top);
		TextView tv_complain = (TextView) v2.findViewById(R.id.tv_complain);
		tv_complain.setOnClickListener(new ComplainClickListener(
				DynamicDescActivity.this, p));

	}

	/**
	 * Post id: starts as "0", is replaced by the intent extra in init and then by the server's
	 * "tId" in dealDataResult.
	 */
	String tId = "0";
	/**
	 * Filled from "themeid"; randomShare skips its lookup only when this is -1.
	 */
	private int activeId;
	private String type = "1";
	private String repDesc = "";
	/**
	 * The three counters stay "-1" until a load succeeds, and toBack broadcasts them as they
	 * stand.
	 */
	String repCount = "-1";
	String prisCount = "-1";
	private AppPreferences uspf;
	AppPreferences uspf_telphone;
	private String drId = "";
	Dialog dialog;
	/**
	 * comBean refers to the same object as repBean once loaded, so fields set on it in repMethod
	 * persist across sends; it is null before loading, which makes onClickReply do nothing.
	 */
	ReplyBean repBean, comBean;
	ShareBean shareBean;
	String isp = "";
	private String readCount = "-1";
	InputMethodManager imm;
	private ViewTransition toPrise;
	boolean flag;
	/**
	 * Endpoints for post detail, praise and complaint; all are built from UrlBean's prefix when
	 * the activity is created.
	 */
	private String urlPrex = UrlBean.getUrlPrex() + "/MyRelatedDetailNew";
	private String urlPrise = UrlBean.getUrlPrex() + "/OperationRelated";
	String urlComplain = UrlBean.getUrlPrex() + "/DriverPostsComplain";
	// 查询需要跳转的指定动态
	private String urlGetSpecial = UrlBean.getUrlPrex() + "/GetOperatedPost";
	/**
	 * Load mode from the intent: "0" loads by tId, "1" and "2" load a chosen post, and any other
	 * value loads nothing.
	 */
	private String showType = "0";

	/**
	 * Packs tId, repDesc, isp and the three counters as strings into a broadcast with the
	 * DYNAMIC_DETAIL_REP action. Both back paths call this before finishing.
	 */
	private void toBack() {
		Intent act = new Intent();
		Bundle b = new Bundle();
		b.putString("tId", tId);
		b.putString("repDesc", repDesc);
		b.putString("isp", isp);
		b.putString("repCount", repCount);
		b.putString("prisCount", prisCount);
		b.putString("readCount", readCount);
		act.putExtras(b);
		act.setAction("com.beldalin.ttsldriver.DYNAMIC_DETAIL_REP");
		sendBroadcast(act);
	}

	/**
	 * Preferences are keyed by the stored phone number, so uspf must exist before uspf_telphone.
	 * If the extras are missing, tId, type and showType become null; a null showType matches no
	 * branch, and nothing is loaded.
	 */
	private void init() {
		uspf = new AppPreferences(mContext);
		uspf_telphone = new AppPreferences(mContext, uspf.getPhoneNum());
		tId = mContext.getIntent().getStringExtra("tId");
		type = mContext.getIntent().getStringExtra("type");
		// 区分跳转来源：0 正常跳转，1、2 按类型获取指定动态
		showType = getIntent().getStringExtra("showType");
		if ("0".equals(showType)) {
			initData();
		} else if ("1".equals(showType) || "2".equals(showType)) {
			getSpecialData();
		}
		// Listeners are attached whether or not a load started.
		ev_keyboard.setOnEmoticonTapListener(new EmojiKeyboardListener(
				DynamicDescActivity.this));
		et_reply.addTextChangedListener(new ReplyTextWatcher(
				DynamicDescActivity.this));
		img_grade.setOnClickListener(new GradeEntryClickListener(
				DynamicDescActivity.this));
	}

	// 按 showType 获取指定动态
	private void getSpecialData() {
		// showType "1" sends tp "6" and "2" sends tp "5"; the response goes to DescShareCallBack
		// with this activity.
		AjaxParams p = RequestParamsFactory.createParams(this);
		if ("1".equals(showType)) {
			p.put("tp", "6");
		} else if ("2".equals(showType)) {
			p.put("tp", "5");
		}
		dialog = DialogUtils.createLoadingDialog(mContext,
				getString(R.string.str_loading), true);
		dialog.show();
		new FinalHttp().post(urlGetSpecial, p, new DescShareCallBack(this));
	}

	/**
	 * Retry from the failure view, using the same showType dispatch as init.
	 */
	public void onRefresh(View v) {
		if ("0".equals(showType)) {
			initData();
		} else if ("1".equals(showType) || "2".equals(showType)) {
			getSpecialData();
		}
	}

	/**
	 * Requests the post by the logged-in driver id and tId; a loading dialog is shown and the
	 * reply is handed to DescDataCallBack.
	 */
	private void initData() {
		AjaxParams params = RequestParamsFactory.createParams(this);
		params.put("drId", uspf_telphone.getLogonBean().getDriverID());
		params.put("tId", tId);
		dialog = DialogUtils.createLoadingDialog(mContext,
				getString(R.string.str_loading), true);
		dialog.show();
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, params, new DescDataCallBack(DynamicDescActivity.this));
	}

	// 加载详细信息
	final void dealDataResult(String result) {
		try {
			JSONObject jb = JSON.parseObject(result);
			if ("1".equals(jb.getString("s"))) {
				JSONObject one = jb.getJSONObject("da");
				// A new BitmapUtils is made per call; it shows default_head while the avatar
				// loads.
				BitmapUtils bu = new BitmapUtils(
						mContext);
				bu.configMemoryCacheEnabled(true).configDiskCacheEnabled(true)
						.configDefaultLoadingImage(R.mipmap.default_head);
				// 特殊账号（stp=2）使用固定头像与等级图标
				if ("2".equals(one.getString("stp"))) {
					bu.display(img_head,
							AppConfigStore.getInstance().getDuoduoHead());
					img_auth_state.setImageResource(R.mipmap.audit_duoduo);
					tv_drivername
							.setTextColor(getResources().getColor(R.color.red_text));
					img_car_brand.setVisibility(View.GONE);
					tv_shuren.setVisibility(View.GONE);
					img_grade.setVisibility(View.VISIBLE);
					img_grade.setImageResource(R.mipmap.icon_tongshuai);
				} else {
					bu.display(img_head, one.getString("dpic"));
					// getRankIcons gives the grade icon at index 0 and the auth icon at index 1; a
					// null result, or an empty grdid, clears the auth icon and hides the grade.
					if (!StringUtils.isEmptyOrNull(one.getString("grdid"))) {
						int[] rank_arr = AppHelper.getRankIcons(Integer.parseInt(one
								.getString("grdid")));
						if (rank_arr != null) {
							img_grade.setImageResource(rank_arr[0]);
							img_auth_state.setImageResource(rank_arr[1]);
							img_grade.setVisibility(View.VISIBLE);
						} else {
							img_auth_state.setImageBitmap(null);
							img_grade.setVisibility(View.GONE);
						}
					} else {
						img_auth_state.setImageBitmap(null);
						img_grade.setVisibility(View.GONE);
					}
					tv_drivername
							.setTextColor(getResources().getColor(R.color.light_blue));
					int resId = 0;
					// A brand resource id of 0 means no icon, so the brand view is hidden, just as
					// when vbid is empty.
					if (!StringUtils.isEmptyOrNull(one.getString("vbid"))) {
						resId = BrandIcons.getBrandIcon(Integer.parseInt(one
								.getString("vbid")));
						if (resId != 0) {
							img_car_brand.setImageResource(resId);
							img_car_brand.setVisibility(View.VISIBLE);
						} else {
							img_car_brand.setVisibility(View.GONE);
						}
					} else {
						img_car_brand.setVisibility(View.GONE);
					}
					// 是否熟人
					if (!StringUtils.isEmptyOrNull(one.getString("isfr"))
							&& "1".equals(one.getString("isfr"))) {
						tv_shuren.setVisibility(View.VISIBLE);
					} else {
						tv_shuren.setVisibility(View.GONE);
					}
				}
				// The server's tId replaces the intent value, so later praise, reply and share
				// requests use it.
				tId = one.getString("tId");
				tv_regname.setVisibility(View.VISIBLE);
				drId = one.getString("drId");
				tv_drivername.setText(one.getString("drNm"));
				tv_regname.setText(one.getString("regN"));
				readCount = one.getString("ztcnt");
				isp = one.getString("isp");
				prisCount = one.getString("pCt");
				if (!StringUtils.isEmptyOrNull(one.getString("rk"))) {
					tv_remark.setText(AppHelper.buildHighlightedText(mContext,
							one.getString("tit"), one.getString("rk"), -1));
					tv_remark.setVisibility(View.VISIBLE);
				} else {

					tv_remark.setVisibility(View.GONE);
				}
				tv_time.setText(one.getString("tmnew"));
				// This label is set again below once isp is checked.
				tv_prise.setText("赞" + prisCount);
				tv_reply.setText("回复" + one.getString("rpCt"));
				repCount = one.getString("rpCt");
				// Top, featured and reward tags each show only when their flag is exactly "1".
				if ("1".equals(one.getString("istop"))) {
					tv_zhiding.setVisibility(View.VISIBLE);
				} else {
					tv_zhiding.setVisibility(View.GONE);
				}
				if ("1".equals(one.getString("isess"))) {
					tv_jinghua.setVisibility(View.VISIBLE);
				} else {
					tv_jinghua.setVisibility(View.GONE);
				}
				if ("1".equals(one.getString("isprz"))) {
					tv_jiangli.setVisibility(View.VISIBLE);
				} else {
					tv_jiangli.setVisibility(View.GONE);
				}
				// The praised look (no icon, "已赞" label, disabled) applies only when isp is "1"
				// and the stored token differs from the fixed string compared here. Example: isp
				// "1" and pCt "12" give "已赞12"; otherwise the praise icon with padding 5 and
				// "赞12", enabled.
				if ("1".equals(one.getString("isp"))
						&& !"XXXXXXXXXXXXXXXX".equals(uspf_telphone
								.getLogonBean().getToken())) {
					tv_prise.setCompoundDrawablePadding(0);
					tv_prise.setCompoundDrawablesWithIntrinsicBounds(null, null,
							null, null);
					tv_prise.setText("已赞" + one.getString("pCt"));
					tv_prise.setEnabled(false);
				} else {
					tv_prise.setCompoundDrawablePadding(5);
					tv_prise.setCompoundDrawablesWithIntrinsicBounds(mContext
							.getResources().getDrawable(
									R.mipmap.driver_prise), null, null,
							null);
					tv_prise.setText("赞" + one.getString("pCt"));
					tv_prise.setEnabled(true);
				}

				// The location text is filled and the pin shown only when isl is "1" and loc is
				// non-empty. Otherwise the pin is hidden, and with isl not "1" the text view is
				// hidden too.
				if ("1".equals(one.getString("isl"))) {
					if (!StringUtils.isEmptyOrNull(one.getString("loc"))) {
						img_loc.setVisibility(View.VISIBLE);
						tv_locationdes.setText(one.getString("loc"));
					} else {
						img_loc.setVisibility(View.GONE);
						tv_locationdes.setText("");
					}
				} else {
					img_loc.setVisibility(View.GONE);
					tv_locationdes
							.setText(mContext.getResources().getString(
									R.string.str_hideloc));
					tv_locationdes.setVisibility(View.GONE);
				}

				// Reply target for the post itself: id is the post's tId and rTp is "1". Reply
				// targets in initRepData use rTp "2" with the reply's rkId. The sender fields come
				// from the logged-in driver.
				repBean = new ReplyBean();
				repBean.settId(one.getString("tId"));
				repBean.setId(one.getString("tId"));
				repBean.setDytp(type);
				repBean.setrTp("1");
				repBean.setfId(uspf_telphone.getLogonBean().getDriverID());
				repBean.setfNm(uspf_telphone.getLogonBean().getDriverName());
				repBean.setfReg(uspf_telphone.getLogonBean().getRegName());
				repBean.setDrId(drId);
				comBean = repBean;
				// Tapping the main card gives this post's JSON to ReplyToThemeClickListener.
				layout_main_card.setOnClickListener(new ReplyToThemeClickListener(
						DynamicDescActivity.this, one));
				shareBean = new ShareBean();
				// Share content copies tv_remark's text, so this must run after the remark has
				// been set above.
				JSONObject j2 = jb.getJSONObject("share");
				shareBean.setTitle(j2.getString("Title"));
				// 默认分享文字取动态内容
				shareBean.setContent(tv_remark.getText().toString());
				// With a non-empty ActionUrl the link is ActionUrl + "?tId=" + tId + "&drId=" +
				// driver id; for example "A", "88" and "5" give "A?tId=88&drId=5". An empty
				// ActionUrl uses the fixed page instead.
				String murl = j2.getString("ActionUrl");
				shareBean
						.setWebUrl(StringUtils.isEmptyOrNull(murl) ? "http://m.driverhub.example/mobile.html"
								: murl
										+ "?tId="
										+ tId
										+ "&drId="
										+ uspf_telphone.getLogonBean()
												.getDriverID());
				// Builds parallel lists of "surl" and "url" in array order for the grid adapter.
				// The first "surl" becomes the share image, and the "surl" list becomes the share
				// URL list.
				if (!StringUtils.isEmptyOrNull(one.getString("pic"))) {
					JSONArray picArr = one.getJSONArray("pic");
					ArrayList<String> lists = new ArrayList<String>();
					ArrayList<String> lists2 = new ArrayList<String>();
					for (int i = 0; i < picArr.size(); i++) {
						JSONObject jb2 = picArr.getJSONObject(i);
						String url = jb2.getString("surl");
						String url2 = jb2.getString("url");
						if (i == 0) {
							shareBean.setImgUrl(url);
						}
						lists.add(url);
						lists2.add(url2);
					}
					ImageGridAdapter adapter = new ImageGridAdapter(
							mContext, lists, lists2);
					adapter.setCallback(new CardClickCallback(
							DynamicDescActivity.this));
					grid_pic.setAdapter(adapter);
					shareBean.setUrlList(lists);
				}
				// randomShare may overwrite the link, title, content and image just built, so it
				// must follow them.
				activeId = one.getIntValue("themeid");
				// 随机活动分享信息
				randomShare();
				initRepData(one.getString("rep"));
				ll_dynamicdesc.setVisibility(View.VISIBLE);
				linear_loading_failed.setVisibility(View.GONE);
			} else if ("2".equals(jb.getString("s"))) {
				AuthDialogHelper.handleAuthStatus(mContext,
						jb.getString("auth"));
			} else {
				ll_dynamicdesc.setVisibility(View.GONE);
				linear_loading_failed.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			ll_dynamicdesc.setVisibility(View.GONE);
			linear_loading_failed.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * When activeId is not -1 and pickShareBean returns a bean, its template id and tId form the
	 * share link. Every "$drivername" in its title and content is replaced with the shown driver
	 * name, e.g. "$drivername的动态" with name "张三" becomes "张三的动态". It runs again on each share tap.
	 */
	private void randomShare() {
		if (activeId != -1) {
			ActiveShareBean b = AppHelper.pickShareBean(activeId);
			if (b != null) {
				String tempUrl = UrlBean.getBaseUrl()
						+ "/Share/ShareTheme?tempid=" + b.getId()
						+ "&themid=" + tId;
				shareBean.setWebUrl(tempUrl);
				String tempTitle = b.getTit().replace("$drivername",
						tv_drivername.getText());
				String tempCt = b.getCt().replace("$drivername",
						tv_drivername.getText());
				shareBean.setTitle(tempTitle);

				shareBean.setContent(tempCt);
				shareBean.setImgUrl(b.getSlogo());
			}
		}
	}

	// 初始化回复信息
	final void initRepData(String data) {
		if (!StringUtils.isEmptyOrNull(data)) {
			layout_reply.removeAllViews();
			try {
				JSONArray arr = JSON.parseArray(data);
				int len = arr.size();
				for (int i = 0; i < len; i++) {
					JSONObject jb = arr.getJSONObject(i);
					View v = mContext.getLayoutInflater().inflate(
							R.layout.reply_list_item, null);
					CircleImageView img_head = (CircleImageView) v
							.findViewById(R.id.reply_img_head);
					ImageView img_auth_state = (ImageView) v
							.findViewById(R.id.reply_img_auth_state);
					ImageView img_grade = (ImageView) v
							.findViewById(R.id.reply_img_grade);
					TextView tv_driver = (TextView) v
							.findViewById(R.id.reply_tv_driver_name);
					TextView tv_reg = (TextView) v
							.findViewById(R.id.reply_tv_reg_name);
					ImageView img_car_brand = (ImageView) v
							.findViewById(R.id.reply_img_car_brand);
					TextView tv_time = (TextView) v
							.findViewById(R.id.reply_tv_time);
					TextView tv_content = (TextView) v
							.findViewById(R.id.reply_tv_content);

					LinearLayout linear_container = (LinearLayout) v
							.findViewById(R.id.reply_linear_container);

					BitmapUtils bu = new BitmapUtils(
							mContext);
					bu.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.default_head);
					// Applies the same stp, grade and brand rules as the post header, to this
					// reply item's own views.
					if ("2".equals(jb.getString("stp"))) {
						bu.display(img_head, AppConfigStore.getInstance()
								.getDuoduoHead());
						img_auth_state.setImageResource(R.mipmap.audit_duoduo);
						tv_driver.setTextColor(getResources().getColor(
								R.color.red_text));
						img_car_brand.setVisibility(View.GONE);
						img_grade.setVisibility(View.VISIBLE);
						img_grade.setImageResource(R.mipmap.icon_tongshuai);
					} else {
						bu.display(img_head, jb.getString("dpic"));
						if (!StringUtils.isEmptyOrNull(jb.getString("grdid"))) {
							int[] rank_arr = AppHelper.getRankIcons(Integer
									.parseInt(jb.getString("grdid")));
							if (rank_arr != null) {
								img_grade.setImageResource(rank_arr[0]);
								img_auth_state.setImageResource(rank_arr[1]);
								img_grade.setVisibility(View.VISIBLE);
							} else {
								img_auth_state.setImageBitmap(null);
								img_grade.setVisibility(View.GONE);
							}
						} else {
							img_auth_state.setImageBitmap(null);
							img_grade.setVisibility(View.GONE);
						}
						tv_driver.setTextColor(getResources().getColor(
								R.color.light_blue));
						int resId = 0;
						if (!StringUtils.isEmptyOrNull(jb.getString("vbid"))) {
							resId = BrandIcons.getBrandIcon(Integer
									.parseInt(jb.getString("vbid")));
							if (resId != 0) {
								img_car_brand.setImageResource(resId);
								img_car_brand.setVisibility(View.VISIBLE);
							} else {
								img_car_brand.setVisibility(View.GONE);
							}
						} else {
							img_car_brand.setVisibility(View.GONE);
						}
					}
					img_grade
							.setOnClickListener(new GradeEntryClickListener(
									DynamicDescActivity.this));
					// Replies by the logged-in driver show "我" with an empty region.
					if (AppHelper.isCurrentDriver(mContext,
							jb.getString("fId"))) {
						tv_driver.setText("我");
						tv_reg.setText("");
					} else {
						tv_driver.setText(jb.getString("fNm"));
						tv_reg.setText(jb.getString("fReg"));
					}
					tv_time.setText(jb.getString("tmnew"));
					tv_content.setText(AppHelper.buildHighlightedText(mContext,
							jb.getString("tit"), jb.getString("fk"), -1));
					// Each nested "replay" entry becomes a TextView built as "from回复to：text".
					JSONArray recArr = jb.getJSONArray("replay");
					linear_container.removeAllViews();
					int repLen = recArr.size();
					for (int j = 0; j < repLen; j++) {
						JSONObject recJb = recArr.getJSONObject(j);
						TextView tv_rep = new TextView(mContext);
						tv_rep.setTextSize(16.0f);
						String fStp = recJb.getString("stp");
						String tStp = recJb.getString("tstp");
						// A name is "fNm fReg" trimmed, or "我" when that id belongs to the
						// logged-in driver.
						String fName = "";
						String tName = "";
						if (AppHelper.isCurrentDriver(mContext,
								recJb.getString("fId"))) {
							fName = "我";
						} else {
							fName = (recJb.getString("fNm") + " " + recJb
									.getString("fReg")).trim();
						}
						if (AppHelper.isCurrentDriver(mContext,
								recJb.getString("ttId"))) {
							tName = "我";
						} else {
							tName = (recJb.getString("tNm") + " " + recJb
									.getString("tReg")).trim();
						}
						String temp = fName + "回复" + tName + "：";
						temp += recJb.getString("fk");
						String strTemp = temp;
						SpannableStringBuilder ssb = new SpannableStringBuilder(
								temp);
						// Spans colour the two names: red for stp or tstp "2", light blue
						// otherwise. "回复" is two characters, so the target name starts at
						// fName.length() + 2. Example: fName "我" and tName "李四 北京" colour 0–1 and
						// 3–8 in "我回复李四 北京：hi".
						if ("2".equals(fStp)) {
							ForegroundColorSpan fcs = new ForegroundColorSpan(
									getResources().getColor(R.color.red_text));
							ssb.setSpan(fcs, 0, fName.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							ForegroundColorSpan fcs = new ForegroundColorSpan(
									getResources().getColor(R.color.light_blue));
							ssb.setSpan(fcs, 0, fName.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						if ("2".equals(tStp)) {
							ForegroundColorSpan fcs = new ForegroundColorSpan(
									getResources().getColor(R.color.red_text));
							ssb.setSpan(fcs, fName.length() + 2,
									fName.length() + 2 + tName.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							ForegroundColorSpan fcs = new ForegroundColorSpan(
									getResources()
											.getColor(R.color.light_blue));
							ssb.setSpan(
									fcs,
									fName.length() + 2,
									fName.length() + 2 + tName
											.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						// Replaces the trailing "fk" text, from temp.length() minus its length to
						// the end, with the emoticon-parsed version. If that throws, the plain
						// text stays.
						try {
							ssb.replace(temp.length() - recJb.getString("fk")
									.length(), strTemp.length(), EmoticonParser
									.getInstance(mContext).parse((recJb.getString("fk"))));
						} catch (Exception e) {

						}
						tv_rep.setText(ssb);
						tv_rep.setPadding(10, 5, 10, 5);
						linear_container.addView(tv_rep);
						// Target for replying to this nested reply: its rkId, rTp "2", and its
						// author's fId as drId. Taps go to ReplyToClickListener.
						final JSONObject replyJson = recJb;
						ReplyBean repB = new ReplyBean();
						repB.settId(tId);
						repB.setDytp(type);
						repB.setId(recJb.getString("rkId"));
						repB.setrTp("2");
						repB.setfId(uspf_telphone.getLogonBean().getDriverID());
						repB.setfNm(uspf_telphone.getLogonBean().getDriverName());
						repB.setfReg(uspf_telphone.getLogonBean().getRegName());
						repB.setDrId(recJb.getString("fId"));
						tv_rep.setOnClickListener(new ReplyToClickListener(this,
								replyJson, repB));
					}
					final JSONObject commentJson = jb;
					// A separator is added before every reply item, including the first.
					View underLine = mContext.getLayoutInflater().inflate(
							R.layout.under_line, null);
					layout_reply.addView(underLine);
					layout_reply.addView(v);
					// Target for replying to the top-level comment, built like the nested one but
					// from the comment's own rkId and fId. Taps on the item go to
					// ReplyToSecondClickListener.
					ReplyBean repB = new ReplyBean();
					repB.settId(tId);
					repB.setDytp(type);
					repB.setId(jb.getString("rkId"));
					repB.setrTp("2");
					repB.setfId(uspf_telphone.getLogonBean().getDriverID());
					repB.setfNm(uspf_telphone.getLogonBean().getDriverName());
					repB.setfReg(uspf_telphone.getLogonBean().getRegName());
					repB.setDrId(jb.getString("fId"));
					v.setOnClickListener(new ReplyToSecondClickListener(
							DynamicDescActivity.this, commentJson, repB));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only hides the soft keyboard when it is active.
	 */
	public void onClickTop(View v) {
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
		}
	}

	// 点赞
	public void onClickPrise(View v) {
		if (!StringUtils.isEmptyOrNull(drId)) {
			if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean()
					.getToken())) {
				AuthDialogs.showLoginPrompt(mContext, 0);
			} else if (AppHelper.isCurrentDriver(mContext, drId)) {
				ToastUtils.show(mContext.getResources().getString(
						R.string.str_priseSelf));
			} else if (!NetworkUtils.isNetworkAvailable()) {
				ToastUtils.show(R.string.net_error);
			} else {
				tv_prise.setEnabled(false);
				toPrise.attachView(tv_addone);
				toPrise.setListener(new PraiseCallback(DynamicDescActivity.this));
				toPrise.show();

			}
		}
	}

	/**
	 * Posts tp "1" with tId and driver id to the praise endpoint, and disables the button again
	 * before the result reaches PraiseResultCallBack. It shares its name with the ViewTransition
	 * field; Java keeps method and field names apart.
	 */
	final void toPrise() {
		tv_prise.setEnabled(false);
		AjaxParams p = RequestParamsFactory.createParams(this);
		p.put("tId", tId);
		p.put("drId", uspf_telphone.getLogonBean().getDriverID());
		// 操作类型：点赞
		p.put("tp", "1");
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrise, p, new PraiseResultCallBack(
				DynamicDescActivity.this));
	}

	// 分享
	public void onClickShare(View v) {
		if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
			AuthDialogs.showLoginPrompt(mContext, 0);
		} else {
			if (shareBean != null) {
				randomShare();
				ShareMenuDialog.showShareMenu(mContext, shareBean);
			}
		}
	}

	/**
	 * Switches between the emoticon panel and the soft keyboard. The icon shows the mode a tap
	 * will switch to. toggleSoftInput flips the keyboard's state rather than forcing it open.
	 */
	public void onClickOpenKeyboard(View v) {
		if (ev_keyboard.getVisibility() == View.GONE) {
			try {
				imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			img_show_keyboard.setImageResource(R.mipmap.keyboard);
			ev_keyboard.setVisibility(View.VISIBLE);
		} else {
			ev_keyboard.setVisibility(View.GONE);
			img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
			try {
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void onClickReplyContent(View v) {
		ev_keyboard.setVisibility(View.GONE);
		img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
		try {
			imm.showSoftInput(et_reply, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 点击回复
	public void onClickReply(View v) {
		if (comBean != null) {
			repMethod(comBean);
		}
	}

	// 评论评论或动态
	private void repMethod(ReplyBean rb) {
		dialog = DialogUtils.createLoadingDialog(mContext,
				"发送中", true);
		dialog.show();
		imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
		// 取消表情键盘
		ev_keyboard.setVisibility(View.GONE);
		img_show_keyboard.setImageResource(R.mipmap.emoticon_enter);
		RelatedReplySubmitter rs = new RelatedReplySubmitter(mContext);
		rs.setResultCallback(new ReplyResultCallBack(DynamicDescActivity.this));
		rs.setFailureCallback(new ReplyFailureCallBack(DynamicDescActivity.this));
		rb.setFlon(uspf_telphone.getLocBean().getLon());
		rb.setFlat(uspf_telphone.getLocBean().getLat());
		rb.setLoc(uspf_telphone.getLocBean().getAdress());
		rb.setRk(et_reply.getText().toString());
		rs.submitReply(rb, 2);
	}

	/**
	 * Builds a JSON array of at most two entries: a summary of the first top-level reply, then up
	 * to its last two nested replies, taken whole. A second top-level summary is added only if
	 * room is left. Example: a first reply with 3 nested gives the summary and nested index 1,
	 * after which the loop stops. On any exception it returns "".
	 */
	final String syncToList(String data) {
		try {
			JSONArray base = new JSONArray();
			JSONArray repArr = JSONArray.parseArray(data);
			int len = repArr.size() > 2 ? 2 : repArr.size();
			for (int i = 0; i < len; i++) {
				JSONObject jb = repArr.getJSONObject(i);
				if (base.size() >= 2) {
					break;
				}

				JSONObject obj = new JSONObject();
				obj.put("rkId", jb.getString("rkId"));
				obj.put("fId", jb.getString("fId"));
				obj.put("fNm", jb.getString("fNm"));
				obj.put("fReg", jb.getString("fReg"));
				obj.put("fk", jb.getString("fk"));
				obj.put("ttId", jb.getString("ttId"));
				obj.put("tNm", jb.getString("tNm"));
				obj.put("tReg", jb.getString("tReg"));
				base.add(obj);

				JSONArray secArr = jb.getJSONArray("replay");
				int sLen = secArr.size();
				// 只截取最后两条
				for (int j = sLen - 2; j < sLen; j++) {
					if (j >= 0) {

						JSONObject obj2 = secArr.getJSONObject(j);
						if (base.size() >= 2) {
							break;
						}
						base.add(obj2);
					}
				}
			}
			return base.toJSONString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Page start and end use the same page name, pairing onResume with onPause for the analytics
	 * agent.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("DynamicDescActivity");
		AnalyticsAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("DynamicDescActivity");
		AnalyticsAgent.onPause(mContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(mContext);
	}

	/**
	 * The back key broadcasts state and finishes, and super still receives the event afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回时广播已更改的数据
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toBack();
			mContext.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Results for the two request codes checked here go to Tencent.handleResultData with
	 * ShareUtil's shared listener. Other results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ 分享结果回调
		if (requestCode == 10104
				|| requestCode == 10103) {
			Tencent.handleResultData(data, ShareUtil.qqListener);
		}
	}

}
