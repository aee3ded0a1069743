/*
 * Callback that CityGridItemClickListener uses to report the city picked in CityGridFragment.
 */
package com.beldalin.ttsldriver.dictionaries;

public  interface CityPickListener {
    public abstract void onCitySelected(String cId,String allName, String pId,String show);
}
