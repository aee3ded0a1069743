/*
 * Shows one activity theme, chosen by the mid extra, with its description and the posts that take
 * part in it. onCreate sends the detail request and starts the list refresh side by side.
 * onRefresh loads page 1 into dealData, and scrolling to the bottom loads later pages of ten
 * through onScrollStateChanged. Posts live in mData as string maps shared with
 * DynamicActiveAdapter, which calls back into priseDynamic and showSoftInput. refreshList applies
 * counts broadcast from the detail screen, and toReply submits a reply through
 * RelatedReplySubmitter.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.anim.ViewTransition;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.drivercommunity.PublishDynamicActivity;
import com.beldalin.ttsldriver.drivercommunity.RelatedReplySubmitter;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CarInfoPromptUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.EmoticonView;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 活动主题：主题介绍和参与该主题的帖子（分页），可点赞、回复、分享、参与发帖
 */
public class DynamicActiveActivity extends Activity implements View.OnClickListener, XListViewListener {
	Activity mContext;
	AppPreferences uspf_telphone;
	/**
	 * The theme id comes from the intent and is 0 when the extra is missing. It is sent with the
	 * detail, list and publish requests.
	 */
	int mid;
	/**
	 * The share title and URL start empty and are filled only when the first page carries a share
	 * object.
	 */
	String shareUrl = "";
	String shareTitle = "";
	/**
	 * This is the server total from tCt; paging stops once the adapter holds this many rows.
	 */
	int RecordCount;

	XListView listview;
	DynamicActiveAdapter adapter;
	private List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
	private View footView;
	/**
	 * The flag is set when the paging footer is added and cleared by removeFoot. It also stops a
	 * second page request from starting while one is pending.
	 */
	private boolean hasFoot;

	ImageView imgTheme;
	TextView tvTheme;
	TextView tvCount;
	TextView tv_title;
	ViewTransition toPrise;

	Dialog repDialog;
	ImageView img_show_keyboard;
	EmoticonView ev_keyboard;
	EditText et_reply;
	Button btn_reply;
	InputMethodManager imm;
	boolean flag;// 插入表情时不再转换

	private CallbackReceiver receiver;

	private String detailUrl = UrlBean.getUrlPrex() + "/ActivityThemeDetail";
	private String listUrl = UrlBean.getUrlPrex() + "/QueryThemeDynamicList";
	private String priseUrl = UrlBean.getUrlPrex() + "/OperationRelated";

	/**
	 * Launches this screen for the given theme id; the caller needs only a Context.
	 */
	public static void startMe(Context context, int mid) {
		Intent intent = new Intent(context, DynamicActiveActivity.class);
		intent.putExtra("mid", mid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_active);
		mContext = this;
		ActivityStack.getInstance().pushActivity(mContext);
		AnalyticsAgent.init(mContext);
		AppPreferences uspf = new AppPreferences(mContext);
		// Posts and replies use the per-user preferences named by the stored phone number.
		uspf_telphone = new AppPreferences(mContext, uspf.getPhoneNum());
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		toPrise = new ViewTransition(mContext);
		mid = getIntent().getIntExtra("mid", 0);

		tv_title = (TextView) findViewById(R.id.tv_title);
		imgTheme = (ImageView) findViewById(R.id.img_theme);
		tvTheme = (TextView) findViewById(R.id.tv_theme);
		tvCount = (TextView) findViewById(R.id.tv_count);
		listview = (XListView) findViewById(R.id.lv_content);
		findViewById(R.id.lay_back).setOnClickListener(this);
		findViewById(R.id.tv_publish).setOnClickListener(this);
		footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);

		adapter = new DynamicActiveAdapter(this, mContext, mData);
		listview.setAdapter(adapter);
		listview.setPageName("DynamicActiveActivity");
		listview.setXListViewListener(this);

		receiver = new CallbackReceiver();
		receiver.setListener(new DetailRepReceiver(this));
		// Updates from the detail screen arrive through this receiver, which is unregistered in
		// onDestroy.
		registerReceiver(receiver, new IntentFilter("com.beldalin.ttsldriver.DYNAMIC_DETAIL_REP"));

		AjaxParams params = RequestParamsFactory.createParams(mContext);
		params.put("mid", String.valueOf(mid));
		// The detail request and the list refresh do not wait on each other, so either reply may
		// arrive first.
		new FinalHttp().post(detailUrl, params, new DetailCallback(this));
		listview.startRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("DynamicActiveActivity");
		AnalyticsAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("DynamicActiveActivity");
		AnalyticsAgent.onPause(mContext);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		ActivityStack.getInstance().removeActivity(mContext);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the publish launch in onClick, and a successful post reloads page
		// 1 so the new post appears.
		if (requestCode == 1 && resultCode == RESULT_OK) {// 发帖返回
			listview.startRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lay_back) {
			finish();
		} else if (v.getId() == R.id.tv_publish) {// 参与话题
			// Publishing needs a non-empty registered name; otherwise the user is asked to
			// complete their car info instead.
			if (uspf_telphone.getLogonBean().getRegName().length() > 0) {
				Intent intent = new Intent(mContext, PublishDynamicActivity.class);
				// The publish screen receives this class, the theme id and the title shown in the
				// header.
				intent.putExtra("retClass", getClass());
				intent.putExtra("mId", mid);
				intent.putExtra("title", tv_title.getText().toString());
				startActivityForResult(intent, 1);
			} else {
				CarInfoPromptUtils.showCompleteCarInfoPrompt(mContext);
			}
		}
	}

	private AjaxParams listParams(int page) {
		AjaxParams params = RequestParamsFactory.createParams(mContext);
		params.put("drId", uspf_telphone.getLogonBean().getDriverID());
		params.put("mid", String.valueOf(mid));
		params.put("pg", String.valueOf(page));
		// The page size is fixed at 10, and onScrollStateChanged relies on it when it works out
		// the next page.
		params.put("sz", "10");
		return params;
	}

	@Override
	public void onRefresh() {
		new FinalHttp().post(listUrl, listParams(1), new ListCallback(this));
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !hasFoot
				&& adapter.getCount() < RecordCount
				&& listview.getLastVisiblePosition() == listview.getCount() - 1) {
			hasFoot = true;
			listview.addFooterView(footView);
			// The next page is derived from the rows held: 20 rows gives 20 / 10 + 1 = 3. Because
			// of integer division, a partial page such as 25 rows also asks for page 3.
			new FinalHttp().post(listUrl, listParams(adapter.getCount() / 10 + 1), new ListPageCallback(this));
		}
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	final void removeFoot() {
		if (hasFoot) {
			listview.removeFooterView(footView);
			hasFoot = false;
		}
	}

	/**
	 * 第一页：{s, tCt, share{Title, ActionUrl}, da(压缩的帖子数组)}
	 */
	final void dealData(String data) {
		// The refresh indicator stops before parsing, so it clears on every outcome, including the
		// caught exception.
		listview.stopRefresh();
		try {
			JSONObject json = JSON.parseObject(data);
			String state = json.getString("s");
			if ("1".equals(state)) {
				RecordCount = json.getIntValue("tCt");
				JSONObject share = json.getJSONObject("share");
				if (share != null) {
					shareTitle = share.getString("Title");
					shareUrl = share.getString("ActionUrl");
				}
				// Old rows are cleared before the new ones are read, so a refresh with no posts
				// leaves mData empty behind the empty-state adapter.
				mData.clear();
				String rows = GzipStringUtils.decompress(json.getString("da"));
				// Either a zero total or an empty decompressed array shows the empty-state adapter
				// and skips the list.
				if (RecordCount == 0 || StringUtils.isEmptyOrNull(rows)) {
					listview.setAdapter(new NoDataAdapter(mContext, "还没有人参与，快来发第一帖吧~", R.mipmap.sijibang_nodata, null));
					return;
				}
				initListData(rows);
				// The real adapter is set again because an earlier empty result may have replaced
				// it.
				listview.setAdapter(adapter);
			} else if ("2".equals(state)) {
				AuthDialogHelper.handleAuthStatus(mContext, json.getString("auth"));
			} else {
				ToastUtils.show(json.getString("m"));
			}
		} catch (Exception e) {
			ToastUtils.show(R.string.data_error);
		}
	}

	/**
	 * 帖子数组追加到列表，每个帖子一个Map（键即列表项读取的键）
	 */
	final void initListData(String rows) {
		JSONArray array = JSON.parseArray(rows);
		for (int i = 0; i < array.size(); i++) {
			JSONObject object = array.getJSONObject(i);
			Map<String, String> map = new HashMap<String, String>();
			for (String key : object.keySet()) {
				// Each value is stored in its string form, so numbers and nested objects are kept
				// as text.
				map.put(key, object.getString(key));
			}
			mData.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 详情页返回时更新该帖子的回复数、赞数、阅读数
	 */
	final void refreshList(Bundle bundle) {
		String tId = bundle.getString("tId");
		String repCount = bundle.getString("repCount");
		String prisCount = bundle.getString("prisCount");
		String isp = bundle.getString("isp");
		String readCount = bundle.getString("readCount");
		for (Map<String, String> map : mData) {
			if (map.get("tId") != null && map.get("tId").equals(tId)) {
				// A value of "-1" means unchanged. Reply and like counts are written only
				// together, so if either is "-1" both keep their old values.
				if (!"-1".equals(repCount) && !"-1".equals(prisCount)) {
					map.put("replyCount", repCount);
					map.put("priseCount", prisCount);
				}
				// An empty or null isp leaves the liked flag as it was.
				if (!StringUtils.isEmptyOrNull(isp)) {
					map.put("isp", isp);
				}
				if (!"-1".equals(readCount)) {
					map.put("readCount", readCount);
				}
				adapter.notifyDataSetChanged();
				// Only the first post with this tId is updated.
				break;
			}
		}
	}

	final void priseDynamic(String tId, View view) {
		AjaxParams params = RequestParamsFactory.createParams(mContext);
		params.put("tId", tId);
		params.put("drId", uspf_telphone.getLogonBean().getDriverID());
		params.put("tp", "1");
		// The view is disabled before posting so that a quick second tap cannot send another like
		// while the first is pending.
		view.setEnabled(false);
		new FinalHttp().post(priseUrl, params, new PriseCallback(this, tId, view));
	}

	/**
	 * 回复对话框
	 */
	final void showSoftInput(ReplyBean replyBean) {
		// When the stored token equals this fixed literal, a login prompt replaces the reply
		// dialog.
		if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
			AuthDialogs.showLoginPrompt(mContext, 1);
			return;
		}
		View dialogView = getLayoutInflater().inflate(R.layout.driver_reply, null);
		repDialog = new Dialog(mContext, R.style.repDialog);
		repDialog.setCanceledOnTouchOutside(true);
		repDialog.setContentView(dialogView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		img_show_keyboard = (ImageView) dialogView.findViewById(R.id.img_show_keyboard);
		ev_keyboard = (EmoticonView) dialogView.findViewById(R.id.ev_keyboard);
		et_reply = (EditText) dialogView.findViewById(R.id.et_reply);
		btn_reply = (Button) dialogView.findViewById(R.id.btn_reply);
		img_show_keyboard.setOnClickListener(new ToggleKeyboardListener(this));
		ev_keyboard.setOnEmoticonTapListener(new EmojiInputListener(this));
		et_reply.setOnClickListener(new ShowKeyboardListener(this));
		et_reply.addTextChangedListener(new EmojiTextWatcher(this));
		btn_reply.setOnClickListener(new ReplyClickListener(this, replyBean));
		dialogView.findViewById(R.id.view_reply).setOnClickListener(new HideKeyboardListener(this));
		// The dialog is built on every call but shown only when the reply target is not the
		// current driver, so replying to oneself opens nothing.
		if (!AppHelper.isCurrentDriver(mContext, replyBean.getRepId())) {
			et_reply.setHint("回复" + replyBean.getRepHitPerson());
			repDialog.show();
			et_reply.requestFocus();
			// Showing the keyboard is posted to the handler so that it runs after the dialog is
			// shown and the field has focus.
			new Handler().post(new ToggleKeyboardTask(this));
		}
	}

	/**
	 * 发送回复
	 */
	final void toReply(ReplyBean replyBean, String content) {
		// The keyboard is hidden while et_reply is still attached, before the dialog that holds it
		// is dismissed.
		imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
		repDialog.dismiss();
		Dialog dialog = DialogUtils.createLoadingDialog(mContext, "发送中", true);
		dialog.show();
		RelatedReplySubmitter submitter = new RelatedReplySubmitter(mContext);
		submitter.setResultCallback(new ReplyResultCallback(this, dialog, replyBean));
		// Both the result callback and the failure callback receive the loading dialog shown here.
		submitter.setFailureCallback(new ErrorDialogCallback(this, dialog));
		// The reply carries the last stored location and the typed text; its other fields come
		// from the caller's ReplyBean.
		replyBean.setFlon(uspf_telphone.getLocBean().getLon());
		replyBean.setFlat(uspf_telphone.getLocBean().getLat());
		replyBean.setLoc(uspf_telphone.getLocBean().getAdress());
		replyBean.setRk(content);
		submitter.submitReply(replyBean, 1);
	}
}
