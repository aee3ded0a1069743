/*
 * Removes one added goods row from the screen. Its bean is not taken out of any list; it is only
 * renamed to the deleted label.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

class RemoveGoodsClickListener implements View.OnClickListener
{
    final ZhuanghuoEditActivity activity;
    final View                  view;
    final OrderGoods         goods;

    RemoveGoodsClickListener(ZhuanghuoEditActivity activity, View view,
            OrderGoods goods)
    {
        this.activity = activity;
        this.view = view;
        this.goods = goods;
    }

    @Override
    public void onClick(View v)
    {
        activity.add_goods_lay.removeView(view);// 删除此条货物
        goods.setGoodName("已删除");
    }
}
