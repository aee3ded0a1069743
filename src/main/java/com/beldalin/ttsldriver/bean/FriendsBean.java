/*
 * One row of the contacts list: either a contact with flags from the server comparison or, when
 * isLabel is "1", a group heading whose text is in label. Every flag is a string, so it counts as
 * set only when it equals "1", and an unset flag is null rather than false.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 熟人圈联系人（服务端通讯录比对结果）或分组标题
 */
public class FriendsBean {
    /** 姓名 */
    private String name;
    /** 手机号 */
    private String phone;
    /** 是否已安装：1是 0否 */
    private String isins;
    /** 是否已认证：1是 */
    private String auth;
    /** 是否已领取奖励：1是 */
    private String isaw;
    /** 是否已邀请：1是 */
    private String isiv;
    /** 是否分组标题：1是 */
    private String isLabel;
    /** 分组标题 */
    private String label;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the raw string, which may be null, so callers must compare text such as "1"
     * themselves.
     */
    public String getIsins() {
        return isins;
    }

    public void setIsins(String isins) {
        this.isins = isins;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getIsaw() {
        return isaw;
    }

    public void setIsaw(String isaw) {
        this.isaw = isaw;
    }

    public String getIsiv() {
        return isiv;
    }

    public void setIsiv(String isiv) {
        this.isiv = isiv;
    }

    public String getIsLabel() {
        return isLabel;
    }

    public void setIsLabel(String isLabel) {
        this.isLabel = isLabel;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
