/*
 * Checks the "+1" transition on a view added to a real screen. Shown, it turns visible; after its
 * zoom-in and fade-out on the looper clock it is hidden again. The end listener fires once.
 */
package com.beldalin.ttsldriver.anim;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.person.UserAccActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ViewTransitionTest extends AppTestCase {

	@Test
	public void thePlusOneZoomsInFadesOutThenHidesAndReportsTheEnd() {
		loggedIn(DRIVER, DRIVER_TOKEN);
		UserAccActivity screen = Robolectric.buildActivity(UserAccActivity.class).setup().get();
		TextView plusOne = new TextView(screen);
		plusOne.setText("+1");
		plusOne.setVisibility(View.GONE);
		((FrameLayout) screen.getWindow().getDecorView()).addView(plusOne);
		AtomicInteger ended = new AtomicInteger();
		ViewTransition transition = new ViewTransition(screen);
		transition.attachView(plusOne);
		transition.setListener(ended::incrementAndGet);
		transition.show();
		assertEquals(View.VISIBLE, plusOne.getVisibility());
		// 1000 ms covers the 600 ms of both phases with room to spare.
		pass(1000); // 300 ms in, 300 ms out
		assertEquals(View.GONE, plusOne.getVisibility());
		assertEquals(1, ended.get());
	}
}
