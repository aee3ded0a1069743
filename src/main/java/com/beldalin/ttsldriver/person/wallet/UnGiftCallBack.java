/*
 * Handles the reply to a request for unclaimed gift coupons and writes the result straight into
 * the owning UnGiftFragment's fields: page, gifts, adapter, selectable counts, list and bottom
 * bar. onSuccess passes the raw text to handleResponse, which branches on the "s" status: "1"
 * fills or extends the list, "0" shows the server message, and "2" goes to the auth dialog helper.
 * Page 1 replaces the list and rebuilds the adapter, while later pages append to it. onFailure
 * rolls back the page number and shows a server-error view or toast.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.UnGiftBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class UnGiftCallBack extends AjaxCallBack {
    final UnGiftFragment fragment;
    /**
     * When padId is empty, the bottom bar is hidden or shown along with the list; otherwise its
     * visibility is left alone.
     */
    final String padId;

    UnGiftCallBack(UnGiftFragment fragment, String padId) {
        this.fragment = fragment;
        this.padId = padId;
    }

    public void handleResponse(String msg) {
        super.onSuccess(msg);
        try {
            JSONObject object = JSON.parseObject(msg);
            // A missing "s" fails this test, and because getString then yields null, it falls
            // through to the final toast branch.
            if (object.containsKey("s") && "1".equals(object.getString("s"))) {
                fragment.totalCount = object.getInteger("rct");
                List<UnGiftBean> newList = JSON.parseArray(object.getString("da"), UnGiftBean.class);
                // Page 1 is a fresh load, so earlier entries are dropped before the new ones are
                // shown.
                if (fragment.page == 1) {
                    fragment.gifts.clear();
                    if (newList.size() < 1) {// 无待领奖励
                        fragment.listView.setAdapter(new NoDataAdapter(
                                fragment.getActivity(), "暂无礼品券", R.mipmap.bill_no_data, null));
                        if(TextUtils.isEmpty(padId)){
                            fragment.bottomLayout.setVisibility(View.GONE);
                        }

                    } else {
                        fragment.adapter = new UnGiftAdapter(fragment, fragment.getActivity(),
                                fragment.gifts, R.layout.activity_ungift_list_item);
                        fragment.listView.setAdapter(fragment.adapter);
                        fragment.gifts.addAll(newList);
                        // dummy counts beans whose tp is 0, which are not selectable; for example,
                        // 5 gifts with 2 of tp 0 give selectableCount 5 - 2 = 3.
                        int dummy = 0;
                        for (UnGiftBean bean : fragment.gifts) {
                            if (bean.getTp() != 0) {
                                // hasSelectable is only ever set to true in this class, never
                                // cleared.
                                fragment.hasSelectable = true;
                            } else {
                                dummy++;
                            }
                        }
                        fragment.selectableCount = fragment.gifts.size() - dummy;
                        fragment.adapter.notifyDataSetChanged();
                        if(TextUtils.isEmpty(padId)){
                            fragment.bottomLayout.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    if (newList.size() < 1) {
                        ToastUtils.show("全部加载完毕");
                    } else {
                        fragment.gifts.addAll(newList);
                        // Only the new page is counted, and it adds onto the running total; with
                        // selectableCount 3 and a page of 4 beans where 1 has a non-zero tp, the
                        // count becomes 4.
                        for (UnGiftBean bean : newList) {
                            if (bean.getTp() != 0) {
                                fragment.hasSelectable = true;
                                fragment.selectableCount++;
                            }
                        }
                        fragment.adapter.notifyDataSetChanged();
                        fragment.refreshCheckState();
                    }
                }
            } else if ("0".equals(object.getString("s"))) {
                // With nothing listed, the message replaces the list as an empty view; otherwise
                // the loaded items stay and the message is toasted.
                if (fragment.adapter == null || fragment.gifts.isEmpty()) {
                    fragment.listView.setAdapter(new NoDataAdapter(fragment.getActivity(), object.getString("m"), R.mipmap.bill_no_data, null));
                } else {
                    ToastUtils.show(object.getString("m"));
                }
            } else if ("2".equals(object.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(fragment.getActivity(), object.getString("auth"));
            } else {
                ToastUtils.show(object.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.listView.setAdapter(new NoDataAdapter(
                    fragment.getActivity(), R.string.data_error, R.mipmap.no_liping, null));
        } finally {
            fragment.listView.stopRefresh();
            fragment.hideFooter();
        }
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object msg) {
        handleResponse((String) msg);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Undoes a page step beyond the first, so page stays at 1 or above.
        if (fragment.page > 1) {
            fragment.page--;
        }
        fragment.listView.stopRefresh();
        fragment.hideFooter();
        // Same choice as for status "0": an empty view when nothing is listed, a toast otherwise.
        if (fragment.adapter == null || fragment.gifts.isEmpty()) {
            fragment.listView.setAdapter(new NoDataAdapter(fragment.getActivity(),
                    R.string.server_error, R.mipmap.wifi, null));
        } else {
            ToastUtils.show(R.string.server_error);
        }
    }
}
