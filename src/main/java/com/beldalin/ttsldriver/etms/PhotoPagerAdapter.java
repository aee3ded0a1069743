/*
 * ViewPager adapter that shows each entry of E6ImagePageActivity's mListUrI as a zoomable
 * PhotoView. Every page it creates is also stored in the activity's mPhotoView and its URI in
 * photoPath, so those fields track the page instantiated last, which need not be the visible one.
 * notifyDataSetChanged and getItemPosition together force every existing page to be rebuilt after
 * a data change.
 */
package com.beldalin.ttsldriver.etms;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
	private int pendingRemovals = 0;
	final E6ImagePageActivity activity;
	
	public PhotoPagerAdapter(E6ImagePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPhotoView(container, position);
	}

	@Override
	public int getCount() {
		return activity.mListUrI.size();
	}
	public View createPhotoView(ViewGroup container, int position) {
		activity.mPhotoView = new PhotoView(container.getContext());
		activity.doLoadImage(activity.mListUrI.get(position), activity.mPhotoView);
		activity.photoPath = activity.mListUrI.get(position);
		container.addView(activity.mPhotoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return activity.mPhotoView;
	}

	@Override
	public void notifyDataSetChanged() {
		pendingRemovals = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// Example: with 3 items, the next 3 calls return POSITION_NONE, so ViewPager destroys and
		// recreates those pages; later calls fall back to the default.
		if(pendingRemovals > 0) {
			pendingRemovals--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
