/*
 * Handles the server reply for the fragment's paged gift list, writing straight into
 * HasGiftFragment's pageIndex, totalCount, giftList, adapter and listView. On success the JSON
 * field "s" picks the branch. When "s" is "1", page 1 replaces the list and later pages append to
 * it. A failure steps pageIndex back, and every path ends by removing the footer and stopping the
 * refresh.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.HasGiftBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class HasGiftListCallBack extends AjaxCallBack {
    final HasGiftFragment fragment;

    HasGiftListCallBack(HasGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast runs before parseResponse's try block, so a non-String body throws without the
        // data-error toast.
        parseResponse((String) obj);
    }

    public void parseResponse(String str) {
        try {
            LogUtils.printOut("已兑换列表-->", str);
            JSONObject jsonObject = JSON.parseObject(str);
            if (jsonObject.containsKey("s") && "1".equals(jsonObject.getString("s"))) {
                fragment.totalCount = jsonObject.getInteger("rct");
                List<HasGiftBean> giftList = JSON.parseArray(
                        jsonObject.getString("da"), HasGiftBean.class);
                // Clearing first makes a page-1 load replace the list instead of appending; an
                // empty first page shows a placeholder with no divider.
                if ( fragment.pageIndex == 1) {
                    fragment.giftList.clear();
                    if (giftList.size() < 1) {
                        fragment.listView.setAdapter(new NoDataAdapter(fragment.getActivity(),
                                "暂无礼品券", R.mipmap.bill_no_data, null));
                        fragment.listView.setDividerHeight(0);
                    } else {
                        fragment.giftList.addAll(giftList);
                        // The adapter wraps the fragment's own giftList, so notifyDataSetChanged
                        // on later pages sees the appended items.
                        fragment.adapter = new HasGiftAdapter(fragment,fragment.getActivity(), fragment.giftList,
                                R.layout.gift_voucher_item);
                        fragment.listView.setAdapter(fragment.adapter);
                    }
                } else {
                    // An empty later page only shows a toast and leaves pageIndex unchanged.
                    if (giftList.size() < 1) {
                        ToastUtils.show("全部加载完毕");
                    } else {
                        fragment.giftList.addAll(giftList);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            } else if ("0".equals(jsonObject.getString("s"))) {
                // The server message replaces the list only when nothing is shown yet; otherwise
                // the items stay and the message is toasted.
                if (fragment.adapter == null || fragment.giftList.isEmpty()) {
                    fragment.listView.setAdapter(new NoDataAdapter(fragment.getActivity(), jsonObject
                            .getString("m"), R.mipmap.bill_no_data, null));
                    fragment.listView.setDividerHeight(0);
                } else {
                    ToastUtils.show(jsonObject.getString("m"));
                }
            } else if ("2".equals(jsonObject.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(fragment.getActivity(), jsonObject.getString("auth"));
            } else {
                ToastUtils.show(jsonObject.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.data_error);
        } finally {
            fragment.removeFooter();
            fragment.listView.stopRefresh();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Page 1 is never stepped below 1.
        if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
        fragment.listView.stopRefresh();
        fragment.removeFooter();
        if (fragment.adapter == null || fragment.giftList.isEmpty() ) {
            fragment.listView.setAdapter(new NoDataAdapter(
                    fragment.getActivity(), R.string.server_error, R.mipmap.wifi, null));
            fragment.listView.setDividerHeight(0);
        } else {
            ToastUtils.show(R.string.server_error);
        }
    }
}
