/* Replaces afinal's AjaxParams (not served by any registry): request parameters sent as a form, or as
 * multipart/form-data (through the served Apache httpmime) once a file or stream is put. */
package net.tsz.afinal.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AjaxParams {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    private final Map<String, Object> fileParams = new LinkedHashMap<String, Object>();
    private final Map<String, String> fileNames = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, InputStream stream) {
        put(key, stream, key);
    }

    public void put(String key, InputStream stream, String fileName) {
        if (key != null && stream != null) {
            fileParams.put(key, stream);
            fileNames.put(key, fileName);
        }
    }

    /**
     * Stores the File itself, so a missing or unreadable file fails only when the multipart entity
     * is written, not here; afinal's put(String, File) opens the file at once and throws
     * FileNotFoundException.
     */
    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    public String getParamString() {
        return URLEncodedUtils.format(pairs(), UTF_8);
    }

    public HttpEntity getEntity() {
        if (fileParams.isEmpty()) {
            return new UrlEncodedFormEntity(pairs(), UTF_8);
        }
        MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(UTF_8);
        ContentType text = ContentType.create("text/plain", UTF_8);
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            builder.addTextBody(e.getKey(), e.getValue(), text);
        }
        for (Map.Entry<String, Object> e : fileParams.entrySet()) {
            if (e.getValue() instanceof File) {
                builder.addBinaryBody(e.getKey(), (File) e.getValue());
            } else {
                builder.addBinaryBody(e.getKey(), (InputStream) e.getValue(), ContentType.DEFAULT_BINARY,
                        fileNames.get(e.getKey()));
            }
        }
        return builder.build();
    }

    private List<NameValuePair> pairs() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        return list;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getParamString());
        for (String key : fileParams.keySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(key).append("=FILE");
        }
        return sb.toString();
    }
}
