/*
 * Bound service that builds a multipart POST for one event and sends it with FinalHttp to the
 * given URL. uploadFiles fills the common fields from preferences and device info, then attaches
 * image streams by file type. Type 2 attaches up to five images from the shared SelectedImages
 * paths; types 3 and 4 attach a single raw file. The preferences are created in onCreate, so
 * uploadFiles depends on onCreate having run. UploadCallback handles the reply asynchronously, and
 * any exception while building the parameters reports UPLOAD_FAIL and sends nothing.
 */
package com.beldalin.ttsldriver.etms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.model.EventType;
import com.beldalin.ttsldriver.etms.common.UploadStatusReporter;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class UploadImageService extends Service {

    private UploadBinder binder;
    /**
     * Default preferences: they supply the phone number, and UploadCallback removes the event's
     * path from them on success.
     */
    AppPreferences appInfo;
    /**
     * Preferences named by the phone number; they hold the logon bean whose token is sent as tk.
     */
    AppPreferences sessionInfo;
    FinalHttp httpClient;
    private boolean stopped;

    /**
     * The binder and HTTP client need no Context, so they are created here; the preferences wait
     * for onCreate.
     */
    public UploadImageService() {
        this.binder = new UploadBinder(this);
        this.httpClient = new FinalHttp();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInfo = new AppPreferences(this);
        // The session preferences are named by the phone number, so appInfo must be built before
        // them.
        sessionInfo = new AppPreferences(this, appInfo.getPhoneNum());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopped = true;
    }

    /**
     * Collects the request fields and file streams, then posts them. Any exception while
     * collecting, including a missing file, reports UPLOAD_FAIL and returns without posting.
     */
    final void uploadFiles(int userType, int btnType, int eventId, String filePath, String httpPath, int type) {
        stopped = false;
        AjaxParams params = new AjaxParams();
        try {

            params.put("m", AppHelper.getDeviceId(this));
            params.put("p", appInfo.getPhoneNum());
            params.put("tk", sessionInfo.getLogonBean().getToken());
            params.put("vc", String.valueOf(AppHelper.getVersionCode(this)));
            params.put("apptp", "1");
            params.put("eventid", "" + eventId);


            params.put("filetype", "" + type);


            if (type == 2) {
                // If nothing was selected in this process, the semicolon-separated filePath is
                // split instead and empty pieces are skipped, so "a.jpg;;b.jpg;" yields a.jpg and
                // b.jpg.
                if (SelectedImages.paths.isEmpty() && filePath != null) {
                    for (String p : filePath.split(";")) {
                        if (p.length() > 0) {
                            SelectedImages.paths.add(p);
                        }
                    }
                }
                // Only the first five paths are used. An empty list makes get(0) throw, and the
                // generic catch turns that into UPLOAD_FAIL.
                String path1 = SelectedImages.paths.get(0);
                String path2 = "";
                if (SelectedImages.paths.size() > 1) {
                    path2 = SelectedImages.paths.get(1);
                }
                String path3 = "";
                if (SelectedImages.paths.size() > 2) {
                    path3 = SelectedImages.paths.get(2);
                }
                String path4 = "";
                if (SelectedImages.paths.size() > 3) {
                    path4 = SelectedImages.paths.get(3);
                }
                String path5 = "";
                if (SelectedImages.paths.size() > 4) {
                    path5 = SelectedImages.paths.get(4);
                }
                LogUtils.printOut("thepath--->>", path1 + "==" + path2 + "==" + path3 + "==" + path4 + "==" + path5);
                // Each image goes through ImageUtils.loadScaledStream and is sent under its own
                // field, imgstream up to imgstream5. The file's modification time is used as the
                // part's file name.
                if (path1 != null && !"".equals(path1) && path1.length() > 0) {
                    InputStream bit = ImageUtils.loadScaledStream(path1, 600.0F, 800.0F);
                    LogUtils.printOut("bit-->>", bit.toString());
                    params.put("imgstream", bit, formatModifiedTime(path1));
                }
                if (path2 != null && !"".equals(path2) && path2.length() > 0) {
                    InputStream bit = ImageUtils.loadScaledStream(path2, 600.0F, 800.0F);
                    params.put("imgstream2", bit, formatModifiedTime(path2));
                }
                if (path3 != null && !"".equals(path3) && path3.length() > 0) {
                    InputStream bit = ImageUtils.loadScaledStream(path3, 600.0F, 800.0F);
                    params.put("imgstream3", bit, formatModifiedTime(path3));
                }
                if (path4 != null && !"".equals(path4) && path4.length() > 0) {
                    InputStream bit = ImageUtils.loadScaledStream(path4, 600.0F, 800.0F);
                    params.put("imgstream4", bit, formatModifiedTime(path4));
                }
                if (path5 != null && !"".equals(path5) && path5.length() > 0) {
                    InputStream bit = ImageUtils.loadScaledStream(path5, 600.0F, 800.0F);
                    params.put("imgstream5", bit, formatModifiedTime(path5));
                }


                // The shared selection is emptied as soon as the streams are attached, before the
                // POST result is known.
                SelectedImages.bitmaps.clear();
                SelectedImages.paths.clear();
                SelectedImages.loadedCount = 0;
            } else if (type == 3) {

                // Types 3 and 4 send one unscaled file under imgstream. A missing file throws
                // FileNotFoundException, which is reported as a failure.
                params.put("imgstream", new FileInputStream(new File(filePath)));

            } else if (type == 4) {

                params.put("imgstream", new FileInputStream(new File(filePath)));
            }

        } catch (FileNotFoundException e) {
            UploadStatusReporter.report(EventType.UPLOAD_FAIL, eventId);
            e.printStackTrace();
            return;
        } catch (Exception e) {
            UploadStatusReporter.report(EventType.UPLOAD_FAIL, eventId);
            e.printStackTrace();
            return;
        }
        // Reached only when every parameter was added without an exception; the result arrives
        // later in UploadCallback.
        httpClient.post(httpPath, params, new UploadCallback(this, eventId));
    }


    /**
     * 格式化修改时间
     */
    public String formatModifiedTime(String filePath) {
        // A missing file has lastModified 0, so it formats as the epoch instant in the device's
        // default time zone.
        File file = new File(filePath);
        Date d = new Date(file.lastModified());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(d);
    }


}
