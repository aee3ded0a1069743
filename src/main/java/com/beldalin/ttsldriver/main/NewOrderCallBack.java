/*
 * Parses the paged new-order reply for NewOrderFragment. Each da entry becomes a ShipmentInfo in
 * the fragment's shared orderList, and the list view, empty views and load-more footer are updated
 * to match. The mode field chooses how the page is merged: modes 0 and 1 clear the list first and
 * other modes append to it. Mode 0 also hides the refresh panel and always builds a new
 * OrderAdapter. Totals from the reply are stored in NewOrderFragment's static pageSize and
 * totalPages, and the footer logic compares the adapter count with them.
 */
package com.beldalin.ttsldriver.main;

import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.etms.model.ShipmentInfo;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewOrderCallBack extends AjaxCallBack<Object> {

    final NewOrderFragment owner;
    final int mode;

    NewOrderCallBack(NewOrderFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleResponse((String) paramObject);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // On network failure this ends the pull refresh and shows the no-data image and text in
        // place of the list, whatever the mode.
        owner.layRefresh.setVisibility(View.GONE);
        owner.orderListView.stopRefresh();
        owner.haveDataLayout.setVisibility(View.GONE);
        owner.noDataImage.setVisibility(View.VISIBLE);
        owner.noDataText.setVisibility(View.VISIBLE);
        Toast.makeText(owner.activity, "网络异常,请检查网络连接或稍后再试",
                Toast.LENGTH_LONG).show();
    }

	public void handleResponse(String result) {
		System.out.println("新运单--->>"+result);
		LogUtils.printOut(owner.tag, result);
		owner.orderListView.stopRefresh(); // 刷新结束后回弹

		if (mode == 0) // 如果刷新数据
		{
			owner.layRefresh.setVisibility(View.GONE);
		}

		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("s");
			JSONArray data = null;

			// Only an s of 1 carries data. An s of 6 leaves the screen untouched, and any other
			// value removes the footer and shows the empty view.
			if (status == 1) {
				if (jsonObject.has("tCt")) {
					NewOrderFragment.pageSize = jsonObject.getInt("tCt"); // 总数据条数

					NewOrderFragment.totalPages = jsonObject.getInt("tPg"); // 总页数
				} else {
					// Without tCt the total is reset to 0, which sends the reply to the empty
					// branch below even if da has entries.
					NewOrderFragment.pageSize = 0;
				}

				// An empty-string da is treated like a missing one. A da that is neither empty nor
				// an array throws JSONException, which is handled at the end.
				if (jsonObject.has("da")
						&& !"".equals(jsonObject.getString("da"))) {
					data = jsonObject.getJSONArray("da");
				} else {
					owner.showEmptyView();
					Toast.makeText(owner.activity, "无数据!", Toast.LENGTH_LONG)
							.show();
				}

				// Also catches a missing da (data is still null) and an empty array.
				if (NewOrderFragment.pageSize == 0 || data == null || data.length() == 0) {
					owner.showEmptyView();
					Toast.makeText(owner.activity, "无数据!", Toast.LENGTH_LONG)
							.show();
				} else {
					owner.haveDataLayout.setVisibility(View.VISIBLE);
					owner.noDataImage.setVisibility(View.GONE);
					owner.noDataText.setVisibility(View.GONE);
					// Modes 0 and 1 replace the list with this page; any other mode appends to it.
					if ((mode == 1 || mode == 0)) {
						owner.orderList.clear();
					}
					// Each field is copied only when its key is present, so absent keys keep
					// ShipmentInfo's defaults.
					for (int i = 0; i < data.length(); i++) {
						JSONObject object = data.getJSONObject(i);
						ShipmentInfo shipmentInfo = new ShipmentInfo();
						if (object.has("oIdNo")) // 运单号
						{
							shipmentInfo.setOrderNo(object.getString("oIdNo"));
						}
						
						if (object.has("staCount")) // 运单总数
						{
							shipmentInfo.setStopCount(object.getInt("staCount"));
						}

						if (object.has("sta")) // 本次调度状态
						{
							shipmentInfo.setTaskStatus(object.getInt("sta"));
						}

						if (object.has("fC")) // 公司名,企业名
						{
							shipmentInfo.setFromCompany(object.getString("fC"));
						}

						if (object.has("fAddr")) // 起点
						{
							shipmentInfo.setFromAddress(object.getString("fAddr"));
						}

						if (object.has("tC")) // 公司名,企业名--目的地
						{
							shipmentInfo.setToCompany(object.getString("tC"));
						}

						if (object.has("tAddr")) // 目的地名字
						{
							shipmentInfo.setToAddress((object.getString("tAddr")));
						}
						
						if (object.has("cNm"))
						{
							shipmentInfo.setCreatorName(object.getString("cNm"));
						}

						if (object.has("dNm"))
						{
							shipmentInfo.setCorpName(object.getString("dNm"));
						}

						if (object.has("cTm")) // 派车时间
						{
							shipmentInfo.setDispatchTime(object.getString("cTm"));
						}

						if (object.has("sTm")) // 开始时间
						{
							shipmentInfo.setStartTime(object.getString("sTm"));
						}

						if (object.has("vno"))
						{
							shipmentInfo.setVehicleNo(object.getString("vno"));
						}

						if (object.has("mNm")) // 公司名,企业名
						{
							shipmentInfo.setCancelCorpName(object.getString("mNm"));
						}

						if (object.has("mTm")) // 取消派车时间
						{
							shipmentInfo.setCancelTime(object.getString("mTm"));
						}

						if (object.has("oId")) // 单子id
						{
							shipmentInfo.setOrderId(object.getString("oId"));
						}
						
						if (object.has("otp")) // otp—1是计划单，0 否
						{
							shipmentInfo.setOrderType(object.getInt("otp"));
						}
						
						if (object.has("cTmStr")) // 日期
						{
							shipmentInfo.setCreateTime((object.getString("cTmStr")));
						}

						owner.orderList.add(shipmentInfo);
					}

					// A new adapter is built for mode 0, when none exists yet, or when the list
					// holds exactly this page; otherwise modes 1 and 2 only notify. Example: mode
					// 2 with 10 earlier rows and a 10-row page gives size 20, not 10, so
					// notifyDataSetChanged runs.
					if (mode == 0 || owner.adapter == null
							|| owner.orderList.size() == data.length()) {
						owner.adapter = new OrderAdapter(owner, owner.activity,
								owner.orderList);
						owner.orderListView.setAdapter(owner.adapter);
					} else if ((mode == 1)
							|| (mode == 2)) {
						owner.adapter.notifyDataSetChanged();
					}

					// The count is compared with the total tCt kept in pageSize. With tCt 25, 20
					// loaded rows add the footer, and 25 rows remove it and toast that all data
					// has loaded. A count above the total changes nothing.
					int count = owner.adapter.getCount();
					if (count == NewOrderFragment.pageSize) {
						owner.removeFooterView();
						ToastUtils.show("数据全部加载完成", Toast.LENGTH_LONG);
					} else if (count < NewOrderFragment.pageSize) {
						owner.addFooterView();
					}
				}
			} else if (status != 6) {
				owner.removeFooterView();
				owner.showEmptyView();
			}

		} catch (JSONException e) {
			// Malformed JSON shows the no-data views; the refresh was already stopped at the top.
			e.printStackTrace();
			owner.haveDataLayout.setVisibility(View.GONE);
			owner.noDataImage.setVisibility(View.VISIBLE);
			owner.noDataText.setVisibility(View.VISIBLE);
		}
	}

}
