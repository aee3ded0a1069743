/*
 * Carries a province (int id, name, checked flag) between screens as a Parcelable, for example as
 * a multi-select result in an Intent. writeToParcel writes the three fields and the Parcel
 * constructor reads them back in the same order, and CREATOR is how Android rebuilds instances on
 * the receiving side.
 */
package com.beldalin.ttsldriver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 省份（多选结果，经 Intent 传递）
 */
public class Province implements Parcelable {
    private int provinceId;
    private String provinceName;
    private boolean checked;

    public Province() {
    }

    /**
     * The reads must follow the write order in writeToParcel (int, then string, then byte);
     * swapping any two breaks every object that is unparcelled.
     */
    protected Province(Parcel in) {
        provinceId = in.readInt();
        provinceName = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        checked = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to create instances and arrays from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<Province> CREATOR = new Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel in) {
            return new Province(in);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(provinceId);
        dest.writeString(provinceName);
        // The boolean goes in as a byte because Parcel.writeBoolean exists only on newer API
        // levels.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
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
