/*
 * Builds and keeps in static fields the list of image albums found in MediaStore, the album being
 * viewed and the shared list of selected photos. loadAlbums queries only once, groups the rows by
 * bucket into albums next to an extra all-photos album, orders them, and keeps the result until
 * release runs; later calls return the same list. release also empties the thumbnail queue and the
 * bitmap cache, so the next loadAlbums or getInstance call starts from scratch.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumLoader {
    private static List<PhotoAlbum> albums;
    private static PhotoAlbum currentAlbum;
    private static List<PhotoItem> selectedPhotos;
    private final static String[] PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};

    /**
     * Never returns null: with nothing set it creates and keeps an empty album whose name and
     * count are still null.
     */
    public static PhotoAlbum getCurrentAlbum() {
        if (currentAlbum == null) {
            currentAlbum = new PhotoAlbum();
        }
        return currentAlbum;
    }

    public static void setCurrentAlbum(PhotoAlbum currentAlbum) {
        AlbumLoader.currentAlbum = currentAlbum;
    }

    /**
     * Only the first call queries; an exception while loading leaves an empty but non-null list,
     * which then stays cached until release.
     */
    public static List<PhotoAlbum> loadAlbums(Context context) {
        if (albums == null) {
            albums = new ArrayList<PhotoAlbum>();
            try {
                // Rows come newest first, so the first row seen for each bucket supplies that
                // album's cover.
                Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");

                // Maps bucket id to album; the all-photos entry sits under the key all and starts
                // with a count of zero.
                Map<String, PhotoAlbum> map = new HashMap<String, PhotoAlbum>();
                PhotoAlbum allPhotosAlbum = new PhotoAlbum();
                allPhotosAlbum.setName("全部照片");
                allPhotosAlbum.setCount("0");
                map.put("all", allPhotosAlbum);
                while (cursor.moveToNext()) {
                    String photoPath = cursor.getString(1);
                    String imageId = cursor.getString(3);
                    String bucketId = cursor.getString(4);
                    String bucketName = cursor.getString(5);
                    PhotoAlbum album;
                    if (!map.containsKey(bucketId)) {
                        album = new PhotoAlbum();
                        album.setName(bucketName);
                        album.setCoverId(Integer.parseInt(imageId));
                        album.setCoverPath(photoPath);
                        album.setCount("1");
                        PhotoItem photo = new PhotoItem(Integer.parseInt(imageId), photoPath);
                        album.getPhotos().add(photo);
                        map.put(bucketId, album);
                    } else {
                        album = map.get(bucketId);
                        int newCount = Integer.parseInt(album.getCount()) + 1;
                        album.setCount(String.valueOf(newCount));
                        PhotoItem photo = new PhotoItem(Integer.parseInt(imageId), photoPath);
                        album.getPhotos().add(photo);
                    }
                    allPhotosAlbum = map.get("all");
                    int allPhotosCount = Integer.parseInt(allPhotosAlbum.getCount());
                    // A zero count means this is the very first row, the newest image overall,
                    // which becomes the all-photos cover.
                    if (allPhotosCount==0) {
                        allPhotosAlbum.setCoverId(Integer.parseInt(imageId));
                        allPhotosAlbum.setCoverPath(photoPath);
                    }
                    allPhotosCount++;
                    allPhotosAlbum.setCount(String.valueOf(allPhotosCount));
                    allPhotosAlbum.getPhotos().add(new PhotoItem(Integer.parseInt(imageId), photoPath));
                }
                cursor.close();
                // Orders the albums while holding the all-photos album aside. Camera albums go to
                // index 0 and are counted in i, screenshots go to index i, just after the cameras
                // seen so far, and the rest are appended; visiting others, Screenshots, Camera in
                // that order gives Camera, Screenshots, others. These camera, screenshots and
                // sdcard albums also get fixed display names.
                Iterator<String> iterator = map.keySet().iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    PhotoAlbum album = map.get(key);
                    String name = album.getName() != null ? album.getName() : "";
                    // An all entry with no photos sets allPhotosAlbum to null at the end of this
                    // pass, every later pass keeps it null, and so nothing is prepended below.
                    if (key.toLowerCase().contains("all")) {
                        if(Integer.parseInt(album.getCount())>0){
                            album = allPhotosAlbum;
                        }else{
                            album = null;
                        }
                    } else if (name.toLowerCase().contains("camera")) {
                        album.setName("相册");
                        albums.add(0, album);
                        album = allPhotosAlbum;
                        i++;
                    } else if (name.toLowerCase().contains("screenshots")) {
                        album.setName("截图");
                        albums.add(i, album);
                        album = allPhotosAlbum;
                    } else if (name.toLowerCase().contains("sdcard")) {
                        album.setName("存储卡根目录");
                        albums.add(album);
                        album = allPhotosAlbum;
                    } else {
                        albums.add(album);
                        album = allPhotosAlbum;
                    }
                    allPhotosAlbum = album;
                }

                // 把全部照片相册放到最前边
                if (allPhotosAlbum != null) {
                    albums.add(0, allPhotosAlbum);
                }
            } catch (Exception e) {
                albums.clear();
            }
        }
        return albums;
    }

    /**
     * Creates the shared selection list on first use; both selection activities clear it when they
     * load.
     */
    public static List<PhotoItem> getSelectedPhotos() {
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<PhotoItem>();
        }
        return selectedPhotos;
    }

    /**
     * Drops pending thumbnail loads, the bitmap cache and all three static fields, so the next
     * loadAlbums queries MediaStore again.
     */
    public static void release() {
        ThumbnailLoader.clearPending();
        BitmapCache.clearCache();
        if (selectedPhotos != null) {
            selectedPhotos.clear();
            selectedPhotos = null;
        }
        if (currentAlbum != null) {
            currentAlbum = null;
        }
        if (albums != null) {
            albums.clear();
            albums = null;
        }
    }
}
