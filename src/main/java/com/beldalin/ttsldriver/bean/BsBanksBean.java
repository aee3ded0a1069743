/*
 * Holds one bank card record as seven strings plus a selection flag, and converts between these
 * records and JSON with org.json. parse2json writes the seven string fields of a given bean into a
 * new JSONObject, and json2BeanLst reads a JSON array string back into a list of fresh beans using
 * the same seven keys. The selection flag takes no part in either direction.
 */
package com.beldalin.ttsldriver.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BsBanksBean {
    private String userName;// 司机名
    private String bankNo;// 卡号
    private String bankRname;// 银行名
    private String branchName;// 支行名
    private String bankRcode;// 银行code
    private String bankCity;// 城市
    private String bankCityCode;// 城市code
    /**
     * Starts false and is neither written by parse2json nor read by json2BeanLst, so a bean
     * rebuilt from JSON comes back unselected.
     */
    private boolean isSelected = false;

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    /**
     * Reads from the source argument rather than from this, so the instance it is called on does
     * not matter.
     */
    public JSONObject parse2json(BsBanksBean source) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bankCity", source.getBankCity());
            jsonObject.put("bankCityCode", source.getBankCityCode());
            jsonObject.put("bankNo", source.getBankNo());
            jsonObject.put("bankRcode", source.getBankRcode());
            jsonObject.put("bankRname", source.getBankRname());
            jsonObject.put("userName", source.getUserName());
            jsonObject.put("branchName", source.getBranchName());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Each array element must be an object holding all seven keys; getString throws on a missing
     * key, the catch below ends the loop, and only the beans built so far are returned. Example:
     * with three elements where the second lacks branchName, the list holds just the first.
     */
    public List<BsBanksBean> json2BeanLst(String jsonStr) {
        List<BsBanksBean> resultLst = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                BsBanksBean bean = new BsBanksBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                bean.setBankCity(jsonObject.getString("bankCity"));
                bean.setBankCityCode(jsonObject.getString("bankCityCode"));
                bean.setBankNo(jsonObject.getString("bankNo"));
                bean.setBankRcode(jsonObject.getString("bankRcode"));
                bean.setBankRname(jsonObject.getString("bankRname"));
                bean.setUserName(jsonObject.getString("userName"));
                bean.setBranchName(jsonObject.getString("branchName"));
                resultLst.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns an empty list when the text is not a JSON array or the array is empty, so
        // callers get a list rather than null.
        return resultLst;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankRname() {
        return bankRname;
    }

    public void setBankRname(String bankRname) {
        this.bankRname = bankRname;
    }

    public String getBankRcode() {
        return bankRcode;
    }

    public void setBankRcode(String bankRcode) {
        this.bankRcode = bankRcode;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getBankCityCode() {
        return bankCityCode;
    }

    public void setBankCityCode(String bankCityCode) {
        this.bankCityCode = bankCityCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
