package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拒签详情：在计划的上报事件中找到该订单的“拒签”事件，显示拒签原因和照片
 */
public class RefuseDetailActivity extends FinalActivity {
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	@ViewInject(id = R.id.tv_tag)
	TextView tv_tag;
	@ViewInject(id = R.id.waybill_no_tv)
	TextView waybill_no_tv;
	@ViewInject(id = R.id.reason_tv)
	TextView reason_tv;
	@ViewInject(id = R.id.time_tv)
	TextView time_tv;
	@ViewInject(id = R.id.refuse_gridview)
	GridView refuse_gridview;

	Dialog prodia;
	private String waybillno = "";
	private final String eventListUrl = UrlBean.getEtmsUrl() + "/GetTransportEventList";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refuse_detail);
		ActivityStack.getInstance().pushActivity(this);
		tv_tag.setText("拒签详情");
		waybillno = getIntent().getStringExtra("waybillno");
		waybill_no_tv.setText("订单号 " + waybillno);
		AjaxParams params = RequestParamsFactory.createParams(this);
		params.put("planno", getIntent().getStringExtra("planno"));
		params.put("pageindex", "1");
		prodia = DialogUtils.createLoadingDialog(this, "正在加载数据，请稍后...", true);
		prodia.show();
		new FinalHttp().post(eventListUrl, params, new RefuseDetailCallback(this));
	}

	final void handleData(String content) {
		try {
			JSONObject json = new JSONObject(content);
			int status = json.getInt("status");
			if (status == 1) {
				JSONArray events = json.optJSONArray("EventArr");
				for (int i = 0; events != null && i < events.length(); i++) {
					JSONObject event = events.getJSONObject(i);
					if ("拒签".equals(event.optString("EfirstType")) && waybillno != null
							&& waybillno.equals(event.optString("WaybillNO"))) {
						reason_tv.setText(event.optString("Eremark"));
						time_tv.setText(event.optString("Etime"));
						List<String> images = new ArrayList<String>();
						for (String url : event.optString("Ebimg").split(";")) {
							if (url.length() > 0) {
								images.add(url);
							}
						}
						refuse_gridview.setAdapter(new RefuseImageAdapter(this, this, images));
						return;
					}
				}
				Toast.makeText(this, "暂无拒签信息", Toast.LENGTH_LONG).show();
			} else if (status != 6) {
				Toast.makeText(this, json.optString("msg"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void back(View view) {
		finish();
	}
}
