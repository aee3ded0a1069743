/*
 * Callback that CityLevelItemClickListener uses to report the county picked in CityLevelFragment.
 */
package com.beldalin.ttsldriver.dictionaries;

public  interface CityLevelPickListener {
    public abstract void onCitySelected(String cId, String allName);
}
