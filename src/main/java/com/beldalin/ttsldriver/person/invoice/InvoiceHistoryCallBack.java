/*
 * Handles paged replies for the invoice history list and manages what the list shows. On status
 * "1", page 1 clears the shared invoiceList and either shows an empty-data view or builds a fresh
 * adapter; later pages append or show an all-loaded toast. Status "0" and network failures swap in
 * a retry view only when nothing is shown yet; otherwise they show a toast and keep the current
 * rows. Every reply stops the loading indicator and the pull-to-refresh animation.
 */
package com.beldalin.ttsldriver.person.invoice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.InvoiceBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 历史发票信息网络回调
 * 
 */
class InvoiceHistoryCallBack extends AjaxCallBack {
	final InvoiceHistoryAcitivity activity;

	InvoiceHistoryCallBack(InvoiceHistoryAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

	/**
	 * 获取数据
	 */
	public void handleResponse(String response) {
		try {
			JSONObject json = JSON.parseObject(response);
			if (json.containsKey("s") && "1".equals(json.getString("s"))) {
				List<InvoiceBean> invoices = JSON.parseArray(json.getString("da"), InvoiceBean.class);
				// pageIndex 1 means a first load or a refresh, so old rows are dropped. Any other
				// page appends to what is already shown.
				if (activity.pageIndex == 1) {
					activity.invoiceList.clear();
					if (invoices.size() < 1) { // 无数据的情况
						// This view gets no listener, so there is no tap-to-retry.
						// activity.adapter keeps whatever adapter it held before.
						activity.listView.setAdapter(new NoDataAdapter(activity.context
								, "暂无数据", R.mipmap.bill_no_data, null));
					} else { // 第一次加载数据
						// The adapter wraps invoiceList itself, so adding the page after
						// setAdapter and then calling notifyDataSetChanged is enough to show the
						// rows.
						activity.adapter = new InvoiceHistoryAdapter(activity,
								activity.context, activity.invoiceList,
								R.layout.activity_invoice_history_listitem);
						activity.listView.setAdapter(activity.adapter);
						activity.invoiceList.addAll(invoices);
						activity.adapter.notifyDataSetChanged();
					}
				} else {
					if (invoices.size() < 1) { // 没有更多数据的情况
						ToastUtils.show("全部加载完毕");
					} else { // 加载下一页数据
						activity.invoiceList.addAll(invoices);
						activity.adapter.notifyDataSetChanged();
					}
				}
			} else if ("0".equals(json.getString("s"))) {
				// With no adapter or no rows, the message replaces the list and pull-to-refresh is
				// offered again. Otherwise the rows stay and only a toast appears.
				if (activity.adapter == null || activity.invoiceList.isEmpty()) {
					activity.listView.setAdapter(new NoDataAdapter(
							activity.context, json.getString("m"),
							R.mipmap.wifi, new HistoryReloadListener(this)));
				} else {
					ToastUtils.show(json.getString("m"));
				}
			} else if ("2".equals(json.getString("s"))) { // 用户身份验证失败
				AuthDialogHelper.handleAuthStatus(activity.context, json.getString("auth"));
			} else {
				ToastUtils.show(json.getString("m"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(R.string.data_error);
		} finally {
			// 结束下拉刷新动画
			activity.stopLoading();
			activity.listView.stopRefresh();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		activity.listView.stopRefresh();
		activity.stopLoading();
		// Same rule as status "0": a retry view only when nothing is shown yet.
		if (activity.adapter == null || activity.invoiceList.isEmpty()) {
			activity.listView.setAdapter(new NoDataAdapter(
					activity.context, R.string.server_error,
					R.mipmap.wifi, new HistoryRetryListener(this)));
		} else {
			ToastUtils.show(R.string.server_error);
		}
	}
}
