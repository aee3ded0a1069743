/*
 * Opens GrabOrderDetailActivity for the goods entry captured when GoodsCardUpdater showed the card
 * in grab mode, passing its rqid under the oid extra.
 */
package com.beldalin.ttsldriver.main;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.bean.GoodsBean;
import com.beldalin.ttsldriver.graborder.GrabOrderDetailActivity;

/**
 * 抢单按钮点击事件监听器
 * 
 * 处理货源抢单按钮的点击事件。
 * 点击后跳转到抢单详情页面（GrabOrderDetailActivity）。
 */
class GrabButtonClickListener implements View.OnClickListener {

    /** 货源卡片更新器 */
    final GoodsCardUpdater cardUpdater;
    
    /** 当前货源信息 */
    final GoodsBean goods;

    /**
     * 构造函数
     * 
     * @param cardUpdater 卡片更新器
     * @param goods 当前货源信息
     */
    GrabButtonClickListener(GoodsCardUpdater cardUpdater, GoodsBean goods) {
        super();
        this.cardUpdater = cardUpdater;
        this.goods = goods;
    }

    /**
     * 处理按钮点击事件
     * 
     * 跳转到抢单详情页面（GrabOrderDetailActivity）
     */
    @Override
    public void onClick(View v) {
        // 跳转到抢单详情页面
        Intent intent = new Intent(cardUpdater.activity.mContext, GrabOrderDetailActivity.class);
        // The value from getRqid travels under the key oid, so the receiving screen must read it
        // by that key.
        intent.putExtra("oid", goods.getRqid());
        cardUpdater.activity.mContext.startActivity(intent);
    }

}
