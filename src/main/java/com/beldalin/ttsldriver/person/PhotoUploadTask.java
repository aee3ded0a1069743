/*
 * Uploads one picked photo for the bill detail screen in the background and shows progress in the
 * FileBean's text and progress bar. doInBackground copies the stream from
 * ImageUtils.loadScaledStream into a temporary cache file, then posts it as a multipart form to
 * activity.uploadUrl. It returns either the response body or a default failure JSON. Progress
 * flows from ProgressMultipartEntity through UploadProgressListener into updateProgress and
 * publishProgress. onPostExecute reads the result: status "1" stores the photo id and url on the
 * FileBean and calls activity.uploadPhoto, and anything else marks the upload as failed.
 */
package com.beldalin.ttsldriver.person;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.FileBean;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.ProgressMultipartEntity;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 运单详情页照片上传
 */
class PhotoUploadTask extends AsyncTask<String, Integer, String> {
    /**
     * The entity's byte length, set before the request runs so UploadProgressListener can turn
     * bytes sent into a percent.
     */
    long totalSize;
    final MyBillDetailActivity activity;
    private Activity context;
    private FileBean fileBean;

    public PhotoUploadTask(MyBillDetailActivity activity, Activity context, FileBean fileBean) {
        this.activity = activity;
        this.context = context;
        this.fileBean = fileBean;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The bar starts full and the text starts empty; onProgressUpdate then lowers the bar as
        // the percent rises.
        fileBean.getTextView().setTextColor(activity.getResources().getColor(R.color.white));
        fileBean.getProgressBar().setVisibility(View.VISIBLE);
        fileBean.getProgressBar().setProgress(100);
        fileBean.getTextView().setText("");
    }

    @Override
    protected String doInBackground(String... params) {
        // This is returned when no 200 response arrives. onPostExecute then takes the failure
        // branch, either through its status or through a JSONException, and the upload is marked
        // as failed.
        String strResult = "{'status':'0','message':'"
                + activity.getResources().getString(R.string.server_error)
                + "'}";
        HttpClient client = new DefaultHttpClient();
        // Both the connect timeout and the read timeout are 30 seconds, given in milliseconds.
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
        HttpPost post = new HttpPost(activity.uploadUrl);
        ProgressMultipartEntity entity = null;
        OutputStream os = null;
        InputStream is = null;
        File tempFile = null;
        try {
            entity = new ProgressMultipartEntity(new UploadProgressListener(this));
            // 创建临时文件
            String cacheDir = FileUtils.getCacheDir(context);
            // The temp file keeps the source file's extension and gets a generated name, so
            // uploads that run at the same time do not share a file.
            tempFile = new File(cacheDir, "temp_" + com.android.util.FileNameGenerator.generate() + "."
                    + FileUtils.getExtension(fileBean.getFilePath()));
            if (!tempFile.exists()) {
                tempFile.createNewFile();
            }
            is = ImageUtils.loadScaledStream(fileBean.getFilePath(), 600f, 800f);
            os = new FileOutputStream(tempFile);
            if (is != null) {
                byte[] buffer = new byte[1024];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
            }

            // The form has four parts: the file as "picStream", plus fixed strings for userID,
            // userType and photoType.
            entity.addPart("picStream", new FileBody(tempFile));
            entity.addPart("userID", new StringBody("0"));
            entity.addPart("userType", new StringBody("0"));
            entity.addPart("photoType", new StringBody("81"));
            // Must run before client.execute, because progress callbacks during sending divide by
            // this value.
            totalSize = entity.getContentLength();
            post.setEntity(entity);
            HttpResponse re = client.execute(post);
            // Any status other than 200 keeps the default failure JSON.
            if (re.getStatusLine().getStatusCode() == 200) {
                strResult = EntityUtils.toString(re.getEntity());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the output stream and deletes the temp file whether or not the upload worked.
            FileUtils.closeOutputStream(os);
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
        }
        return strResult;
    }

    // 供上传进度监听发布进度
    void updateProgress(int percent) {
        publishProgress(percent);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // The bar shows the remaining share: at 30 percent sent it is set to 70, and the text
        // reads "30%".
        fileBean.getProgressBar().setProgress(100 - progress[0]);
        fileBean.getTextView().setText(progress[0] + "%");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            JSONObject jObject = JSON.parseObject(result);
            // Only status "1" counts as success. The returned photo id and image url are stored on
            // the FileBean before the activity is told.
            if ("1".equals(jObject.getString("status"))) {
                String photoId = jObject.getString("photoID");
                String imgUrl = jObject.getString("imgurl");
                fileBean.setPhotoId(photoId);
                fileBean.setPhotoUrl(imgUrl);
                activity.uploadPhoto(fileBean);
            } else {
                activity.updateUploadState(false, fileBean);
                ToastUtils.show(jObject.getString("message"));
            }
        } catch (JSONException e) {
            activity.updateUploadState(false, fileBean);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancelled() {
    }

}
