/*
 * Supplies fixed choice lists for vehicle forms. Truck structures and car types are parsed from
 * built-in JSON text, and tonnage strings come from arrays. There is also one shared list of
 * HdcActiveBean objects. Each list method builds a new list on every call, so callers may change
 * what they get. The hdc argument selects a variant: only the value 2 changes the car-type and
 * tonnage lists, and the truck-structure list is the same for every value.
 */
package com.beldalin.ttsldriver.util;

import com.beldalin.ttsldriver.bean.CarModel;
import com.beldalin.ttsldriver.bean.TruckStructure;
import com.beldalin.ttsldriver.bean.HdcActiveBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarModelData {
	private static List<HdcActiveBean> hdcActiveBeans = null;

	public static List<HdcActiveBean> getHdcActiveBeans() {
		// Created lazily on first access and never reset, so every caller shares and changes the
		// same list.
		if (hdcActiveBeans == null) {
			hdcActiveBeans = new ArrayList<HdcActiveBean>();
		}
		return hdcActiveBeans;
	}

	public static ArrayList<TruckStructure> getTruckTypes(int hdc) {
		StringBuffer jsonBuffer = new StringBuffer();
		ArrayList<TruckStructure> carModels = new ArrayList<TruckStructure>();
		try {
			// Every hdc value reaches the default branch, which gives 21 entries with ids 1 to 21.
			switch (hdc) {
			default:
				jsonBuffer
						.append("[{'id':1,'name':'半挂一拖二'},{'id':2,'name':'半挂一拖三'},{'id':3,'name':'半挂二拖二'},"
								+ "{'id':4,'name':'半挂二拖三'},{'id':5,'name':'前四后四半挂'},{'id':6,'name':'前四后四'},{'id':7,'name':'前四后六'}"
								+ ", {'id':8,'name':'前四后八'},{'id':9,'name':'前四后十'},{'id':10,'name':'后八轮'},{'id':11,'name':'五轮车'},"
								+ "{'id':12,'name':'单桥'},{'id':13,'name':'双桥'},{'id':14,'name':'四桥'},{'id':15,'name':'五桥'},{'id':16,'name':'六桥'},"
								+ "{'id':17,'name':'七桥'},{'id':18,'name':'八桥'},{'id':19,'name':'九桥'},"
								+ "{'id':20,'name':'全挂'},{'id':21,'name':'其他'}]");
				break;
			}
			// org.json accepts the single-quoted strings used here. On a JSONException, the
			// entries parsed up to that point are returned instead of an error.
			JSONArray array = new JSONArray(jsonBuffer.toString());
			int count = array.length();
			for (int i = 0; i < count; i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				TruckStructure carModel = new TruckStructure();
				carModel.setId(jsonObject.getInt("id"));
				carModel.setName(jsonObject.getString("name"));
				carModels.add(carModel);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return carModels;
	}


	public static ArrayList<CarModel> getCarTypes(int hdc) {
		StringBuffer jsonBuffer = new StringBuffer(
				"[{'id':1,'Na':'平板车'},{'id':5,'Na':'厢式车'},{'id':7,'Na':'冷藏车'},{'id':3,'Na':'高栏车'},"
						+ "{'id':2,'Na':'低栏车'},{'id':4,'Na':'半封闭车'},{'id':6,'Na':'自卸车'},{'id':999,'Na':'其他'}]");
		ArrayList<CarModel> carModels = new ArrayList<CarModel>();
		try {
			switch (hdc) {
			case 2:
				// For hdc 2 the last entry becomes id 0 "不限" in place of id 999 "其他". Both lists
				// have 8 entries, and they are not in id order.
				jsonBuffer = new StringBuffer(
						"[{'id':1,'Na':'平板车'},{'id':5,'Na':'厢式车'},{'id':7,'Na':'冷藏车'},{'id':3,'Na':'高栏车'},"
								+ "{'id':2,'Na':'低栏车'},{'id':4,'Na':'半封闭车'},{'id':6,'Na':'自卸车'},{'id':0,'Na':'不限'}]");
				break;
			default:
				break;
			}
			JSONArray array = new JSONArray(jsonBuffer.toString());
			int count = array.length();
			for (int i = 0; i < count; i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				CarModel carModel = new CarModel();
				carModel.setId(jsonObject.getInt("id"));
				// Names are read from the "Na" key, unlike the "name" key used in the truck list.
				carModel.setName(jsonObject.getString("Na"));
				carModels.add(carModel);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return carModels;
	}

	
	public static ArrayList<String> getTonnageOptions(int hdc) {
		ArrayList<String> tonnages = new ArrayList<String>();
		String[] options = { "4.2", "5.2", "5.6", "6.2", "6.8", "7.2", "7.6",
				"8", "8.6", "9.6", "12.5", "13", "13.5", "15", "17.5" };
		String[] laheOptions = { "4.2", "5.2", "5.6", "6.2", "6.8", "7.2",
				"7.6", "8", "8.6", "9.6", "12.5", "13", "13.5", "15", "17.5",
				"不限" };
		switch (hdc) {
		case 2:
			// hdc 2 uses the 16-entry array that adds "不限"; any other value gives the 15 numeric
			// options.
			options = laheOptions;
			break;
		default:
			break;
		}
		for (int i = 0; i < options.length; i++) {
			tonnages.add(options[i]);
		}
		return tonnages;
	}
}
