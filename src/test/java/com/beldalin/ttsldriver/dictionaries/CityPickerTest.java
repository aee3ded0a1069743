/*
 * Drives the province and city picker under Robolectric as three callers open it: the supply hall
 * (start or destination, set by a request code), the fleet filter (several provinces at once) and
 * the invoice address (province, city and county on one screen). Where one picker opens another,
 * the test passes the inner screen's result back to the outer one with receiveResult and then
 * reads what the outer one returns. The first test also checks that a pick is kept: a later picker
 * lists it first among the hot cities.
 */
package com.beldalin.ttsldriver.dictionaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.Province;
import com.beldalin.ttsldriver.motocade.RecomCorpActivity;
import com.beldalin.ttsldriver.supplyhall.SupplyHallActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CityPickerTest extends AppTestCase {

	/** The picker as the supply hall opens it for the start (reqcode 1) or the destination (2, with the whole country). */
	ProvinceSelectActivity picker(int reqcode) {
		loggedIn(DRIVER, DRIVER_TOKEN);
		// retClass and reqcode are the extras that make the picker act for the supply hall. The
		// request code decides whether it is picking the start or the destination.
		Intent intent = new Intent(app, ProvinceSelectActivity.class).putExtra("retClass", SupplyHallActivity.class).putExtra("reqcode", reqcode);
		// Only the destination gets "allPC". The second test shows its effect: the whole country
		// takes the first hot slot and shifts every province one place down.
		if (reqcode == 2) {
			intent.putExtra("allPC", "allPC");
		}
		// setup() takes the activity through create, start and resume, so its grids exist before
		// the test taps them.
		return Robolectric.buildActivity(ProvinceSelectActivity.class, intent).setup().get();
	}

	/**
	 * Clicks by position with a null view, and the position doubles as the row id. Any item
	 * listener reached this way must work without the clicked view.
	 */
	static void tap(Activity activity, int grid, int position) {
		((AdapterView<?>) activity.findViewById(grid)).performItemClick(null, position, position);
	}

	/** The called picker's result handed back to the one that started it; the result that one sets then. */
	static Intent chosen(Activity caller, Activity called) {
		// The called screen's own intent stands in for the request. Its result code and data are
		// read from its shadow, as it set them before finishing.
		shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
		// A pick made in the nested screen must close the outer picker as well.
		assertTrue(caller.isFinishing());
		return shadowOf(caller).getResultIntent();
	}

	@Test
	public void aCityPickedInAProvinceComesBackAndIsOfferedFirstNextTime() {
		ProvinceSelectActivity picker = picker(1);
		assertEquals("北京市", picker.hotAdapter.getCities().get(0).getName()); // hot cities before any pick
		// Index 2 of the province grid when there is no whole-country entry.
		tap(picker, R.id.gd_proPanel, 2); // 河北省
		CitySelectActivity cities = next(CitySelectActivity.class);
		tap(cities, R.id.city_proPanel, 0);
		Intent result = chosen(picker, cities);
		assertEquals("石家庄市", result.getStringExtra("cName"));
		// pId comes back as a String here, while the fleet filter's Province objects carry the id
		// as an int.
		assertEquals("130000", result.getStringExtra("pId"));

		ProvinceSelectActivity again = picker(1);
		// The city picked above now leads the hot list, where 北京市 stood before.
		assertEquals("石家庄市", again.hotAdapter.getCities().get(0).getName());
		// Tapping a hot city goes straight to the county level and skips the city list.
		tap(again, R.id.gd_hotCity, 0);
		CityLevelSelectActivity counties = next(CityLevelSelectActivity.class);
		tap(counties, R.id.city_proPanel, 1);
		result = chosen(again, counties);
		// The expected name is read from the screen's own adapter, so the test does not depend on
		// which county sits at index 1.
		assertEquals(counties.adapter.getCities().get(1).getName(), result.getStringExtra("cName"));
	}

	@Test
	public void theDestinationCanBeTheWholeCountryOrAWholeProvince() {
		ProvinceSelectActivity picker = picker(2);
		// With allPC, hot slot 0 sets the result on this picker directly and opens no nested
		// screen.
		tap(picker, R.id.gd_hotCity, 0); // 全部
		assertEquals("全国", shadowOf(picker).getResultIntent().getStringExtra("cName"));

		picker = picker(2);
		tap(picker, R.id.gd_proPanel, 3); // 河北省 after 全国
		CitySelectActivity cities = next(CitySelectActivity.class);
		// In destination mode the first city row stands for the whole province. Both the name and
		// the id that come back are the province's, as the next two asserts show.
		tap(cities, R.id.city_proPanel, 0); // 全省
		Intent result = chosen(picker, cities);
		assertEquals("河北省", result.getStringExtra("cName"));
		assertEquals("130000", result.getStringExtra("cId"));
	}

	@Test
	public void theFleetFilterTakesSeveralProvinces() {
		loggedIn(DRIVER, DRIVER_TOKEN);
		// An empty "proSel" extra with RecomCorpActivity as retClass puts the picker in
		// multi-select mode.
		ProvinceSelectActivity picker = Robolectric.buildActivity(ProvinceSelectActivity.class, new Intent(app, ProvinceSelectActivity.class)
				.putExtra("retClass", RecomCorpActivity.class).putExtra("proSel", "")).setup().get();
		// Confirm stays disabled until at least one province is picked.
		assertTrue(!picker.btn_right.isEnabled());
		// Taps toggle a province. Picking 0, 1 and 2 and then tapping 1 again leaves 0 and 2,
		// which gives 北京市 first, 130000 second and a size of 2.
		tap(picker, R.id.gd_proPanel, 0);
		tap(picker, R.id.gd_proPanel, 1);
		tap(picker, R.id.gd_proPanel, 2);
		tap(picker, R.id.gd_proPanel, 1); // unpicked again
		click(picker, R.id.btn_right);
		// The extra key must match, letter for letter, what the picker writes.
		ArrayList<Province> provinces = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("privinces");
		assertEquals("北京市", provinces.get(0).getProvinceName());
		assertEquals(130000, provinces.get(1).getProvinceId());
		assertEquals(2, provinces.size());
	}

	@Test
	public void theInvoiceAddressPicksProvinceCityAndCounty() {
		loggedIn(DRIVER, DRIVER_TOKEN);
		CountySelectActivity picker = Robolectric.buildActivity(CountySelectActivity.class, new Intent(app, CountySelectActivity.class)
				.putExtra("allName", "allName")).setup().get();
		// pass(10) follows the start and each tap so the grid that the last step refills has its
		// items before the next tap.
		pass(10);
		tap(picker, R.id.gd_province, 2);
		pass(10);
		// After a province is picked, gd_cities lists its cities. Tapping one then refills the
		// same grid with that city's counties, and the next tap on it picks a county.
		tap(picker, R.id.gd_cities, 0);
		pass(10);
		assertEquals("河北省", ((android.widget.TextView) picker.findViewById(R.id.tv_province)).getText().toString());
		tap(picker, R.id.gd_cities, 1);
		assertTrue(picker.isFinishing());
		// Only the leading "1301" of the id is checked, so the exact county at index 1 does not
		// matter.
		assertTrue(shadowOf(picker).getResultIntent().getStringExtra("cId").startsWith("1301"));
	}
}
