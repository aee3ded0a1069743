/*
 * Uploads one photo for a slot in the background and reports progress on its FileBean's progress
 * bar and label. onPreExecute fills the bar, doInBackground shrinks the image into a temporary
 * cache file and posts it as a multipart form with a progress-counting entity, and onPostExecute
 * reads the JSON reply. On success the returned photo id and image URL are stored on the bean and
 * passed to photoCallBack; any other outcome calls dealPhoto with false.
 */
package com.beldalin.ttsldriver.grad;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片
 */
class PhotoUploadTask extends AsyncTask<String, Integer, String> {

    final CompleteBillActivity activity;
    private Activity context;
    private FileBean bean;
    /**
     * Total size of the multipart body, set just before the request runs; UploadProgressListener
     * divides the bytes sent by it to get a percentage.
     */
    long contentLength;

    public PhotoUploadTask(CompleteBillActivity activity, Activity context, FileBean bean) {
        this.activity = activity;
        this.context = context;
        this.bean = bean;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        bean.getTextView().setTextColor(activity.getResources().getColor(R.color.white));
        bean.getProgressBar().setVisibility(View.VISIBLE);
        // The bar starts full and counts down as bytes are sent, see onProgressUpdate.
        bean.getProgressBar().setProgress(100);
        bean.getTextView().setText("");
    }

    @Override
    protected String doInBackground(String... params) {
        // Fallback reply in the same shape the server uses; it is returned unchanged when the
        // request throws or the status is not 200, so onPostExecute shows the network error
        // message.
        String srtResult = "{'status':'0','message':'" + activity.getString(R.string.net_error) + "'}";
        HttpClient httpClient = new DefaultHttpClient();
        // Connect and read timeouts are both 30000 ms.
        httpClient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
        HttpPost httpPost = new HttpPost(activity.urlUpLoaD);
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(new UploadProgressListener(this));

            String cachePath=FileUtils.getCacheDir(context);
            //写入到临时文件中
            file = new File(cachePath, "temp_" + com.android.util.FileNameGenerator.generate() + "." + FileUtils.getExtension(bean.getFilePath()));
            if (!file.exists()) {
                file.createNewFile();
            }
            //压缩后写入到文件中
            InputStream newInputStream=  ImageUtils.loadScaledStream(bean.getFilePath(), 600.0F, 800.0F);
            fileOutputStream = new FileOutputStream(file);
            if (newInputStream != null) {
                byte[] buffer = new byte[1024];
                int length = -1;
                while ((length = newInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
            }

            multipartEntity.addPart("picStream", new FileBody(file));
            multipartEntity.addPart("userID", new StringBody("0"));
            multipartEntity.addPart("userType", new StringBody("0"));
            multipartEntity.addPart("photoType", new StringBody("81"));
            // Read before execute so the progress listener has a total to divide by while the body
            // is written.
            contentLength = multipartEntity.getContentLength();
            httpPost.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                srtResult = EntityUtils.toString(response.getEntity());
            }
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // The output stream is closed and the temp file deleted whether or not the upload
            // worked.
            FileUtils.closeOutputStream(fileOutputStream);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        return srtResult;
    }

    // lets the upload listener publish progress from outside the task
    void reportProgress(Integer... values) {
        publishProgress(values);
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // For 30 percent sent, the bar shows 70 and the label reads 30%.
        bean.getProgressBar().setProgress(100 - progress[0]);
        bean.getTextView().setText(progress[0] + "%");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A non-JSON body, or a status of "1" without photoID or imgurl, throws JSONException
            // and is handled as a failed upload.
            JSONObject json = new JSONObject(result);
            if ("1".equals(json.getString("status"))) {
                String photoID = json.getString("photoID");
                String imgurl = json.getString("imgurl");
                bean.setPhotoId(photoID);
                bean.setPhotoUrl(imgurl);
                activity.photoCallBack(bean);
            } else {
                activity.dealPhoto(false, bean);
                ToastUtils.show(json.getString("message"));
            }
        } catch (JSONException e) {
            activity.dealPhoto(false, bean);
        }
    }

}
