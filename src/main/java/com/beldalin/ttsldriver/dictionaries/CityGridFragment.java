/*
 * Fragment that shows the cities of one province in a grid and reports the tapped city to a
 * CityPickListener. onCreateView reads the "allName" and "pId" arguments, loads the cities from
 * AreaDictionary and wires CityGridAdapter and CityGridItemClickListener, which both read the
 * fragment's package-private fields. setPickListener must be called before the user can tap a
 * cell.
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

public class CityGridFragment extends Fragment {
    private View rootView;
    private MyGridView cityGrid;
    /**
     * Read by CityGridItemClickListener to map a clicked position back to its CityBean.
     */
    CityGridAdapter adapter;
    private List<CityBean> cities = new ArrayList<CityBean>();
    CityPickListener pickListener;
    String allName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_city, container, false);
        // Arguments must be set before the fragment is shown, because getString is called on the
        // bundle with no null check.
        Bundle bundle = getArguments();
        allName = bundle.getString("allName");
        loadCities();
        return rootView;
    }
    private void loadCities() {
        String pId = getArguments().getString("pId");
        // Replaces the initial empty list with the cities for this province id.
        cities = AreaDictionary.getCitiesByProvinceId(pId);

        adapter = new CityGridAdapter(this,getActivity(), cities);
        cityGrid = (MyGridView) rootView.findViewById(R.id.gd_cities);
        cityGrid.setAdapter(adapter);
        // The listener holds this fragment and reads adapter, allName and pickListener only when a
        // cell is tapped, so those fields can still be set after this line.
        cityGrid.setOnItemClickListener(new CityGridItemClickListener(this));
    }
    public void setPickListener(CityPickListener listener) {
        this.pickListener = listener;
    }
}
