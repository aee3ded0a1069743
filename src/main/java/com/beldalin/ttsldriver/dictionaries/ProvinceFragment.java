/*
 * Fragment with two province grids, a hot list and a full list, that reports the tapped province
 * to a ProvincePickListener. onCreateView requires arguments and inflates the layout before
 * loadProvinces, because loadProvinces finds both grids in rootView. Each grid gets its own
 * adapter and click listener; the listeners read hotAdapter, provinceAdapter and pickListener from
 * this fragment when a tap happens. setPickListener therefore has to be called before the user
 * taps.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ProvinceBean;
import com.beldalin.ttsldriver.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ProvinceFragment extends Fragment {
    private View rootView;
    private MyGridView hotProvinceGrid;
    private MyGridView provinceGrid;
    /**
     * Read by HotProvinceItemClickListener and ProvinceItemClickListener to resolve positions in
     * the matching grid.
     */
    HotProvinceAdapter hotAdapter;
    ProvinceAdapter provinceAdapter;
    private List<ProvinceBean> hotProvinces = new ArrayList<ProvinceBean>();
    private List<ProvinceBean> provinces = new ArrayList<ProvinceBean>();
    ProvincePickListener pickListener;
    private String allName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_province, container, false);
        // The arguments bundle must exist, because getString is called on it directly.
        Bundle bundle = getArguments();
        allName = bundle.getString("allName");
        loadProvinces();
        return rootView;
    }
    private void loadProvinces() {
        // The hot grid is filled from AreaDictionary.loadProvinces.
        hotProvinces = AreaDictionary.loadProvinces();
        hotAdapter = new HotProvinceAdapter(this,getActivity(), hotProvinces);
        hotProvinceGrid = (MyGridView) rootView.findViewById(R.id.gd_hotProvince);
        hotProvinceGrid.setAdapter(hotAdapter);
        hotProvinceGrid.setOnItemClickListener(new HotProvinceItemClickListener(this));

        provinces.clear();
        // The full grid uses the separate region-aware list from loadProvincesWithRegions.
        provinces = AreaDictionary.loadProvincesWithRegions();
        provinceAdapter = new ProvinceAdapter(this,getActivity(), provinces);
        provinceGrid = (MyGridView) rootView.findViewById(R.id.gd_province);
        provinceGrid.setAdapter(provinceAdapter);
        provinceGrid.setOnItemClickListener(new ProvinceItemClickListener(this));
    }
    /**
     * Must be set before any tap, since both listeners call pickListener directly.
     */
    public void setPickListener(ProvincePickListener listener) {
        this.pickListener = listener;
    }
}
