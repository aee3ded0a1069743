/*
 * Binds each lottery item to a row: name, time, a prize image loaded through xUtils BitmapUtils
 * with a default placeholder, and an action button whose text and state the owning
 * LotteryListActivity sets through updateActionButton. Clicking the row always opens the details
 * screen for the item id. Clicking the button adds a calendar reminder when its text reads 提醒我 and
 * otherwise opens the details too. After a reminder is saved, the item's ss value is set to "1"
 * and the list is redrawn, so the next updateActionButton call sees the changed item.
 */
package com.beldalin.ttsldriver.active;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.LotteryBean;
import com.beldalin.ttsldriver.util.BaseListAdapter;
import com.beldalin.ttsldriver.util.ViewHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 抽奖列表：点击行进入详情，按钮随活动状态变化（抽奖 / 提醒我 / 已抢完）
 */
class LotteryListAdapter extends BaseListAdapter<LotteryBean> {
    private final LotteryListActivity owner;
    private final Activity activity;
    private final BitmapUtils bitmapUtils;

    LotteryListAdapter(LotteryListActivity owner, Activity activity, List<LotteryBean> data, int layoutId) {
        super(activity, data, layoutId);
        this.owner = owner;
        this.activity = activity;
        bitmapUtils = new BitmapUtils(activity);
        bitmapUtils.configDefaultLoadingImage(R.mipmap.img_default);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.img_default);
    }

    @Override
    public void convert(ViewHolder holder, final LotteryBean item) {
        ((TextView) holder.getView(R.id.tv_prize_name)).setText(item.getGn());
        ((TextView) holder.getView(R.id.tv_prize_time)).setText(item.getBt());
        bitmapUtils.display((ImageView) holder.getView(R.id.iv_prize), item.getPurl());

        final TextView button = holder.getView(R.id.btn_prize_action);
        // Rows are recycled, so the button is re-enabled before updateActionButton runs; a
        // disabled state set for an earlier item would otherwise stay on the reused view.
        button.setEnabled(true);
        owner.updateActionButton(button, item);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen from the button's current text, so it depends on the label
                // updateActionButton wrote; any other label falls through to the details screen.
                if ("提醒我".equals(button.getText().toString())) {
                    CalendarRemind.addCalendarRemind(activity, item.getId(), item.getBt(), new ReminderSetListener() {
                        @Override
                        public void onReminderSet() {
                            // This changes the shared bean directly, and notifyDataSetChanged
                            // rebinds the rows so the button label is recomputed from the new
                            // value.
                            item.setSs("1");
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    LotteryDetailsActivty.startMe(activity, item.getId());
                }
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryDetailsActivty.startMe(activity, item.getId());
            }
        });
    }
}
