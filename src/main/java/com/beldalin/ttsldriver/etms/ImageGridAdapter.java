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
public class ImageGridAdapter extends BaseAdapter
{
    final RefuseSignActivity activity;
    private int selectedIndex = -1;
    Handler handler = new ImageGridHandler(this);
    private LayoutInflater inflater;

    public ImageGridAdapter(RefuseSignActivity activity,
            Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public void refresh()
    {
        loadImages();
    }

    public int getCount()
    {
        // one extra cell for the "add picture" button
        return SelectedImages.bitmaps.size() + 1;
    }

    public Object getItem(int paramInt)
    {
        return null;
    }

    public long getItemId(int paramInt)
    {
        return 0L;
    }

    public View getView(int paramInt, View paramView,
            ViewGroup paramViewGroup)
    {
        ImageGridHolder holder;
        if (paramView == null)
        {
            paramView = this.inflater.inflate(
                    R.layout.item_published_grida, paramViewGroup,
                    false);
            holder = new ImageGridHolder(this);
            holder.image = ((ImageView) paramView
                    .findViewById(R.id.item_grida_image));
            paramView.setTag(holder);
        } else {
            holder = (ImageGridHolder) paramView.getTag();
        }
        if (paramInt == SelectedImages.bitmaps.size())
        {
            holder.image
                    .setImageBitmap(BitmapFactory.decodeResource(activity
                            .getResources(),
                            R.mipmap.icon_addpic_unfocused));
            holder.image.setVisibility(paramInt == 5 ? View.GONE
                    : View.VISIBLE);
        } else
        {
            holder.image.setImageBitmap(SelectedImages.bitmaps
                    .get(paramInt));
            holder.image.setVisibility(View.VISIBLE);
        }
        return paramView;
    }

    public void loadImages()
    {
        new Thread(new ImageLoadTask(this)).start();
    }
}
