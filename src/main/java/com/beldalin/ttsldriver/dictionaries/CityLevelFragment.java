/*
 * Fragment that shows the counties under one city in a grid and reports a tap to a
 * CityLevelPickListener. onCreateView reads the "allName" and "cId" arguments, loads the counties
 * from AreaDictionary and wires CityLevelAdapter and CityLevelItemClickListener, which read the
 * fragment's package-private fields. setPickListener has to be called before any tap.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.CityBean;
import com.beldalin.ttsldriver.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CityLevelFragment extends Fragment {
    private View rootView;
    private MyGridView cityGrid;
    /**
     * Shared with CityLevelItemClickListener so it can resolve a clicked position to its CityBean.
     */
    CityLevelAdapter adapter;
    private List<CityBean> cities = new ArrayList<CityBean>();
    CityLevelPickListener pickListener;
    String allName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_city, container, false);
        // Arguments are required, because getString is called on the bundle with no null check.
        Bundle bundle = getArguments();
        allName = bundle.getString("allName");
        loadCities();
        return rootView;
    }
    private void loadCities() {
        String cId = getArguments().getString("cId");
        // The list comes from AreaDictionary and is keyed by the city id passed in the arguments.
        cities = AreaDictionary.getCountiesByCityId(cId);

        adapter = new CityLevelAdapter(this,getActivity(), cities);
        cityGrid = (MyGridView) rootView.findViewById(R.id.gd_cities);
        cityGrid.setAdapter(adapter);
        // The listener reads adapter, allName and pickListener at tap time, not at construction.
        cityGrid.setOnItemClickListener(new CityLevelItemClickListener(this));
    }
    public void setPickListener(CityLevelPickListener listener) {
        this.pickListener = listener;
    }
}
