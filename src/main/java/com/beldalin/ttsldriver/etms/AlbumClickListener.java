package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.etms.chooseimageview.ImageGridActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class AlbumClickListener implements View.OnClickListener{
    final RefuseSignPhotoPopupWindow popup;
    final RefuseSignActivity activity;

    AlbumClickListener(RefuseSignPhotoPopupWindow popup, RefuseSignActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int sizeM = 0;
        sizeM = popup.activity.dataList.size();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < sizeM; i++) {
            list.addAll(popup.activity.dataList.get(i).imageList);
        }
        Intent intent2 = new Intent(popup.activity,
                ImageGridActivity.class);
        intent2.putExtra("imagelist", (Serializable) list);
        popup.activity.startActivity(intent2);
        popup.dismiss();
    }

}
