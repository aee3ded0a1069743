/*
 * A horizontal title bar whose inflated layout holds a row of TextView titles with an indicator
 * image under them. Tapping a title reports its index to the registered OnPageSelectedListener.
 * setPagerChangeListenerToTextView, called with a position, colors the selected title, resizes the
 * indicator to that title's width and slides it from the previous title's offset to the new one.
 * The previous index is a static field, so the start of each slide depends on the last selection
 * made on any instance.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/** 头部滚动 */

public class TopTitleHorizontalScrollView extends HorizontalScrollView implements
        View.OnClickListener {
    private View contentView;
    private LinearLayout titleLayout;
    private ImageView indicator;
    private List<TextView> titleViews = new ArrayList<TextView>();
    private LayoutInflater inflater;
    private OnPageSelectedListener itemClickListener;
    /**
     * Static, so every instance shares it. It starts at 0, so the first slide begins at the left
     * edge.
     */
    private static int currentIndex = 0;

    public TopTitleHorizontalScrollView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Only TextView titles were registered with this listener. itemClickListener is not
        // null-checked, so setOnItemClickListener must be called before the first tap.
        if (v instanceof TextView) {
            // 通知监听器被点击标题的位置
            itemClickListener.onPageSelected(titleViews.indexOf(v));
        }
    }

    public void setOnItemClickListener(OnPageSelectedListener listener) {
        this.itemClickListener = listener;
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        contentView = inflater.inflate(
                R.layout.top_title_horizontalscrollview_layout, null);
        titleLayout = (LinearLayout) contentView
                .findViewById(R.id.top_title_horizontalscrollview_titletxt_layout);
        View child;
        // Only direct TextView children become titles, kept in layout order, so a title's index in
        // titleViews is its page position.
        for (int i = 0; i < titleLayout.getChildCount(); i++) {
            // 为子视图添加事件监听
            child = titleLayout.getChildAt(i);
            if (child instanceof TextView) {
                titleViews.add((TextView) titleLayout.getChildAt(i));
                ((TextView) titleLayout.getChildAt(i)).setOnClickListener(this);
            }
        }
        indicator = (ImageView) contentView.findViewById(R.id.iv_nav_indicator);
        // Unspecified specs let the first title measure its natural size. The layout must contain
        // at least one TextView child, or get(0) throws.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        // 测量child的宽高
        titleViews.get(0).measure(w, h);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        // The starting indicator width is a fifth of the display width, for example 216 px on a
        // 1080 px screen. The height is a fixed 5 px.
        layoutParams.width = (((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()) / 5;
        layoutParams.height = 5;
        indicator.setLayoutParams(layoutParams);// 重新设置布局参数

        // HorizontalScrollView accepts only one direct child, so all the titles sit inside
        // contentView.
        addView(contentView);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Each offset is a sum, over the titles to the left, of each title's width plus the dpToPx
     * term. The start sums the titles before currentIndex and the end sums those before position.
     * For example, with widths 100, 120 and 90 and a zero term, moving from 0 to 2 slides from 0
     * to 220.
     */
    public void setPagerChangeListenerToTextView(int position) {
        int scrollStartX = 0;
        int scrollEndX = 0;
        for (int i = 0; i < titleViews.size(); i++) {
            if (i == position) {//处理切换跳转时textview的选中效果
                // Both branches compute the same offsets and differ only in their log tag. The
                // sign of scrollEndX minus scrollStartX sets the direction of the slide.
                if (currentIndex < i) {//动画向右移动
                    for (int j = 0; j < currentIndex; j++) {
                        scrollStartX += titleViews.get(j).getWidth() + + AppHelper.dpToPx(getContext(), 0);
                    }
                    for (int j = 0; j < i; j++) {
                        scrollEndX += titleViews.get(j).getWidth() + AppHelper.dpToPx(getContext(), 0);
                    }
                    Log.i("titlescroll", "scrollStartX=" + scrollStartX + "----"
                            + "scrollEndX"
                            + scrollEndX);
                    animateIndicator(scrollStartX, scrollEndX);
                } else {//动画向左移动
                    for (int j = 0; j < currentIndex; j++) {
                        scrollStartX += titleViews.get(j).getWidth() + + AppHelper.dpToPx(getContext(), 0);
                    }
                    for (int j = 0; j < i; j++) {
                        scrollEndX += titleViews.get(j).getWidth() + AppHelper.dpToPx(getContext(), 0);
                    }
                    Log.i("titlescrollfanxiang", "scrollStartX=" + scrollStartX + "----"
                            + "scrollEndX"
                            + scrollEndX);
                    animateIndicator(scrollStartX, scrollEndX);
                }

                // getWidth is 0 before layout, so the size comes out right only after the titles
                // have been laid out.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                layoutParams.width = titleViews.get(i).getWidth() + AppHelper.dpToPx(getContext(), 0);
                layoutParams.height = 5;
                indicator.setLayoutParams(layoutParams);// 重新设置布局参数
                // 对应的item被选中，设置颜色为选中状态
                titleViews
                        .get(i)
                        .setTextColor(
                                getContext().getResources().getColor(
                                        R.color.blue_bg));
                // Updated only for a matching position. A position outside the list turns every
                // title black and leaves currentIndex unchanged.
                currentIndex = position;
            } else {
                // 没有被选中的item，设置颜色为默认状态
                titleViews.get(i).setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the titles.
     */
    public View getTitleView(int position) {
        return titleViews.get(position);
    }

    /** 底部导航条动画 */
    public void animateIndicator(float from, float to) {
        // Moves only along x, from "from" to "to" pixels relative to the indicator's laid-out
        // position, over 300 ms with an overshoot at the end.
        TranslateAnimation animation = new TranslateAnimation(from, to, 0f, 0f);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(300);

        animation.setFillEnabled(true);
        animation.setFillAfter(true); // 如果不添加这个，动画结束后，会回到原位

        indicator.startAnimation(animation);
    }

}
