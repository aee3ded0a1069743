package com.beldalin.ttsldriver.drivercommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.newdriverbang.NewDriverBangAcitivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommunityTest extends AppTestCase {

	/** The community feed of the driver park, as a logged-in driver reaches it from the main screen. */
	protected ListView feed() {
		loggedIn(DRIVER, "tk0001a1b2c3d4e5f60718293a4b5c6d");
		click(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.tv_entry_bang);
		NewDriverBangAcitivity park = next(NewDriverBangAcitivity.class);
		ListView list = park.findViewById(R.id.lv_content);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		return list;
	}

	/** The row of the list at the given data position, scrolled to and laid out. */
	protected static View row(ListView list, int position) {
		int at = list.getHeaderViewsCount() + position;
		list.setSelection(at);
		waitFor(() -> {
			pass(20);
			return list.getFirstVisiblePosition() == at;
		});
		return list.getChildAt(0);
	}

	static List<String> texts(View view) {
		return visibleTexts(view);
	}

	@Test
	public void aPostOpensWithItsReplyTreeTakesRepliesAndComplaints() {
		row(feed(), 1).performClick(); // 李卫东's post, under the top one
		DynamicDescActivity post = next(DynamicDescActivity.class);
		ViewGroup replies = post.findViewById(R.id.layout_reply);
		waitFor(() -> texts(replies).contains("车不错！"));
		assertTrue(texts(replies).contains("李卫东 冀B66666回复王海 鲁C12345：谢谢兄弟"));

		replies.getChildAt(1).performClick(); // 王海's comment: reply to him
		type(post, R.id.et_reply, "同感");
		click(post, R.id.btn_reply);
		waitFor(() -> texts(replies).contains("我回复王海 鲁C12345：同感"));
		assertEquals("回复3", ((android.widget.TextView) post.findViewById(R.id.tv_reply)).getText().toString());

		click(post, R.id.btn_top);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_complain).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_complain3).performClick();
		waitFor(() -> "投诉成功".equals(toast()));
	}
}
