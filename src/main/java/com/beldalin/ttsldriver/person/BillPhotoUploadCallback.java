/*
 * Receives the result of uploading one bill photo and reports it to MyBillDetailActivity through
 * updateUploadState. Only a reply whose s field is "1" counts as success. Any other reply, a JSON
 * parse error or a network failure marks the photo as failed. When s is "2" the auth value also
 * goes to AuthDialogHelper; other values show the m text.
 */
package com.beldalin.ttsldriver.person;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.FileBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class BillPhotoUploadCallback extends AjaxCallBack {

    final FileBean fileBean;
    final MyBillDetailActivity billDetailActivity;

    BillPhotoUploadCallback(MyBillDetailActivity c, FileBean bean) {
        this.billDetailActivity = c;
        this.fileBean = bean;
    }

    @Override
    public void onSuccess(Object t) {
        handleUploadResponse((String) t);
    }

    public void handleUploadResponse(String t) {
        super.onSuccess(t);
        try {
            JSONObject json = JSON.parseObject(t);
            if ("1".equals(json.getString("s"))) {
                // Each successful photo appends one "id,url;" entry to picUrls, in the order the
                // uploads finish; for example, id 12 with url a.jpg adds "12,a.jpg;".
                billDetailActivity.picUrls.append(fileBean.getPhotoId() + ","
                        + fileBean.getPhotoUrl() + ";");
                billDetailActivity.updateUploadState(true, fileBean);
            } else if ("2".equals(json.getString("s"))) {// 司机状态不可用给用户相应提示
                AuthDialogHelper.handleAuthStatus(billDetailActivity.context,
                        json.getString("auth"));
                billDetailActivity.updateUploadState(false, fileBean);
            } else {
                billDetailActivity.updateUploadState(false, fileBean);
                ToastUtils.show(json.getString("m"));
            }
        } catch (JSONException e) {
            billDetailActivity.updateUploadState(false, fileBean);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        billDetailActivity.updateUploadState(false, fileBean);
    }
}
