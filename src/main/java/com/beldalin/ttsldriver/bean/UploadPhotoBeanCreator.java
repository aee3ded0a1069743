/*
 * Rebuilds UploadPhotoBean objects from a Parcel. Being in the same package, it can call the
 * bean's protected Parcel constructor.
 */
package com.beldalin.ttsldriver.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadPhotoBeanCreator implements Parcelable.Creator<UploadPhotoBean> {
    @Override
    public UploadPhotoBean createFromParcel(Parcel parcel) {
        return new UploadPhotoBean(parcel);
    }

    @Override
    public UploadPhotoBean[] newArray(int size) {
        return new UploadPhotoBean[size];
    }
}
