/*
 * Binds each redeemed-prize record to a list row that holds two alternative layouts. It shows one
 * layout and hides the other depending on whether the record's padid is the string "0". Rows with
 * any other padid show a time, an item count and a status label, and open a detail screen when
 * clicked. Rows with padid "0" show a name, a start time, an optional end time and a status, and
 * cannot be clicked. The fragment reference is kept so the click listener can reach its hosting
 * activity.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.HasGiftBean;
import com.beldalin.ttsldriver.util.BaseListAdapter;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ViewHolder;

import java.util.List;

class HasGiftAdapter extends BaseListAdapter<HasGiftBean> {
    final HasGiftFragment fragment;
    private Activity activity;
    private List<HasGiftBean> gifts;

    /**
     * The first argument is the fragment that owns the list. The same list reference is handed to
     * the base adapter and also stored here.
     */
    public HasGiftAdapter(HasGiftFragment adapter, Activity activity, List gifts, int layoutId) {
        super(activity, gifts, layoutId);
        this.fragment = adapter;
        this.activity = activity;
        this.gifts = gifts;
    }

    @Override
    public void convert(ViewHolder helper, HasGiftBean item) {
        // Every row contains both layouts, and each bind makes exactly one of them visible.
        LinearLayout newlay = (LinearLayout) helper.getConvertView().findViewById(R.id.newlay);
        LinearLayout oldlay = (LinearLayout) helper.getConvertView().findViewById(R.id.oldlay);
        LogUtils.printOut("thetp-->>", item.getTp());
        // The constant is the receiver of equals, so any padid other than "0" takes this branch,
        // including null. For example, padid "17" shows the old layout and gets a click listener.
        if (!"0".equals(item.getPadid())) {
            newlay.setVisibility(View.GONE);
            oldlay.setVisibility(View.VISIBLE);
            TextView tvTime = (TextView) helper.getConvertView().findViewById(R.id.tv_time);
            TextView tvNumber = (TextView) helper.getConvertView().findViewById(R.id.tv_number);
            TextView tvStatus = (TextView) helper.getConvertView().findViewById(R.id.tv_status);
            tvTime.setText(item.getTm());
            // Appends a fixed suffix meaning "prizes" to the count. For example, num 3 is shown as
            // "3件奖品".
            tvNumber.setText(item.getNum() + "件奖品");
            // Status codes "1" to "5" map to fixed labels. Any other value matches no case and
            // leaves the label's current text untouched. A null status throws, because a switch on
            // a null String throws NullPointerException.
            switch (item.getStatus()) {
                case "1":
                    tvStatus.setText("待处理");
                    break;
                case "2":
                    tvStatus.setText("已发出");
                    break;
                case "3":
                    tvStatus.setText("已收货");
                    break;
                case "4":
                    tvStatus.setText("已使用");
                    break;
                case "5":
                    tvStatus.setText("已过期");
                    break;
            }
            // A new listener is attached on every bind and replaces the previous one. A reused row
            // therefore opens the record it currently shows.
            helper.getConvertView().setOnClickListener(new HasGiftItemClickListener(this,item));
        } else {
            newlay.setVisibility(View.VISIBLE);
            oldlay.setVisibility(View.GONE);
            // The listener and clickability must be cleared because row views may be reused. A row
            // that earlier showed a record with another padid would otherwise keep that record's
            // listener.
            helper.getConvertView().setOnClickListener(null);
            helper.getConvertView().setClickable(false);
            TextView tvName = (TextView) helper.getConvertView().findViewById(R.id.tv_name);
            TextView tvTime = (TextView) helper.getConvertView().findViewById(R.id.tv_time1);
            LinearLayout endLay = (LinearLayout) helper.getConvertView().findViewById(R.id.end_time_lay);
            TextView endTime = (TextView) helper.getConvertView().findViewById(R.id.tv_endtime);
            TextView tvStatus = (TextView) helper.getConvertView().findViewById(R.id.tv_status_new);
            switch (item.getStatus()) {
                case "1":
                    tvStatus.setText("待处理");
                    break;
                case "2":
                    tvStatus.setText("已发出");
                    break;
                case "3":
                    tvStatus.setText("已收货");
                    break;
                case "4":
                    tvStatus.setText("已使用");
                    break;
                case "5":
                    tvStatus.setText("已过期");
                    break;
            }
            // A null or empty etm hides the end-time row. Otherwise the end time is filled in and
            // shown. The start time is set in both branches.
            if (item.getEtm() == null || "".equals(item.getEtm())) {
                tvTime.setText(item.getTm());
                endLay.setVisibility(View.GONE);
            } else {
                tvTime.setText(item.getTm());
                endTime.setText(item.getEtm());
                endLay.setVisibility(View.VISIBLE);
            }
            tvName.setText(item.getRedna());
        }
    }
}
