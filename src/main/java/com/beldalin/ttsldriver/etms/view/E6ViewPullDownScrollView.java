/*
 * Adds a pull-to-refresh header above the content of a ScrollView. The header is inflated and
 * measured when the view is built, then hidden with a negative top padding equal to its own
 * height. Once inflation finishes it becomes the first child of the content ViewGroup. While
 * refreshing is enabled, onTouchEvent tracks a downward drag that begins with the view scrolled to
 * the top, moves the state between done, pull-to-refresh, release-to-refresh and refreshing, and
 * reveals the header by one third of the finger travel. updateHeaderView repaints the arrow,
 * spinner and tip text for each state, and releasing past the threshold calls the registered
 * listener.
 */
package com.beldalin.ttsldriver.etms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

public class E6ViewPullDownScrollView extends ScrollView implements
        AbsListView.OnScrollListener {

    /**
     * Header view; its top padding alone shows or hides it, from -pullThreshold (fully hidden)
     * upward, and 0 shows it fully.
     */
    private LinearLayout headerLayout;

    private ProgressBar loadingBar;

    private ImageView arrowView;

    private TextView tipText;

    private TextView subTipText;

    /**
     * Set when a drag crosses into release-to-refresh, so updateHeaderView plays the reverse arrow
     * rotation if the drag falls back to pull-to-refresh; cleared on ACTION_UP.
     */
    private boolean reachedThreshold;

    /**
     * Becomes true on the first move seen while getScrollY() is 0, and startY is recorded only
     * then, so a drag that starts mid-content counts only from the moment the top is reached.
     */
    private boolean dragging;

    /**
     * Set on moves in the pull or release state so the move is consumed instead of scrolling the
     * content, then reset for the next event.
     */
    private boolean moved;

    /**
     * state holds one of the four constants below; startY is the finger y where the current drag
     * began.
     */
    private int state, startY;

    // 表示刷新状态的变量
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 0;
    private static final int REFRESHING = 2;

    private boolean refreshable;
    private PullRefreshListener refreshListener;
    private RotateAnimation rotateUpAnim, rotateDownAnim;

    /**
     * Measured header height in pixels: both the hidden offset and the travel, after dividing by
     * 3, needed to arm a refresh.
     */
    private int pullThreshold;

    private Context context;

    private static final int DONE = 3;

    /**
     * 列表第一个可见项的位置
     */
    private int scrollPosition = 0;

    public E6ViewPullDownScrollView(Context context) {
        super(context);
        initView(context);
    }

    public E6ViewPullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        headerLayout = (LinearLayout) inflater.inflate(R.layout.pull_down_scrollview_header, null);
        arrowView = (ImageView) headerLayout.findViewById(R.id.iv_arrow);
        loadingBar = (ProgressBar) headerLayout.findViewById(R.id.pb_loading);
        tipText = (TextView) headerLayout.findViewById(R.id.tv_tips);
        subTipText = (TextView) headerLayout.findViewById(R.id.tv_subtips);
        // 下拉超过头部的高度才松开刷新，平时头部收在上面
        headerLayout.measure(0, 0);
        // measure(0, 0) above passes UNSPECIFIED specs, so the header reports its natural height
        // without a parent.
        pullThreshold = headerLayout.getMeasuredHeight();
        headerLayout.setPadding(0, -1 * pullThreshold, 0, 0);

        // Both rotations turn the arrow about its centre: up goes 0 to -180 in 250 ms when release
        // is armed, down goes back in 200 ms; fillAfter keeps the final angle until
        // clearAnimation.
        rotateUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setInterpolator(new LinearInterpolator());
        rotateUpAnim.setDuration(250);
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setInterpolator(new LinearInterpolator());
        rotateDownAnim.setDuration(200);
        rotateDownAnim.setFillAfter(true);

        // Starts idle with gestures ignored until setonRefreshListener or setRefreshable(true) is
        // called.
        state = DONE;
        refreshable = false;
        moved = false;

    }

    /**
     * The header is added at index 0 only when the first child is a ViewGroup; otherwise it is
     * never attached and its padding changes show nothing.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 刷新头放在内容的最上面
        if (getChildAt(0) instanceof ViewGroup) {
            ((ViewGroup) getChildAt(0)).addView(headerLayout, 0);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        this.scrollPosition = i;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With refreshing disabled every event goes straight to ScrollView.
        if (refreshable) {
            switch (ev.getAction()) {
                // Lifting in pull-to-refresh snaps the header back; lifting in release-to-refresh
                // shows the spinner and notifies the listener. The drag flags are reset whatever
                // the state, so the next gesture records a new startY.
                case MotionEvent.ACTION_UP:
                    if (state != REFRESHING && state != 4) {
                        if (state == DONE) {

                        }
                        if (state == PULL_TO_REFRESH) {
                            state = DONE;
                            updateHeaderView();
                        }
                        if (state == RELEASE_TO_REFRESH) {
                            state = REFRESHING;
                            updateHeaderView();
                            notifyRefresh();
                        }
                    }
                    dragging = false;
                    reachedThreshold = false;
                    System.out.println("upupupup");
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currentY = (int) ev.getY();
                    if (!dragging && getScrollY() == 0) {
                        dragging = true;
                        startY = currentY;
                    }
                    if (state == REFRESHING || !dragging || state == 4) {
                        break;
                    }
                    // From release, moving back up under the threshold but still below startY
                    // returns to pull-to-refresh; moving above startY cancels to done.
                    if (state == RELEASE_TO_REFRESH) {
                        moved = true;
                        if ((currentY - startY) / 3 < pullThreshold && currentY - startY > 0) {
                            // 由松开刷新状态转变到下拉刷新状态
                            state = PULL_TO_REFRESH;
                            updateHeaderView();
                        } else if (currentY - startY < 0) {
                            // 由松开刷新状态转变到刷新完毕状态
                            state = DONE;
                            updateHeaderView();
                        }
                    }

                    if (state == PULL_TO_REFRESH) {

                        moved = true;
                        // With pullThreshold 60 and a drag starting at y=100, reaching y=280 gives
                        // 180/3 = 60 >= 60, so release is armed.
                        if ((currentY - startY) / 3 >= pullThreshold) {
                            // 由下拉刷新状态转变到松开刷新状态
                            state = RELEASE_TO_REFRESH;
                            reachedThreshold = true;
                            updateHeaderView();
                        } else if (currentY - startY < 0) {
                            // 有下拉刷新状态转变到刷新完毕状态
                            state = DONE;
                            updateHeaderView();
                        }
                    }

                    // From done the finger must travel more than 30 px down before the header
                    // starts following, so small movements near the top leave it hidden.
                    if (state == DONE && currentY - startY > 30) {
                        // 由刷新完毕状态转变到下拉刷新状态
                        state = PULL_TO_REFRESH;
                        updateHeaderView();
                    }

                    // The header follows one third of the travel: with pullThreshold 60 and travel
                    // 90, padding is -60 + 30 = -30, half the header shown.
                    if (state == PULL_TO_REFRESH) {
                        headerLayout.setPadding(0, -1 * pullThreshold + (currentY - startY) / 3, 0, 0);
                    }
                    if (state == RELEASE_TO_REFRESH) {
                        // Same formula; once travel exceeds 3 * pullThreshold the padding goes
                        // positive and adds space above the header.
                        headerLayout.setPadding(0, (currentY - startY) / 3 - pullThreshold, 0, 0);
                    }

                    // Returning true stops ScrollView from scrolling the content while the header
                    // is being pulled.
                    if (moved) {
                        moved = false;
                        return true;
                    }
                // When the move was not consumed, the MOVE case falls through to this break and
                // then to super.onTouchEvent.
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Called after each state change. Refreshing pins the padding to 0 and done to -pullThreshold,
     * while pull and release leave the padding to onTouchEvent.
     */
    private void updateHeaderView() {
        switch (state) {
            case RELEASE_TO_REFRESH:
                arrowView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                subTipText.setVisibility(View.GONE);
                arrowView.clearAnimation();
                arrowView.startAnimation(rotateUpAnim);
                tipText.setText(getResources().getString(
                        R.string.str_scrollview_refresh_loosen));
                break;
            case PULL_TO_REFRESH:
                loadingBar.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                subTipText.setVisibility(View.GONE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.VISIBLE);
                // The reverse rotation plays only when coming back from release; otherwise the
                // arrow is shown unrotated.
                if (reachedThreshold) {
                    reachedThreshold = false;
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnim);
                    tipText.setText(getResources().getString(
                            R.string.str_scrollview_refresh_pulldown));
                } else {
                    tipText.setText(getResources().getString(
                            R.string.str_scrollview_refresh_pulldown));
                }
                break;
            case REFRESHING:
                headerLayout.setPadding(0, 0, 0, 0);
                loadingBar.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
                tipText.setText(getResources().getString(
                        R.string.str_scrollview_refreshing));
                subTipText.setVisibility(View.GONE);
                break;
            case DONE:
                headerLayout.setPadding(0, pullThreshold * -1, 0, 0);
                loadingBar.setVisibility(View.GONE);
                arrowView.clearAnimation();
                // Done clears any rotation and resets the arrow image so the next pull starts from
                // the same look.
                arrowView.setImageResource(R.mipmap.arrow_down);
                tipText.setText(getResources().getString(
                        R.string.str_scrollview_refresh_pulldown));
                subTipText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Registering a listener also enables gestures; with null, releasing still enters refreshing
     * but notifyRefresh calls nothing.
     */
    public void setonRefreshListener(PullRefreshListener listener) {
        refreshListener = listener;
        refreshable = true;
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Turning refreshing off stops gesture handling but leaves the current state and header
     * padding as they are.
     */
    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

}
