/*
 * Previews the already-decoded selected images in a ViewPager, one ImageView per bitmap copied
 * from SelectedImages. bmp, drr and listViews are local copies the pager works from. The delete
 * and confirm buttons get listeners that are given this activity and its fields. The title shows
 * the current page as n/max, and onPageSelected keeps it in step.
 */
package com.beldalin.ttsldriver.etms.chooseimageview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 已选图片的预览：左右翻看、删除；完成后把剩下的图片写回已选图片（image_type=5，isover 1 保留 / 0 全部删除）
 */
public class PhotoActivity extends FinalActivity implements ViewPager.OnPageChangeListener {
    @ViewInject(click = "back", id = R.id.lay_back)
    LinearLayout lay_back;
    @ViewInject(id = R.id.tv_tag)
    TextView tv_tag;
    @ViewInject(id = R.id.tv_operate)
    TextView tv_operate;
    @ViewInject(id = R.id.tv_operate_2)
    TextView tv_operate_2;
    @ViewInject(id = R.id.ip_image_page)
    ViewPager pager;

    /**
     * Copies of the shared bitmaps and their paths; drr entry i belongs to bmp entry i.
     */
    List<Bitmap> bmp = new ArrayList<Bitmap>();
    List<String> drr = new ArrayList<String>();
    /** 删除的图片名，完成时从缓存目录删掉 */
    List<String> del = new ArrayList<String>();
    /**
     * Page total shown in the title, set to the bitmap count on open.
     */
    int max;
    /**
     * Index of the page now shown, starting at 0.
     */
    int count;
    List<View> listViews = new ArrayList<View>();
    ViewsPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_page);
        bmp.addAll(SelectedImages.bitmaps);
        // Only as many paths as there are bitmaps are copied, so paths stay aligned with decoded
        // images. For example, 5 paths and 3 bitmaps copy paths 0 to 2. The min also keeps subList
        // from throwing when there are fewer paths than bitmaps.
        drr.addAll(SelectedImages.paths.subList(0, Math.min(bmp.size(), SelectedImages.paths.size())));
        max = bmp.size();
        for (Bitmap bitmap : bmp) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(bitmap);
            listViews.add(image);
        }
        tv_operate.setText("删除");
        tv_operate.setOnClickListener(new DeleteClickListener(this));
        tv_operate_2.setText("完成");
        tv_operate_2.setOnClickListener(new ConfirmClickListener(this));
        adapter = new ViewsPagerAdapter(listViews);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        // Clamps the requested start page into 0..max-1. For example, ID 7 with 3 images opens
        // page 2. With no images max-1 is -1, and the outer max turns it into 0.
        count = Math.max(0, Math.min(getIntent().getIntExtra("ID", 0), max - 1));
        pager.setCurrentItem(count);
        // The title uses a 1-based page number, so page 0 of 3 reads 照片(1/3).
        tv_tag.setText("照片(" + (count + 1) + "/" + max + ")");
    }

    @Override
    public void onPageSelected(int position) {
        count = position;
        tv_tag.setText("照片(" + (count + 1) + "/" + max + ")");
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void back(View v) {
        finish();
    }

    /** 翻页显示一组图片 */
    static class ViewsPagerAdapter extends PagerAdapter {
        private List<View> views;

        ViewsPagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Swaps the backing list. The pager redraws only after refresh() is called.
         */
        void setListViews(List<View> views) {
            this.views = views;
        }

        void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so a view
            // removed from the list loses its page instead of staying on screen.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // The view itself is attached and returned as the page key, and isViewFromObject
            // matches it by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
