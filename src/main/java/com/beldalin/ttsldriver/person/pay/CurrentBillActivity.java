/*
 * Shows the details of one goods source and lets the driver pay its deposit, optionally reduced by
 * a voucher. The detail is requested again on every onResume, using billNo from the starting
 * intent or from onNewIntent, and BillDetailCallback receives the response. Clicks toggle the
 * detail panel, tick the agreement that enables the pay button, open the agreement page, or open
 * CheckDaijinquanActivity, whose result sets money and djqid. The pay click subtracts the voucher
 * from baozhangMoney and hands the amount to PayBaoZhangJinActivity.
 */
package com.beldalin.ttsldriver.person.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class CurrentBillActivity extends FinalActivity implements View.OnClickListener {

	/**
	 * Request code for CheckDaijinquanActivity, matched again in onActivityResult.
	 */
	private static final int TO_CHECK_DJQ = 1;
	Activity mActivity;
	@ViewInject(R.id.relative_back)
	private RelativeLayout relative_back;
	@ViewInject(R.id.sc_data)
	ScrollView sc_data;
	@ViewInject(R.id.tv_corp_name)//货源单位
	TextView tv_corp_name;
	@ViewInject(R.id.tv_baozhangjin)//保证金
	TextView tv_baozhangjin;
	@ViewInject(R.id.tv_from)//起点city
	TextView tv_from;
	@ViewInject(R.id.tv_to)//终点city
	TextView tv_to;
	@ViewInject(R.id.tv_price)
	TextView tv_price;
	@ViewInject(R.id.tv_goods_info)
	TextView tv_goods_info;
	@ViewInject(R.id.tv_start_time)
	TextView tv_start_time;
	@ViewInject(R.id.tv_left_minutes)//分钟
	TextView tv_left_minutes;
	@ViewInject(R.id.tv_baozhangxieyi)//协议
	private TextView tv_baozhangxieyi;
	@ViewInject(R.id.tv_left_seconds)//秒钟
	TextView tv_left_seconds;
	@ViewInject(R.id.daijinquan_lay)
	private LinearLayout daijinquan_lay;
	@ViewInject(R.id.tv_daijinquan)
	private TextView tv_daijinquan;//代金券
	@ViewInject(R.id.btn_pay)//支付保证金
	Button btn_pay;
	@ViewInject(R.id.linear_hide_or_show)//订单信息展示折叠
	private LinearLayout linear_hide_or_show;
	@ViewInject(R.id.linear_bill_detail)//运单信息详情
	private LinearLayout linear_bill_detail;
	@ViewInject(R.id.img_hide_or_show)
	private ImageView img_hide_or_show;
	@ViewInject(R.id.tv_hide_or_show)
	private TextView tv_hide_or_show;

	@ViewInject(R.id.img_isAgree)//是否同意协议
	private ImageView img_isAgree;
	@ViewInject(R.id.linear_xieyi)//保证金协议跳转
	private LinearLayout linear_xieyi;

	@ViewInject(R.id.linear_loading_failed)
	LinearLayout linear_loading_failed;
	@ViewInject(R.id.tv_loading_failed_refresh)
	private TextView tv_loading_failed_refresh;

	/**
	 * Must hold a decimal string before the pay button is clicked, because new BigDecimal throws
	 * on null or non-numeric text.
	 */
	String baozhangMoney;

	CountdownTimer mTimer;


	private String URL_BILL_DETAIL_INFO = UrlBean.getUrlPrex()+"/GetGoodSourceDetialASCII";
	private String billNo;
    private AppPreferences uspf;
	private AppPreferences uspf_telphone;
	/**
	 * Chosen voucher amount as text: "0" means none chosen, and "-1" means none is available,
	 * which the pay click treats as 0.
	 */
	private String money = "0";
	/**
	 * ID of the chosen voucher, sent back to CheckDaijinquanActivity as "checkedId" and passed on
	 * to the payment screen.
	 */
	private int djqid = 0;

	public static void start(Context context, String billNo) {
		Intent intent = new Intent(context, CurrentBillActivity.class);
        intent.putExtra("billNo", billNo);
    	context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_bill);
		ActivityStack.getInstance().pushActivity(this);
		ViewUtils.inject(this);
		mActivity = this;
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		// Fetching on every resume also refreshes the bill after returning from the voucher,
		// agreement or payment screens.
		getBillInfo();

		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only billNo is replaced, not the activity's intent; the onResume that follows then loads
		// the new bill.
		this.billNo = intent.getStringExtra("billNo");
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity(this);
		if(mTimer!=null){
			mTimer.cancel();
		}
		super.onDestroy();
	}

	private void initView(){
		relative_back.setOnClickListener(this);
		linear_hide_or_show.setOnClickListener(this);
		img_isAgree.setOnClickListener(this);
		linear_xieyi.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		tv_baozhangxieyi.setOnClickListener(this);
		tv_loading_failed_refresh.setOnClickListener(this);
		daijinquan_lay.setOnClickListener(this);

		//保证金协议标题末尾五个字设为蓝色
		String baozhangjinXieyi = tv_baozhangxieyi.getText().toString().trim();
		SpannableString sp = new SpannableString(baozhangjinXieyi);
		// The trimmed label must be at least five characters long, or the start index becomes
		// negative and setSpan throws.
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_blue)), baozhangjinXieyi.length()-5, baozhangjinXieyi.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_baozhangxieyi.setText(sp);
	}
	private void initData() {
		billNo =  getIntent().getStringExtra("billNo");
        uspf = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
	}
	/**
	 * 查询保证金保单信息
	 */
	private void getBillInfo() {
		// When offline, a "NET_STATE_CHANGED" event is posted and the failure layout replaces the
		// content, and no request is made. Otherwise billNo is sent as "sourceid" with "tp" set to
		// "3" behind a loading dialog.
		if(!NetworkUtils.isNetworkAvailable()){
			EventBus.getDefault().post("NET_STATE_CHANGED");
			linear_loading_failed.setVisibility(View.VISIBLE);
			sc_data.setVisibility(View.GONE);
		}else{
			AjaxParams params = RequestParamsFactory.createParams(mActivity);
			params.put("sourceid", billNo);
			params.put("tp", "3");
			final Dialog dialog = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.str_loading), false);
			dialog.show();
			new FinalHttp().post(URL_BILL_DETAIL_INFO, params, new BillDetailCallback(this,dialog));
		}
	}

	/**
	 * 初始化时间为为00:00格式
	 * @param time
	 */
	final void formatTime(long time) {
		// Splits milliseconds into whole minutes and leftover seconds and pads each to two digits;
		// for example 125000 gives "02" and "05". Minutes are not capped, so 6000000 gives "100"
		// and "00".
		long min = time / 1000 / 60;
		long sec = time / 1000 % 60;
		if (min < 10) {
			tv_left_minutes.setText("0" + min);
		} else {
			tv_left_minutes.setText("" + min);
		}

		if (sec < 10) {
			tv_left_seconds.setText("0" + sec);
		} else {
			tv_left_seconds.setText("" + sec);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_back:
			finish();//返回按钮
			break;
		case R.id.linear_hide_or_show:
			Object tag = linear_hide_or_show.getTag();
			// Any tag other than "hide", including a missing one, counts as expanded, so that
			// click collapses the panel and sets the tag to "hide".
			if("hide".equals(tag)){
				linear_hide_or_show.setTag("show");
				linear_bill_detail.setVisibility(View.VISIBLE);
				img_hide_or_show.setImageResource(R.mipmap.curr_bill_up);
				tv_hide_or_show.setText("订单收缩");
			}else{
				linear_hide_or_show.setTag("hide");
				linear_bill_detail.setVisibility(View.GONE);
				img_hide_or_show.setImageResource(R.mipmap.curr_bill_down);
				tv_hide_or_show.setText("订单展开");
			}
			break;
		case R.id.daijinquan_lay:
			Intent intent = new Intent(this, CheckDaijinquanActivity.class);
			intent.putExtra("checkedId", djqid);
			intent.putExtra("money", money);
			startActivityForResult(intent, TO_CHECK_DJQ);
			break;
		case R.id.img_isAgree:
			Object tag_isAgree = img_isAgree.getTag();
			//修改选择协议tag值
			if("true".equals(tag_isAgree)){
				img_isAgree.setTag("false");
				img_isAgree.setImageResource(R.mipmap.unselected);
				btn_pay.setEnabled(false);
			}else{
				img_isAgree.setTag("true");
				img_isAgree.setImageResource(R.mipmap.selected);
				btn_pay.setEnabled(true);
			}
			break;
		case R.id.linear_xieyi:
		case R.id.tv_baozhangxieyi:
			HdcPayDealActivity.start(mActivity, "1");
			break;
		case R.id.btn_pay:
			// Deposit minus voucher, with "-1" read as 0. For example a deposit of "500" and a
			// voucher of "50" give 450.0, passed as "450.0". If the voucher covers the whole
			// deposit, the amount stays "0". This screen then finishes.
			double remain = new BigDecimal(baozhangMoney).subtract(new BigDecimal("-1".equals(money) ? "0" : money)).doubleValue();

			String payMoney = "0";
			if(remain>0) {
				payMoney = remain + "";
			}
			PayBaoZhangJinActivity.start(mActivity,billNo,payMoney, djqid);
			finish();
			break;

		case R.id.tv_loading_failed_refresh://刷新数据
			getBillInfo();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the voucher screen is handled, and data is read without a null
		// check. A money of "0" clears the label, "-1" shows that no voucher is available, and any
		// other value such as "20" shows "-20".
		switch (resultCode){
			case RESULT_OK://处理代金券的选择金额
				switch (requestCode){
					case TO_CHECK_DJQ:
						money = data.getStringExtra("money");
						djqid = data.getIntExtra("djqid", 0);
						if("0".equals(money)){
							tv_daijinquan.setText("");
						}else if("-1".equals(money)){
							tv_daijinquan.setText("无可用代金券");
						}else{
							tv_daijinquan.setText("-"+money);
						}
						break;
				}
				break;
		}
	}
}
