/*
 * Routes app broadcasts to the community screen by action name. Refresh actions restart the list
 * load, and detail and notice actions pass their extras to the activity. Theme reply and praise
 * actions update the matching post in communityList in place, then redraw the list. A
 * SINGLE_SELECT_OK broadcast tagged for this screen sends the picked photo to ImageCropActivity
 * with request code 3.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoItem;
import com.beldalin.ttsldriver.person.headphoto.ImageCropActivity;
import com.beldalin.ttsldriver.util.StringUtils;

import java.util.List;

/**
 * Keeps the activity so that every branch can change its list, views and adapter.
 */
class HelpBroadcastReceiver extends BroadcastReceiver {
    final DriverHelpActivity activity;

    HelpBroadcastReceiver(DriverHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.beldalin.ttsldriver.newrelated".equals(intent.getAction())) {
            // 该广播不做处理
        } else if ("com.beldalin.ttsldriver.DRIVER_SHARE_DYNAMIC".equals(intent.getAction())) {
            activity.listView.startRefresh();
        } else if ("com.beldalin.ttsldriver.DYNAMIC_DETAIL_REP".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            activity.updateCommunityItem(extras);
        } else if ("com.beldalin.ttsldriver.DRIVER_HELP_REFRESH".equals(intent.getAction())) {
            activity.listView.startRefresh();
        } else if ("com.beldalin.ttsldriver.ACTIVE_THEME_COUNT".equals(intent.getAction())) {
            activity.loadActiveList();
        } else if ("com.beldalin.ttsldriver.DRIVER_HELP_NEWINTER".equals(intent.getAction())) {
            String newCount = intent.getStringExtra("newCount");
            String from = intent.getStringExtra("type");
            String tId = intent.getStringExtra("tId");
            String tp = intent.getStringExtra("tp");
            // Note the argument order: the "type" extra goes first as the sender, followed by the
            // count, the theme id and tp.
            activity.showNotice(from, newCount, tId, tp);
        } else if ("com.beldalin.ttsldriver.DRIVER_INTERACTION".equals(intent.getAction())) {
            activity.dynamicText.setVisibility(View.GONE);
        } else if ("com.beldalin.ttsldriver.ACTION_THEME_REPLY".equals(intent.getAction())) {
            //帖子回复
            String themeId = intent.getStringExtra("tId");
            // Searches the list by theme id; only the first matching post is updated, and then the
            // loop stops.
            for (final DriverCommunityBean driverCommunityBean : activity.communityList) {
                if (driverCommunityBean.gettId().equals(themeId)) {
                    String replyCount = intent.getStringExtra("replyCount");
                    // A missing or empty extra leaves the current value in place, so one broadcast
                    // can update a single field.
                    if (!StringUtils.isEmptyOrNull(replyCount)) {
                        driverCommunityBean.setRpCt(replyCount);
                    }
                    String rep = intent.getStringExtra("rep");
                    if (!StringUtils.isEmptyOrNull(rep)) {
                        driverCommunityBean.setRep(rep);
                    }
                    // The list is redrawn only when a post matched; a broadcast for a post outside
                    // the loaded pages changes nothing.
                    activity.communityAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if ("com.beldalin.ttsldriver.ACTION_THEME_PRISE".equals(intent.getAction())) {
            //交流赞
            String themeId = intent.getStringExtra("tId");
            // Uses the same lookup as the reply branch, here for the praise count and the isp
            // value.
            for (final DriverCommunityBean driverCommunityBean : activity.communityList) {
                if (driverCommunityBean.gettId().equals(themeId)) {
                    String priseCount = intent.getStringExtra("priseCount");
                    if (!StringUtils.isEmptyOrNull(priseCount)) {
                        driverCommunityBean.setpCt(priseCount);
                    }
                    String isp = intent.getStringExtra("isp");
                    if (!StringUtils.isEmptyOrNull(isp)) {
                        driverCommunityBean.setIsp(isp);
                    }
                    activity.communityAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if ("SINGLE_SELECT_OK".equals(intent.getAction())) {
            String flag = intent.getStringExtra("flag");//flag用来区分从哪个页面过来的
            // Set by AlbumOptionCallback, this flag keeps selections made for other screens out of
            // this one.
            if ("DriverHelpActivity".equals(flag)) {
                List<PhotoItem> images = AlbumLoader.getSelectedPhotos();
                int size = images.size();
                for (int i = 0; i < size; i++) {
                    String photoPath = images.get(i).getPath();
                    // Request code 3 marks crop results and is distinct from the camera's code 2.
                    activity.startActivityForResult(new Intent(activity.activity, ImageCropActivity.class)
                            .putExtra("photoPath", photoPath), 3);
                    AlbumLoader.release();
                }
            }
        }
    }
}
