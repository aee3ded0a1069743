package com.beldalin.ttsldriver.etms.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullDownScrollViewTest {

    static void touch(E6ViewPullDownScrollView view, int action, int y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    /** A drag from y 10 down to the given y, then a release. */
    static void pull(E6ViewPullDownScrollView view, int toY) {
        touch(view, MotionEvent.ACTION_DOWN, 10);
        for (int y = 10; y <= toY; y += 20) {
            touch(view, MotionEvent.ACTION_MOVE, y);
        }
        touch(view, MotionEvent.ACTION_UP, toY);
    }

    @Test
    public void onlyAPullPastTheHeadersHeightRefreshes() {
        E6ViewPullDownScrollView view = new E6ViewPullDownScrollView(RuntimeEnvironment.getApplication());
        LinearLayout content = new LinearLayout(RuntimeEnvironment.getApplication());
        view.addView(content);
        view.onFinishInflate(); // as the layout inflater ends
        AtomicInteger refreshes = new AtomicInteger();
        view.setonRefreshListener(refreshes::incrementAndGet);
        int header = content.getChildAt(0).getMeasuredHeight(); // 60dp, kept above the content

        pull(view, 10 + header); // a pull of 3 px of finger per pixel of header: not far enough
        assertEquals(0, refreshes.get());
        assertEquals(-header, content.getChildAt(0).getPaddingTop());

        pull(view, 10 + 4 * header);
        assertEquals(1, refreshes.get());
        assertEquals(0, content.getChildAt(0).getPaddingTop()); // shown while refreshing
    }
}
