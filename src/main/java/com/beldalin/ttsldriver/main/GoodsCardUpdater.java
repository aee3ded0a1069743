/*
 * Fills the shared goods card with the entry at position in activity.matchedGoodsList when run as
 * a Runnable. It writes the route, cargo, load-time and price, and company text, chooses between
 * the call view and the grab/offer layout, sets the phone tag and iv_ensure icons, and finally
 * stores position as tv_call's tag. EvaluationDialogListener later reads that tag to find the
 * entry to update, so it must match the card on screen.
 */
package com.beldalin.ttsldriver.main;

import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.GoodsBean;

/**
 * 货源卡片更新任务
 * 
 * 更新货源卡片的显示内容
 * 包括城市、货物、价格、公司信息，以及电话标签和操作按钮
 */
class GoodsCardUpdater implements Runnable {

    /** 所属的Activity */
    final SetWaitingActivty activity;
    
    /** 货源位置索引 */
    final int position;

    /**
     * 构造函数
     * 
     * @param activity Activity实例
     * @param position 货源位置索引
     */
    GoodsCardUpdater(SetWaitingActivty activity, int position) {
        super();
        this.activity = activity;
        // position must be a valid index into matchedGoodsList at the moment run executes, since
        // the list is read then rather than at construction.
        this.position = position;
    }

    /**
     * 执行卡片更新
     * 
     * 功能：
     * 1. 根据位置获取货源信息
     * 2. 更新城市信息显示
     * 3. 更新货物信息显示
     * 4. 更新价格信息显示
     * 5. 更新公司信息显示
     * 6. 根据是否抢单显示不同的操作按钮
     * 7. 根据isct显示相应的标签图标
     */
    @Override
    public void run() {
        // 根据位置索引获取对应的货源信息
        final GoodsBean goodsBean = activity.matchedGoodsList.get(position);

        // 更新城市信息：起始地 -- 目的地
        String city = goodsBean.getFc() + "  --  " + goodsBean.getTc();
        activity.tv_citys.setText(city);

        // 更新货物信息
        String item = goodsBean.getWt() + goodsBean.getGn() + " 需 " + goodsBean.getVl()
                + goodsBean.getVt();
        // Fields are joined with only the literal " 需 " between the first and last pairs, so any
        // spacing must come from the values themselves.
        activity.tv_goods.setText(item);

        // 更新价格信息：装货时间 + 价格
        String price = goodsBean.getLoadtm() + "  价格" + goodsBean.getPrc();
        activity.tv_price.setText(price);

        // 更新公司信息
        String company = goodsBean.getCpn();
        activity.tv_company.setText(company);

        // 默认隐藏电话标签
        activity.iv_teltag.setVisibility(View.GONE);

        // 获取抢单标记和报价类型
        int grab = goodsBean.getIsgrab();
        int offerType = goodsBean.getOffertp();

        // 根据是否抢单决定显示哪个按钮
        if (grab == 0) {
            // 拨打电话模式：显示拨打视图，隐藏抢报布局
            activity.tv_call.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden view's space, so the card layout does
            // not shift between call and grab modes.
            activity.the_btn_lay.setVisibility(View.INVISIBLE);
        } else {
            // 抢单模式：隐藏拨打视图，显示抢报布局
            activity.tv_call.setVisibility(View.INVISIBLE);
            // Each grab-mode run installs a fresh listener bound to this entry, replacing the one
            // left by the previously shown card.
            activity.the_btn_lay.setVisibility(View.VISIBLE);
            // 设置抢单按钮点击事件
            activity.the_btn_lay.setOnClickListener(new GrabButtonClickListener(this, goodsBean));

            // 根据offertp显示不同的按钮文字
            // offertp=1: 显示"抢"
            // 其他: 显示"报"
            if (offerType == 1) {
                // Only offertp 1 shows 抢; 0, 2 or any other value shows 报.
                activity.tv_sub.setText("抢");
            } else {
                activity.tv_sub.setText("报");
            }
        }
        
        // 根据isct设置电话标签图标
        switch (goodsBean.getIsct()) {
            // isct is matched as a string: "0" and unknown values leave the tag hidden, "1" to "5"
            // show the same icons EvaluationDialogListener uses for types 1 to 5, and a null isct
            // makes the string switch throw NullPointerException.
            case "0":
                break;
            case "1":
                activity.iv_teltag.setVisibility(View.VISIBLE);
                activity.iv_teltag.setImageResource(R.mipmap.tel_tcl);
                break;
            case "2":
                activity.iv_teltag.setVisibility(View.VISIBLE);
                activity.iv_teltag.setImageResource(R.mipmap.tel_hyz);
                break;
            case "3":
                activity.iv_teltag.setVisibility(View.VISIBLE);
                activity.iv_teltag.setImageResource(R.mipmap.tel_wtc);
                break;
            case "4":
                activity.iv_teltag.setVisibility(View.VISIBLE);
                activity.iv_teltag.setImageResource(R.mipmap.tel_wjt);
                break;
            case "5":
                activity.iv_teltag.setVisibility(View.VISIBLE);
                activity.iv_teltag.setImageResource(R.mipmap.tel_wchy);
                break;
            default:
                break;
        }

        // 根据isgt显示或隐藏担保标记
        if("1".equals(goodsBean.getIsgt())){
            // Only the exact string "1" shows iv_ensure; null or any other value hides it.
            activity.iv_ensure.setVisibility(View.VISIBLE);
        }else{
            activity.iv_ensure.setVisibility(View.GONE);
        }
        
        // 保存货源索引到按钮Tag中，用于后续操作
        activity.tv_call.setTag(position);
    }

}
