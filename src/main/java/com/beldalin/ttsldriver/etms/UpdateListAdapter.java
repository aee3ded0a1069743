/*
 * Binds TransportEvent rows for UpdateListActivity, inflating activity_updatelist_listitem and
 * keeping its views in an UpdateListViewHolder set as the row tag. The event type picks the left
 * icon: a location marker or sequence number, a photo thumbnail with an image count, or an audio
 * or video icon. It also decides whether the re-upload row appears for media with no stored file.
 * The activity's isUpload flag is read and cleared here. Each bind attaches fresh listeners for
 * re-upload, playback, image preview and location.
 */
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
    /**
     * The owner supplies isUpload, formatTime and the context for FinalBitmap; the separate
     * context field is used only to inflate rows.
     */
    final UpdateListActivity activity;

    private Activity context;
    private ArrayList<TransportEvent> events;

    /**
     * d is stored as given and must hold TransportEvent objects. EventListCallback passes the
     * activity's updateList, so rows it adds appear after notifyDataSetChanged.
     */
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
        final UpdateListViewHolder holder;

        if (view == null) {
            holder = new UpdateListViewHolder(this);
            vi = this.context.getLayoutInflater().inflate(R.layout.activity_updatelist_listitem, null);
            // 上报事件

            holder.rootLayout = (LinearLayout) vi.findViewById(R.id.event_lay);
            holder.eventImageText = (TextView) vi.findViewById(R.id.event_image_tv);
            holder.eventImage = (ImageView) vi.findViewById(R.id.event_image);
            holder.imageLayout = (RelativeLayout) vi.findViewById(R.id.image_relay);
            holder.imageCountText = (TextView) vi.findViewById(R.id.image_count);
            holder.eventTimeText = (TextView) vi.findViewById(R.id.event_time_tv);
            holder.eventTypeText = (TextView) vi.findViewById(R.id.event_type_tv);// 事件说明
            holder.goodsText = (TextView) vi.findViewById(R.id.goods_tv);// 货物
            holder.waybillNoText = (TextView) vi.findViewById(R.id.waybill_no_tv);// 运输单号
            holder.remarkText = (TextView) vi.findViewById(R.id.remark_tv);// 备注

            holder.positionLayout = (LinearLayout) vi.findViewById(R.id.posiont_lay);
            holder.positionText = (TextView) vi.findViewById(R.id.position_tv);
            holder.positionImage = (ImageView) vi.findViewById(R.id.position_image);

            // 补传任务
            holder.fileStatusLayout = (LinearLayout) vi.findViewById(R.id.file_status_lay);
            holder.fileStatusText = (TextView) vi.findViewById(R.id.file_status_tv);
            holder.uploadAgainText = (TextView) vi.findViewById(R.id.upload_again_tv);

            vi.setTag(holder);

        } else {
            holder = (UpdateListViewHolder) vi.getTag();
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
        // The big-image field also holds the media file address for audio and video rows, so
        // audioPath serves both types.
        String audioPath = updateInfo.getBigImages();
        int event_id = updateInfo.getEventId();
        int orderNumber = updateInfo.getSequence();

        // By default the thumbnail area is hidden and the icon is shown. Only a photo row with
        // images reverses this, so every recycled row starts from a known state.
        holder.imageLayout.setVisibility(View.GONE);
        holder.eventImageText.setVisibility(View.VISIBLE);
        if (theType == MODEL_TEXT) {
            // 位置
            if (orderNumber > 0) {
                holder.eventImageText.setBackgroundResource(R.mipmap.ic_review_bgnavigation);
                holder.eventImageText.setText(orderNumber + "");
            } else {
                holder.eventImageText.setBackgroundResource(R.mipmap.ic_review_location);
                holder.eventImageText.setText("");
            }
            // 补传任务
            holder.fileStatusLayout.setVisibility(View.GONE);

        } else if (theType == MODEL_PHOTO) {

            // The text "null" is treated as missing, the same as null or empty.
            if (imagePath == null || "".equals(imagePath) || "null".equals(imagePath)) {
                // 图片
                holder.eventImageText.setVisibility(View.VISIBLE);
                holder.eventImageText.setBackgroundResource(R.mipmap.photo_new);
                holder.eventImageText.setText("");
                holder.imageLayout.setVisibility(View.GONE);

                // 补传任务
                if (activity.isUpload) { // 上传成功
                    holder.fileStatusLayout.setVisibility(View.GONE);
                    activity.isUpload = false;
                } else {
                    holder.fileStatusLayout.setVisibility(View.VISIBLE);

                }

            } else {
                // Small-image addresses are split on semicolons. The first is loaded as the
                // thumbnail and the number of parts is shown as the count, so a;b;c shows a with
                // the count 3.
                String[] imagepaths = imagePath.split(";");

                holder.fileStatusLayout.setVisibility(View.GONE);

                holder.eventImageText.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);

                // A FinalBitmap is created on every bind with the owning activity, and it loads
                // the first address into the thumbnail view.
                FinalBitmap fb = FinalBitmap.create(activity);

                fb.display(holder.eventImage, imagepaths[0], true);
                holder.imageCountText.setText("" + imagepaths.length);
                // 查看大图
                holder.imageLayout.setOnClickListener(new ImagePreviewClickListener(this, updateInfo));

            }

        } else if (theType == MODEL_AUDIO) {

            // 语音
            holder.eventImageText.setText("");
            holder.eventImageText.setBackgroundResource(R.mipmap.audio_new);

            // 补传语音
            if (audioPath != null && !"".equals(audioPath) && !"null".equals(audioPath)) {

                holder.fileStatusLayout.setVisibility(View.GONE);
            } else {
                // 补传任务
                if (activity.isUpload) {
                    holder.fileStatusLayout.setVisibility(View.GONE);
                    activity.isUpload = false;
                } else {
                    holder.fileStatusLayout.setVisibility(View.VISIBLE);
                }
            }

        } else if (theType == MODEL_VIDEO) {
            // 视频
            holder.eventImageText.setBackgroundResource(R.mipmap.video_new);
            holder.eventImageText.setText("");

            // 补传视频
            if (audioPath != null && !"".equals(audioPath) && !"null".equals(audioPath)) {
                holder.fileStatusLayout.setVisibility(View.GONE);
            } else {
                if (activity.isUpload) {
                    holder.fileStatusLayout.setVisibility(View.GONE);
                    activity.isUpload = false;
                } else {
                    holder.fileStatusLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // 其它
            holder.eventImageText.setBackgroundResource(R.mipmap.ic_review_location);
            holder.eventImageText.setText("");
            holder.fileStatusLayout.setVisibility(View.GONE);
        }

        // 重新补传
        holder.uploadAgainText.setOnClickListener(new PhotoUploadClickListener(this, event_id, theType, holder));
        // 播放
        holder.eventImageText.setOnClickListener(new ActionClickListener(this, theType, updateInfo, audioPath));

        // 事件相关信息
        holder.eventTimeText.setText(activity.formatTime(updateInfo.getTime()));// 事件时间

        String eventTypeStr = updateInfo.getFirstType();// 事件
        String theName = updateInfo.getSecondType();
        String theName2 = updateInfo.getRemark();// 信息备注

        // FirstType must not be null, since equals is called on it directly. Fee events are
        // relabelled, always show the remark, and skip the second type.
        if (eventTypeStr.equals("费用")) {
            eventTypeStr = "上报费用";
            holder.remarkText.setVisibility(View.VISIBLE);
            holder.remarkText.setText(theName2);
        } else {
            // A non-empty second type is appended with a dash, so A and B become A-B.
            if (theName != null && !"".equals(theName)) {
                eventTypeStr += "-" + theName;
            }

            // The remark is hidden when it is empty or equals 开始运输.
            if (theName2 != null && !"".equals(theName2) && !"开始运输".equals(theName2)) {
                holder.remarkText.setText(theName2);
                holder.remarkText.setVisibility(View.VISIBLE);
            } else {
                holder.remarkText.setText("");
                holder.remarkText.setVisibility(View.GONE);
            }
        }
        holder.eventTypeText.setText(eventTypeStr);

        // These four first types show only the waybill number, the goods-problem type shows both
        // goods and waybill, and every other type hides both lines.
        if ("确认装货量".equals(updateInfo.getFirstType()) || "拍照回单".equals(updateInfo.getFirstType()) || "确认签收量".equals(updateInfo.getFirstType())
                || "拒签".equals(updateInfo.getFirstType())) {

            holder.goodsText.setVisibility(View.GONE);
            holder.waybillNoText.setVisibility(View.VISIBLE);
            holder.waybillNoText.setText("订单号：" + updateInfo.getWaybillNo());// 运输单号

        } else if ("货物问题".equals(updateInfo.getFirstType())) {// 显示运输单号，和货物

            // 运输单号：
            holder.goodsText.setVisibility(View.VISIBLE);
            holder.goodsText.setText("货物:" + updateInfo.getGoodsName());// 货物

            holder.waybillNoText.setVisibility(View.VISIBLE);
            holder.waybillNoText.setText("订单号：" + updateInfo.getWaybillNo());// 运输单号

        } else {
            holder.goodsText.setVisibility(View.GONE);
            holder.waybillNoText.setVisibility(View.GONE);
        }

        holder.positionText.setText(updateInfo.getPosition());

        // 查看位置
        holder.positionImage.setOnClickListener(new LocationClickListener(this, updateInfo));
        return vi;

    }

}
