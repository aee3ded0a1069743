/*
 * Caches the views of one goods row so GoodsListAdapter finds them once per inflated view and
 * reuses them through the view's tag.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.LinearLayout;
import android.widget.TextView;

public class GoodsItemHolder {
    TextView lineNumberTv,goodsNumTv,goodsNameTv,goodsCountTv,goodsWeightTv,goodsVolumeTv,remarkTv;
    TextView goodsWeightRedTv,goodsCountRedTv,goodsVolumeRedTv;
    LinearLayout countLay,weightLay,volumeLay,remarkLay;
    /**
     * Owning adapter, fixed at construction.
     */
    final GoodsListAdapter adapter;

    public GoodsItemHolder(GoodsListAdapter adapter) {
        this.adapter = adapter;
    }
}
