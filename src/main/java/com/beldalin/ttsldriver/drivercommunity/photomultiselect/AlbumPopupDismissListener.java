/*
 * Closes the album popup when its outer layout is tapped, checking first for a window because the
 * field stays null until show runs.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.view.View;

class AlbumPopupDismissListener implements android.view.View.OnClickListener {	
    final AlbumListPopup popup;

    AlbumPopupDismissListener(AlbumListPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
       if(popup.popupWindow!=null){
    	   if(popup.popupWindow.isShowing()){
    		   popup.popupWindow.dismiss();
    	   }
       }
    }
}
