/*
 * Launches the app from its launcher intent and walks each entry path with dispatched touches.
 * Each step taps a control, builds the activity the app asked for from the intent `started`
 * returns for that class, and checks the new screen's whole view tree. Taps and checks first wait
 * until `StandInServer.quietFor` reports at least 300, so the views hold their replies. The main
 * screen is kept and reused for its tabs and entries.
 */
package com.beldalin.ttsldriver.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.graborder.GrabOrderMainActivity;
import com.beldalin.ttsldriver.logon.FindPwdActivity;
import com.beldalin.ttsldriver.logon.LogonActivity;
import com.beldalin.ttsldriver.logon.SelStartActivity;
import com.beldalin.ttsldriver.newdriverbang.NewDriverBangAcitivity;
import com.beldalin.ttsldriver.person.E6ActivityAbout;
import com.beldalin.ttsldriver.person.E6ActivitySetting;
import com.beldalin.ttsldriver.person.ToolsActivity;
import com.beldalin.ttsldriver.person.wallet.AccountBlanceActivity;
import com.beldalin.ttsldriver.register.RegisterActivity;
import com.beldalin.ttsldriver.supplyhall.GoodsDetailActivity;
import com.beldalin.ttsldriver.supplyhall.SupplyHallActivity;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The ways in from the start, walked by touch on a phone of 360 x 740 dp with real text and drawing: each screen's
 * controls have a size, lie on the screen (or in a list or scroll view that brings them there), and a tap at a
 * control's middle reaches it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest extends MainTestCase {

	static {
		// native graphics close the files BitmapFactory reads through a field that Java 17 keeps closed
		try {
			Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
			Field lookupField = MethodHandles.Lookup.class.getDeclaredField("IMPL_LOOKUP");
			MethodHandles.Lookup lookup = (MethodHandles.Lookup) unsafe.getObject(unsafe.staticFieldBase(lookupField),
					unsafe.staticFieldOffset(lookupField));
			lookup.findVirtual(Module.class, "implAddOpensToAllUnnamed", MethodType.methodType(void.class, String.class))
					.invoke(Object.class.getModule(), "java.io");
		} catch (Throwable e) {
			// Any failure here ends class initialization, so every test in the class fails at
			// once.
			throw new AssertionError(e);
		}
	}

	@Test
	public void eachWayInFromTheStartIsUsableByTouch() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// The stored ad URL and the token_info file are both written by asynchronous work of the
		// start screen, so the test polls for both before it looks for the ad screen.
		waitFor(() -> !new AppPreferences(start).getAdUrl().isEmpty() && new File(start.getFilesDir(), "token_info").exists());
		pass(1000);
		SelStartActivity sel = tap(shown(AdActivity.class), R.id.linear_skip, SelStartActivity.class);
		tap(sel, R.id.btnRegister, RegisterActivity.class);
		LogonActivity logon = tap(sel, R.id.btnLogon, LogonActivity.class);
		tap(logon, R.id.tv_forget_pwd, FindPwdActivity.class);
		// This button opens a dialog rather than a screen, so its window is taken from
		// ShadowDialog and checked on its own, then cancelled so it no longer covers the logon
		// form.
		tap(logon, R.id.btn_titlebar_right);
		Dialog call = ShadowDialog.getLatestDialog();
		usable(call.getWindow().getDecorView());
		tap(call.findViewById(R.id.btn_cancle));
		type(logon, R.id.et_phoneNum, DRIVER);
		type(logon, R.id.et_password, PASSWORD);
		MainActivity main = tap(logon, R.id.btn_comfirm, MainActivity.class);
		// The main screen is checked only after lay_refresh has gone, so the content is tested
		// rather than its loading layer.
		waitFor(() -> main.findViewById(R.id.lay_refresh).getVisibility() == View.GONE);
		usable(main);
		// Each tab changes the main screen's content, so the whole tree is checked again after
		// every switch.
		tap(main, R.id.tv_tab_waybill);
		usable(main);
		tap(main, R.id.tv_tab_me);
		usable(main);
		tap(main, R.id.lay_at_bl, AccountBlanceActivity.class);
		tap(main, R.id.relative_tools, ToolsActivity.class);
		tap(main, R.id.relative_about, E6ActivityAbout.class);
		tap(main, R.id.tv_setting, E6ActivitySetting.class);
		tap(tap(main, R.id.tv_entry_supply, SupplyHallActivity.class), R.id.ll_item, GoodsDetailActivity.class);
		tap(main, R.id.tv_entry_grab, GrabOrderMainActivity.class);
		tap(main, R.id.tv_entry_bang, NewDriverBangAcitivity.class);
		tap(main, R.id.tv_entry_message, MyMessageActivity.class);
		tap(main, R.id.tv_entry_waiting, SetWaitingActivty.class);
	}

	/** Taps the control by touch, then checks that the screen it opens is usable. */
	private <T extends Activity> T tap(Activity screen, int id, Class<T> next) {
		tap(screen, id);
		return shown(next);
	}

	/** Creates the screen the app started, lets its requests end and checks it is usable. */
	private <T extends Activity> T shown(Class<T> type) {
		// Robolectric records a started activity instead of creating it, so the screen is built
		// here from that intent, and any extras the app put on it reach the new screen.
		T screen = Robolectric.buildActivity(type, started(type)).setup().get();
		usable(screen);
		return screen;
	}

	private void tap(Activity screen, int id) {
		waitFor(() -> screen.findViewById(id) != null); // a list's row comes with the reply
		tap(screen.findViewById(id));
	}

	/** A finger's tap at the middle of the view, dispatched from the window's root as the screen gets it. */
	private void tap(View view) {
		waitFor(() -> StandInServer.quietFor() >= 300);
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true); // a scroll view brings it up
		// A condition that is already true makes this a single pass, used so that pending work
		// such as the scroll just requested can settle before the location is read.
		waitFor(() -> true);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// For example, a 200 x 48 px view at window position (80, 600) is tapped at (180, 624).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		// This check comes after the scroll, so a control in a scroll view fails only if it still
		// cannot be brought onto the screen.
		assertTrue(name(view) + " is not on the screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		long now = SystemClock.uptimeMillis();
		// Dispatching from the root rather than calling performClick lets whatever lies over the
		// point take the touch, as a finger would; the up event comes 50 ms after the down, at the
		// same point.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		waitFor(() -> true);
	}

	private void usable(Activity screen) {
		waitFor(() -> StandInServer.quietFor() >= 300);
		usable(screen.getWindow().getDecorView());
	}

	/** Each shown control has a size, lies on the screen unless a list or scroll view holds it, and a tap at its middle reaches it. */
	private static void usable(View root) {
		check(root, root, false);
	}

	private static void check(View view, View root, boolean scrolled) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// An EditText counts even when it is not clickable, because it takes focus by touch.
		if ((view.isClickable() || view instanceof EditText) && !(view instanceof AdapterView)) { // a list is checked by its rows
			String name = name(view);
			assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
			// Inside a scrolling container a control may lie outside the window, so only its size
			// is checked there.
			if (!scrolled) {
				int[] at = new int[2];
				view.getLocationInWindow(at);
				assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
						&& at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
				// The hit at the centre may be the control itself or a clickable view inside it,
				// and both take the tap.
				View reached = reached(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
				assertTrue(name + " is covered by " + name(reached), reached == view || within(reached, view));
			}
		}
		if (view instanceof ViewGroup) {
			// Once any ancestor scrolls, the flag stays true for the whole subtree, including list
			// rows and pager pages.
			boolean scrolls = scrolled || view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView
					|| view instanceof WebView || view instanceof android.support.v4.view.ViewPager;
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				check(((ViewGroup) view).getChildAt(i), root, scrolls);
			}
		}
	}

	/** The topmost clickable view under the point of the window. */
	private static View reached(View view, int x, int y) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Hidden views, and views that do not contain the point, end the search below them; right
		// and bottom edges are exclusive, so a 100 px wide view at x 0 misses x 100.
		if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
			return null;
		}
		if (view instanceof ViewGroup) {
			// Later children draw on top, so they are scanned from last to first and the first hit
			// is the topmost one.
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				View reached = reached(((ViewGroup) view).getChildAt(i), x, y);
				if (reached != null) {
					return reached;
				}
			}
		}
		// A view that is not clickable yields null, so the search falls back to earlier siblings
		// and then to the parent.
		return view.isClickable() ? view : null;
	}

	private static boolean within(View view, View group) {
		// Starts with the view itself, so a view counts as within itself, and stops at the first
		// parent that is not a View, such as the window root's parent.
		for (Object parent = view; parent instanceof View; parent = ((View) parent).getParent()) {
			if (parent == group) {
				return true;
			}
		}
		return false;
	}

	private static String name(View view) {
		if (view == null) {
			return "nothing";
		}
		// A view without an id gets an empty id part, so its message shows only the class name.
		String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		return view.getClass().getSimpleName() + " " + id;
	}
}
