/*
 * Shows a full-screen drop-down under an anchor view that lists the device's photo albums. show
 * loads the albums into the static list the adapter reads, makes a tap on the outer layout dismiss
 * the window, and builds a new PopupWindow on each call, so getPopupWindow returns null until show
 * has run.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.beldalin.ttsldriver.R;

import java.util.List;

public class AlbumListPopup {
    PopupWindow popupWindow;
    Activity activity;
    /**
     * Static so the adapter can read it; it has to be filled before the adapter is attached.
     */
    static List<PhotoAlbum> albums;
    public AlbumListPopup(Activity activity) {
        this.activity = activity;

    }
    public void show(View anchor) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_photo_album_list,null);
        popupWindow = new PopupWindow(contentView,ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null, fully transparent background, together with outside-touchable, lets a tap
        // outside the content close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout popWindowView = (LinearLayout)contentView.findViewById(R.id.linear_pop); 
        ListView albumList = (ListView)contentView.findViewById(R.id.lv_album_list);
        popWindowView.setOnClickListener(new AlbumPopupDismissListener(this));
       
        albums = AlbumLoader.loadAlbums(activity);
        albumList.setAdapter(new AlbumListAdapter(this));
        popupWindow.showAsDropDown(anchor);
    }
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
