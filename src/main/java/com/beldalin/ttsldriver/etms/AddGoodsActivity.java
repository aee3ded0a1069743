/*
 * Lets the driver pick a goods entry for a dispatch. On create it reads the "waybillno" and
 * "position" extras, attaches a search watcher to the search box, and posts to GetTeamGoodsDetail
 * under a loading dialog, with the response handled by AddGoodsLoadCallback. The three list fields
 * and the adapter are package-visible so the callback, GoodsSearchWatcher and
 * GoodsItemClickListener, which each receive this activity, can fill and read them.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 派单选择货物页面
 *
 */

public class AddGoodsActivity extends FinalActivity {

	private static final int ADD_GOODS = 111;
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;


	private String waybillno;

	private EditText search_car;

	ListView carListView;

	ArrayList<Map<String, String>> normalList = new ArrayList<Map<String, String>>();
	ArrayList<Map<String, String>> carList = new ArrayList<Map<String, String>>();
	ArrayList<Map<String, String>> searchList = new ArrayList<Map<String, String>>();

	private String terNewAttrStr = "";

	/**
	 * Endpoint that returns the goods for the plan number sent.
	 */
	private final String urlPrex = UrlBean.getEtmsUrl()
			+ "/GetTeamGoodsDetail";
	@ViewInject(id = R.id.tv_tag)
	TextView tv_tag;
	Dialog prodia;
	CarListAdapter adapter;
	/**
	 * List position passed in by the caller under "position", default 0.
	 */
	int position1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_select);
		ActivityStack.getInstance().pushActivity(this);
		init();
	}

	/**
	 * Routes the title-bar back button to the normal back handling.
	 */
	public void back(View v) {
		onBackPressed();
	}

	public void init() {

		tv_tag.setText("选择货物");

		waybillno = getIntent().getStringExtra("waybillno");
		position1 = getIntent().getIntExtra("position", 0);

		search_car = (EditText) this.findViewById(R.id.search_car);
		search_car.addTextChangedListener(new GoodsSearchWatcher(this));

		carListView = (ListView) this.findViewById(R.id.car_listview);

		try {
			JSONObject json = new JSONObject();
			AjaxParams params = RequestParamsFactory.createParams(this);
			params.put("ptype", "1");
			// 运单号
			params.put("planno", waybillno);
			prodia = DialogUtils.createLoadingDialog(this, "正在提交数据，请稍后...",
					true);
			prodia.show();
			new FinalHttp().post(urlPrex, params, new AddGoodsLoadCallback(this));

		} catch (Exception e) {
			Log.e("msg", e.getMessage());
		}

		// The click listener is attached after the request is posted, so it serves whatever the
		// load callback puts in the list.
		carListView.setOnItemClickListener(new GoodsItemClickListener(this));
	}

}
