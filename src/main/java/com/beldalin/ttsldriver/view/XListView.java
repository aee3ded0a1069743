/*
 * ListView with pull-to-refresh: a header row whose content height follows the finger while the
 * first row is visible. The header's arrow, spinner and tip text follow three states. Releasing
 * after pulling to full height calls startRefresh, which holds the header open and notifies both
 * listeners. The caller must call stopRefresh when loading ends; this saves the time under the
 * page name in SharedPreferences and collapses the header. The list is its own scroll listener: it
 * forwards scroll events, and asks a PagingListener for more when scrolling stops at the last row.
 */
package com.beldalin.ttsldriver.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.view.PagingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新的ListView：带一个刷新头（第0行），上次刷新时间按页面名保存；
 * 自身的滚动事件转给监听者（加载更多的底部由页面自己添加）
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * NORMAL shows the pull text. READY, reached by pulling to headerHeight, shows the release
     * text with the arrow turned over. REFRESHING shows the spinner.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    /** 手指移动距离与头部拉开高度之比 */
    private static final float DRAG_RATE = 1.8f;

    private LinearLayout headerContent;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView tipText;
    private TextView timeText;
    private int headerHeight;

    private int state = STATE_NORMAL;
    /**
     * -1 means no touch is in progress; onTouchEvent then takes its value from whatever event
     * comes first.
     */
    private float lastY = -1;
    private String pageName;

    private XListViewListener listener;
    private PagingListener pagingListener;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.mipmap.arrow_down);
        headerContent.addView(arrowView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        headerContent.addView(progressBar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(headerHeight / 4, 0, 0, 0);
        tipText = new TextView(context);
        tipText.setText(R.string.str_scrollview_refresh_pulldown);
        texts.addView(tipText);
        timeText = new TextView(context);
        timeText.setVisibility(View.GONE);
        texts.addView(timeText);
        headerContent.addView(texts);

        LinearLayout header = new LinearLayout(context);
        // The content starts at height 0, so the header row exists but shows nothing until pulled.
        // That height is the value getVisibleHeight and setVisibleHeight read and write.
        header.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Stored apart from the XListViewListener, so both kinds can be set at once and both hear of
     * refreshes.
     */
    public void setXListViewListener(PagingListener listener) {
        this.pagingListener = listener;
    }

    /**
     * 上次刷新时间的保存键
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
        showRefreshTime();
    }

    /**
     * 展开刷新头并通知监听者刷新
     */
    public void startRefresh() {
        updateState(STATE_REFRESHING);
        setVisibleHeight(headerHeight);
        setSelection(0);
        if (listener != null) {
            listener.onRefresh();
        }
        if (pagingListener != null) {
            pagingListener.onRefresh();
        }
    }

    /**
     * 数据加载完成：收起刷新头，记下刷新时间
     */
    public void stopRefresh() {
        // The time is saved only if a refresh was running and a page name is set; from any other
        // state this just collapses the header.
        if (state == STATE_REFRESHING && pageName != null) {
            String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
            getPrefs().edit().putString(pageName, time).apply();
            showRefreshTime();
        }
        updateState(STATE_NORMAL);
        setVisibleHeight(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = getVisibleHeight();
                // The header moves only when the first row is showing and the header is already
                // open or being pulled down. Pushing up shrinks it, never below 0, and a running
                // refresh ignores drags.
                if (state != STATE_REFRESHING && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    // Example: a 90 px drag opens the header by 50 px. So a 120 px header (60 dp
                    // at density 2) needs about 216 px of finger travel to reach READY.
                    setVisibleHeight(Math.max(0, height + (int) (deltaY / DRAG_RATE)));
                    updateState(getVisibleHeight() >= headerHeight ? STATE_READY : STATE_NORMAL);
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // A release in READY starts a refresh, and any other release outside a refresh
                // snaps the header shut. While refreshing, the header stays open until
                // stopRefresh.
                if (state == STATE_READY) {
                    startRefresh();
                } else if (state != STATE_REFRESHING) {
                    setVisibleHeight(0);
                }
                break;
            default:
                break;
        }
        // Every event still goes to ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listener != null) {
            listener.onScrollStateChanged(scrollState);
        }
        if (pagingListener != null && scrollState == SCROLL_STATE_IDLE
                && getLastVisiblePosition() == getCount() - 1) {
            pagingListener.dividePage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener != null) {
            listener.onXlistScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void updateState(int newState) {
        // Skipping an unchanged state avoids resetting the views on every move event.
        if (newState == state) {
            return;
        }
        state = newState;
        arrowView.setVisibility(newState == STATE_REFRESHING ? View.GONE : View.VISIBLE);
        arrowView.setRotation(newState == STATE_READY ? 180 : 0);
        progressBar.setVisibility(newState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        if (newState == STATE_READY) {
            tipText.setText(R.string.str_scrollview_refresh_loosen);
        } else if (newState == STATE_REFRESHING) {
            tipText.setText(R.string.str_scrollview_refreshing);
        } else {
            tipText.setText(R.string.str_scrollview_refresh_pulldown);
        }
    }

    private void showRefreshTime() {
        String time = pageName == null ? null : getPrefs().getString(pageName, null);
        if (time != null) {
            timeText.setText(getContext().getString(R.string.str_scrollview_last_time, time));
            timeText.setVisibility(View.VISIBLE);
        }
    }

    private SharedPreferences getPrefs() {
        return getContext().getSharedPreferences("xlistview_refresh_time", Context.MODE_PRIVATE);
    }

    private int getVisibleHeight() {
        return headerContent.getLayoutParams().height;
    }

    /**
     * Changing the layout height is what opens and closes the header.
     */
    private void setVisibleHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        params.height = height;
        headerContent.setLayoutParams(params);
    }
}
