/* Replaces xUtils' HttpUtils (not served by any registry): send and download on a worker thread with the
 * callback on the main looper; it hands on to the FinalHttp stand-in (Apache httpclient underneath). */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.client.HttpResponseException;

import java.io.File;

public class HttpUtils {
    private final FinalHttp http = new FinalHttp();

    /**
     * Returns nothing in this stub, unlike xUtils, where send gives back an HttpHandler for
     * stopping the request.
     */
    public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        if (method == HttpMethod.GET) {
            String query = params == null ? "" : params.getQueryString();
            http.get(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query, null,
                    new Forward<String>(callBack, true));
        } else {
            http.post(url, params == null ? null : params.getEntity(), null, new Forward<String>(callBack, true));
        }
    }

    /**
     * Returns nothing in this stub, unlike xUtils, where download gives back an HttpHandler<File>.
     */
    public void download(String url, String target, RequestCallBack<File> callBack) {
        http.download(url, target, new Forward<File>(callBack, false));
    }

    /** Passes FinalHttp's answers on to an xUtils callback. */
    private static final class Forward<R> extends AjaxCallBack<R> {
        private final RequestCallBack<?> callBack;
        private final boolean uploading;

        Forward(RequestCallBack<?> callBack, boolean uploading) {
            this.callBack = callBack;
            this.uploading = uploading;
        }

        @Override
        public void onStart() {
            callBack.onStart();
        }

        @Override
        public void onLoading(long count, long current) {
            callBack.onLoading(count, current, uploading);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onSuccess(R r) {
            ((RequestCallBack) callBack).onSuccess(new ResponseInfo(r));
        }

        @Override
        public void onFailure(Throwable t, String strMsg) {
            callBack.onFailure(t instanceof HttpResponseException ? new HttpException(strMsg) : new HttpException(t), strMsg);
        }
    }
}
