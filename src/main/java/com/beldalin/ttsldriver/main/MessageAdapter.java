/*
 * Binds one message row for each string map in a list shared with MyMessageActivity, which
 * MessageLoadCallBack fills. Title, time and content text come straight from map keys. An icon is
 * picked by exact file name from the "icon" value, and read messages get a lighter text colour.
 */
package com.beldalin.ttsldriver.main;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.BaseListAdapter;
import com.beldalin.ttsldriver.util.ViewHolder;

import java.util.List;
import java.util.Map;

class MessageAdapter extends BaseListAdapter<Map<String, String>> {

    final MyMessageActivity activity;

    public MessageAdapter(MyMessageActivity activity, Context context, List<Map<String, String>> list, int itemViewId) {
        super(context, list, itemViewId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Map<String, String> item) {
        ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);

        tvTitle.setText(item.get("tpn"));
        tvTime.setText(item.get("ct"));
        tvContent.setText(item.get("mcnt"));
        // Each equals is called on the constant, so a missing "icon" key gives null without
        // throwing and falls through to the final else.
        String strImageName = item.get("icon");
        // 设置消息图标
        if ("AuditCertification.png".equals(strImageName)) {
            ivImage.setImageResource(R.mipmap.auditcertification);
        } else if ("GoodsSourceInfo.png".equals(strImageName)) {
            ivImage.setImageResource(R.mipmap.goodssourceinfo);
        } else if ("TransportInfo.png".equals(strImageName)) {
            ivImage.setImageResource(R.mipmap.transportinfo);
        } else if ("SystemTimeWarn.png".equals(strImageName)) {
            ivImage.setImageResource(R.mipmap.systemtimewarn);
        } else if ("CashOutInfo.png".equals(strImageName)) {
            ivImage.setImageResource(R.mipmap.cashoutinfo);
        } else if ("RedpacketInfo.png".equals(strImageName)) {
            ivImage.setImageResource(R.mipmap.redpacketinfo);
        }else {
            // Every branch sets an image, so a reused row view never keeps the icon of an item
            // bound to it earlier.
            ivImage.setImageResource(R.mipmap.systemtimewarn);
        }

        // Only the exact string "1" counts as read. Any other value, or a missing key, gets the
        // darker colour, and both branches set all three views.
        if ("1".equals(item.get("isread"))) {
            tvTitle.setTextColor(Color.parseColor("#c4c4c4"));
            tvTime.setTextColor(Color.parseColor("#c4c4c4"));
            tvContent.setTextColor(Color.parseColor("#c4c4c4"));
        } else {
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTime.setTextColor(Color.parseColor("#333333"));
            tvContent.setTextColor(Color.parseColor("#333333"));
        }
    }
}
