/*
 * Answers area lookups from a bundled province/city/county JSON tree that is parsed once and
 * cached for the process. Lookups walk the tree in file order: provinces by id, cities by id or by
 * name with or without 市, and counties under a city. Each match becomes a ProvinceBean or
 * CityBean, and show1 holds the name prefixed by its parents' names. Each user's recent cities are
 * stored as a comma-separated id list in preferences named by the logged-in phone number, newest
 * first and at most six. The city picker top list shows these, or a fixed hot list when there are
 * none.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.PubParamsApplication;
import com.beldalin.ttsldriver.bean.CityBean;
import com.beldalin.ttsldriver.bean.ProvinceBean;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 省市区字典（res/raw/counties.json：省 -> 市 -> 区县），热门省份/城市，用户最近选择的城市
 */
public class AreaDictionary {
    /**
     * Hot provinces, in this display order. loadProvinces skips any id that is not found in the
     * tree.
     */
    private static final List<String> HOT_PROVINCE_IDS = Arrays.asList("110000", "310000", "440000", "320000", "330000", "370000");
    /**
     * Fallback for getCityList when the user has no recent cities, used in this order. It is read
     * only and never modified.
     */
    private static final List<String> HOT_CITY_IDS = Arrays.asList("110100", "310100", "440100", "440300", "120100", "500100", "510100", "420100", "410100");
    private static final int MAX_RECENT = 6;
    /**
     * Parsed tree, filled on first use by provinces(). Nodes carry id and name, and may have a sub
     * array of children.
     */
    private static JSONArray provinces;

    /**
     * Synchronized, so concurrent first callers parse the resource only once; later calls return
     * the cached array. The raw file is read fully into memory in 8 KB chunks and then parsed as
     * UTF-8.
     */
    private static synchronized JSONArray provinces() {
        if (provinces == null) {
            InputStream in = PubParamsApplication.getAppContext().getResources().openRawResource(R.raw.counties);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                provinces = JSON.parseArray(out.toString("UTF-8"));
            } catch (IOException e) {
                // A read failure becomes an unchecked exception, not an empty list. provinces
                // stays null, so the next call tries again.
                throw new IllegalStateException(e);
            } finally {
                // The stream is closed whether reading succeeds or fails.
                FileUtils.closeInputStream(in);
            }
        }
        return provinces;
    }

    private static ProvinceBean toProvince(JSONObject p) {
        ProvinceBean bean = new ProvinceBean();
        bean.setProvinceId(p.getString("id"));
        bean.setProvinceName(p.getString("name"));
        bean.setChecked(false);
        return bean;
    }

    // 城市/区县：fId 为上级 id；show1 为带上级的全称
    private static CityBean toCity(JSONObject area, String parentId, String parentFullName) {
        CityBean bean = new CityBean();
        String name = area.getString("name");
        bean.setId(area.getString("id"));
        bean.setfId(parentId);
        bean.setName(name);
        bean.setName1(name);
        bean.setShow(name);
        // Avoids repeating a name when the parent's full name already ends with it. Parent "AB"
        // with child "B" gives "AB"; with child "C" it gives "ABC".
        bean.setShow1(parentFullName.endsWith(name) ? parentFullName : parentFullName + name);
        return bean;
    }

    private static JSONObject findProvince(String provinceId) {
        // Scans every province and compares ids; returns null when none matches.
        for (int i = 0; i < provinces().size(); i++) {
            JSONObject p = provinces().getJSONObject(i);
            if (p.getString("id").equals(provinceId)) {
                return p;
            }
        }
        return null;
    }

    /**
     * 热门省份
     */
    public static List<ProvinceBean> loadProvinces() {
        List<ProvinceBean> list = new ArrayList<ProvinceBean>();
        // Keeps the HOT_PROVINCE_IDS order, not the file order.
        for (String id : HOT_PROVINCE_IDS) {
            JSONObject p = findProvince(id);
            if (p != null) {
                list.add(toProvince(p));
            }
        }
        return list;
    }

    /**
     * 全部省份
     */
    public static List<ProvinceBean> loadProvincesWithRegions() {
        List<ProvinceBean> list = new ArrayList<ProvinceBean>();
        // Every province in file order, without its cities.
        for (int i = 0; i < provinces().size(); i++) {
            list.add(toProvince(provinces().getJSONObject(i)));
        }
        return list;
    }

    public static List<CityBean> getCitiesByProvinceId(String provinceId) {
        List<CityBean> list = new ArrayList<CityBean>();
        // An unknown id, or a province without a sub array, gives an empty list. Each city gets
        // the province id as fId and the province name as its show1 prefix.
        JSONObject p = findProvince(provinceId);
        if (p != null) {
            JSONArray cities = p.getJSONArray("sub");
            for (int i = 0; cities != null && i < cities.size(); i++) {
                list.add(toCity(cities.getJSONObject(i), provinceId, p.getString("name")));
            }
        }
        return list;
    }

    public static List<CityBean> getCountiesByCityId(String cityId) {
        List<CityBean> list = new ArrayList<CityBean>();
        JSONObject[] entry = findCityEntry(cityId);
        if (entry != null) {
            String provinceName = entry[0].getString("name");
            String cityName = entry[1].getString("name");
            // Province and city with the same name are used once. "X" and "X" gives "X", while "X"
            // and "Y" gives "XY".
            String fullName = provinceName.equals(cityName) ? cityName : provinceName + cityName;
            JSONArray counties = entry[1].getJSONArray("sub");
            for (int k = 0; counties != null && k < counties.size(); k++) {
                list.add(toCity(counties.getJSONObject(k), cityId, fullName));
            }
        }
        return list;
    }

    // {省, 市}
    private static JSONObject[] findCityEntry(String cityId) {
        // Scans every city of every province. The first id match returns its {province, city}
        // pair; with no match it returns null.
        for (int i = 0; i < provinces().size(); i++) {
            JSONObject p = provinces().getJSONObject(i);
            JSONArray cities = p.getJSONArray("sub");
            for (int j = 0; cities != null && j < cities.size(); j++) {
                if (cities.getJSONObject(j).getString("id").equals(cityId)) {
                    return new JSONObject[]{p, cities.getJSONObject(j)};
                }
            }
        }
        return null;
    }

    /**
     * 城市 id；名称带不带“市”都可以（定位得到的城市名去掉了“市”）
     *
     * @return 找不到时为 ""
     */
    public static String findCityId(String cityName) {
        if (StringUtils.isEmptyOrNull(cityName)) {
            return "";
        }
        // Every 市 is removed from the input and from each candidate, so both "X市" and "X" match a
        // city named "X市". The first match in file order wins.
        String name = cityName.replace("市", "");
        for (int i = 0; i < provinces().size(); i++) {
            JSONArray cities = provinces().getJSONObject(i).getJSONArray("sub");
            for (int j = 0; cities != null && j < cities.size(); j++) {
                JSONObject c = cities.getJSONObject(j);
                if (c.getString("name").replace("市", "").equals(name)) {
                    return c.getString("id");
                }
            }
        }
        return "";
    }

    /**
     * 选择页顶部的城市：当前用户最近选过的城市，没有时为热门城市；可选全国时第一项为“全部”
     */
    public static List<CityBean> getCityList(Activity activity) {
        List<CityBean> list = new ArrayList<CityBean>();
        // The nationwide entry, with id and fId "0", is added only when the launching intent
        // carries allPC="allPC", and it is always first.
        if ("allPC".equals(activity.getIntent().getStringExtra("allPC"))) {
            CityBean all = new CityBean();
            all.setId("0");
            all.setfId("0");
            all.setName("全部");
            all.setShow("全国");
            list.add(all);
        }
        List<String> ids = getRecentCityIds(activity);
        // Switches to the shared hot list only for reading; this method does not change it.
        if (ids.isEmpty()) {
            ids = HOT_CITY_IDS;
        }
        for (String id : ids) {
            JSONObject[] entry = findCityEntry(id);
            if (entry != null) {
                // Recent ids whose city is no longer in the tree are skipped. Here show1 is the
                // province name plus the city name.
                list.add(toCity(entry[1], entry[0].getString("id"), entry[0].getString("name")));
            }
        }
        return list;
    }

    /**
     * 记住当前用户选择的城市（最新的在前，最多 6 个）
     */
    public static void addRecentCity(Activity activity, CityBean city) {
        List<String> ids = getRecentCityIds(activity);
        // Removing and then inserting at 0 moves a repeat to the front without duplicating it. For
        // example, [a,b,c] plus b gives [b,a,c].
        ids.remove(city.getId());
        ids.add(0, city.getId());
        // Trims from the end, so the oldest ids are dropped first. A seventh distinct city pushes
        // out the last id.
        while (ids.size() > MAX_RECENT) {
            ids.remove(ids.size() - 1);
        }
        // Joined with commas to match the split in getRecentCityIds.
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        userPrefs(activity).setCommonCity(sb.toString());
    }

    private static List<String> getRecentCityIds(Activity activity) {
        List<String> ids = new ArrayList<String>();
        // Splitting an empty string gives one empty token, which the length check drops. So no
        // saved cities, or stray commas, give no entries. The returned list is a new ArrayList
        // that callers may change.
        for (String id : userPrefs(activity).getCommonCity().split(",")) {
            if (id.length() > 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static AppPreferences userPrefs(Activity activity) {
        // Opens the store named by the phone number held in the shared store, so each logged-in
        // phone keeps its own recent cities.
        return new AppPreferences(activity, new AppPreferences(activity).getPhoneNum());
    }
}
