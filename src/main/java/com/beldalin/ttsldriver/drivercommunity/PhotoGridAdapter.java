/*
 * Feeds the publish screen's photo grid from a list of DyPhBean entries and draws two kinds of
 * cell. An entry whose ret is -2 becomes the add tile, which opens the activity's photo dialog.
 * Every other entry becomes a square thumbnail with an upload status label that opens
 * ViewPagerActivity on click. Cell size is fixed once, at construction, from the screen width. The
 * list is kept by reference rather than copied, so callers that change it must call
 * notifyDataSetChanged.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.DyPhBean;
import com.beldalin.ttsldriver.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

class PhotoGridAdapter extends BaseAdapter {

    private FrameLayout.LayoutParams itemLayoutParams;
    private int itemSize;
    private int spacing;
    private Activity context;
    private List<DyPhBean> photos;
    final PublishDynamicActivity activity;

    public PhotoGridAdapter(PublishDynamicActivity activityArg, Activity context, List photos) {
        super();
        activity = activityArg;
        this.context = context;
        this.photos = photos;
        this.spacing = (int) context.getResources().getDimension(R.dimen.dim_10);
        // Three square columns share the width left after four spacing gaps. A width of 1080 and
        // spacing of 30 give (1080 - 120) / 3 = 320 px.
        this.itemSize = (AppHelper.getScreenWidth(this.context) - spacing * 4) / 3;
        this.itemLayoutParams = new FrameLayout.LayoutParams(this.itemSize, this.itemSize);
    }

    @Override
    public int getCount() {
        return this.photos.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return this.photos.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);
        DyPhBean phbean = this.photos.get(paramInt);
        // ret -2 marks the add tile, which is sized to the same square as the thumbnails.
        if (phbean.getRet() == -2) {
            paramView = localLayoutInflater.inflate(R.layout.takephotomodel, (ViewGroup) null);
            FrameLayout frame = (FrameLayout) paramView.findViewById(R.id.modle_Frame);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            frame.setLayoutParams(layoutParams);
            frame.setOnClickListener(new PhotoAddClickListener(this));
        } else {

            // always inflate a fresh item view
            paramView = localLayoutInflater.inflate(R.layout.driver_pub_img, (ViewGroup) null);
            ImageView img = (ImageView) paramView.findViewById(R.id.imgview);
            TextView state = (TextView) paramView.findViewById(R.id.tv_upfail);
            // Every thumbnail shows a status label. ret 0 shows the upload-failed text in red, 1
            // shows the upload-succeeded text in white, and any other value leaves the label
            // empty.
            state.setVisibility(View.VISIBLE);
            int ret = phbean.getRet();
            if (ret == 0) {// 上传失败
                state.setText("上传失败");
                state.setTextColor(context.getResources().getColor(R.color.red_text));
            } else if (ret == 1) {// 上传成功
                state.setText("上传成功");
                state.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                state.setText("");
            }

            Bitmap bm = photos.get(paramInt).getBitmap();
            // With no bitmap, the image keeps its layout defaults and the square params are not
            // applied.
            if (bm != null) {
                img.setImageBitmap(bm);
                img.setLayoutParams(itemLayoutParams);
                img.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            }

            // The paths passed to the viewer skip add tiles, so only real photos are paged.
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < photos.size(); i++) {
                DyPhBean bean = photos.get(i);
                if (bean.getRet() != -2) {
                    list.add(photos.get(i).getPhotoPath());
                }
            }
            // The adapter position is passed to the viewer as its start index, together with the
            // filtered path list.
            img.setOnClickListener(new PhotoItemClickListener(this, paramInt, list));
        }
        return paramView;
    }

    public List<DyPhBean> getPhotos() {
        return photos;
    }
}
