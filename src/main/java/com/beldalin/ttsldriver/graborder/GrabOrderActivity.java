/*
 * Shows a paged list of orders to grab. onCreate inflates the list footer, registers the activity
 * with ActivityStack, shows an audit hint from stored preferences and starts the first load
 * through initData(0). initData posts page and filter parameters to the list URL and passes the
 * reply to GrabOrderListCallBack along with the same type. The callback can then call noDataShow,
 * addFoot or removeFoot on this activity. pageindex holds the current page, and canUse is set from
 * the stored audit status.
 */
package com.beldalin.ttsldriver.graborder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.GrabOrderBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.util.ActivityStack;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class GrabOrderActivity extends FinalActivity {
	/**
	 * Type passed to initData for a next-page request; type 0 is the first load, which also shows
	 * the refresh layout.
	 */
	public static final int TYPE_LOAD_MORE = 2;
	static int recordCount;
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	@ViewInject(id = R.id.tv_title)
	TextView tv_title;
	@ViewInject(id = R.id.lay_refresh)
	LinearLayout lay_refresh;

	@ViewInject(id = R.id.grab_listview)
	XListView grab_listview;

	@ViewInject(id = R.id.nodata_image)
	ImageView nodata_image;
	@ViewInject(id = R.id.nodata_tv)
	TextView nodata_tv;
	@ViewInject(id = R.id.havedata_lay)
	LinearLayout havedata_lay;
    @ViewInject(id = R.id.tv_audit_hint)
	TextView tv_audit_hint;
	/**
	 * Records whether footView is attached, so addFoot and removeFoot never add or remove it
	 * twice.
	 */
	Boolean hasFoot = false;
	GrabOrderListAdapter adapter;

	/**
	 * uspf reads general settings; uspf_telphone is opened with the phone number stored in uspf,
	 * and the logon bean is read from it.
	 */
	private AppPreferences uspf,uspf_telphone;
	private int pageindex = 1;
	String TAG = "GrabOrderActivity";
	private View footView;
	private String loadUrl = "" + UrlBean.getEtmsUrl();
	ArrayList<GrabOrderBean> grabList = new ArrayList<>();
	/**
	 * Cancelled in onDestroy so no scheduled task outlives the activity.
	 */
	Timer timer = new Timer();
	TimerTask timerTask ;
	/**
	 * Stays false unless setAuditHint sees audit status "1" while getUseHdc() is 1.
	 */
	boolean canUse = false;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new GrabOrderHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grablist);
		footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
		ActivityStack.getInstance().pushActivity(this);
		tv_title.setText("抢单列表");
		uspf = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this,uspf.getPhoneNum());
		setAuditHint();
		initData(0);
	}

    /**
     * Acts only when getUseHdc() is 1; otherwise the hint keeps its layout visibility and canUse
     * keeps its value. Statuses -2 or -1, status 2, and any other value, including null, each show
     * a different hint and clear canUse; only "1" hides the hint and sets canUse.
     */
    private void setAuditHint() {
		if(uspf.getUseHdc()==1){
			String auditStatus = uspf_telphone.getLogonBean().getAuditStatus();
			if("-2".equals(auditStatus)||"-1".equals(auditStatus)){
				tv_audit_hint.setVisibility(View.VISIBLE);
				tv_audit_hint.setText("你还没有认证不能抢单，快去认证");
				canUse = false;
			}else if("2".equals(auditStatus)){
				tv_audit_hint.setVisibility(View.VISIBLE);
				tv_audit_hint.setText("你没有通过认证不能抢单，联系客服");
				canUse = false;
			}else if("1".equals(auditStatus)){
				tv_audit_hint.setVisibility(View.GONE);
				canUse = true;
			}else {
				tv_audit_hint.setVisibility(View.VISIBLE);
				tv_audit_hint.setText("抢单遇到问题？联系客服");
				canUse = false;
			}
		}
	}

	public void initData(int type) {
		// loading more requests the next page without changing pageindex here
		int page = type == TYPE_LOAD_MORE ? pageindex + 1 : pageindex;
		// With pageindex 3, TYPE_LOAD_MORE asks for page 4, while type 0 asks for page 3.
		AjaxParams params = RequestParamsFactory.createParams(this);
		params.put("pg", "" + page);
		// fc, tc, vt and vl are sent as "0" on every request.
		params.put("fc", "0");
		params.put("tc", "0");
		params.put("vt", "0");
		params.put("vl", "0");
		// Only the first load (type 0) shows lay_refresh.
		if (type == 0) {
			lay_refresh.setVisibility(View.VISIBLE);
		}
		FinalHttp fHttp = new FinalHttp();
		// The post is asynchronous. The callback gets this activity and type, so it can tell a
		// first load from a load-more reply.
		fHttp.post(loadUrl, params, new GrabOrderListCallBack(this,type));
	}

	@Override
	protected void onDestroy() {
		if (timer!=null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Hides the list container and shows the empty-state image and text; nothing in this class
	 * reverses it.
	 */
	public void noDataShow() {
		havedata_lay.setVisibility(View.GONE);
		nodata_image.setVisibility(View.VISIBLE);
		nodata_tv.setVisibility(View.VISIBLE);
	}

	public void addFoot() {
		if (!hasFoot) {
			grab_listview.addFooterView(footView);
			hasFoot = true;
		}
	}

	public void removeFoot() {
		if (hasFoot) {
			grab_listview.removeFooterView(footView);
			hasFoot = false;

		}
	}

	/**
	 * Bound through the click attribute on lay_back's ViewInject.
	 */
	public void back(View v) {
		onBackPressed();
	}
}
