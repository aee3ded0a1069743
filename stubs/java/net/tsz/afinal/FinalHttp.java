/* Replaces afinal's FinalHttp (not served by any registry): get/post/download on a worker thread with the
 * callback on the main looper, and postSync, handing on to the served Apache httpclient 4.5. Only http://
 * is registered: the https socket factory of httpclient clashes with the old org.apache.http classes that
 * Android (and Robolectric's android-all) carries. */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FinalHttp {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "FinalHttp");
            t.setDaemon(true);
            return t;
        }
    });
    private static PoolingHttpClientConnectionManager connections;

    private int timeout = 30 * 1000;
    private int retryCount = 3;

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void configRequestExecutionRetryCount(int count) {
        this.retryCount = count;
    }

    public void get(String url, AjaxParams params, AjaxCallBack<? super String> callBack) {
        String query = params == null ? "" : params.getParamString();
        String full = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        send(new HttpGet(full), null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<? super String> callBack) {
        send(post(url, params), null, callBack);
    }

    public void post(String url, HttpEntity entity, String contentType, AjaxCallBack<? super String> callBack) {
        HttpPost post = new HttpPost(url);
        if (entity != null) {
            post.setEntity(entity);
        }
        if (contentType != null) {
            post.setHeader("Content-Type", contentType);
        }
        send(post, null, callBack);
    }

    public void download(String url, String target, AjaxCallBack<? super File> callBack) {
        send(new HttpGet(url), new File(target), callBack);
    }

    public Object postSync(String url, AjaxParams params) {
        try {
            return execute(post(url, params), null, null);
        } catch (Throwable t) {
            return null;
        }
    }

    private HttpPost post(String url, AjaxParams params) {
        HttpPost post = new HttpPost(url);
        if (params != null) {
            post.setEntity(params.getEntity());
        }
        return post;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void send(final HttpUriRequest request, final File target, final AjaxCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (callBack != null) {
            callBack.onStart();
        }
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Throwable error = null;
                try {
                    result = execute(request, target, callBack == null ? null : new Progress(main, callBack));
                } catch (Throwable t) {
                    error = t;
                }
                if (callBack == null) {
                    return;
                }
                final Object r = result;
                final Throwable e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e == null) {
                            callBack.onSuccess(r);
                        } else {
                            callBack.onFailure(e, e.getMessage() == null ? e.toString() : e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /** Runs the request on the calling thread: the body as text, or the target file filled with it. */
    private Object execute(HttpUriRequest request, File target, Progress progress) throws IOException {
        if (progress != null && request instanceof HttpPost && ((HttpPost) request).getEntity() != null) {
            HttpPost post = (HttpPost) request;
            post.setEntity(new CountingEntity(post.getEntity(), progress));
        }
        RequestConfig config = RequestConfig.custom().setConnectTimeout(timeout).setSocketTimeout(timeout)
                .setConnectionRequestTimeout(timeout).build();
        CloseableHttpClient client = HttpClients.custom().setConnectionManager(connections())
                .setConnectionManagerShared(true).setDefaultRequestConfig(config)
                .setRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, false)).build();
        HttpResponse response = client.execute(request);
        HttpEntity entity = response.getEntity();
        int status = response.getStatusLine().getStatusCode();
        if (status >= 300) {
            EntityUtils.consumeQuietly(entity);
            throw new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
        }
        if (target == null) {
            return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
        }
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long total = entity == null ? 0 : entity.getContentLength();
        long done = 0;
        InputStream in = entity == null ? null : entity.getContent();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.report(total, done);
                }
            }
        } finally {
            out.close();
            if (in != null) {
                in.close();
            }
        }
        return target;
    }

    private static synchronized PoolingHttpClientConnectionManager connections() {
        if (connections == null) {
            connections = new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
            connections.setMaxTotal(20);
            connections.setDefaultMaxPerRoute(10);
        }
        return connections;
    }

    /** Posts onLoading(total, current) to the main looper, every 8 KB and at the end. */
    private static final class Progress {
        final Handler main;
        final AjaxCallBack<?> callBack;
        long reported = -1;

        Progress(Handler main, AjaxCallBack<?> callBack) {
            this.main = main;
            this.callBack = callBack;
        }

        /**
         * Progress is paced by bytes here (every 8 KB and at the end); afinal's FinalHttp paces
         * onLoading by time, once a second by default.
         */
        void report(final long total, final long current) {
            if (current - reported < 8192 && current != total) {
                return;
            }
            reported = current;
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoading(total, current);
                }
            });
        }
    }

    private static final class CountingEntity extends HttpEntityWrapper {
        final Progress progress;

        CountingEntity(HttpEntity entity, Progress progress) {
            super(entity);
            this.progress = progress;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            final long total = getContentLength();
            super.writeTo(new FilterOutputStream(out) {
                long done;

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                    done += len;
                    progress.report(total, done);
                }

                @Override
                public void write(int b) throws IOException {
                    out.write(b);
                    progress.report(total, ++done);
                }
            });
        }
    }
}
