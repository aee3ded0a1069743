/*
 * Loads a skin APK's resources off the main thread. doInBackground reads the archive's package
 * name, points a new AssetManager at the file through reflection, and wraps it in a Resources with
 * the app's display metrics and configuration. It then saves the path in SkinPreferences.
 * onPostExecute stores the result in SkinLoader.resources, or null after any failure, and tells
 * the listener which outcome occurred.
 */
package com.beldalin.ttsldriver.util.skin;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.lang.reflect.Method;

class SkinLoadTask extends AsyncTask
{

	private final SkinLoadListener listener;
	private final SkinLoader owner;

	SkinLoadTask(SkinLoader loader,SkinLoadListener listener){
		this.owner = loader;
		this.listener = listener;
	}
	@Override
	protected Object doInBackground(Object[] object)
	{
		// The array given to execute arrives here; SkinLoader passes exactly one path.
		String[] skinPath=(String[])object;
		return loadResources(skinPath);
	}
	@Override
	protected void onPostExecute(Object object)
	{
		
		Resources resources=(Resources)object;
		applyResources(resources);
	}
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if (listener != null)
			listener.onLoadStart();
	}
	
	protected Resources loadResources(String... skinPath)
	{

		try
		{
			// Any number of paths other than one yields null, which is reported as a failure.
			if (skinPath.length == 1)
			{
				String skinPathStr = skinPath[0];
				PackageManager mPm = owner.context.getPackageManager();
				// getPackageArchiveInfo returns null for an unreadable archive; the dereference
				// below then throws, and the catch returns null.
				PackageInfo mInfo = mPm.getPackageArchiveInfo(skinPathStr,
						PackageManager.GET_ACTIVITIES);
				// Set before the assets are loaded, so a later failure still leaves the new
				// package name in place.
				owner.packageName = mInfo.packageName;

				AssetManager assetManager = AssetManager.class.newInstance();
				// addAssetPath is hidden API, so it is reached through reflection.
				Method m = assetManager.getClass().getMethod("addAssetPath",
						String.class);
				m.invoke(assetManager, skinPathStr);
				Resources superRes = owner.context.getResources();
				Resources skinResource = new Resources(assetManager,
						superRes.getDisplayMetrics(),
						superRes.getConfiguration());
				// The path is saved only after the Resources object has been built.
				SkinPreferences.getInstance(owner.context).setSkinPath(skinPathStr);
				return skinResource;
			}
			return null;
		} catch (Exception e)
		{
			return null;
		}

	}
	
	protected void applyResources(Resources resources){
		super.onPostExecute(resources);
		// Overwrites any earlier skin, so a failed load leaves resources null.
		owner.resources = resources;
		if (listener != null)
		{
			if (owner.resources != null)
			{
				listener.onLoadSuccess();
			} else
			{
				listener.onLoadFailure();
			}
		}
	}
}
