package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.TransportEvent;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

class UpdateListAdapter extends BaseAdapter {
    final UpdateListActivity activity;

    private Activity context;
    private ArrayList<TransportEvent> events;

    public UpdateListAdapter(UpdateListActivity activity, Activity a, ArrayList d) {
        super();
        this.activity = activity;
        context = a;
        events = d;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int pos) {
        return events.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {

        View vi = view;
        final ItemViewHolder2 holder;

        if (view == null) {
            holder = new ItemViewHolder2(this);
            vi = this.context.getLayoutInflater().inflate(R.layout.activity_updatelist_listitem, null);
            // 上报事件

            holder.rootLayout = (LinearLayout) vi.findViewById(R.id.event_lay);
            holder.titleText = (TextView) vi.findViewById(R.id.event_image_tv);
            holder.iconView = (ImageView) vi.findViewById(R.id.event_image);
            holder.contentLayout = (RelativeLayout) vi.findViewById(R.id.image_relay);
            holder.valueText = (TextView) vi.findViewById(R.id.image_count);
            holder.labelText = (TextView) vi.findViewById(R.id.event_time_tv);
            holder.unitText = (TextView) vi.findViewById(R.id.event_type_tv);// 事件说明
            holder.rightText = (TextView) vi.findViewById(R.id.goods_tv);// 货物
            holder.extraText = (TextView) vi.findViewById(R.id.waybill_no_tv);// 运输单号
            holder.subText = (TextView) vi.findViewById(R.id.remark_tv);// 备注

            holder.footerLayout = (LinearLayout) vi.findViewById(R.id.posiont_lay);
            holder.footerText = (TextView) vi.findViewById(R.id.position_tv);
            holder.footerIcon = (ImageView) vi.findViewById(R.id.position_image);

            // 补传任务
            holder.actionLayout = (LinearLayout) vi.findViewById(R.id.file_status_lay);
            holder.statusText = (TextView) vi.findViewById(R.id.file_status_tv);
            holder.againText = (TextView) vi.findViewById(R.id.upload_again_tv);

            vi.setTag(holder);

        } else {
            holder = (ItemViewHolder2) vi.getTag();
        }

        TransportEvent updateInfo = events.get(pos);

        holder.rootLayout.setVisibility(View.VISIBLE);

        final int MODEL_TEXT = 1;
        final int MODEL_PHOTO = 2;
        final int MODEL_AUDIO = 3;
        final int MODEL_VIDEO = 4;

        // 事件所有信息
        int theType = updateInfo.getType(); // 1位置;2图片;3语音;4视频;
        String imagePath = updateInfo.getSmallImages();
        String audioPath = updateInfo.getBigImages();
        int event_id = updateInfo.getEventId();
        int orderNumber = updateInfo.getSequence();

        holder.contentLayout.setVisibility(View.GONE);
        holder.titleText.setVisibility(View.VISIBLE);
        if (theType == MODEL_TEXT) {
            // 位置
            if (orderNumber > 0) {
                holder.titleText.setBackgroundResource(R.mipmap.ic_review_bgnavigation);
                holder.titleText.setText(orderNumber + "");
            } else {
                holder.titleText.setBackgroundResource(R.mipmap.ic_review_location);
                holder.titleText.setText("");
            }
            // 补传任务
            holder.actionLayout.setVisibility(View.GONE);

        } else if (theType == MODEL_PHOTO) {

            if (imagePath == null || "".equals(imagePath) || "null".equals(imagePath)) {
                // 图片
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setBackgroundResource(R.mipmap.photo_new);
                holder.titleText.setText("");
                holder.contentLayout.setVisibility(View.GONE);

                // 补传任务
                if (activity.isUpload) { // 上传成功
                    holder.actionLayout.setVisibility(View.GONE);
                    activity.isUpload = false;
                } else {
                    holder.actionLayout.setVisibility(View.VISIBLE);

                }

            } else {
                String[] imagepaths = imagePath.split(";");

                holder.actionLayout.setVisibility(View.GONE);

                holder.titleText.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);

                FinalBitmap fb = FinalBitmap.create(activity);

                fb.display(holder.iconView, imagepaths[0], true);
                holder.valueText.setText("" + imagepaths.length);
                // 查看大图
                holder.contentLayout.setOnClickListener(new ImagePreviewClickListener(this, updateInfo));

            }

        } else if (theType == MODEL_AUDIO) {

            // 语音
            holder.titleText.setText("");
            holder.titleText.setBackgroundResource(R.mipmap.audio_new);

            // 补传语音
            if (audioPath != null && !"".equals(audioPath) && !"null".equals(audioPath)) {

                holder.actionLayout.setVisibility(View.GONE);
            } else {
                // 补传任务
                if (activity.isUpload) {
                    holder.actionLayout.setVisibility(View.GONE);
                    activity.isUpload = false;
                } else {
                    holder.actionLayout.setVisibility(View.VISIBLE);
                }
            }

        } else if (theType == MODEL_VIDEO) {
            // 视频
            holder.titleText.setBackgroundResource(R.mipmap.video_new);
            holder.titleText.setText("");

            // 补传视频
            if (audioPath != null && !"".equals(audioPath) && !"null".equals(audioPath)) {
                holder.actionLayout.setVisibility(View.GONE);
            } else {
                if (activity.isUpload) {
                    holder.actionLayout.setVisibility(View.GONE);
                    activity.isUpload = false;
                } else {
                    holder.actionLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // 其它
            holder.titleText.setBackgroundResource(R.mipmap.ic_review_location);
            holder.titleText.setText("");
            holder.actionLayout.setVisibility(View.GONE);
        }

        // 重新补传
        holder.againText.setOnClickListener(new PhotoUploadClickListener(this, event_id, theType, holder));
        // 播放
        holder.titleText.setOnClickListener(new ActionClickListener(this, theType, updateInfo, audioPath));

        // 事件相关信息
        holder.labelText.setText(activity.formatTime(updateInfo.getTime()));// 事件时间

        String eventTypeStr = updateInfo.getFirstType();// 事件
        String theName = updateInfo.getSecondType();
        String theName2 = updateInfo.getRemark();// 信息备注

        if (eventTypeStr.equals("费用")) {
            eventTypeStr = "上报费用";
            holder.subText.setVisibility(View.VISIBLE);
            holder.subText.setText(theName2);
        } else {
            if (theName != null && !"".equals(theName)) {
                eventTypeStr += "-" + theName;
            }

            if (theName2 != null && !"".equals(theName2) && !"开始运输".equals(theName2)) {
                holder.subText.setText(theName2);
                holder.subText.setVisibility(View.VISIBLE);
            } else {
                holder.subText.setText("");
                holder.subText.setVisibility(View.GONE);
            }
        }
        holder.unitText.setText(eventTypeStr);

        if ("确认装货量".equals(updateInfo.getFirstType()) || "拍照回单".equals(updateInfo.getFirstType()) || "确认签收量".equals(updateInfo.getFirstType())
                || "拒签".equals(updateInfo.getFirstType())) {

            holder.rightText.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.VISIBLE);
            holder.extraText.setText("订单号：" + updateInfo.getWaybillNo());// 运输单号

        } else if ("货物问题".equals(updateInfo.getFirstType())) {// 显示运输单号，和货物

            // 运输单号：
            holder.rightText.setVisibility(View.VISIBLE);
            holder.rightText.setText("货物:" + updateInfo.getGoodsName());// 货物

            holder.extraText.setVisibility(View.VISIBLE);
            holder.extraText.setText("订单号：" + updateInfo.getWaybillNo());// 运输单号

        } else {
            holder.rightText.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.GONE);
        }

        holder.footerText.setText(updateInfo.getPosition());

        // 查看位置
        holder.footerIcon.setOnClickListener(new LocationClickListener(this, updateInfo));
        return vi;

    }

}
