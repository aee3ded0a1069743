/*
 * Holds one city entry as six strings behind plain accessors, with no checks on the values set.
 */
package com.beldalin.ttsldriver.bean;

public class CityBean {
    private String Id;
    private String name;
    private String show;
    private String name1;
    private String show1;
    private String fId;

    /**
     * The accessors keep the lower-case f, so callers must use getfId and setfId exactly as
     * spelled.
     */
    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getId() {
        return Id;
    }

    /**
     * The parameter differs from the capitalised field Id only in case, so the bare assignment
     * sets the field.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getShow1() {
        return show1;
    }

    public void setShow1(String show1) {
        this.show1 = show1;
    }
}
