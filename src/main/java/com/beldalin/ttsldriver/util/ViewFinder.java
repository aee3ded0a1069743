/*
 * Caches child-view lookups in a SparseArray stored as the container's tag.
 */
package com.beldalin.ttsldriver.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

	/**
	 * 得到的控件，不需要强制转换，直接赋值给对应的View即可，提高代码 可读性，减少代码量。比如TextView textView =
	 * ViewFinder.findViewByIdCached()
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewByIdCached(View viewContainer,
			int id) {
		// The container's tag must be unset or already this cache; any other tag type fails the
		// cast.
		SparseArray<View> childViewArray = (SparseArray<View>) viewContainer
				.getTag();
		if (childViewArray == null) {
			childViewArray = new SparseArray<View>();
			viewContainer.setTag(childViewArray);
		}
		View childView = childViewArray.get(id);
		if (childView == null) {
			childView = viewContainer.findViewById(id);
			// A missing id stores null, so that id is searched again on the next call.
			childViewArray.put(id, childView);
		}
		return (T) childView;
	}

}
