/*
 * Banner pager that advances one page every three seconds and can be swiped endlessly in either
 * direction. setData copies the items, reattaches the inner adapter and starts the cycle. The
 * adapter offers 1000 virtual pages per item and maps each page back to an item by modulo. The
 * pager is its own Runnable: it steps one page and posts itself again. pauseCycle, resumeCycle and
 * detaching from the window remove or queue that post.
 */
package com.beldalin.ttsldriver.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播图：图片自动轮换，可左右无限滑动，点击回调对应项
 */
public class CycleViewPager extends ViewPager implements Runnable {

    private static final long CYCLE_DELAY = 3000;

    private final List<BannerItem> items = new ArrayList<BannerItem>();
    private int defaultItemPic;
    private BannerClickListener clickListener;
    private final BannerAdapter adapter = new BannerAdapter();

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultItemPic(int resId) {
        this.defaultItemPic = resId;
    }

    public void setOnItemClickListener(BannerClickListener listener) {
        this.clickListener = listener;
    }

    public void setData(List<BannerItem> data) {
        items.clear();
        items.addAll(data);
        setAdapter(adapter);
        // Example: 4 items give 4000 pages and a start page of 2000, which maps to item 0. A
        // single item gets one page and no cycle.
        if (items.size() > 1) {
            // 从中间开始，两边都可以一直滑动
            setCurrentItem(items.size() * 500, false);
        }
        resumeCycle();
    }

    public void pauseCycle() {
        removeCallbacks(this);
    }

    public void resumeCycle() {
        // Removing first stops repeated calls from queuing extra runnables, which would make the
        // pages advance faster.
        removeCallbacks(this);
        if (items.size() > 1) {
            postDelayed(this, CYCLE_DELAY);
        }
    }

    @Override
    public void run() {
        setCurrentItem(getCurrentItem() + 1, true);
        postDelayed(this, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseCycle();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter implements OnClickListener {

        @Override
        public int getCount() {
            return items.size() > 1 ? items.size() * 1000 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // An empty list never gets here, because getCount is then 0.
            BannerItem item = items.get(position % items.size());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (defaultItemPic != 0) {
                image.setImageResource(defaultItemPic);
            }
            ImageLoader loader = ImageLoader.getInstance();
            // Sets up the ImageLoader singleton with default settings if the app has not
            // configured it already.
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(getContext()));
            }
            loader.displayImage(item.imgUrl, image);
            // The tag lets the one shared click handler find which item was tapped.
            image.setTag(item);
            image.setOnClickListener(this);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.click((BannerItem) v.getTag());
            }
        }
    }
}
