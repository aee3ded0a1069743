/*
 * A touch listener on the details scroll view. On each finger lift it checks whether the view is
 * scrolled to its bottom and, while the lottery is open (activeStatus "1"), asks the activity for
 * more winners through searchWinList(true).
 */
package com.beldalin.ttsldriver.active;

import android.view.MotionEvent;
import android.view.View;

/**
 * 监听获取查看更多中奖人名单
 */
class ScrollLoadListener implements View.OnTouchListener {
    private final LotteryDetailsActivty activity;

    ScrollLoadListener(LotteryDetailsActivty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction())//判断手势动作
        {
            case MotionEvent.ACTION_UP://抬起
                View scrollViewChild = activity.scrollView.getChildAt(0);
                // The bottom is reached when the child's measured height is no more than scrollY
                // plus the viewport height. For example, a child of 2000, a viewport of 800 and
                // scrollY 1200 gives 2000 <= 2000.
                if (scrollViewChild != null
                        && scrollViewChild.getMeasuredHeight() <= activity.scrollView.getScrollY() + activity.scrollView.getHeight()) {
                    if ("1".equals(activity.activeStatus)) {
                        //下拉到底部，加载更多
                        activity.searchWinList(true);
                    }
                }
                break;
        }
        return false;//返回true，会获取不到点击效果，touch和click都会被消费。
    }
}
