/* Replaces xUtils' RequestParams (not served by any registry): body parameters, sent as a form, or as
 * multipart/form-data once a file is added. */
package com.lidroid.xutils.http;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;

import java.io.File;

public class RequestParams {
    private final AjaxParams body = new AjaxParams();

    public void addBodyParameter(String name, String value) {
        body.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        body.put(name, file);
    }

    public HttpEntity getEntity() {
        return body.getEntity();
    }

    public String getQueryString() {
        return body.getParamString();
    }

    @Override
    public String toString() {
        return body.toString();
    }
}
