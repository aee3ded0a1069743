/*
 * Opens AddGoodsActivity to edit one added goods entry. It stores that entry's view and bean on
 * the activity so the result returned under request code 111 can be applied to them.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.etms.model.OrderGoods;

class EditGoodsClickListener implements View.OnClickListener
{
    final ZhuanghuoEditActivity activity;
    final View                  view;
    final OrderGoods         goods;

    EditGoodsClickListener(ZhuanghuoEditActivity activity, View view,
            OrderGoods goods)
    {
        this.activity = activity;
        this.view = view;
        this.goods = goods;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity,
                AddGoodsActivity.class);
        intent.putExtra("waybillno", activity.waybillno);
        activity.commonview = view;// 编辑使用
        activity.commonbean = goods;// 编辑使用
        // The view's tag must hold integer text: a null tag or non-numeric text throws before the
        // activity starts.
        intent.putExtra("position", Integer
                .parseInt(view.getTag().toString()));// 编辑使用
        activity.startActivityForResult(intent, 111);
    }

}
