/*
 * Checks the theme grid in the community feed: a running theme opens its posts, a post can be
 * praised there, and the last cell opens the past themes.
 */
package com.beldalin.ttsldriver.drivercommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.drivercommunity.active.DynamicActiveActivity;

import org.junit.Test;

public class ThemesTest extends CommunityCase {

	/** The feed's theme grid, once the themes were fetched (the two running ones and "more"). */
	GridView themes(ListView feed) {
		// The grid sits inside the feed, so it is looked up through the list and found again after
		// the wait. Three children means two themes and the "more" cell.
		waitFor(() -> {
			pass(20);
			GridView grid = feed.findViewById(R.id.gv_tag);
			return grid != null && grid.getChildCount() == 3;
		});
		return feed.findViewById(R.id.gv_tag);
	}

	@Test
	public void aThemeOfTheGridShowsItsPostsWhichArePraisedThere() {
		GridView grid = themes(feed());
		// The first cell's texts are its name and its badge.
		assertEquals("[晒晒我的爱车, 热]", texts(grid.getChildAt(0)).toString());
		grid.getChildAt(0).performClick();
		DynamicActiveActivity theme = next(DynamicActiveActivity.class);
		waitFor(() -> texts(theme.findViewById(R.id.tv_theme)).contains("晒出你的爱车，赢取加油卡"));
		ListView posts = theme.findViewById(R.id.lv_content);
		View post = row(posts, 0, "李卫东");
		assertTrue(texts(post).contains("#晒晒我的爱车#刚换的新轮胎，跑起来稳多了\uD83D\uDE04"));
		post.findViewById(R.id.lay_prise).performClick();
		// The praise count of row 0 goes up to 2.
		row(posts, 0, "已赞2");
		assertEquals(2, posts.getAdapter().getCount() - posts.getHeaderViewsCount());
	}

	@Test
	public void moreOpensThePastThemes() {
		// Cell 2 is the "more" cell.
		themes(feed()).getChildAt(2).performClick();
		PassedThemeListActivity passed = next(PassedThemeListActivity.class);
		row(passed.findViewById(R.id.lv_content), 0, "老司机经验");
	}
}
