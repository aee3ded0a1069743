/*
 * Grid of emoticon images in eight columns, with a delete key as the last cell. The adapter shows
 * one cell per code in EmoticonParser.CODES, plus one more, and finds each image by name among the
 * mipmap resources. A tap sends either that code or a delete request to the EmojiCallback the
 * caller set; with no callback set, taps do nothing.
 */
package com.beldalin.ttsldriver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldalin.ttsldriver.R;

/**
 * 表情键盘：表情图片（mipmap emoji_编码）加最后一格删除键
 */
public class EmoticonView extends MyGridView implements AdapterView.OnItemClickListener {

    private EmojiCallback callback;

    public EmoticonView(Context context) {
        this(context, null);
    }

    public EmoticonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(8);
        setAdapter(new EmoticonAdapter());
        setOnItemClickListener(this);
    }

    public void setOnEmoticonTapListener(EmojiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback == null) {
            return;
        }
        // Positions below the code count are emoticons, and the one extra position, equal to the
        // count, is the delete key. Example: with 40 codes, position 39 inserts the last emoticon
        // and position 40 deletes.
        if (position < EmoticonParser.CODES.size()) {
            callback.insertEmoji(EmoticonParser.CODES.get(position));
        } else {
            callback.deleteEmoji();
        }
    }

    private class EmoticonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return EmoticonParser.CODES.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(getContext());
                // 36 dp in pixels, for example 108 px at density 3.
                int size = (int) (36 * getResources().getDisplayMetrics().density);
                image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            if (position < EmoticonParser.CODES.size()) {
                // The resource name is emoji_ followed by the code; when no such mipmap exists,
                // getIdentifier returns 0.
                image.setImageResource(getResources().getIdentifier("emoji_" + EmoticonParser.CODES.get(position),
                        "mipmap", getContext().getPackageName()));
            } else {
                image.setImageResource(R.mipmap.emoticon_delete);
            }
            return image;
        }
    }
}
