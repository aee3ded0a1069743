package com.beldalin.global.api;

import android.content.Context;

import com.beldalin.global.core.E6UpgradeCore;
import com.beldalin.global.jni.E6UpgradeJni;
import com.beldalin.global.listener.E6UpgradeListener;

/**
 * @class E6UpgradeInterface
 * @brief the api interface for upgrade
 *
 */
public class E6UpgradeInterface {

	/**
	 * return status
	 */
    public final static int HAS_NEW_VERSION = 1;        ///< has new version
    /**
     * Status codes range from 1 to 4; FAILURE_GET_VERSION is also sent when no check URL is set.
     */
    public final static int NO_NEW_VERSION = 2;        ///< no new version
    public final static int FAILURE_GET_VERSION = 3;        ///< failure get the version information
    public final static int NO_SUPPORT_THIS_VERSION = 4;        ///< is not support this version
    
    /**
     * Initial the upgrade service
     * @param context The context of the app
     */
	public static void init (Context context){
		// The context must be stored first, because starting the service builds its Intent from
		// it. The URL and listener are read now, so set them before init; otherwise
		// FAILURE_GET_VERSION reaches only an already set listener.
		E6UpgradeCore.the ().setmContext (context);
		E6UpgradeCore.the ().startUpgradeService ();
	}
	
	/**
	 * Set the URI of the examine update information
	 * @param uri The URI of the examine
	 */
	public static void setUrlExamineUpdate (String uri){
		E6UpgradeCore.the ().setmUrlExamineUpdate (uri);
	}
	
	/**
	 * Set the delta update flag
	 * @param isDelta Is delta update or not
	 */
	public static void setDeltaUpdate (boolean isDelta){
		E6UpgradeCore.the().setmIsDeltaUpdate (isDelta);
	}
	
	/**
	 * Set the debug mode
	 * @param isDebug Is the mode is debug or not
	 */
	public static void setDebugMode (boolean isDebug){
		E6UpgradeCore.the ().setmIsShowLog (isDebug);
	}
	
	/**
	 * Update the old version APK using delta patch
	 * @param oldApkPath	the path of the old APK
	 * @return 				patch result
	 */
	public static int applyPatchApk (String oldApkPath, String patchPath, String newApkPath){
		// Calls the native patcher directly and uses none of the core settings.
		return E6UpgradeJni.applyPatchToOldApk (oldApkPath, patchPath, newApkPath);
	}
	
	/**
	 * Set the listener of the Upgrade
	 * @param listener	Upgrade listener
	 */
	public static void setUpgradeListener (E6UpgradeListener listener){
		E6UpgradeCore.the ().setmUpgradeListener (listener);
	}
}
