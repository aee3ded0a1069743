/*
 * Shows one placeholder row per message, each with an optional image, and sends a row click to the
 * RefreshListener when one was given. The list constructor sets neither an image nor a listener.
 * The other two build a one-message list, and the resource-id form resolves the string first.
 */
package com.beldalin.ttsldriver.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表无数据/加载失败时的占位行，点击调用 RefreshListener 重新加载
 */
public class NoDataAdapter extends BaseAdapter {
    private Context context;
    private List<String> messages;
    private int imageId;
    private RefreshListener listener;

    public NoDataAdapter(Context context, List<String> messages) {
        this.context = context;
        this.messages = messages;
    }

    public NoDataAdapter(Context context, String message, int imageId, RefreshListener listener) {
        this.context = context;
        this.messages = new ArrayList<String>();
        this.messages.add(message);
        this.imageId = imageId;
        this.listener = listener;
    }

    public NoDataAdapter(Context context, int messageId, int imageId, RefreshListener listener) {
        this(context, context.getString(messageId), imageId, listener);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with parent and false gives the row the list's layout params without attaching
        // it to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nodata_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_nodata);
        TextView text = (TextView) convertView.findViewById(R.id.tv_nodata);
        text.setText(messages.get(position));
        // An imageId of 0 means no image, so the view is hidden explicitly; otherwise a recycled
        // row could keep showing an earlier image.
        if (imageId != 0) {
            image.setImageResource(imageId);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        // With no listener, no click handler is set, so tapping the row does nothing.
        if (listener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRefresh();
                }
            });
        }
        return convertView;
    }
}
