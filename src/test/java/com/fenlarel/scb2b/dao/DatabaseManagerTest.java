/*
 * Opens DatabaseManager's three managers afresh under Robolectric before every test and then reads
 * them through getDbMgr, getDbMgr2 and getDbMgr3. To do that, it nulls their static fields by
 * reflection and calls init, init2 and init3 with the test's application. The helpers ids and
 * nameOf reduce the returned S05SortModel lists to codes and names. Each test then asserts which
 * known codes are present or absent, and that code and name lookups agree.
 */
package com.fenlarel.scb2b.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.sortlistview.S05SortModel;
import com.fenlarel.scb2b.util.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The asset databases behind the airport, city and country pickers, opened as S01Login opens them. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

	@Before
	public void openDatabases() {
		// The managers are process-wide; each test opens them afresh on its own application.
		for (String f : new String[] { "mMgr", "mMgr2", "mMgr3" })
			ReflectionHelpers.setStaticField(DatabaseManager.class, f, null);
		Context app = RuntimeEnvironment.getApplication();
		DatabaseManager.init(app);
		DatabaseManager.init2(app);
		DatabaseManager.init3(app);
	}

	/**
	 * Keeps list order and duplicates; the tests only ask contains, so neither matters.
	 */
	private static List<String> ids(List<S05SortModel> list) {
		List<String> out = new ArrayList<String>();
		for (S05SortModel sm : list)
			out.add(sm.getId());
		return out;
	}

	/**
	 * Linear search by equals on each getId; the first match wins, and no match gives null.
	 */
	private static String nameOf(List<S05SortModel> list, String id) {
		for (S05SortModel sm : list)
			if (sm.getId().equals(id))
				return sm.getName();
		return null;
	}

	@Test
	public void domesticAirportsAndTheirNames() {
		DatabaseManager db = DatabaseManager.getDbMgr();
		ArrayList<S05SortModel> all = db.getAllAirports();
		assertTrue(ids(all).contains("PEK"));
		assertTrue(ids(all).contains("TAO"));
		// The old Yantai name is shown as the new one.
		assertEquals("烟台蓬莱国际机场", nameOf(all, "YNT"));
		assertEquals("烟台蓬莱国际机场", db.getAirportByCode("YNT"));
		// The search screen's default cities resolve to their short names.
		assertEquals("北京首都", Const.getCityShortName(db.getAirportByCode("PEK")));
		assertEquals("青岛流亭", Const.getCityShortName(db.getAirportByCode("TAO")));
		// A code found only in the international table gives null here, not an empty string.
		assertNull(db.getAirportByCode("NRT"));
	}

	@Test
	public void landingAirportsDependOnDepartureAndTripType() {
		DatabaseManager db = DatabaseManager.getDbMgr();
		// The boolean picks the list: true feeds the one-way variable, false the round-trip one.
		List<String> oneWay = ids(db.getLandAirports("YNT", true));
		List<String> round = ids(db.getLandAirports("YNT", false));
		assertTrue(oneWay.contains("PEK") && round.contains("PEK"));
		// HRB is reachable one way from YNT but is left out of the round-trip list.
		assertTrue(oneWay.contains("HRB"));
		assertFalse(round.contains("HRB"));
		assertFalse(oneWay.contains("YNT"));
		// An unknown departure gives an empty list rather than null.
		assertTrue(db.getLandAirports("NRT", true).isEmpty());
		// Every landing airport is also a departure, so its name can be shown.
		for (String code : oneWay)
			assertTrue(code, !Const.getCityShortName(db.getAirportByCode(code)).equals(""));
	}

	@Test
	public void internationalAirportsSplitFromDomesticOnes() {
		DatabaseManager db3 = DatabaseManager.getDbMgr3();
		assertTrue(ids(db3.getAllAirlines()).contains("NRT"));
		assertTrue(ids(db3.getLandAirportsForAirline("PEK", false)).contains("NRT"));
		assertTrue(ids(db3.getLandAirportsForAirline("NRT", true)).contains("PEK"));
		assertEquals("东京成田国际机场", db3.getAirportByCodeForAirline("NRT"));
		// The order-list lookup's result goes through the international short-name rule, not the
		// domestic Const.getCityShortName.
		assertEquals("东京成田", Const.getCityShortNameInternational(db3.getAirportByCodeForOrderList("NRT")));
		// S02Home's split: codes of sdhk are domestic, the rest of the airline table international.
		assertTrue(DatabaseManager.getDbMgr().getPartMapByInner().contains("PEK"));
		assertFalse(DatabaseManager.getDbMgr().getPartMapByInner().contains("NRT"));
		assertTrue(db3.getPartMapByOut().contains("NRT"));
	}

	@Test
	public void countriesAndCreationCities() {
		DatabaseManager db3 = DatabaseManager.getDbMgr3();
		assertTrue(ids(db3.getAllCountry()).contains("CN"));
		assertEquals("日本", db3.getCountryByCode("JP").getName());
		// An unknown country still yields an object, whose name is null, so only the name can be
		// tested for absence.
		assertNull(db3.getCountryByCode("XX").getName());

		DatabaseManager db2 = DatabaseManager.getDbMgr2();
		assertEquals("济南", db2.getCreateCityByCode("TNA"));
		// Code to name and name to code round-trip for the same city.
		assertEquals("TNA", db2.getCreateCityByName("济南"));
		assertNull(db2.getCreateCityByCode("LLF"));
		assertTrue(ids(db2.getAllCreateCity()).contains("ERL"));
	}
}
