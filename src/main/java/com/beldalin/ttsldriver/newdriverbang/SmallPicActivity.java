/*
 * Shows the detail page for one media news item whose id comes from the "tid" intent extra, with a
 * video header when the "type" extra is 3 and an image/text header otherwise. onCreate sets up the
 * WebView and header, then init sends two POSTs that are not chained: one for the detail, share
 * data and related news, which dealData parses, and one for the paged reply list, which
 * dealDataResult parses before initRepData builds the rows. Replying, sharing and praising all
 * first check the logged-in driver's registered name and token from the phone-scoped preferences.
 * The reply dialog built in showSoftInput ends in toReply, which submits through
 * RelatedReplySubmitter.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.anim.ViewTransition;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.dialog.ShareMenuDialog;
import com.beldalin.ttsldriver.dictionaries.BrandIcons;
import com.beldalin.ttsldriver.drivercommunity.RelatedReplySubmitter;
import com.beldalin.ttsldriver.etms.view.ExpandListView;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CarInfoPromptUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ShareUtil;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.CircleImageView;
import com.beldalin.ttsldriver.view.EmoticonParser;
import com.beldalin.ttsldriver.view.EmoticonView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;

public class SmallPicActivity extends FinalActivity {
	/**
	 * Set to this activity in onCreate and used as the Context for preferences, dialogs, inflation
	 * and driver checks.
	 */
	Activity mContext;
	@ViewInject(id = R.id.xiangguan_list)
	ExpandListView xiangguan_list;
	@ViewInject(id = R.id.relnews_lay)
	LinearLayout relnews_lay;
	private RelatedNewsAdapter adapter;// 相关新闻
	@ViewInject(id = R.id.layout_reply)
	LinearLayout layout_reply;
	@ViewInject(click = "onReplybtn", id = R.id.tv_replybtn)
	TextView tv_replybtn;
	@ViewInject(id = R.id.smallpic_scroll)
	ScrollView smallpic_scroll;
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	@ViewInject(click = "onSharebtn", id = R.id.tv_share)
	TextView tv_share;
	@ViewInject(id = R.id.share_lay)
	LinearLayout share_lay;
	//详情页分享到指定的平台
	@ViewInject(click="toWxf",id=R.id.btn_wxf)
	Button btn_wxf;
	@ViewInject(click="toWxfc",id=R.id.btn_wxfc)
	Button btn_wxfc;
	@ViewInject(click="toQq",id=R.id.btn_qq)
	Button btn_qq;
	@ViewInject(click="toQz",id=R.id.btn_qz)
	Button btn_qz;
	@ViewInject(click = "onZanbtn", id = R.id.lay_zan)
	FrameLayout lay_zan;
	@ViewInject(id = R.id.tv_title)
	TextView tv_title;
	@ViewInject(id = R.id.tv_vedio_title)
	TextView tv_vedio_title;//视频的标题
	@ViewInject(id = R.id.tv_source)
	TextView tv_source;
	@ViewInject(id = R.id.tv_vedio_resource)
	TextView tv_vedio_resource;//视频的来源
	@ViewInject(id = R.id.tv_normal_reply)
	TextView tv_normal_reply;//评论
	@ViewInject(id = R.id.tv_vedio_reply)
	TextView tv_vedio_reply;//视频评论
	@ViewInject(id = R.id.tv_normal_viewnum)
	TextView tv_normal_viewnum;//浏览量
	@ViewInject(id = R.id.tv_vedio_viewnum)
	TextView tv_vedio_viewnum;//视频浏览量
	@ViewInject(id = R.id.tv_prise)
	TextView tv_prise;

	@ViewInject(id = R.id.the_reply_lay)
	LinearLayout the_reply_lay;

	@ViewInject(id = R.id.tv_addone)
	TextView tv_addone;
	@ViewInject(id = R.id.image_title_lay)
	LinearLayout image_title_lay;	
	@ViewInject(id = R.id.vedio_title_lay)
	LinearLayout vedio_title_lay;
	@ViewInject(id = R.id.tv_tag)
	TextView tv_tag;

	/**
	 * Total reply count read from "tCt" in each successful reply-list response.
	 */
	private int recountNum;
	/**
	 * Set to "0" by dealDataResult to mark the default target as a first-level reply.
	 */
	private String drId = "";
	private String datl;//标题
	private String sharetl;//分享的
	private String source;//来源的
	private String showtm;//显示的时间
	private int ttp;//内容类型
	private String viewnum;
	private String repnum;
	private String praisenum;
	private String weburl;
	private String shareurl;//分享的URL地址
	private String ImgUrl;//分享的图片
	private String Content;//分享的内容

	private int type;
	/**
	 * Detail endpoint; initData posts the tid to it.
	 */
	private String urlPrex = UrlBean.getBaseUrl() + "/AppV48/QryMediaNewsDetail";
	private WebView webview;// 内容量小通过webview展示
	/**
	 * Defaults to 0 when the intent has no "tid" extra; it is sent with every request and copied
	 * into every ReplyBean built here.
	 */
	int tid;
	/**
	 * The value 3 selects the video header and the related-video grid; any other value selects the
	 * image header and the related-news list.
	 */
	int theType;
	Button btn_reply;// 回复动态
	private com.beldalin.ttsldriver.application.AppPreferences uspf;
	/**
	 * Preference store keyed by the phone number read from uspf; the login bean (driver id, name,
	 * registered name, token) and the location are read from it.
	 */
	com.beldalin.ttsldriver.application.AppPreferences uspf_telphone;
	/**
	 * Stays null until a reply-list response succeeds; until then onReplybtn passes null to
	 * showSoftInput, which then opens no dialog.
	 */
	ReplyBean comBean;
	FinalBitmap finalBitmap;
	boolean flag;
	EditText et_reply;
	private String urlResqustPrex = UrlBean.getBaseUrl() + "/AppV48/QryMediaNewsRelated";// 获取回复列表
	private String urlPrise = UrlBean.getUrlPrex() + "/OperationRelated";// 点赞统计
	EmoticonView ev_keyboard;
	ImageView img_show_keyboard;
	@ViewInject(id = R.id.relvedio_lay)
	LinearLayout relvedio_lay;
	@ViewInject(id = R.id.relvedio_gridview)
	GridView relvedio_gridview;
	/**
	 * Shared by whichever related-content adapter dealData creates; cleared at the start of each
	 * dealData call.
	 */
	private List<Map<String, String>> relArrayList = new ArrayList<Map<String, String>>();
	private SmallPicAdapter gridAdapter;
	/**
	 * Page number sent as "pg": reset to 1 on refresh, incremented on load-more.
	 */
	private int currentPage = 1;
	/**
	 * Empty until page 1 of the reply list returns; the value captured from that page is sent back
	 * with every later page request.
	 */
	private String ctm = "";
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smallpic);
		mContext = this;
		tv_tag.setText("详情页面");
		Intent intent = getIntent();
		tid = intent.getIntExtra("tid", 0);
		//3视频类型
		theType = intent.getIntExtra("type", 0);
		webview = (WebView) findViewById(R.id.webview);
		
        WebSettings webSettings = webview.getSettings();
        // JavaScript and file access apply to the HTML body that dealData loads into this WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        
		imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		finalBitmap = FinalBitmap.create(this);
		// The header choice is fixed here from the intent type; dealData uses the same test to
		// fill the matching header views.
		if(theType==3){
			image_title_lay.setVisibility(View.GONE);
			vedio_title_lay.setVisibility(View.VISIBLE);
		}else{
			image_title_lay.setVisibility(View.VISIBLE);
			vedio_title_lay.setVisibility(View.GONE);
		}
		// init runs last because it relies on mContext and on the injected views set up above.
		init();
	}

	private void init() {
		// uspf must exist first, since its phone number names the second preference store.
		uspf = new com.beldalin.ttsldriver.application.AppPreferences(mContext);
		uspf_telphone = new com.beldalin.ttsldriver.application.AppPreferences(mContext, uspf.getPhoneNum());
		// 获取详情和回复列表
		initData();
		// Argument 0 requests page 1 of the reply list, alongside the detail request sent just
		// above.
		initRequestData(0);

	}

	/**
	 * Obtained in onCreate; toReply uses it to hide the keyboard before submitting.
	 */
	InputMethodManager imm;

	private void initData() {
		// Common parameters come from RequestParamsFactory; only the tid is added here.
		AjaxParams ap = RequestParamsFactory.createParams(this);
		ap.put("tid", "" + tid);
		LogUtils.printOut("thetid--->>", "" + tid);
		FinalHttp fh = new FinalHttp();
		fh.post(urlPrex, ap, new DealDataCallBack(this));
	}

	private ShareBean shareBean;
	/**
	 * 处理请求数据
	 * 
	 * @param string
	 */
	final void dealData(String string) {
		LogUtils.printOut("data-->>", string);
		// Clearing first keeps a repeated detail response from duplicating related-news entries.
		relArrayList.clear();
		try {
			JSONObject obj = JSON.parseObject(string);
			// Status "1" fills the page and status "2" passes the "auth" value to
			// AuthDialogHelper; any other status changes nothing.
			if ("1".equals(obj.getString("s"))) {
				if (obj.containsKey("da")) {
					JSONObject dObj = obj.getJSONObject("da");

					ttp = dObj.getIntValue("ttp");
					datl = dObj.getString("tl");

					source=dObj.getString("source");
					showtm=dObj.getString("showtm");
					// The "content" field holds the HTML body itself, which is loaded with a null
					// base URL a few steps below.
					weburl = dObj.getString("content");
					
					viewnum = dObj.getString("viewnum");
					repnum = dObj.getString("repnum");
					praisenum = dObj.getString("praisenum");
					webview.removeAllViews();
			        // Full width with wrapped height lets the WebView grow inside the scroll view,
			        // and requestLayout asks the scroll view to measure again.
			        webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					webview.loadDataWithBaseURL(null, weburl, "text/html", "UTF-8", null);
					smallpic_scroll.requestLayout();
					if(theType==3){
						tv_vedio_title.setText(datl);//视频类型的标题显示
						tv_vedio_resource.setText(source);//来源的显示
						tv_vedio_reply.setText(""+repnum);
						tv_vedio_viewnum.setText(""+viewnum);
					}else{
						tv_title.setText(datl);
						tv_source.setText(source+"  "+showtm);
						tv_normal_reply.setText(""+repnum);
						tv_normal_viewnum.setText(""+viewnum);
					}
					
					// A count of exactly "0" shows the word label instead of the number.
					if (!"0".equals(praisenum)) {
						
						tv_prise.setText(praisenum);
					} else {
						tv_prise.setText("赞");
					}
				}
				// A share object creates a new ShareBean and shows the share bar; without one the
				// bar is hidden and shareBean keeps whatever it held before, which is null on
				// first load.
				if (obj.containsKey("share")) {
					JSONObject shareObj = obj.getJSONObject("share");
					sharetl = shareObj.getString("Title");
					shareurl = shareObj.getString("ActionUrl");
					ImgUrl=shareObj.getString("ImgUrl");
					Content=shareObj.getString("Content");
					share_lay.setVisibility(View.VISIBLE);
					shareBean = new ShareBean();
					shareBean.setTitle(sharetl);
					shareBean.setWebUrl(shareurl);
					shareBean.setContent(Content);
					shareBean.setImgUrl(ImgUrl);

				} else {
					share_lay.setVisibility(View.GONE);
				}
				// Each related item becomes a map with the keys tid, tl, source and pic; a new
				// grid or list adapter is created on every response, and an empty or missing array
				// hides both sections.
				if (obj.containsKey("relnews")) {
					// 相关新闻列表:直接展示
					JSONArray array = obj.getJSONArray("relnews");
					if (array.size() > 0) {
						for (int i = 0; i < array.size(); i++) {
							JSONObject dObj = array.getJSONObject(i);
							Map<String, String> map = new HashMap<>();
							map.put("tid", dObj.getString("tid"));
							map.put("tl", dObj.getString("tl"));
							map.put("source", dObj.getString("source"));
							map.put("pic", dObj.getString("pic"));
							relArrayList.add(map);
						}
						
						if(theType==3){
							//视频的相关新闻处理
							relnews_lay.setVisibility(View.GONE);
							relvedio_lay.setVisibility(View.VISIBLE);
							gridAdapter = new SmallPicAdapter(this, this, relArrayList);
							relvedio_gridview.setAdapter(gridAdapter);
						}else{
							relnews_lay.setVisibility(View.VISIBLE);
							relvedio_lay.setVisibility(View.GONE);
							adapter = new RelatedNewsAdapter(this, this, relArrayList);
							xiangguan_list.setAdapter(adapter);
						}
					} else {
						relnews_lay.setVisibility(View.GONE);
						relvedio_lay.setVisibility(View.GONE);
					}
				} else {
					relnews_lay.setVisibility(View.GONE);
					relvedio_lay.setVisibility(View.GONE);
				}
			} else if ("2".equals(obj.getString("s"))) {
				AuthDialogHelper.handleAuthStatus(mContext, obj.getString("auth"));
			}
		} catch (JSONException ex) {
		}
	}
	@Override
	protected void onPause() {
		webview.reload();
		super.onPause();
	}
	/**
	 * 请求回复列表
	 * 
	 * @param type参数为0是刷新，否则是加载更多
	 */
	private void initRequestData(int type) {
		// 0 means refresh and restarts paging; any other value asks for the next page.
		if (type == 0) {// 刷新操作
			currentPage = 1;
		} else {
			currentPage++;
		}
		AjaxParams ap = RequestParamsFactory.createParams(this);
		ap.put("tid", "" + tid);
		ap.put("ctm", ctm);// 该字段传入第一次请求返回的ctm值。默认传””
		ap.put("pg", "" + currentPage);
		// The loading dialog is stored in the shared dialog field, replacing the one from any
		// earlier call.
		dialog = DialogUtils.createLoadingDialog(mContext, getString(R.string.str_loading), true);
		dialog.show();
		FinalHttp fh = new FinalHttp();
		fh.post(urlResqustPrex, ap, new ReplyAjaxCallBack(this));
	}

	private ReplyBean repBean;
	Dialog dialog;

	// *************************************************回复列表处理*************************************************************//

	/**
	 * 处理请求结果
	 * 
	 * @param dataStr
	 */
	final void dealDataResult(String dataStr) {
		LogUtils.printOut("dealresult-->>", dataStr);
		try {
			JSONObject obj = JSON.parseObject(dataStr);
			if ("1".equals(obj.getString("s"))) {
				// 条数回传
				recountNum = obj.getIntValue("tCt");
				// 分页 该字段传入第一次请求返回的ctm值 作为下次请求参数
				if (currentPage == 1) {
					ctm = obj.getString("ctm");
				}
				// 当drId为非空且为0时，表示1级回复 否则2级回复
				drId = "" + 0;
				// Default target for the reply button: both tId and id are the news tid, rTp is
				// "1", drId is "0" and the sender fields come from the logged-in driver.
				repBean = new ReplyBean();
				repBean.settId("" + tid);
				repBean.setId("" + tid);
				repBean.setrTp("" + 1);// 1级回复
				repBean.setfId(uspf_telphone.getLogonBean().getDriverID());
				repBean.setfNm(uspf_telphone.getLogonBean().getDriverName());
				repBean.setfReg(uspf_telphone.getLogonBean().getRegName());
				repBean.setDrId(drId);
				comBean = repBean;
				// initRepData clears the reply area before adding rows, so each page's rows
				// replace the previous ones instead of being appended.
				initRepData(obj.getString("da"));
			} else if ("2".equals(obj.getString("s"))) {
				AuthDialogHelper.handleAuthStatus(mContext, obj.getString("auth"));
			}
		} catch (JSONException ex) {
		}
	}

	String replyName = "";
	String repCount = "-1";

	/**
	 * 初始化回复列表
	 * 
	 * @param replieslist
	 *            1级回复与2级回复整合为一个列表，2级回复按照时间顺序插入到1级回复
	 */
	final void initRepData(String replieslist) {
		// A null or empty list leaves the existing rows and visibility unchanged.
		if (!StringUtils.isEmptyOrNull(replieslist)) {
			layout_reply.removeAllViews();
			try {
				JSONArray array = JSON.parseArray(replieslist);
				int len = array.size();
				if (len > 0) {
					the_reply_lay.setVisibility(View.VISIBLE);
				} else {
					the_reply_lay.setVisibility(View.GONE);
				}
				for (int i = 0; i < len; i++) {
					JSONObject itemObj = array.getJSONObject(i);// 每一个回复
					View view = mContext.getLayoutInflater().inflate(R.layout.reply_list_item, null);
					CircleImageView img_head = (CircleImageView) view.findViewById(R.id.reply_img_head);// 用户头像
					ImageView img_auth_state = (ImageView) view.findViewById(R.id.reply_img_auth_state);// 用户认证
					ImageView img_grade = (ImageView) view.findViewById(R.id.reply_img_grade);// 用户等级
					TextView tv_driver_name = (TextView) view.findViewById(R.id.reply_tv_driver_name);// 用户名
					TextView tv_reg_name = (TextView) view.findViewById(R.id.reply_tv_reg_name);// 企业名称
					ImageView img_car_brand = (ImageView) view.findViewById(R.id.reply_img_car_brand);// 品牌
					TextView tv_time = (TextView) view.findViewById(R.id.reply_tv_time);
					TextView tv_content = (TextView) view.findViewById(R.id.reply_tv_content);
					LinearLayout part_lay = (LinearLayout) view.findViewById(R.id.reply_linear_container);
					// Each row gets its own BitmapUtils, with memory and disk caching and the
					// default head image shown while loading.
					BitmapUtils bu = new BitmapUtils(mContext);
					bu.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.default_head);
					// Rows with stp "2" use the fixed head image from AppConfigStore, a red name,
					// a fixed grade icon and no brand icon.
					if ("2".equals(itemObj.getString("stp"))) {
						// 官方
						bu.display(img_head, AppConfigStore.getInstance().getDuoduoHead());
						img_auth_state.setImageResource(R.mipmap.audit_duoduo);
						tv_driver_name.setTextColor(getResources().getColor(R.color.red_text));
						img_car_brand.setVisibility(View.GONE);
						img_grade.setVisibility(View.VISIBLE);
						img_grade.setImageResource(R.mipmap.icon_tongshuai);
					} else {
						bu.display(img_head, itemObj.getString("dpic"));
						if (!StringUtils.isEmptyOrNull(itemObj.getString("grdid"))) {
							// getRankIcons returns the grade icon at index 0 and the auth icon at
							// index 1, or null. A non-numeric grdid throws, which the outer catch
							// handles, so the remaining rows are not built.
							int[] res = AppHelper.getRankIcons(Integer.parseInt(itemObj.getString("grdid")));
							if (res != null) {
								img_grade.setImageResource(res[0]);
								img_auth_state.setImageResource(res[1]);
								img_grade.setVisibility(View.VISIBLE);
							} else {
								img_auth_state.setImageBitmap(null);
								img_grade.setVisibility(View.GONE);
							}
						} else {
							img_auth_state.setImageBitmap(null);
							img_grade.setVisibility(View.GONE);
						}
						tv_driver_name.setTextColor(getResources().getColor(R.color.light_blue));
						if (!StringUtils.isEmptyOrNull(itemObj.getString("vbid"))) {
							// A brand icon id of 0 means no icon, so the brand view is hidden.
							int res = BrandIcons.getBrandIcon(Integer.parseInt(itemObj.getString("vbid")));
							if (res != 0) {
								img_car_brand.setImageResource(res);
								img_car_brand.setVisibility(View.VISIBLE);
							} else {
								img_car_brand.setVisibility(View.GONE);
							}
						} else {
							img_car_brand.setVisibility(View.GONE);
						}

					}
					img_grade.setOnClickListener(new SmallPicGradeClickListener(this));
					// The current driver's own rows show "我" and an empty company name.
					if (AppHelper.isCurrentDriver(mContext, itemObj.getString("fId"))) {
						tv_driver_name.setText("我");
						tv_reg_name.setText("");
					} else {
						tv_driver_name.setText(itemObj.getString("fNm"));
						tv_reg_name.setText(itemObj.getString("fReg"));
					}

					tv_time.setText(itemObj.getString("tmnew"));
					tv_content.setText(AppHelper.buildHighlightedText(mContext, itemObj.getString("tit"),
							itemObj.getString("fk"), -1));
					// Each nested reply becomes a line "from回复to：text". For example, with fNm "我"
					// (length 1), the to-name span starts at 1 + 2 = 3, and a 4-character tNm
					// colours the range 3 to 7. Names with stp or tstp "2" are red, all others
					// light blue.
					if (itemObj.containsKey("replay")) {
						JSONArray a = itemObj.getJSONArray("replay");
						part_lay.removeAllViews();
						int count = a.size();
						for (int j = 0; j < count; j++) {
							JSONObject das = a.getJSONObject(j);
							TextView p1 = new TextView(mContext);
							p1.setTextSize(16);
							String stp = das.getString("stp");
							String tstp = das.getString("tstp");
							String fNm, tNm;
							if (AppHelper.isCurrentDriver(mContext, das.getString("fId"))) {
								fNm = "我";
							} else {
								// Trimming means an empty company name leaves no trailing space,
								// which keeps the span offsets aligned with the visible text.
								fNm = (das.getString("fNm") + " " + das.getString("fReg")).trim();
							}
							if (AppHelper.isCurrentDriver(mContext, das.getString("ttId"))) {
								tNm = "我";
							} else {
								tNm = (das.getString("tNm") + " " + das.getString("tReg")).trim();
							}
							String fst = fNm + "回复" + tNm + "：" + das.getString("fk");

							SpannableStringBuilder sb = new SpannableStringBuilder(fst);
							if ("2".equals(stp)) {
								ForegroundColorSpan colorSpanf = new ForegroundColorSpan(
										getResources().getColor(R.color.red_text));
								sb.setSpan(colorSpanf, 0, fNm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								ForegroundColorSpan colorSpanf = new ForegroundColorSpan(
										getResources().getColor(R.color.light_blue));
								sb.setSpan(colorSpanf, 0, fNm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							if ("2".equals(tstp)) {
								ForegroundColorSpan colorSpant = new ForegroundColorSpan(
										getResources().getColor(R.color.red_text));
								sb.setSpan(colorSpant, fNm.length() + 2, fNm.length() + 2 + tNm.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								ForegroundColorSpan colorSpant = new ForegroundColorSpan(
										getResources().getColor(R.color.light_blue));
								sb.setSpan(colorSpant, fNm.length() + 2, fNm.length() + 2 + tNm.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							// Only the text after the prefix is replaced with the parsed
							// emoticons, so the name spans stay in place; if parsing fails, the
							// plain text stays.
							try {
								CharSequence cs = EmoticonParser.getInstance(mContext)
										.parse(das.getString("fk"));
								sb.replace((fNm + "回复" + tNm + "：").length(),
										(fNm + "回复" + tNm + "：" + das.getString("fk")).length(), cs);
							} catch (Exception ex) {
							}

							p1.setText(sb);
							p1.setPadding(10, 5, 10, 5);
							part_lay.addView(p1);
							// Tapping a nested line replies under that line's rkId with rTp "2",
							// addressed to that line's sender fId.
							ReplyBean rep = new ReplyBean();
							rep.settId("" + tid);
							rep.setId(das.getString("rkId"));// 这个id实际是rkId
							rep.setrTp("" + 2);
							rep.setfId(uspf_telphone.getLogonBean().getDriverID());
							rep.setfNm(uspf_telphone.getLogonBean().getDriverName());
							rep.setfReg(uspf_telphone.getLogonBean().getRegName());
							rep.setDrId(das.getString("fId"));
							p1.setOnClickListener(new ReplyInputClickListener(this, das, rep));
						}
					}
					// A divider is added before every row, including the first.
					View v = mContext.getLayoutInflater().inflate(R.layout.under_line, null);
					layout_reply.addView(v);
					layout_reply.addView(view);
					// Tapping a top-level row replies under its rkId with rTp "2", addressed to
					// the commenter's fId.
					ReplyBean rep = new ReplyBean();
					rep.settId("" + tid);
					rep.setId(itemObj.getString("rkId"));
					rep.setrTp("" + 2);
					rep.setfId(uspf_telphone.getLogonBean().getDriverID());
					rep.setfNm(uspf_telphone.getLogonBean().getDriverName());
					rep.setfReg(uspf_telphone.getLogonBean().getRegName());
					rep.setDrId(itemObj.getString("fId"));
					view.setOnClickListener(new CommentReplyClickListener(this, itemObj, rep));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 回复别人的评论、发表评论
	 * 
	 * @param view
	 */
	public void onReplybtn(View view) {
		// An empty registered name shows the complete-car-info prompt instead; mode 2 is passed
		// through to the submitter.
		if (uspf_telphone.getLogonBean().getRegName().length() > 0) {
			showSoftInput(comBean, 2);
		} else {
			CarInfoPromptUtils.showCompleteCarInfoPrompt(mContext);
		}
	}

	/**
	 * 分享
	 * 
	 * @param view
	 */
	public void onSharebtn(View view) {
		if (uspf_telphone.getLogonBean().getRegName().length() > 0) {
			// A token equal to this fixed string shows the login prompt instead of the share menu.
			if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
				AuthDialogs.showLoginPrompt(mContext, 1);
			} else {
				ShareMenuDialog.showShareMenu(mContext, shareBean);
			}
		} else {
			CarInfoPromptUtils.showCompleteCarInfoPrompt(mContext);
		}
	}

	/**
	 * 点赞
	 */
	public void onZanbtn(View view) {
		// Checks run in order: registered name, token, network, then self-praise; the self check
		// runs only when comBean exists and compares its drId with the current driver.
		if (uspf_telphone.getLogonBean().getRegName().length() > 0) {
			if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
				AuthDialogs.showLoginPrompt(mContext, 1);
			} else {
				if (!NetworkUtils.isNetworkAvailable()) {
					ToastUtils.show(R.string.net_error);
				} else {
					if (comBean != null && AppHelper.isCurrentDriver(mContext, comBean.getDrId())) {
						ToastUtils.show(mContext.getResources().getString(R.string.str_priseSelf));
					} else {
						// The praise area is disabled before the +1 animation starts, so repeated
						// taps cannot start another one.
						lay_zan.setEnabled(false);
						ViewTransition vt = new ViewTransition(mContext);
						vt.attachView(tv_addone);
						vt.setListener(new PraiseCallbackImpl(this));
						vt.show();
					}
				}
			}
		} else {
			CarInfoPromptUtils.showCompleteCarInfoPrompt(mContext);
		}
	}

	/**
	 * 点赞处理
	 * 
	 * @param tid
	 * @param view
	 */
	final void priseDynamic(String tid, final View view) {
		HttpUtils hu = new HttpUtils();
		// Form fields: tId is the target, drId the current driver and tp "1"; this request uses
		// xUtils HttpUtils, unlike the FinalHttp calls elsewhere.
		RequestParams params = RequestParamsFactory.createFormParams(mContext);
		params.addBodyParameter("tId", tid);
		params.addBodyParameter("drId", uspf_telphone.getLogonBean().getDriverID());
		params.addBodyParameter("tp", "1");
		// The passed view is disabled before sending and handed to PraiseResultCallback.
		view.setEnabled(false);
		hu.send(HttpMethod.POST, urlPrise, params, new PraiseResultCallback(this, view));
	}

	private ReplyBean replyBean;

	/**
	 * 底部滑入回复
	 * 
	 * @param replyBean
	 * @param tt
	 */
	final void showSoftInput(ReplyBean replyBean, int tt) {
		// The same fixed-token test as in sharing and praising blocks the reply dialog and shows
		// the login prompt.
		if ("XXXXXXXXXXXXXXXX".equals(uspf_telphone.getLogonBean().getToken())) {
			AuthDialogs.showLoginPrompt(mContext, 1);
		} else {
			
			// A new full-screen dialog is built on each call, and the keyboard, emoticon, edit and
			// send fields are reassigned to its views; toReply reads et_reply from the most recent
			// dialog.
			View view = mContext.getLayoutInflater().inflate(R.layout.driver_reply, null);
			final Dialog dialog = new Dialog(mContext, R.style.repDialog);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			img_show_keyboard = (ImageView) view.findViewById(R.id.img_show_keyboard);
			ev_keyboard = (EmoticonView) view.findViewById(R.id.ev_keyboard);
			et_reply = (EditText) view.findViewById(R.id.et_reply);
			btn_reply = (Button) view.findViewById(R.id.btn_reply);
			View viewtranspond = view.findViewById(R.id.view_reply);
			img_show_keyboard.setOnClickListener(new EmoticonToggleClickListener(this));

			ev_keyboard.setOnEmoticonTapListener(new EmojiInsertCallback(this));

			dialog.setOnDismissListener(new EmoticonDismissListener(this));
			et_reply.setOnClickListener(new ShowInputClickListener(this));
			et_reply.addTextChangedListener(new EmojiTextWatcher(this));
			btn_reply.setOnClickListener(new SendReplyClickListener(this,dialog,replyBean,tt));
			viewtranspond.setOnClickListener(new HideKeyboardClickListener(this,dialog));
			// The dialog is shown only for a non-null target whose repId is not the current
			// driver; otherwise it is built but never shown. The hint uses replyName, which starts
			// as "", giving just "回复".
			if (replyBean != null) {
				if (!AppHelper.isCurrentDriver(mContext, replyBean.getRepId())) {
					et_reply.setHint("回复" + replyName);
					if (dialog != null) {
						if (!dialog.isShowing()) {
							dialog.show();
						}
					}
					et_reply.requestFocus();
					// Posting the keyboard toggle runs it after the dialog is shown and the field
					// has focus.
					new Handler().post(new ToggleInputRunnable(this));
				}
			}
		}
	}

	/**
	 * 回复提交
	 * 
	 * @param replyBean
	 * @param reply_content
	 * @param tt
	 */
	final void toReply(ReplyBean replyBean, String reply_content, int tt) {
		// Hides the keyboard through the edit field of the most recently built dialog.
		imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);

		// The same loading dialog is passed to both the result and failure callbacks.
		final Dialog dia = DialogUtils.createLoadingDialog(mContext, "发送中", true);
		dia.show();
		RelatedReplySubmitter submitter = new RelatedReplySubmitter(mContext);
		submitter.setResultCallback(new ReplyResultCallback(this,dia));
		submitter.setFailureCallback(new SmallPicServerErrorCallback(this,dia));

		// Location and text are filled in and the reply submitted only for a non-null bean; mode
		// tt is forwarded unchanged.
		if (replyBean != null) {
			replyBean.setFlon(uspf_telphone.getLocBean().getLon());
			replyBean.setFlat(uspf_telphone.getLocBean().getLat());
			replyBean.setLoc(uspf_telphone.getLocBean().getAdress());
			replyBean.setRk(reply_content);
			submitter.submitReply(replyBean, tt);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void back(View v) {
		onBackPressed();
	}
	/**
	 * toWxf and toWxfc differ only in the integer passed to shareToWeChat; all four share buttons
	 * use the shareBean set by dealData.
	 */
	public void toWxf(View view){
		LogUtils.printOut("详情页分享-->>", "微信分享");
		ShareUtil.shareToWeChat(this,shareBean,0);
	}
	public void toWxfc(View view){
		LogUtils.printOut("详情页分享-->>", "微信朋友圈");
		ShareUtil.shareToWeChat(this,shareBean,1);
	}
	public void toQq(View view){
		LogUtils.printOut("详情页分享-->>", "QQ分享");
		ShareUtil.shareToQq(this,shareBean);
	}
	public void toQz(View view){
		LogUtils.printOut("详情页分享-->>", "QQ朋友圈分享");
		ShareUtil.shareToQzone(this,shareBean);
	}

	/**
	 * 对于列表数据进行过滤
	 * 
	 * @param str
	 */
	private String syncToList(String str) {
		// Returns at most two entries: each of the first two parents is copied with eight fields,
		// then children are taken from its last two replies while fewer than two entries exist.
		// For example, a parent with 3 replies gives count 1, so the parent is added, then reply
		// index 1, then the loop stops at two.
		try {
			JSONArray finalArray = new JSONArray();
			JSONArray sourceArray = JSONArray.parseArray(str);
			int len = (sourceArray.size() > 2) ? 2 : sourceArray.size();
			for (int i = 0; i < len; i++) {
				JSONObject parentObj = sourceArray.getJSONObject(i);
				if (finalArray.size() < 2) {
					JSONObject obj = new JSONObject();
					obj.put("rkId", parentObj.getString("rkId"));
					obj.put("fId", parentObj.getString("fId"));
					obj.put("fNm", parentObj.getString("fNm"));
					obj.put("fReg", parentObj.getString("fReg"));
					obj.put("fk", parentObj.getString("fk"));
					obj.put("ttId", parentObj.getString("ttId"));
					obj.put("tNm", parentObj.getString("tNm"));
					obj.put("tReg", parentObj.getString("tReg"));
					finalArray.add(obj);
				} else {
					break;
				}
				JSONArray childrenArray = parentObj.getJSONArray("replay");
				int count = childrenArray.size() - 2;
				int fin = childrenArray.size();
				for (int j = count; j < fin; j++) {
					// When a parent has fewer than two replies, count is negative and those
					// indexes are skipped; with 1 reply, j = -1 is skipped and reply 0 is used.
					if (j >= 0) {
						JSONObject childObj = childrenArray.getJSONObject(j);
						if (finalArray.size() < 2) {
							finalArray.add(childObj);
						} else {
							break;
						}
					}
				}
			}
			return finalArray.toJSONString();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any parse or lookup failure returns an empty string.
			return "";
		}

	}
}
