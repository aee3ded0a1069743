package com.beldalin.ttsldriver.person;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.main.AdActivity;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.main.StartActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The personal centre's tests start the app as a driver who logged in before, and reach the me tab. */
public abstract class PersonTestCase extends AppTestCase {


	/** Launches the app with the token of an earlier log-in (it loads the config and the profile) and skips the ad. */
	protected void launch(String phone, String token) {
		// The wait is for the ad URL and the token file, which show the config and the profile
		// arrived. The second passed lets the start screen hand over to the ad screen.
		loggedIn(phone, token);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
		waitFor(() -> !new AppPreferences(start).getAdUrl().isEmpty() && new File(start.getFilesDir(), "token_info").exists());
		pass(1000);
		click(next(AdActivity.class), R.id.linear_skip);
	}

	/** Launches the app with the token of an earlier log-in, skips the ad and gives the main screen. */
	protected MainActivity main(String phone, String token) {
		launch(phone, token);
		MainActivity main = next(MainActivity.class);
		waitFor(() -> main.findViewById(R.id.lay_refresh).getVisibility() == View.GONE); // the tasks tab's first page came (and its toast)
		return main;
	}

	/** The main screen of the audited driver, on the me tab once its data came. */
	protected MainActivity meTab() {
		MainActivity main = main(DRIVER, DRIVER_TOKEN);
		click(main, R.id.tv_tab_me);
		// The me tab's views exist only after the first click on it. A 5 in tv_xuqiu marks its
		// data as shown.
		waitFor(() -> main.findViewById(R.id.tv_xuqiu) != null && "5".equals(text(main, R.id.tv_xuqiu)));
		return main;
	}

	/** Clicks the entry of the given id and builds the screen it opens. */
	protected <T extends Activity> T open(Activity from, int id, Class<T> type) {
		click(from, id);
		return next(type);
	}

	/** The texts the latest dialog shows ("" before any dialog shows). */
	protected static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Texts are joined with "|" so one contains check can look through the whole dialog.
		return dialog == null ? "" : String.join("|", visibleTexts(dialog.getWindow().getDecorView()));
	}

	protected static void clickInDialog(int id) {
		// Needs a dialog on screen; with none, this throws a NullPointerException.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** The started activity's intent, taken from the queue (for screens started for a result). */
	protected Intent started() {
		// Each call takes one intent off the queue, so a second call sees the next started screen.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Picks the camera in the photo dialog; the camera saves a photo where it was asked to and hands it back. */
	protected Intent takePhoto(Activity screen) throws Exception {
		clickInDialog(R.id.tv_camera);
		Intent camera = started();
		// The photo is written to the Uri the app put in EXTRA_OUTPUT. Its folder may not exist
		// yet on the test file system.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		// A 64×48 JPEG is enough for the crop and upload steps.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// No data intent, since a camera given EXTRA_OUTPUT hands the photo back through the file.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		return camera;
	}
}
