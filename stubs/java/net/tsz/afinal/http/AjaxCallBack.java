/* Replaces afinal's AjaxCallBack (not served by any registry), in the old form the callers override:
 * onStart, onLoading(count, current), onSuccess(T) and onFailure(Throwable, String), all on the main thread. */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, String strMsg) {
    }
}
