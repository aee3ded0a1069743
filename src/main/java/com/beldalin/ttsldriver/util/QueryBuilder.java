/*
 * Accumulates key=value pairs as text, joining pairs in the same buffer with "&". Each pair goes
 * either to the main query or to a separate extra buffer, and toQueryString returns only the main
 * query. Keys and values are appended exactly as given.
 */
package com.beldalin.ttsldriver.util;

public class QueryBuilder {
    private StringBuilder extra = new StringBuilder();
    private StringBuilder query = new StringBuilder();


    public void appendParam(String key, String value, boolean toExtra) {
        if (!toExtra) {
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(key);
            query.append("=");
            query.append(value);
        } else {
            if (extra.length() > 0) {
                extra.append("&");
            }
            extra.append(key);
            extra.append("=");
            extra.append(value);
        }

    }

    public void appendParam(String key, String value) {
        appendParam(key, value, false);
    }

    public String toQueryString() {
        return query.toString();
    }

}
