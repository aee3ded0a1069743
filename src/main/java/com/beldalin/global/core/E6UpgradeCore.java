package com.beldalin.global.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.beldalin.global.api.E6UpgradeInterface;
import com.beldalin.global.listener.E6UpgradeListener;
import com.beldalin.global.service.E6UpgradeService;

import java.io.File;

/**
 * @class E6UpgradeCore
 * @brief the core class of the E6Upgrade
 *
 */
public class E6UpgradeCore {
	
	/**
	 * The class name
	 */
	private static final String TAG = "E6UpgradeCore";

	/**
	 * The instance of the core class
	 */
    private static E6UpgradeCore mCore;

    /**
     * The context of the Android APP
     */
    private Context mContext;
    
    /**
     * The information of the examine update
     */
    private String mUrlExamineUpdate; 	///< The URL of the examine update
    private boolean mIsShowLog; 		///< Is show the log or not
    private boolean mIsDeltaUpdate; 	///< Is it use the delta update mode or not
    private String mPackageName; 		///< The package name of the app
    private boolean mIsMustUpdate; 		///< Is it must update or not
    
    /**
     * The version code of the app, the value equals to the android:versionCode in Manifest.xml
     */
    private int versionCode = -1;
    
    /**
     * The listener of the upgrade result
     */
    private E6UpgradeListener mUpgradeListener;

	/**
	 * Construct function of the core class
	 */
	public E6UpgradeCore (){
		initData ();
	}
	
	/**
	 * Get the instance of the core class
	 * @return The instance of the core class
	 */
	public static E6UpgradeCore the() {
		// Created lazily on first call; after clear() the next call builds a fresh instance with
		// default settings.
		if (mCore == null) {
			mCore = new E6UpgradeCore();
		}
		return mCore;
	}
	
	/**
	 * Initial all the variables in the core class
	 */
    public void initData() {

    	// An empty URL means "not set"; startUpgradeService() calls equals on it, so the URL must
    	// never be null.
    	mUrlExamineUpdate = "";
    	mIsShowLog = false;
    	mIsDeltaUpdate = false;
        mIsMustUpdate = false;
    	mPackageName = "";

        mUpgradeListener = null;
    }
	
    /**
     * Close the core class
     */
	public void close() {

	}
	
	/**
	 * Clear the core class
	 */
	public void clear() {

		mUrlExamineUpdate = "";
		mPackageName = "";
		mContext = null;
		// Only the singleton reference is dropped. The log flag, delta flag, must-update flag and
		// versionCode keep their values on this old object.
		mCore = null;
		
		mUpgradeListener = null;
	}
	
	/**
	 * Show the Toast message
	 * @param str   The string of the message
	 */
	public void showToast(String str){
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Show the debug log message
	 * @param msg   The debug log message
	 */
	public void printd (String msg){
		// Logs only when debug mode was enabled through setDebugMode().
		if (mIsShowLog)
			Log.d (TAG, msg);
	}

	/**
	 * Start the Upgrade Service
	 */
	public void startUpgradeService()
	{
		// With no URL, no service is started. The failure is reported only if a listener is
		// already registered.
		if (mUrlExamineUpdate.equals ("")){
			// Goes through mCore rather than this; both are the same object when it was reached
			// through the().
			mCore.printd ("The examine update url is null.");
			if (mUpgradeListener != null){
				mUpgradeListener.onUpgradeResult (
						E6UpgradeInterface.FAILURE_GET_VERSION);
			}
		}
		else{
			// Needs setmContext() to have been called first, or the Intent has no context.
			Intent intent = new Intent(mContext,
					E6UpgradeService.class);
			mContext.startService(intent);
		}
	}

	/**
	 * Stop the Upgrade Service
	 */
	public void stopUpgradeService()
	{
		Intent intent = new Intent(mContext,
				E6UpgradeService.class);
		mContext.stopService(intent);
	}
	
	/**
	 * Get the path of the apk file used for installing
	 * @return The path of the apk
	 */
	@SuppressLint("SdCardPath")
	public String getApkPath (){
		// The external directory is preferred. If storage is not mounted, the app cache directory
		// is used instead, such as "<cache>/". Both paths end in "/", so callers can append a file
		// name.
		String sdRoot = Environment.getExternalStorageDirectory().toString() + "/e6gps/deltaUpdate/";
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
    		sdRoot = mContext.getCacheDir ().getPath () + "/";
		
		File file = new File(sdRoot);
		if (!file.exists ())
		{
			file.mkdirs ();
		}

		return sdRoot;
	}
////////////////////////////////////////////////////////////////////////////////////////
//
//	Setter and Getter
//
////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Get the context of the app
	 * @return The context of the app
	 */
	public Context getmContext() {
		return mContext;
	}
	
	/**
	 * Set the context of the app, and get the value of the versionCode in Package Manager
	 * @param mContext The context of the app
	 */
	public void setmContext(Context mContext) {
		try {
		    // Uses the argument, not the field, which is assigned below. If the package lookup
		    // fails, versionCode stays -1 but the context is still stored.
		    PackageInfo info = mContext.getPackageManager().getPackageInfo(
		    		mContext.getPackageName(), 0);
		    setVersionCode (info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
		
		this.mContext = mContext;
	}

	/**
	 * Get the URL of the examine update
	 * @return The URL of the examine update
	 */
	public String getmUrlExamineUpdate() {
		return mUrlExamineUpdate;
	}

	/**
	 * Set the URL of the examine update
	 * @param mUrlExamineUpdate The URL of the examine update
	 */
	public void setmUrlExamineUpdate(String mUrlExamineUpdate) {
		this.mUrlExamineUpdate = mUrlExamineUpdate;
	}

	/**
	 * Check the flag that is it show the log message
	 * @return Flag that is it show the log message
	 */
	public boolean ismIsShowLog() {
		return mIsShowLog;
	}

	/**
	 * Set the flag that is it show the log message
	 * @param mIsShowLog the flag that is it show the log message
	 */
	public void setmIsShowLog(boolean mIsShowLog) {
		this.mIsShowLog = mIsShowLog;
	}

	/**
	 * Get the flag that is it use the delta update or not
	 * @return Is it use the delta update or not
	 */
	public boolean ismIsDeltaUpdate() {
		return mIsDeltaUpdate;
	}

	/**
	 * Set the flag that is it use the delta update or not
	 * @param mIsDeltaUpdate Is it use the delta update or not
	 */
	public void setmIsDeltaUpdate(boolean mIsDeltaUpdate) {
		this.mIsDeltaUpdate = mIsDeltaUpdate;
	}

	/**
	 * Get the package name of the app which is installed
	 * @return the package name of the app
	 */
	public String getmPackageName() {
		return mPackageName;
	}

	/**
	 * Set the package name of the app that is which is installed
	 * @param mPackageName the package name of the app
	 */
	public void setmPackageName(String mPackageName) {
		this.mPackageName = mPackageName;
	}

	/**
	 * Get the flag that is it must update the new version App
	 * @return Is it must update the new version App
	 */
	public boolean ismIsMustUpdate() {
		return mIsMustUpdate;
	}

	/**
	 * Set the flag that is it must update the new version App
	 * @param mIsMustUpdate Is it must update the new version App
	 */
	public void setmIsMustUpdate(boolean mIsMustUpdate) {
		this.mIsMustUpdate = mIsMustUpdate;
	}

	/**
	 * Get the upgrade listener
	 * @return the instance of the upgrade listener
	 */
	public E6UpgradeListener getmUpgradeListener() {
		return mUpgradeListener;
	}

	/**
	 * Set the upgrade listener
	 * @param mUpgradeListener upgrade listener
	 */
	public void setmUpgradeListener(E6UpgradeListener mUpgradeListener) {
		this.mUpgradeListener = mUpgradeListener;
	}

	/**
	 * Set the version code of the App
	 * @param versionCode The version code from Package Manager
	 */
	public void setVersionCode (int versionCode){
		this.versionCode = versionCode;
	}
	
	/**
	 * Get the version code of the App
	 * @return The version code from Package Manager
	 */
	public int getVersionCode (){
		return this.versionCode;
	}
}
