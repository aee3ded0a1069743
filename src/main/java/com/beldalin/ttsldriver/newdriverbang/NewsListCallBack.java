/*
 * Handles the HTTP response for one news-list request of a BaseNewsFragment, in one of three
 * modes: first load, refresh or load more. On success it parses the JSON body, checks the status
 * field, records the total count, turns each array element into a NewsItem, and then either
 * creates the adapter on a first load or notifies the existing one. It then compares the adapter's
 * row count with the total to add or remove the list footer. The fragment's dialog, refresh
 * layout, list view, item list and adapter are all changed directly, and the total count lives in
 * a static field shared by every fragment instance.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsListCallBack extends AjaxCallBack {
	final BaseNewsFragment fragment;

	NewsListCallBack(BaseNewsFragment f, int requestType) {
		this.fragment = f;
		this.mode = requestType;
	}

	// 0首次加载，1刷新，2加载更多
	final int mode;

	@Override
	public void onSuccess(Object arg) {
		// The cast requires the success payload to be a String.
		handleResponse((String) arg);
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		// Failure hides the progress dialog and refresh layout and stops the pull-to-refresh so
		// the list does not stay in a loading state.
		fragment.loadingDialog.dismiss();
		fragment.refreshLayout.setVisibility(View.GONE);
		fragment.listView.stopRefresh();
		Toast.makeText(fragment.activity, "网络异常,请检查网络连接或稍后再试",
				Toast.LENGTH_LONG).show();
	}

	public void handleResponse(String response) {
		System.out.println("basefragment--->>" + response);
		LogUtils.printOut(fragment.tag, response);
		// Refresh is stopped before parsing so it ends whatever the response holds.
		fragment.listView.stopRefresh();
		if (mode == 0) {
			fragment.refreshLayout.setVisibility(View.GONE);
		}
		try {
			JSONObject json = new JSONObject(response);
			// Only status 1 counts as success; if s is absent, getInt throws JSONException and the
			// catch below only dismisses the dialog.
			if (json.getInt("s") == 1) {
				fragment.loadingDialog.dismiss();
				if (json.has("tct")) {
					// totalCount is static, so the latest response of any fragment overwrites it.
					BaseNewsFragment.totalCount = json.getInt("tct");
				} else {
					BaseNewsFragment.totalCount = 0;
				}
				JSONArray jsonArray = null;
				// A da that is absent or an empty string leaves jsonArray null, which the check
				// below also treats as no data.
				if (json.has("da") && !"".equals(json.getString("da"))) {
					jsonArray = json.getJSONArray("da");
				} else {
					fragment.onDataLoaded();
					Toast.makeText(fragment.activity, "无数据!",
							Toast.LENGTH_LONG).show();
				}
				// A total of 0 means no data even if the array has entries; for example, tct 0
				// with 5 entries shows the toast and adds nothing.
				if (BaseNewsFragment.totalCount == 0 || jsonArray == null
						|| jsonArray.length() == 0) {
					fragment.onDataLoaded();
					Toast.makeText(fragment.activity, "无数据!",
							Toast.LENGTH_LONG).show();
				} else {
					// A first load and a refresh replace the list; a load more (mode 2) appends to
					// it.
					if ((mode == 1)
							|| (mode == 0))
						fragment.items.clear();

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject listItemInfo = jsonArray.getJSONObject(i);
						NewsItem newsItem = new NewsItem();
						// Each key is optional; a missing one leaves the NewsItem default of 0 or
						// null, so a missing ttp gives type 0.
						if (listItemInfo.has("ttp")) {
							newsItem.setType(listItemInfo.getInt("ttp"));
						}
						if (listItemInfo.has("tid")) {
							newsItem.setTid(listItemInfo.getInt("tid"));
						}
						if (listItemInfo.has("tl")) {
							newsItem.setTitle(listItemInfo.getString("tl"));
						}
						if (listItemInfo.has("source")) {
							newsItem.setSource(listItemInfo
									.getString("source"));
						}
						if (listItemInfo.has("pic")) {
							newsItem.setPic(listItemInfo.getString("pic"));
						}
						if (listItemInfo.has("istop")) {
							newsItem.setIsTop(listItemInfo.getInt("istop"));
						}
						if (listItemInfo.has("isess")) {
							newsItem.setIsEssence(listItemInfo.getInt("isess"));
						}
						if (listItemInfo.has("viewnum")) {
							newsItem.setViewNum(listItemInfo.getInt("viewnum"));
						}
						if (listItemInfo.has("repnum")) {
							newsItem.setReplyNum(listItemInfo.getInt("repnum"));
						}
						fragment.items.add(newsItem);
					}
					// A first load builds a new adapter over the same items list so that later
					// modes can notify it; modes 1 and 2 need that adapter to exist already.
					if (mode == 0) {
						fragment.adapter = new NewsListAdapter(
								fragment.activity, fragment.items, fragment.newsType);
						fragment.listView.setAdapter(fragment.adapter);
					} else if (mode == 1
							|| mode == 2) {
						fragment.adapter.notifyDataSetChanged();
					}

					// For example, with a total of 25, at 20 rows the footer is added for more,
					// and at 25 it is removed with a done toast; a count above the total changes
					// nothing.
					int adatperSize = fragment.adapter.getCount();
					if (adatperSize == BaseNewsFragment.totalCount) {
						fragment.removeFooter();
						ToastUtils.show("数据全部加载完成", Toast.LENGTH_LONG);
					} else if (adatperSize < BaseNewsFragment.totalCount) {
						fragment.addFooter();
					}
				}
			} else {
				fragment.loadingDialog.dismiss();
				fragment.removeFooter();
				fragment.onDataLoaded();
			}
		} catch (JSONException e) {
			fragment.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}
}
