/*
 * Holds a province for the selection grid, with a string id unlike Province's int id;
 * ProvinceSelectAdapter shows the name and, in multi-select mode, highlights cells whose checked
 * flag is set.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 省份（选择列表用）
 */
public class ProvinceBean {
    private String provinceId;
    private String provinceName;
    /**
     * Starts false, so a new bean shows as not selected until setChecked(true) is called.
     */
    private boolean checked;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
