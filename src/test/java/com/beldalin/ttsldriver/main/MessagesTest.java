/*
 * Drives the message screen from the home screen. It waits for a first page of ten rows, then
 * pulls down until a new adapter holds a fresh first page. It then scrolls to the last row and
 * drags upward, which loads a second page of two more rows. A further drag at the end leaves the
 * page count at 2. drag synthesizes each of these gestures.
 */
package com.beldalin.ttsldriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.beldalin.ttsldriver.R;

import org.junit.Test;

/** The message list: a view.XListView that pulls to refresh and loads the next page at its bottom. */
public class MessagesTest extends MainTestCase {

	/** A finger moving on the view from one height to another, slowly enough not to fling. */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves go out 100 ms apart, each a tenth of the way. Dragging from 100 to 400
			// steps 30 pixels each time, so the gesture lasts a second.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, toY, 0));
		pass(50);
	}

	@Test
	public void theMessagesPullToRefreshAndLoadTheNextPageAtTheBottomUntilTheLast() {
		click(home(), R.id.tv_entry_message);
		MyMessageActivity messages = next(MyMessageActivity.class);
		ListView list = messages.findViewById(R.id.lv_list);
		waitFor(() -> messages.list.size() == 10);
		assertEquals("消息12", text(list.getChildAt(1), R.id.tv_title));

		MessageAdapter first = messages.myAdapter;
		drag(list, 100, 400);
		waitFor(() -> messages.myAdapter != first && messages.list.size() == 10);

		list.setSelection(list.getCount() - 1);
		pass(50);
		// An upward drag while the last row is selected is what asks for the next page.
		drag(list, 300, 250);
		waitFor(() -> messages.list.size() == 12);
		assertEquals(2, messages.currentPage);

		list.setSelection(list.getCount() - 1);
		pass(50);
		drag(list, 300, 250);
		assertEquals(2, messages.currentPage);
	}

	static String text(View view, int id) {
		return ((android.widget.TextView) view.findViewById(id)).getText().toString();
	}
}
