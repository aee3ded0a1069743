/*
 * A contact entry whose name, phone and namePy are fixed at construction, with a mutable isCheck
 * selection flag.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 手机通讯录中的联系人
 */
public class ContactBean {
    private String name;
    private String phone;
    private String namePy;
    private boolean isCheck;

    public ContactBean(String name, String phone, String namePy) {
        this.name = name;
        this.phone = phone;
        this.namePy = namePy;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getNamePy() {
        return namePy;
    }

    /**
     * The getter is named getIsCheck, and the flag starts false.
     */
    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
