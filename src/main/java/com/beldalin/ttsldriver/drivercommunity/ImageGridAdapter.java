/*
 * Grid adapter that shows image paths as square cells, three per row, padding its list with empty
 * strings so the last row is full. A filled cell loads its image through FinalBitmap and opens
 * ViewPagerActivity on click. An empty cell shows no bitmap and, on click, calls the
 * OnAddImageListener set through setCallback. setExtraPaths can replace the path list handed to
 * the viewer.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.StringUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * May be null; AddImageClickListener checks it before calling onAddClick.
     */
    OnAddImageListener callback;
    /**
     * A private copy of the caller's list including the blank padding, which getCount also counts.
     */
    private ArrayList<String> imagePaths;
    /**
     * When non-null, this list replaces the grid's own paths as the list given to the viewer.
     */
    private ArrayList<String> extraPaths;
    private FinalBitmap bitmapLoader;
    private FrameLayout.LayoutParams itemLayoutParams;
     Activity activity;

    public ImageGridAdapter(Activity activity, ArrayList<String> imagePaths,
                            ArrayList<String> extraPaths) {
        super();
        this.activity = activity;
        // Copied, so the padding added below never changes the list passed in.
        this.imagePaths = new ArrayList<String>(imagePaths);
        this.extraPaths = extraPaths;
        int spacing = (int) activity.getResources()
                .getDimension(R.dimen.dim_10);
        // Cell side is (screen width − 4 spacings) / 3, leaving a gap at both edges and between
        // the three columns. For example, width 1080 and spacing 20 give (1080 − 80) / 3 = 333
        // pixels.
        int cellSize = (AppHelper.getScreenWidth(this.activity) - spacing * 4) / 3;
        this.itemLayoutParams = new FrameLayout.LayoutParams(cellSize,
                cellSize);
        this.bitmapLoader = FinalBitmap.create(activity);
        bitmapLoader.configLoadfailImage( R.mipmap.sijibang_list_default);
        bitmapLoader.configLoadingImage(R.mipmap.sijibang_list_default);

        // pad the list with empty cells so every row holds three items
        int remainder = this.imagePaths.size() % 3;
        // An empty list gets no padding, so the grid then shows no cells at all. For example, 4
        // paths give remainder 1 and two blanks; 6 give none.
        if (remainder != 0&&this.imagePaths.size()>0) {
            for (int i = 0; i < 3 - remainder; i++) {
                this.imagePaths.add("");
            }
        }
    }

    public void setImages(ArrayList<String> newImages) {
        // Replaces and repads the copy exactly as the constructor does; it does not call
        // notifyDataSetChanged, so the caller must refresh the grid.
        imagePaths = new ArrayList<String>(newImages);
        int remainder = imagePaths.size() % 3;
        if (remainder != 0&&imagePaths.size()>0) {
            for (int i = 0; i < 3 - remainder; i++) {
                imagePaths.add("");
            }
        }
    }

    public void setExtraPaths(ArrayList<String> extraPaths) {
        this.extraPaths = extraPaths;
    }

    public int getCount() {
        return imagePaths.size();
    }

    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder imgViewHolder;
        if (convertView == null) {
            imgViewHolder = new ImageViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.driver_pub_img, null);
            imgViewHolder.image = (ImageView) convertView
                    .findViewById(R.id.imgview);
            imgViewHolder.deleteIcon = (ImageView) convertView
                    .findViewById(R.id.img_delete);
            imgViewHolder.failLabel = (TextView) convertView
                    .findViewById(R.id.tv_upfail);
            convertView.setTag(imgViewHolder);
        } else {
            imgViewHolder = (ImageViewHolder) convertView.getTag();
        }
        // The delete icon and failure label are always hidden by this adapter.
        imgViewHolder.deleteIcon.setVisibility(View.GONE);
        imgViewHolder.failLabel.setVisibility(View.GONE);
        imgViewHolder.image.setLayoutParams(itemLayoutParams);
        imgViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final String imgUrl = imagePaths.get(position);
        // Blank padding entries are what separate add cells from image cells.
        if (!StringUtils.isEmptyOrNull(imgUrl)) {
            bitmapLoader.display(imgViewHolder.image, imgUrl,true);
            // Padding sits only at the end, so when the input holds no blank entries, a filled
            // cell's position is also its index in this filtered list.
            ArrayList<String> clickedPaths = new ArrayList<String>();
            for (String path : imagePaths) {
                if (!StringUtils.isEmptyOrNull(path)) {
                    clickedPaths.add(path);
                }
            }
            // When set, extraPaths fully replaces the filtered list, so position then indexes
            // extraPaths instead.
            if (extraPaths != null) {
                clickedPaths.clear();
                clickedPaths.addAll(extraPaths);
            }
            // A fresh listener on each bind keeps a recycled view from holding a stale position.
            convertView.setOnClickListener(new ImageClickListener(this, position, clickedPaths));
        } else {
            // Clearing the bitmap stops a recycled view from showing an earlier image in a blank
            // cell.
            imgViewHolder.image
                    .setImageBitmap(null);
            convertView.setOnClickListener(new AddImageClickListener(this));
        }
        return convertView;
    }

    public void setCallback(OnAddImageListener onAddImageListener) {
        this.callback = onAddImageListener;
    }

}
