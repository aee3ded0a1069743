/*
 * Carries one photo's type, path, audit message, modify and upload flags, and URL as a Parcelable.
 * writeToParcel flattens the six fields in a fixed order, and the protected constructor reads them
 * back in that order via UploadPhotoBeanCreator. The fields are public and also have accessors, so
 * both routes change the same state.
 */
package com.beldalin.ttsldriver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadPhotoBean implements Parcelable {
	/**
	 * Android rebuilds instances through a public static field named CREATOR, so this name and
	 * type must stay.
	 */
	public static final Creator<UploadPhotoBean> CREATOR = new UploadPhotoBeanCreator();

	public int photoType; //图片类型
	public String photoPath; //图片路径
	public String auditResult; //审核结果消息
	public boolean isModify = false; //是否需要修改
	public boolean isUpload = false; //是否已提交
	public String url;	//地址

	public UploadPhotoBean() {

	}

	public UploadPhotoBean (int photoType, String photoPath, String auditResult){
		this.photoType = photoType;
		this.photoPath = photoPath;
		this.auditResult = auditResult;
	}

	/**
	 * Reads int, string, string, byte, byte, string in exactly the order writeToParcel writes
	 * them. Changing one side alone shifts every later read.
	 */
	protected UploadPhotoBean(Parcel in) {
		photoType = in.readInt();
		photoPath = in.readString();
		auditResult = in.readString();
		// Each flag is written as byte 1 or 0, and any nonzero byte reads back as true.
		isModify = in.readByte() != 0;
		isUpload = in.readByte() != 0;
		url = in.readString();
	}

	public int getPhotoType() {
		return photoType;
	}

	public void setPhotoType(int photoType) {
		this.photoType = photoType;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getAuditResult() {
		return auditResult;
	}

	public void setAuditResult(String auditResult) {
		this.auditResult = auditResult;
	}

	public boolean isModify() {
		return isModify;
	}

	public void setModify(boolean modify) {
		isModify = modify;
	}

	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean upload) {
		isUpload = upload;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(photoType);
		dest.writeString(photoPath);
		dest.writeString(auditResult);
		dest.writeByte((byte) (isModify ? 1 : 0));
		dest.writeByte((byte) (isUpload ? 1 : 0));
		dest.writeString(url);
	}
}
