/*
 * Feeds a photo grid from the shared SelectedImages.bitmaps list, plus one trailing cell that
 * shows the add-picture icon. The cell whose position equals the bitmap count is the add cell, and
 * it is hidden when five bitmaps are present. refresh starts a GridImageLoader on a new background
 * thread. GridHandler, created here, calls notifyDataSetChanged on the activity's gridadapter when
 * it receives message code 1.
 */
package com.beldalin.ttsldriver.etms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;

@SuppressLint("HandlerLeak")
public class GridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int selectedPosition = -1;
    final AcceptGoodsEditActivity activity;
    /**
     * Created during construction, so it binds to the constructing thread's Looper; constructing
     * the adapter on a thread without a Looper would throw.
     */
    Handler handler = new GridHandler(this);
    public GridAdapter(AcceptGoodsEditActivity activity,Context context) {
        this.activity=activity;
        inflater = LayoutInflater.from(context);
    }
    public void refresh() {
        startImageLoading();
    }
    @Override
    public int getCount() {
        // One more than the bitmap count to make room for the add cell, so even with no images the
        // grid shows one cell.
        return SelectedImages.bitmaps.size()+1;
    }
    @Override
    public Object getItem(int arg0) {
        return null;
    }
    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled through the tagged holder, unlike the rows in GoodsAdapter.
        GridViewHolder holder = null;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.addgoods_griditem, parent, false);
            holder = new GridViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // Visibility is reset first, because a recycled cell may have been hidden earlier while it
        // served as the add cell.
        holder.image.setVisibility(View.VISIBLE);
        if (position == SelectedImages.bitmaps.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(
            		activity.getResources(), R.mipmap.icon_addpic_unfocused));
            // With five bitmaps the add cell falls at position 5 and is hidden, so the add icon
            // disappears once five images are selected.
            if (position == 5) {
            	holder.image.setVisibility(View.GONE);
            }
        } else {
            holder.image.setImageBitmap(SelectedImages.bitmaps.get(position));
        }
        return convertView;
    }
    
    public void startImageLoading() {
        // Each call starts a new thread; overlapping refreshes are not merged.
        new Thread(new GridImageLoader(this)).start();
    }
}
