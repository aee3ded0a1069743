package com.beldalin.ttsldriver.etms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldalin.ttsldriver.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("HandlerLeak")
public class RefuseImageAdapter extends BaseAdapter {
    final RefuseDetailActivity activity;
    List<String> paths;
    private LayoutInflater inflater;

    public RefuseImageAdapter(RefuseDetailActivity activity,
            Context context, List list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        paths = list;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int arg0) {
        return paths.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ImageHolder holder;
        if (paramView == null) {
            paramView = inflater.inflate(R.layout.item_published_grida,
                    paramViewGroup, false);
            holder = new ImageHolder(this);
            holder.image = (ImageView) paramView
                    .findViewById(R.id.item_grida_image);
            paramView.setTag(holder);
        } else {
            holder = (ImageHolder) paramView.getTag();
        }

        String path = paths.get(paramInt);
        FinalBitmap.create(activity).display(holder.image,
                path, true);
        holder.image.setOnClickListener(new ImageClickListener(this, paramInt));
        return paramView;
    }
}
