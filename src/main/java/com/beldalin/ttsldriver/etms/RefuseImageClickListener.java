package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldalin.ttsldriver.etms.chooseimageview.PhotoActivity;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;

/** Image item click listener. The add item opens the photo popup; other items open the photo preview. */
class RefuseImageClickListener implements AdapterView.OnItemClickListener {
    final RefuseSignActivity activity;

    RefuseImageClickListener(RefuseSignActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        if (activity.imm != null) {
            activity.imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),0);
        }
        if (position == SelectedImages.bitmaps.size()) {
            new RefuseSignPhotoPopupWindow(activity, activity,
                    activity.noScrollgridview);
        } else {
            Intent intent = new Intent(activity, PhotoActivity.class);
            intent.putExtra("ID", position);
            activity.startActivity(intent);
        }
    }
}
