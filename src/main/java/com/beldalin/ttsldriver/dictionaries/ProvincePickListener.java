/*
 * Callback the province grid listeners use to report the selected province id and name.
 */
package com.beldalin.ttsldriver.dictionaries;

public  interface ProvincePickListener {
    public abstract void onProvinceSelected(String pId, String pidAll);
}
