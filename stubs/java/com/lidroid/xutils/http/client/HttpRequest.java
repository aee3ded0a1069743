/* Replaces xUtils' HttpRequest (not served by any registry): only its HttpMethod, which callers pass to
 * HttpUtils.send. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /**
     * Only GET and POST here, while xUtils' HttpMethod also has PUT, DELETE and other verbs.
     */
    public enum HttpMethod {
        GET, POST
    }
}
