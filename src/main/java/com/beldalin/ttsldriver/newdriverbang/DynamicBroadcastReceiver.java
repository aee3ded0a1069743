/*
 * Applies broadcasts to DriverHelpFragment state. It refreshes the list, applies counts sent from
 * a detail screen and reloads active themes. It updates the reply and praise fields of one item
 * found by tId, and sends a photo chosen in the album to the crop screen. It reads the fragment's
 * listView, dynamicList, dynamicAdapter and activity fields directly, so those must be set
 * whenever a broadcast can arrive.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoItem;
import com.beldalin.ttsldriver.person.headphoto.ImageCropActivity;
import com.beldalin.ttsldriver.util.StringUtils;

import java.util.List;

/**
 * 司机乐园列表的更新广播：刷新列表、详情返回的数目、主题、回复和赞，以及相册选好的头像
 * （新互动提示由宿主 NewDriverBangAcitivity 显示）
 */
class DynamicBroadcastReceiver extends BroadcastReceiver {
    final DriverHelpFragment parent;

    DynamicBroadcastReceiver(DriverHelpFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.beldalin.ttsldriver.DRIVER_SHARE_DYNAMIC".equals(action)
                || "com.beldalin.ttsldriver.DRIVER_HELP_REFRESH".equals(action)) {
            // Sharing a post and an explicit refresh request both restart the list through
            // startRefresh.
            parent.listView.startRefresh();
        } else if ("com.beldalin.ttsldriver.DYNAMIC_DETAIL_REP".equals(action)) {
            parent.updateDynamicCounts(intent.getExtras());
        } else if ("com.beldalin.ttsldriver.ACTIVE_THEME_COUNT".equals(action)) {
            parent.loadActiveThemes();
        } else if ("com.beldalin.ttsldriver.ACTION_THEME_REPLY".equals(action)) {
            // If no item in the list has this tId, findDynamic returns null and nothing changes.
            DriverCommunityBean bean = findDynamic(intent.getStringExtra("tId"));
            if (bean != null) {
                String replyCount = intent.getStringExtra("replyCount");
                // An empty or missing extra keeps the current value, so a sender can update only
                // the reply count or only rep.
                if (!StringUtils.isEmptyOrNull(replyCount)) {
                    bean.setRpCt(replyCount);
                }
                String rep = intent.getStringExtra("rep");
                if (!StringUtils.isEmptyOrNull(rep)) {
                    bean.setRep(rep);
                }
                // The bean was edited in place, so the adapter must be told before the row shows
                // the new values.
                parent.dynamicAdapter.notifyDataSetChanged();
            }
        } else if ("com.beldalin.ttsldriver.ACTION_THEME_PRISE".equals(action)) {
            DriverCommunityBean bean = findDynamic(intent.getStringExtra("tId"));
            if (bean != null) {
                String priseCount = intent.getStringExtra("priseCount");
                if (!StringUtils.isEmptyOrNull(priseCount)) {
                    // Same rule as for replies: only non-empty praiseCount and isp values
                    // overwrite the bean.
                    bean.setpCt(priseCount);
                }
                String isp = intent.getStringExtra("isp");
                if (!StringUtils.isEmptyOrNull(isp)) {
                    bean.setIsp(isp);
                }
                parent.dynamicAdapter.notifyDataSetChanged();
            }
        } else if ("SINGLE_SELECT_OK".equals(action)) {
            // 头像：相册选好后裁剪，裁剪结果在 onActivityResult(3) 上传
            List<PhotoItem> images = AlbumLoader.getSelectedPhotos();
            // Acts only when the flag is "DriverHelpActivity" and at least one photo is selected;
            // only the first photo is used.
            if ("DriverHelpActivity".equals(intent.getStringExtra("flag")) && !images.isEmpty()) {
                String photoPath = images.get(0).getPath();
                // release is called only after the path has been read out of the selection.
                AlbumLoader.release();
                parent.startActivityForResult(new Intent(parent.activity, ImageCropActivity.class)
                        .putExtra("photoPath", photoPath), 3);
            }
        }
    }

    /**
     * Linear scan of dynamicList that returns the first bean whose tId equals the argument, or
     * null when none matches.
     */
    private DriverCommunityBean findDynamic(String tId) {
        for (DriverCommunityBean bean : parent.dynamicList) {
            if (bean.gettId().equals(tId)) {
                return bean;
            }
        }
        return null;
    }
}
