package com.beldalin.ttsldriver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void inflatesLayoutsThroughTheAppsR() {
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		View logon = inflater.inflate(R.layout.logon, null);
		assertTrue(logon.findViewById(R.id.et_phoneNum) instanceof EditText);
		assertNotNull(logon.findViewById(R.id.btn_comfirm));
		View time = inflater.inflate(R.layout.setwaiting_time, null);
		assertTrue(time.findViewById(R.id.lv_time) instanceof ListView);
	}
}
