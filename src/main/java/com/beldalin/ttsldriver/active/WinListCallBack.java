/*
 * Handles the winner-list reply. It replaces activity.winList and rebuilds lv_winlist with one
 * inflated row per winner, showing the name, goods, time, avatar, an optional grade icon and a
 * luck badge. Receiving more than four winners clears isNeedReload, which DrawCallBack checks
 * after a draw. Every path, including network failure, error codes and exceptions, hides
 * ll_loadingnames and sets isLoadingNames back to false.
 */
package com.beldalin.ttsldriver.active;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.WinListBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 中奖名单
 */
class WinListCallBack extends AjaxCallBack<String> {
    final LotteryDetailsActivty activity;

    WinListCallBack(LotteryDetailsActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        handleWinListResponse(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // A network failure leaves the current list and rows on screen and only clears the loading
        // state.
        super.onFailure(t, strMsg);
        ToastUtils.show("中奖人员名单查询失败");
        activity.ll_loadingnames.setVisibility(View.GONE);
        activity.isLoadingNames = false;
    }


    public void handleWinListResponse(String t) {
        super.onSuccess(t);
        try {
            JSONObject json = JSON.parseObject(t);
            if (json.getIntValue("s") == 1) {
                // Cleared first, so that when da is blank the list is empty and the count below
                // reads (0人).
                activity.winList.clear();
                if (!StringUtils.isBlank(json.getString("da"))) {
                    // parseArray replaces the list object instead of filling the one just cleared.
                    activity.winList = JSON.parseArray(json.getString("da"), WinListBean.class);
                    if (activity.winList.size() < 1) {
                        activity.ll_loadingnames.setVisibility(View.GONE);
                        activity.isLoadingNames = false;
                        ToastUtils.show("暂无中奖人员名单");
                    } else {
                        // Five or more entries clear isNeedReload; four or fewer leave it as it
                        // was.
                        if (activity.winList.size() > 4) {
                            //已经拉取到所有没领完的中奖名单
                            activity.isNeedReload = false;
                        }
                        activity.ll_loadingnames.setVisibility(View.GONE);
                        activity.isLoadingNames = false;
                        // Old rows are removed first, so a repeated query replaces the rows
                        // instead of appending duplicates.
                        activity.lv_winlist.removeAllViews();

                        for (WinListBean bean : activity.winList) {
                            View view = activity.getLayoutInflater().inflate(R.layout.activity_lottery_winlist_item, null);
                            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                            ImageView iv_grade = (ImageView) view.findViewById(R.id.iv_grade);
                            TextView tv_goods = (TextView) view.findViewById(R.id.tv_goods);
                            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                            CircleImageView iv_touxiang = (CircleImageView) view.findViewById(R.id.iv_touxiang);
                            ImageView iv_zuijia = (ImageView) view.findViewById(R.id.iv_zuijia);
                            TextView tv_zuijia = (TextView) view.findViewById(R.id.tv_zuijia);

                            // An empty or "0" grdid hides the grade icon. Any other value is
                            // parsed as an int and indexes getRankIcons, using element 1. A
                            // non-numeric value throws, and the catch below handles it, keeping
                            // the rows added so far.
                            if (!TextUtils.isEmpty(bean.getGrdid()) && !"0".equals(bean.getGrdid())) {
                                iv_grade.setVisibility(View.VISIBLE);
                                iv_grade.setImageResource(AppHelper.getRankIcons(Integer.parseInt(bean.getGrdid()))[1]);
                            } else {
                                iv_grade.setVisibility(View.GONE);
                            }

                            tv_name.setText(bean.getNm());
                            tv_goods.setText(bean.getGn());
                            tv_time.setText(bean.getCt());
                            //加载司机用户头像
                            BitmapUtils bitmapUtils = new BitmapUtils(activity.mContext);
                            bitmapUtils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true).configDefaultLoadingImage(R.mipmap.default_head);
                            bitmapUtils.display(iv_touxiang, bean.getDpic());
                            // For goods type "1", the best-luck badge appears only when ismax is
                            // "1". Every other goods type always shows the other badge.
                            if ("1".equals(bean.getGoodType())) {
                                if ("1".equals(bean.getIsmax())) {
                                    iv_zuijia.setVisibility(View.VISIBLE);
                                    tv_zuijia.setVisibility(View.VISIBLE);
                                    iv_zuijia.setImageResource(R.mipmap.zuijia);
                                    tv_zuijia.setText("手气最佳");
                                } else {
                                    iv_zuijia.setVisibility(View.GONE);
                                    tv_zuijia.setVisibility(View.GONE);
                                }
                            } else {
                                iv_zuijia.setVisibility(View.VISIBLE);
                                tv_zuijia.setVisibility(View.VISIBLE);
                                iv_zuijia.setImageResource(R.mipmap.zuiniu);
                                tv_zuijia.setText("手气最牛");
                            }
                            activity.lv_winlist.addView(view);
                        }
                    }
                } else {
                    activity.ll_loadingnames.setVisibility(View.GONE);
                    activity.isLoadingNames = false;
                    ToastUtils.show("暂无中奖人员名单");
                }
                // Set after either branch, so it reflects the new list size, including 0.
                activity.tv_totalcount.setText("(" + activity.winList.size() + "人)");
            } else if (json.getIntValue("s") == 2) {
                activity.ll_loadingnames.setVisibility(View.GONE);
                activity.isLoadingNames = false;
                AuthDialogHelper.handleAuthStatus(activity.mContext, json.getString("auth"));
            } else if (json.getIntValue("s") == 0) {
                activity.ll_loadingnames.setVisibility(View.GONE);
                activity.isLoadingNames = false;
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            activity.ll_loadingnames.setVisibility(View.GONE);
            activity.isLoadingNames = false;
            e.printStackTrace();
            ToastUtils.show(R.string.opt_failed);
        }
    }
}
