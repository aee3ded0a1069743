package com.beldalin.ttsldriver.etms.chooseimageview;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取系统相册，按目录分组
 */
public class ImageChooseHelper {
    private static ImageChooseHelper instance;
    private Context context;
    private List<ChosenImage> buckets;

    public static ImageChooseHelper getInstance() {
        if (instance == null) {
            instance = new ImageChooseHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** 相册目录列表；refresh 为 false 时用已读过的结果 */
    public List<ChosenImage> loadImages(boolean refresh) {
        if (buckets != null && !refresh) {
            return buckets;
        }
        Map<String, ChosenImage> map = new LinkedHashMap<String, ChosenImage>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucketName = cursor.getString(1);
                ChosenImage bucket = map.get(bucketName);
                if (bucket == null) {
                    bucket = new ChosenImage();
                    bucket.bucket = bucketName;
                    map.put(bucketName, bucket);
                }
                bucket.imageList.add(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        buckets = new ArrayList<ChosenImage>(map.values());
        return buckets;
    }
}
