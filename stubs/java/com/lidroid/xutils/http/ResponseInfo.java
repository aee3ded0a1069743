/* Replaces xUtils' ResponseInfo (not served by any registry): what a request gave (the body text, or the
 * downloaded file). */
package com.lidroid.xutils.http;

/**
 * Only the result is kept, while xUtils' ResponseInfo also gives the status code and headers.
 */
public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
