/*
 * Closes the full-size picture screen on a confirmed single tap. It finishes the fragment's host
 * activity and plays the close-picture exit animation in place of the default transition.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.beldalin.ttsldriver.R;

class ImageCloseListener implements it.sephiroth.android.library.imagezoom.ImageViewTouch.OnImageViewTouchSingleTapListener {
    final ImagePageFragment fragment;

    ImageCloseListener(ImagePageFragment imagepagefragment) {
        super();
        fragment = imagepagefragment;
    }
    
    @Override
    public void onSingleTapConfirmed() {
    	fragment.hostActivity.finish();
    	 fragment.hostActivity.overridePendingTransition(R.anim.empty_anim, R.anim.anim_for_close_big_pic);
    }
}
