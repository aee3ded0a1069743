/*
 * Sends a Baidu location fix to the server's UpdateLocation endpoint. It reads coordinates, radius
 * and address parts from the fix and drops fixes near zero latitude or longitude. It then adds the
 * current cell identity from TelephonyManager and posts everything as form parameters through
 * FinalHttp, with LocationUploadCallback handling the reply. An exception while building the
 * request shows a network-failure toast.
 */
package com.beldalin.ttsldriver.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.baidu.location.BDLocation;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ApnLocationBean;
import com.beldalin.ttsldriver.bean.UrlBean;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class LocationUploader {

	private Context context;
	/**
	 * Built once per instance from UrlBean's address-upload base URL.
	 */
	private String uploadUrl = UrlBean.getAddrUpUrl() + "/UpdateLocation";

	public LocationUploader(Context context) {
		super();
		this.context = context;
	}

	public void uploadLocation(BDLocation location) {
		try {
			String data = "";// 数据
			location.getTime();// 位置信息存在的时间
			int locType = location.getLocType();// 返回类型，可判断是gps还是网络定位
			double lat = location.getLatitude();// 纬度
			double lon = location.getLongitude();// 经度
			float rads = location.getRadius();// 范围半径
			String city = location.getCity();// 城市
			String province = location.getProvince();
			String district = location.getDistrict();
			String street = location.getStreet();
			// The addr parameter carries a street address only for network fixes; GPS and all
			// other fix types send "".
			if (locType == BDLocation.TypeGpsLocation) {
				location.getSpeed();// 速度
				location.getSatelliteNumber();// 卫星
				data = "";
			} else {
				if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
					city = location.getCity(); // 城市
					data = location.getAddrStr();// 地址
				} else {
					data = "";
				}
			}
			// 经度或纬度接近0时视为无效位置，不上传
			if ((lat > -10 && lat < 10) || (lon > -10 && lon < 10)) {
				// Example: lat 39.9 with lon 116.4 is sent, but lat 5.0 or lon -3.2 falls inside
				// the (-10, 10) band and returns before any request is made.
				return;
			}
			int id = 0;
			int lac = 0;
			int mcc = 0;
			int mnc = 0;
			try {
				TelephonyManager manager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (manager != null) {
					String oper = manager.getNetworkOperator();
					if (oper != null) {
						if (oper.length() >= 5) {
							mcc = Integer.valueOf(oper.substring(0, 3));
							// The operator string is the MCC followed by the MNC, so "46003" gives
							// mcc 460 and mnc 3. Strings shorter than 5 characters leave both at
							// 0.
							mnc = Integer.valueOf(oper.substring(3, 5));
						}
					}
					// MNC 3, 5 and 11 are read as CDMA, using the base station and network ids for
					// cid and lac. All other values are read as a GSM cell id and area code. Any
					// failure here leaves the zero defaults.
					if (mnc == 3 || mnc == 5 || mnc == 11) {
						CdmaCellLocation location1 = (CdmaCellLocation) manager
								.getCellLocation();
						if (location1 != null) {
							id = location1.getBaseStationId();
							lac = location1.getNetworkId();
						}
					} else {
						GsmCellLocation location2 = (GsmCellLocation) manager
								.getCellLocation();
						if (location2 != null) {
							id = location2.getCid();
							lac = location2.getLac();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			AjaxParams params = RequestParamsFactory.createParams(context);
			params.put("lon", String.valueOf(lon));
			params.put("lat", String.valueOf(lat));
			params.put("rads", String.valueOf(rads));
			params.put("addr", data);
			// Location type, direction and speed are sent as fixed values.
			params.put("lTp", "2");
			params.put("drc", "0");
			params.put("spd", "0");
			params.put("mcc", String.valueOf(mcc));
			params.put("mnc", String.valueOf(mnc));
			params.put("cid", String.valueOf(id));
			params.put("lac", String.valueOf(lac));
			params.put("province", province);
			params.put("city", city);
			params.put("district", district);
			params.put("street", street);
			ApnLocationBean bean = new ApnLocationBean();
			bean.setCid(id);
			bean.setLac(lac);
			bean.setMcc(mcc);
			bean.setMnc(mnc);
			bean.setTime(com.android.util.TimeUtils.getCurrentTime());
			FinalHttp fh = new FinalHttp();
			LogUtils.printOut("位置数据locationparamsutil--->>",params.toString());
			fh.post(uploadUrl, params, new LocationUploadCallback(this));
		} catch (Exception e) {
			ToastUtils.show("上传位置信息失败，请检查网络！");
		}
	}

}
