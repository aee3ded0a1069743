package com.beldalin.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.beldalin.global.api.E6UpgradeInterface;
import com.beldalin.global.service.E6UpgradeService;
import com.beldalin.global.ui.E6UpgradeDialogActivity;
import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.person.E6ActivityAbout;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class E6UpgradeTest extends AppTestCase {

	private MainActivity main;
	private ServiceController<E6UpgradeService> service;
	private String apkPath;

	/** Android ends a service that stopped itself; a service left running would answer the next test's events. */
	@After
	public void endService() {
		if (service != null) {
			service.destroy();
		}
	}

	/** Logs in and opens 我的 → 关于我们. */
	private E6ActivityAbout about() {
		loggedIn(DRIVER, DRIVER_TOKEN);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tv_tab_me);
		waitFor(() -> main.findViewById(R.id.relative_about) != null);
		click(main, R.id.relative_about);
		return next(E6ActivityAbout.class);
	}

	/** Taps 检查更新; the upgrade service it starts checks the version with the stand-in. */
	private void check(E6ActivityAbout about) {
		// A service left from an earlier check is ended first, so only the new one answers.
		endService();
		click(about, R.id.rl_check_update);
		Intent started;
		// Other services the app starts along the way are skipped until the upgrade service's
		// intent comes up.
		do {
			started = shadowOfApp().getNextStartedService();
		} while (!E6UpgradeService.class.getName().equals(started.getComponent().getClassName()));
		service = Robolectric.buildService(E6UpgradeService.class, started).create();
	}

	private void installedVersion(int versionCode) throws Exception {
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		// Only the version code changes, and the reinstalled package info replaces the current
		// one.
		info.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Waits for the installer the module opens and gives the bytes of the APK handed to it. */
	private byte[] installed() throws Exception {
		Intent[] view = new Intent[1];
		waitFor(() -> (view[0] = shadowOfApp().getNextStartedActivity()) != null);
		// The installer is reached through a VIEW intent with the APK MIME type on a file: URI.
		// The path is kept for the permission check.
		assertEquals(Intent.ACTION_VIEW, view[0].getAction());
		assertEquals("application/vnd.android.package-archive", view[0].getType());
		assertEquals("file", view[0].getData().getScheme());
		apkPath = view[0].getData().getPath();
		return Files.readAllBytes(new File(apkPath).toPath());
	}

	private static byte[] download(String apk) throws Exception {
		// Reference APKs come from the server under ttsl.server, so the comparison is byte for
		// byte.
		try (InputStream in = new URL(System.getProperty("ttsl.server") + "/apk/" + apk).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void aNewVersionIsShownAndItsApkDownloadedForTheInstaller() throws Exception {
		E6ActivityAbout about = about();
		check(about);
		E6UpgradeDialogActivity dialog = next(E6UpgradeDialogActivity.class);
		assertTrue(toasted("检测到新版本")); // the me tab may tell about the wallet after it
		assertTrue(about.findViewById(R.id.view_redpoint).isShown());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_hasNewVerson).getVisibility());
		// version 1 is below the latest's minimum 2: the update is forced
		assertEquals("当前版本过低，需要升级后才能使用。\n新版本说明：\n新增待货提醒\n运单支持卸货拍照\n修复钱包余额显示",
				text(dialog, R.id.tv_upgrade_remark));
		assertFalse(dialog.findViewById(R.id.btn_upgrade_cancel).isShown());
		// Back must not close a forced update.
		dialog.onBackPressed();
		assertFalse(dialog.isFinishing());

		click(dialog, R.id.btn_upgrade_ok);
		assertArrayEquals(download("ttsldriver_1.2.apk"), installed());
		for (File file : new File[] {new File(apkPath), new File(apkPath).getParentFile()}) { // no other app may swap it
			assertFalse(file.toString(), Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
		}
		waitFor(dialog::isFinishing);
	}

	@Test
	public void aDeltaPatchAppliedToTheInstalledApkGivesTheNewApk() throws Exception {
		ApplicationInfo info = app.getApplicationInfo();
		String resources = info.sourceDir; // under Robolectric, the resource table
		// The installed APK becomes the 1.0 build, so the patch has a base to apply to.
		info.sourceDir = Files.write(new File(app.getFilesDir(), "base.apk").toPath(), download("ttsldriver_1.0.apk")).toString();
		try {
			E6UpgradeInterface.setDeltaUpdate(true);
			check(about());
			click(next(E6UpgradeDialogActivity.class), R.id.btn_upgrade_ok);
			assertArrayEquals(download("ttsldriver_1.2.apk"), installed());
			assertTrue(apkPath.endsWith("/newVersion.apk")); // made from the patch, not the full APK
		} finally {
			// Put back so later tests can read resources again.
			info.sourceDir = resources;
			E6UpgradeInterface.setDeltaUpdate(false); // the module's setting outlives the test
		}
	}

	@Test
	public void onlyAnOlderVersionIsOfferedAndAnUnknownOneFails() throws Exception {
		E6ActivityAbout about = about();
		installedVersion(2); // allowed to run on: the update may be put off
		check(about);
		E6UpgradeDialogActivity dialog = next(E6UpgradeDialogActivity.class);
		assertEquals("新版本说明：\n运单支持卸货拍照\n修复钱包余额显示", text(dialog, R.id.tv_upgrade_remark));
		click(dialog, R.id.btn_upgrade_cancel);
		waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		assertTrue(dialog.isFinishing());

		// 3 is the latest, so there is no dialog, only a toast.
		installedVersion(3);
		check(about);
		waitFor(() -> "已经是最新版本".equals(toast()));
		installedVersion(9); // a build the server never released
		check(about);
		waitFor(() -> "检测版本失败".equals(toast()));
		// Neither of the last two checks opened a screen.
		assertEquals(null, shadowOfApp().getNextStartedActivity());
	}
}
