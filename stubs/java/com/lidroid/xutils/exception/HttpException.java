/* Replaces xUtils' HttpException (not served by any registry): a failed request. */
package com.lidroid.xutils.exception;

/**
 * Holds no status code, unlike xUtils' HttpException, which gives it through getExceptionCode.
 */
public class HttpException extends Exception {
    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
