package com.beldalin.global.event;

/**
 * @CLASS_DESCRIPTION
 * E6UpgradeEventType
 */
public enum E6UpgradeEventType
{
	/**
	 * Adding or reordering constants changes their ordinal() values.
	 */
	APP_DO_DOWNLOAD_PROGRESS,			// download progress
	APP_DO_DOWNLOAD_OVER,
	APP_DO_DOWNLOAD_START,
	APP_DO_STOP_SERVICE,                // the APP should stop the service
	APP_DO_STOP_ACTIVITY, 				// the APP should stop the activity
	APP_DO_GET_NEW_VERSION, 			// Get the new version information
	APP_DO_FAILURE_GET_VERSION 			// Get the fail information
}
