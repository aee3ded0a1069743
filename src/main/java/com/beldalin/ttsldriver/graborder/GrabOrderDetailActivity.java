/*
 * Shows one grabbable order with a countdown. init reads the oid extra, shows a loading dialog and
 * posts that id to the detail URL, and DetailLoadCallBack receives the reply. initView reads the
 * string fields in map, fills the views, picks the fixed-price layout or the quote layout from
 * offertp, and attaches the click listeners. setMinSec formats the remaining seconds and sets
 * whether img_sub is enabled. Queued DetailCountdownHandler messages are cleared both in init and
 * in onDestroy. Any result for TO_GRABSURE closes this screen.
 */
package com.beldalin.ttsldriver.graborder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class GrabOrderDetailActivity extends FinalActivity {

	/**
	 * Request code checked in onActivityResult; any result with this code finishes the activity,
	 * whatever its result code.
	 */
	private static final int TO_GRABSURE = 3;
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	@ViewInject(id = R.id.tv_tag)
	TextView tv_tag;
	@ViewInject(id = R.id.the_common_lay)
	private LinearLayout the_common_lay;
	@ViewInject(id = R.id.the_grab_lay)
	private LinearLayout the_grab_lay;
	@ViewInject(id = R.id.tv_from)
	private TextView tv_from;
	@ViewInject(id = R.id.tv_to)
	private TextView tv_to;
	@ViewInject(id = R.id.tv_goods)
	private TextView tv_goods;
	@ViewInject(id = R.id.tv_time)
	private TextView tv_time;
	@ViewInject(id = R.id.tv_car)
	private TextView tv_car;
	@ViewInject(id = R.id.tv_company_name)
	private TextView tv_company_name;
	@ViewInject(id = R.id.tv_myprice)
	private TextView tv_myprice;
	@ViewInject(id = R.id.tv_price)
	private TextView tv_price;
	@ViewInject(id = R.id.tv_xianjin)
	private TextView tv_xianjin;
	@ViewInject(id = R.id.tv_youka)
	private TextView tv_youka;
	@ViewInject(id = R.id.tv_daohuo)
	private TextView tv_daohuo;
	@ViewInject(id = R.id.tv_huidan)
	private TextView tv_huidan;
	@ViewInject(id = R.id.tv_other)
	private TextView tv_other;
	@ViewInject(id = R.id.tv_min)
	private TextView tv_min;
	@ViewInject(id = R.id.tv_sec)
	private TextView tv_sec;
	@ViewInject(id = R.id.img_sub)
	private ImageView img_sub;
	@ViewInject(id = R.id.tv_sub)
	private TextView tv_sub;
	@ViewInject(id = R.id.the_btn_lay)
	private RelativeLayout the_btn_lay;
	@ViewInject(id = R.id.the_baojia_tv)
	private TextView the_baojia_tv;
	@ViewInject(id = R.id.lb_need)
	private TextView lb_need;
	@ViewInject(id = R.id.ll_call)
	private LinearLayout ll_call;
	@ViewInject(id = R.id.ll_item)
	private LinearLayout ll_item;
	Dialog prodia;
	/**
	 * These are static and are reassigned on every init. uspf_telphone is opened with the phone
	 * number read from uspf.
	 */
	public static AppPreferences uspf,uspf_telphone;

	String isoffer;
	private final String initurl = UrlBean.getBaseUrl()
			+ "/AppV48/QueryGrabGoodSourceById";
	String qiangdanUrl = UrlBean.getUrlPrex() + "/OperateGrabOrder";
	/**
	 * Order fields keyed by short server names such as fc, cdown and isgrab. map.get returns null
	 * for any key not present, and initView and setMinSec handle that per key.
	 */
	Map<String, String> map = new HashMap<>();
	int usedTime = 0;
	/**
	 * Gates enabling img_sub in setMinSec when isoffer is "0".
	 */
	private boolean canUse = true;
	/**
	 * Remaining countdown in seconds, parsed from cdown.
	 */
	long thedown = 0;
	private String oid = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_grab_detail);
		ActivityStack.getInstance().pushActivity(this);
		init();
	}

	protected void init() {
		tv_tag.setText("抢单报价");
		uspf = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this,uspf.getPhoneNum());
		oid = this.getIntent().getStringExtra("oid");
		// Drops any messages still queued on handler_timeCurrent before the new request starts.
		handler_timeCurrent.removeCallbacksAndMessages(null);
		FinalHttp f = new FinalHttp();
		// The detail request times out after 15000 ms.
		f.configTimeout(15000);
		AjaxParams param = RequestParamsFactory.createParams(this);
		param.put("id", oid);
		prodia = DialogUtils.createLoadingDialog(this, "正在请求数据，请稍后...", true);
		prodia.show();
		f.post(initurl, param, new DetailLoadCallBack(this));
	}

	final void initView() {
		isoffer = map.get("isoffer");
		// cdown may be missing, empty or the literal text "null", and each of these counts as 0
		// seconds. Any other text goes to Long.valueOf, which throws NumberFormatException if it
		// is not numeric.
		if (map.get("cdown") == null || "".equals(map.get("cdown"))
				|| "null".equals(map.get("cdown"))) {
			thedown = 0;
		} else {
			thedown = Long.valueOf(map.get("cdown"));
		}
		setMinSec(thedown, isoffer);
		String my_price = map.get("dpic");
		String o_type = map.get("offertp");
		String from = map.get("fc");
		tv_from.setText(from);
		String to = map.get("tc");
		tv_to.setText(to);
		// Plain concatenation: a missing key adds the text "null". With both vl and vt missing,
		// car is "nullnull", so the blank-car branches below are not taken.
		String goods = map.get("gn") + map.get("gw");
		tv_goods.setText(goods);
		String car = map.get("vl") + map.get("vt");
		String time = map.get("dt");
		tv_time.setText(time);
		String companyName = map.get("cpna");
		tv_company_name.setText(companyName);

		// offertp "1" selects the fixed-price layout with its price and payment breakdown. Any
		// other value, including null, selects the quote layout, which shows dpic and the isoffer
		// state.
		if ("1".equals(o_type)) {
			the_common_lay.setVisibility(View.VISIBLE);
			the_grab_lay.setVisibility(View.GONE);
			tv_sub.setText("抢");
			String price = map.get("prc");
			tv_price.setText(price);
			// Both branches set tv_car; only lb_need's visibility depends on whether car is blank.
			if (TextUtils.isEmpty(car.trim())) {
				tv_car.setText(car);

				lb_need.setVisibility(View.GONE);
			} else {
				tv_car.setText(car);
				lb_need.setVisibility(View.VISIBLE);
			}
			// A price containing the currency sign is drawn in orange, and any other price in
			// grey.
			if (!TextUtils.isEmpty(price) && price.contains("￥")) {
				tv_price.setTextColor(Color.parseColor("#FF8000"));
			} else {
				tv_price.setTextColor(Color.parseColor("#666666"));
			}
			String xianjin = map.get("sendmoney");
			tv_xianjin.setText(xianjin);
			String youka = map.get("sendoilcard");
			tv_youka.setText(youka);
			String daohuo = map.get("topay");
			tv_daohuo.setText(daohuo);
			String huidan = map.get("receiptmoney");
			tv_huidan.setText(huidan);
		} else {
			tv_sub.setText("报");
			the_common_lay.setVisibility(View.GONE);
			the_grab_lay.setVisibility(View.VISIBLE);
			tv_myprice.setText(my_price);
			if (TextUtils.isEmpty(car.trim())) {
				tv_car.setText(car);

				lb_need.setVisibility(View.GONE);
			} else {
				tv_car.setText(car);

				lb_need.setVisibility(View.VISIBLE);
			}

			// Only isoffer "0" shows the pending text; any other value, including null, shows the
			// quoted text.
			if ("0".equals(isoffer)) {
				the_baojia_tv.setText("待报价");
			} else {
				the_baojia_tv.setText("已报价");
			}
		}
		String beizhu = map.get("rmk");
		tv_other.setText(beizhu);
		// The listener receives o_type along with this activity.
		img_sub.setOnClickListener(new DetailGrabClickListener(this,o_type));
		the_btn_lay.setVisibility(View.VISIBLE);
		ll_call.setOnClickListener(new DetailCallClickListener(this));
		ll_item.setOnClickListener(new DetailEmptyClickListener(this));
	}

	Handler handler_timeCurrent = new DetailCountdownHandler(this);

	/**
	 * 显示到时和秒
	 * 
	 * @param c
	 *            总秒数
	 * @param isoffer
	 *            是否报过价了 0是没报 1是已经报
	 */
	final void setMinSec(long c, String isoffer) {
		String grab = map.get("isgrab");
		// isgrab that is missing, empty or "null" counts as 0; other text goes to Integer.valueOf.
		int isgrab = (TextUtils.isEmpty(grab) || "null".equals(grab)) ? 0 : Integer.valueOf(grab);
		// img_sub is enabled only when at least one second remains, isgrab is nonzero, isoffer is
		// "0" and canUse is true. Example: c = 3725 gives min = 3725/60 % 60 = 2 and sec = 3725 %
		// 60 = 5, shown as "02" and "05". Only minutes and seconds are shown, so the minutes wrap
		// after 59.
		if (c >= 1 && isgrab != 0) {
			long day = c / (24 * 60 * 60L);
			long hour = c / (60 * 60L) % 24;
			long min = c / (60L) % 60;
			long sec = c / 1L % 60;
			// Pads single-digit values to two characters.
			if (min < 10) {
				tv_min.setText("0" + min);
			} else {
				tv_min.setText("" + min);
			}
			if (sec < 10) {
				tv_sec.setText("0" + sec);
			} else {
				tv_sec.setText("" + sec);
			}
			if ("0".equals(isoffer)) {
				if (canUse) {
					img_sub.setEnabled(true);
					img_sub.setBackgroundResource(R.mipmap.the_orange_img);
				} else {
					img_sub.setEnabled(false);
					img_sub.setBackgroundResource(R.mipmap.the_black_img);
				}
			} else {
				img_sub.setEnabled(false);
				img_sub.setBackgroundResource(R.mipmap.the_black_img);
			}
		} else {
			// With no time left or isgrab 0, the display reads 00:00 and the button is disabled
			// with the black background.
			tv_min.setText("00");
			tv_sec.setText("00");
			img_sub.setEnabled(false);
			img_sub.setBackgroundResource(R.mipmap.the_black_img);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored, and super.onActivityResult is not called.
		if (requestCode == TO_GRABSURE) {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing queued countdown messages before teardown keeps them from reaching a destroyed
		// activity. The ActivityStack removal pairs with the push in onCreate.
		handler_timeCurrent.removeCallbacksAndMessages(null);
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	/**
	 * Bound through the click attribute on lay_back's ViewInject.
	 */
	public void back(View v) {
		onBackPressed();
	}
}
