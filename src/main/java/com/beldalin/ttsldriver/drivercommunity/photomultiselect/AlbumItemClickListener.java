/*
 * Handles a tap on one album row: it stores that album as the shared current album, broadcasts the
 * change_album action that both selection activities register for, then closes the album popup if
 * it is showing.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.content.Intent;
import android.view.View;

class AlbumItemClickListener implements android.view.View.OnClickListener {
    final AlbumListAdapter adapter;
    final PhotoAlbum album;

    AlbumItemClickListener(AlbumListAdapter adapter, PhotoAlbum album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        AlbumLoader.setCurrentAlbum(album);
        adapter.popup.activity.sendBroadcast(new Intent("change_album"));
        if(adapter.popup.popupWindow!=null){
     	   if(adapter.popup.popupWindow.isShowing()){
     		  adapter.popup.popupWindow.dismiss();
     	   }
        }
    }
}
