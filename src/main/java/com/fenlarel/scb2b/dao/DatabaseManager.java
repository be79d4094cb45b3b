/*
 * Data access for three SQLite databases that ship with the app, with each database opened by its
 * own singleton instance of this one class. init, init2 and init3 each build one instance, and
 * that instance's constructor opens a writable handle into only one of the fields db, db2 or db3.
 * Callers must therefore fetch the instance with the matching getDbMgr accessor before calling a
 * method that routes through query, query2 or query3. Route, contact and passenger data come from
 * sdhk.sqlite, the city list from CityInfo.sqlite, and airline routes and countries from
 * International.sqlite. Read methods build SQL, walk the cursor into S05SortModel, Contact or
 * Passenger objects, and close the cursor; onUpgrade applies data and schema steps chosen by the
 * target version.
 */
package com.fenlarel.scb2b.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlarel.scb2b.dao.bean.Contact;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Passenger.IdType;
import com.fenlarel.scb2b.dao.bean.Passenger.PassType;
import com.example.sortlistview.S05SortModel;
import com.example.sortlistview.SortModel;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Extending SQLiteAssetHelper lets each instance open a database file bundled with the app under
 * its own file name and version number, so the same upgrade hook serves all three databases.
 */
public class DatabaseManager extends SQLiteAssetHelper {
	
	/**
	 * Holds the sdhk.sqlite instance; it stays null until init runs.
	 */
	private static DatabaseManager mMgr;

	/**
	 * Set only by the one-argument constructor; in the instances built by init2 and init3 this
	 * field stays null, so methods that use query must be called on the getDbMgr instance.
	 */
	private SQLiteDatabase db;
	private static final String DATABASE_NAME = "sdhk.sqlite";
	/**
	 * The target version for sdhk.sqlite; opening with a lower stored version makes onUpgrade run
	 * with newVersion 7.
	 */
	private static final int DATABASE_VERSION = 7;
	private static final String TABLE_AIRPORT = "airport";
	private static final String TABLE_AIRLINE = "airline";
	private static final String COL_AIRPORT_OFF_CODE = "off_code";
	private static final String COL_AIRPORT_OFF_NAME = "off_name";
	private static final String COL_AIRPORT_LAND_CODE = "land_code";
	private static final String COL_AIRPORT_LAND_NAME = "land_name";
	private static final String COL_AIRPORT_FLIGHT_TYPE ="flight_type";
	/**
	 * The two values stored in the flight_type column; getLandAirports and
	 * getLandAirportsForAirline pick one by their isOneWay flag.
	 */
	private static final String FLIGHT_TYPE_ROUND_TRIP = "RT";
	private static final String FLIGHT_TYPE_ONE_WAY = "OW";

	private static final String TABLE_CONTACT = "contacts";
	private static final String COL_CONTACT_ISDEFAULT = "isDefault";
	private static final String COL_CONTACT_ID = "id";
	private static final String COL_CONTACT_NAME = "name";
	private static final String COL_CONTACT_PHONE = "phone";
	private static final String COL_CONTACT_IDENTIFIER = "identifier";
	private static final String COL_CONTACT_TYPE = "type";
	private static final String COL_CONTACT_POSTCODE = "postcode";
	private static final String COL_CONTACT_POSTADDRESS = "postaddress";
	
	private static final String TABLE_PASSENGERS = "passengers";
	private static final String COL_PASSENGERS_ID = "id";
	private static final String COL_PASSENGERS_NAME = "name";
	private static final String COL_PASSENGERS_PHONE = "phone";
	private static final String COL_PASSENGERS_IDENTIFIER = "identifier";
	private static final String COL_PASSENGERS_TYPE = "type";
	private static final String COL_PASSENGERS_BIRTHDATE = "birthdate";
	private static final String COL_PASSENGERS_CRED_TYPE = "cred_type";
	private static final String COL_PASSENGERS_SURNAME = "surname";
	private static final String COL_PASSENGERS_GIVENNAME = "given_name";
	private static final String COL_PASSENGERS_SEX = "sex";
	private static final String COL_PASSENGERS_CRED_DATE = "cred_date";
	private static final String COL_PASSENGERS_CRED_COUNTRY = "cred_country";
	private static final String COL_PASSENGERS_COUNTRY = "country";
	private static final String COL_PASSENGERS_RPH = "rph";
	
	
	/**
	 * Integer codes kept in passengers.type; every passenger reader and writer maps them to and
	 * from PassType with these three values.
	 */
	private static final int PASSENGERS_TYPE_ADULT = 0;
	private static final int PASSENGERS_TYPE_CHILD = 1;
	private static final int PASSENGERS_TYPE_INFANT = 2;
	
	//国际机场
	private  static DatabaseManager mMgr3;
	private static final String TABLE_AIRPORT_INTERNATIONAL = "airline";
	/**
	 * Set only by the boolean constructor, so query3 works only on the getDbMgr3 instance.
	 */
	private SQLiteDatabase db3;
	private static final String DATABASE_NAME3 = "International.sqlite";
	private static final int DATABASE_VERSION_INTERNATIONAL = 1;
	//创建城市
	private  static DatabaseManager mMgr2;
	private static final String TABLE_CREATECITY = "CityInfo";
	private static final String COL_CREATECITY_ID = "id";
	private static final String COL_CREATECITY_NAME = "name";
	private static final String COL_CREATECITY_CODE = "code";
		
	/**
	 * Set only by the int constructor, so query2 works only on the getDbMgr2 instance.
	 */
	private SQLiteDatabase db2;
	private static final String DATABASE_NAME2 = "CityInfo.sqlite";
	private static final int DATABASE_VERSION_NEW = 3;
	
	//国家
	private static final String TABLE_COUNTRY = "country";
	private static final String COL_COUNTRY_ID = "id";
	private static final String COL_COUNTRY_CODE = "code";
	private static final String COL_COUNTRY_NAME = "name";
	private static final String COL_COUNTRY_NAME_EN = "name_en";
	
	/**
	 * These airline column names have the same text as the airport ones, so airport constants also
	 * work against the airline table, as getAirportByCodeForAirline shows.
	 */
	private static final String COL_AIRLINE_ID = "id";
	private static final String COL_AIRLINE_OFF_CODE = "off_code";
	private static final String COL_AIRLINE_OFF_NAME = "off_name";
	private static final String COL_AIRLINE_LAND_CODE = "land_code";
	private static final String COL_AIRLINE_LAND_NAME = "land_name";
	private static final String COL_AIRLINE_FLIGHT ="flight_type";

	
	/**
	 * Only the first call creates the instance; later calls, even with another Context, keep it.
	 * The constructor opens the database at once, so any copy or upgrade happens on the thread
	 * that calls init.
	 */
	public static void init(Context context) {
		if (mMgr == null) {
			mMgr = new DatabaseManager(context);
		}
	}
	/**
	 * Creates the CityInfo.sqlite instance once; only this instance can serve getAllCreateCity and
	 * the two CityInfo lookups.
	 */
	public static void init2(Context context) {
		if (mMgr2 == null) {
			mMgr2 = new DatabaseManager(context,2);
		}
	}
	/**
	 * Creates the International.sqlite instance once; only this instance can serve the airline and
	 * country methods that use query3.
	 */
	public static void init3(Context context) {
		if (mMgr3 == null) {
			mMgr3 = new DatabaseManager(context,true);
		}
	}
	private DatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		db = getWritableDatabase();
	}
	/**
	 * The int value is not read; it only picks this overload, which opens CityInfo.sqlite at
	 * version 3 into db2.
	 */
	private DatabaseManager(Context context,int sqlNum) {
		super(context, DATABASE_NAME2, null, DATABASE_VERSION_NEW);
		db2=getWritableDatabase();
	}
	/**
	 * The boolean value is not read; it only picks this overload, which opens International.sqlite
	 * at version 1 into db3.
	 */
	private DatabaseManager(Context context,boolean international) {
		super(context, DATABASE_NAME3, null, DATABASE_VERSION_INTERNATIONAL);
		db3=getWritableDatabase();
	}
	/**
	 * Returns null if init has not run.
	 */
	public static DatabaseManager getDbMgr() {
		return mMgr;
	}
	public static DatabaseManager getDbMgr2() {
		return mMgr2;
	}
	public static DatabaseManager getDbMgr3() {
		return mMgr3;
	}
	/**
	 * 获取airport表中存有的所有出发城市（去重）
	 * @return 所有城市的sortmodel
	 */
	public ArrayList<S05SortModel> getAllAirports() {
		// DISTINCT applies to the code and name pair, so one code stored with two different names
		// yields two entries.
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct ").append(COL_AIRPORT_OFF_CODE).append(",").append(COL_AIRPORT_OFF_NAME).append(" from ").append(TABLE_AIRPORT);
		Cursor c = query(sb.toString());

		ArrayList<S05SortModel> list = new ArrayList<S05SortModel>();
		S05SortModel sm;
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					sm = new S05SortModel();
					// Any departure name that contains 烟台莱山 is shown as the fixed name 烟台蓬莱国际机场
					// instead of the stored text; the same substitution is repeated in the other
					// airport and airline name readers.
					if (c.getString(c.getColumnIndex(COL_AIRPORT_OFF_NAME)).contains("烟台莱山")) {
						sm.setName("烟台蓬莱国际机场");
					} else {
						sm.setName(c.getString(c.getColumnIndex(COL_AIRPORT_OFF_NAME)));
					}
					sm.setId(c.getString(c.getColumnIndex(COL_AIRPORT_OFF_CODE)));
					list.add(sm);
				} while (c.moveToNext());
			}
		}
		c.close();

		return list;
	}

	/**
	 * sdhk.sqlite中包含的所有城市三字码
	 * @return  Set集合
	 */
	public Set<String> getPartMapByInner(){
		// Merges departure and arrival codes into one set; a code such as PEK that appears as both
		// a departure and an arrival is kept once.
		Set<String> listSet = new HashSet<String>();
		//获取airport表中关于所有城市的三字码
		listSet.addAll(getCodeByAirport(COL_AIRPORT_OFF_CODE, COL_AIRPORT_OFF_NAME, TABLE_AIRPORT,true));
		listSet.addAll(getCodeByAirport(COL_AIRPORT_LAND_CODE, COL_AIRPORT_LAND_NAME, TABLE_AIRPORT,true));
		return listSet;
	}

	/**
	 * International.sqlite中包含的所有城市三字码
	 * @return  Set集合
	 */
	public Set<String> getPartMapByOut(){
		// Same merge as getPartMapByInner, but it reads the airline table through query3, so it
		// must be called on the getDbMgr3 instance.
		Set<String> listSet = new HashSet<String>();
		//获取airline表中关于所有城市的三字码
		listSet.addAll(getCodeByAirport(COL_AIRPORT_OFF_CODE, COL_AIRPORT_OFF_NAME, TABLE_AIRLINE,false));
		listSet.addAll(getCodeByAirport(COL_AIRPORT_LAND_CODE, COL_AIRPORT_LAND_NAME, TABLE_AIRLINE,false));
		return listSet;
	}

	/**
	 * isInner picks the handle: true uses db (sdhk.sqlite) and false uses db3
	 * (International.sqlite). The name column is part of DISTINCT but only the code is returned,
	 * so a code stored with two names appears twice in the list; callers put it into a HashSet to
	 * collapse these.
	 */
	private ArrayList<String> getCodeByAirport(String code,String name,String porttable,boolean isInner){
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct ").append(code).append(",").append(name).append(" from ").append(porttable);
		Cursor c=null;
		if(isInner) {
			c = query(sb.toString());
		}else{
			c = query3(sb.toString());
		}

		ArrayList<String> list = new ArrayList<String>();
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					list.add(c.getString(c.getColumnIndex(code)));
				} while (c.moveToNext());
			}
		}
		c.close();
		return list;
	}
	/**
	 * 根据三字码查询airport表中的机场名称
	 * @param code 三字码
	 * @return {@link String}
	 */
	public String getAirportByCode(String code) {
		// Reads only the first matching row; it returns null when no row has this departure code.
		StringBuffer sb = new StringBuffer();
		sb.append("select ").append(COL_AIRPORT_OFF_NAME);
		sb.append(" from ").append(TABLE_AIRPORT).append(" where ");
		sb.append(COL_AIRPORT_OFF_CODE).append(" = ?");
		// String.valueOf turns a null code into the text "null", so a null argument matches only a
		// row whose code is that text.
		Cursor c = query(sb.toString(), String.valueOf(code));

		String ret = null;
		if (c != null) {
			if (c.moveToFirst()) {
				if (c.getString(c.getColumnIndex(COL_AIRPORT_OFF_NAME)).contains("烟台莱山")) {
					ret = "烟台蓬莱国际机场";
				} else {
					ret = c.getString(c.getColumnIndex(COL_AIRPORT_OFF_NAME));
				}
			}
		}
		c.close();

		return ret;
	}
	/**
	 * 根据三字码查询airline表中的机场名称
	 * @param code 三字码
	 * @return {@link String}
	 */
	public String getAirportByCodeForOrderList(String code) {
		// Looks up the departure name in the airline table of International.sqlite through query3,
		// so it needs the getDbMgr3 instance; it returns null when no row matches.
		StringBuffer sb = new StringBuffer();
		sb.append("select ").append(COL_AIRPORT_OFF_NAME);
		sb.append(" from ").append(TABLE_AIRLINE).append(" where ");
		sb.append(COL_AIRPORT_OFF_CODE).append(" = ?");
		Cursor c = query3(sb.toString(), String.valueOf(code));

		String ret = null;
		if (c != null) {
			if (c.moveToFirst()) {
				if (c.getString(c.getColumnIndex(COL_AIRPORT_OFF_NAME)).contains("烟台莱山")) {
					ret = "烟台蓬莱国际机场";
				} else {
					ret = c.getString(c.getColumnIndex(COL_AIRPORT_OFF_NAME));
				}
			}
		}
		c.close();

		return ret;
	}
	public ArrayList<S05SortModel> getLandAirports(String offCityCode, boolean isOneWay) {
		// Lists destinations for one departure code and flight type; there is no DISTINCT, so a
		// destination stored in several rows appears several times.
		StringBuffer sb = new StringBuffer();
		sb.append("select ").append(COL_AIRPORT_LAND_CODE).append(",").append(COL_AIRPORT_LAND_NAME);
		sb.append(" from ").append(TABLE_AIRPORT).append(" where ");
		// The flight type is written into the SQL text because it is always one of the two
		// constants, while the departure code is bound as a parameter.
		sb.append(COL_AIRPORT_FLIGHT_TYPE).append(" = \"").append(isOneWay?FLIGHT_TYPE_ONE_WAY:FLIGHT_TYPE_ROUND_TRIP).append("\"");
		sb.append(" and ").append(COL_AIRPORT_OFF_CODE).append(" = ?");
		Cursor c = query(sb.toString(), String.valueOf(offCityCode));

		ArrayList<S05SortModel> list = new ArrayList<S05SortModel>();
		S05SortModel sm;
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					sm = new S05SortModel();
					if (c.getString(c.getColumnIndex(COL_AIRPORT_LAND_NAME)).contains("烟台莱山")) {
						sm.setName("烟台蓬莱国际机场");
					} else {
						sm.setName(c.getString(c.getColumnIndex(COL_AIRPORT_LAND_NAME)));
					}
					sm.setId(c.getString(c.getColumnIndex(COL_AIRPORT_LAND_CODE)));
					list.add(sm);
				} while (c.moveToNext());
			}
		}
		c.close();

		return list;
	}
	
	/**
	 * Inserts a fixed sample row by position, with null for id so SQLite assigns it; the four
	 * values must line up with the columns that follow id.
	 */
	public synchronized void insertContact() {
		db.execSQL("insert into contacts values(null,?,?,?,?)", new Object[]{"Test","10000000000","000000000000000000",0});
	}
	
	public synchronized ArrayList<SortModel> getAllContacts() {
		// Reads every contact through db; each Contact is added to the SortModel list and also
		// printed to standard output.
		Cursor c = query("select * from contacts");
		ArrayList<SortModel> cons = new ArrayList<SortModel>();
		
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					Contact con = new Contact();
					con.setId(c.getString(c.getColumnIndex(COL_CONTACT_ID)));
					con.setName(c.getString(c.getColumnIndex(COL_CONTACT_NAME)));
					con.setPhone(c.getString(c.getColumnIndex(COL_CONTACT_PHONE)));
					con.setPostcode(c.getString(c.getColumnIndex(COL_CONTACT_POSTCODE)));
					con.setPostaddress(c.getString(c.getColumnIndex(COL_CONTACT_POSTADDRESS)));
					cons.add(con);
					
					System.out.println(con.getId()+"===="+con.getName()+"===="+con.getPhone()+"------"+
					con.getPostcode()+"-----"+con.getPostaddress());
				} while (c.moveToNext());
			}
		}
		c.close();
		
		return cons;
	}
	
	public synchronized void insertContact(Contact c) {
		// Values are positional: null lets SQLite assign id, the third value stores an empty
		// string and the fourth and fifth store 0, so this order must match the table's column
		// order.
		db.execSQL("insert into contacts values(null,?,?,?,?,?,?,?)",
				new Object[]{c.getName(),c.getPhone(),"",0,0,c.getPostcode(),c.getPostaddress()});
	}
	
	public synchronized void updateContact(Contact con){
		// Does nothing when the id is null or empty; only name, phone, postcode and postaddress
		// are rewritten, and other columns keep their values.
		if(con.getId()!=null && !con.getId().equals("")){
			ContentValues cv = new ContentValues();
			cv.put(COL_CONTACT_NAME, con.getName());
			cv.put(COL_CONTACT_PHONE, con.getPhone());
			cv.put(COL_CONTACT_POSTCODE, con.getPostcode());
			cv.put(COL_CONTACT_POSTADDRESS, con.getPostaddress());
			String[] args = {con.getId()}; 
			db.update(TABLE_CONTACT, cv, "id=?", args);
		}
	}
	public synchronized void deleteContact(String id) {
		// Removes the row with this id; an id with no row changes nothing.
		String[] args = {id};
		db.delete(TABLE_CONTACT, "id=?", args);
	}
	
	public synchronized ArrayList<SortModel> queryContact(String name, String phone) {
		// Both name and phone must match exactly; a null argument becomes the text "null" through
		// String.valueOf.
		Cursor c = query("select * from contacts where name = ? and phone = ?", String.valueOf(name), String.valueOf(phone));
		ArrayList<SortModel> cons = new ArrayList<SortModel>();
		
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					Contact con = new Contact();
					con.setId(c.getString(c.getColumnIndex(COL_CONTACT_ID)));
					con.setName(c.getString(c.getColumnIndex(COL_CONTACT_NAME)));
					con.setPhone(c.getString(c.getColumnIndex(COL_CONTACT_PHONE)));
					con.setPostcode(c.getString(c.getColumnIndex(COL_CONTACT_POSTCODE)));
					con.setPostaddress(c.getString(c.getColumnIndex(COL_CONTACT_POSTADDRESS)));
					cons.add(con);
				} while (c.moveToNext());
			}
		}
		c.close();
		
		return cons;
	}
	
	/**
	 * 根据乘机人证件号来查询乘机人
	 * @param id 证件号
	 */
	public synchronized ArrayList<SortModel> queryPassenger(String id) {
		// Builds Passenger objects by identifier; prefixing with "" turns a NULL column into the
		// text "null", so a missing phone reads as "null" rather than null.
		Cursor c = query("select * from passengers where identifier = ?", String.valueOf(id));
		ArrayList<SortModel> passengers = new ArrayList<SortModel>();
		Passenger p;
		
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					p = new Passenger();
					p.dbId = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_ID));
					p.name = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_NAME));
					p.phoneNumber = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_PHONE));
					p.id = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_IDENTIFIER));
					int type = c.getInt(c.getColumnIndex(COL_PASSENGERS_TYPE));
					
					// Type codes 0, 1 and 2 set the matching PassType; any other code leaves
					// passType as Passenger sets it.
					switch (type) {
					case PASSENGERS_TYPE_ADULT:
						p.passType = PassType.TYPE_ADULT;
						break;
					case PASSENGERS_TYPE_CHILD:
						p.passType = PassType.TYPE_CHILD;
						break;
					case PASSENGERS_TYPE_INFANT:
						p.passType = PassType.TYPE_INFANT;
					default:
						break;
					}
					
					// This reader sets idType to ID_CIVILLIAN whatever cred_type holds, and it
					// does not read surname, given_name or the other fields that getAllPassengers
					// reads.
					p.idType = IdType.ID_CIVILLIAN;
					
					// Birth dates are stored as epoch milliseconds in text; "0" becomes 1970-01-01
					// UTC, and an empty value becomes the current time.
					String birth = c.getString(c.getColumnIndex(COL_PASSENGERS_BIRTHDATE));
					if (!birth.equals(""))
						p.birthDate = new Date(Long.parseLong(birth));
					else
						p.birthDate = new Date();
					passengers.add(p);
				} while (c.moveToNext());
			}
		}
		c.close();
		
		return passengers;
	}
	
	/**
	 * 根据姓名查询乘机人
	 * @param name 姓名
	 */
	public synchronized ArrayList<SortModel> queryPassengerByINF(String name) {
		// Same mapping as queryPassenger but matched on the name column, so several people with
		// one name all come back.
		Cursor c = query("select * from passengers where name = ?", String.valueOf(name));
		ArrayList<SortModel> passengers = new ArrayList<SortModel>();
		Passenger p;
		
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					p = new Passenger();
					p.dbId = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_ID));
					p.name = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_NAME));
					p.phoneNumber = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_PHONE));
					p.id = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_IDENTIFIER));
					int type = c.getInt(c.getColumnIndex(COL_PASSENGERS_TYPE));
					
					switch (type) {
					case PASSENGERS_TYPE_ADULT:
						p.passType = PassType.TYPE_ADULT;
						break;
					case PASSENGERS_TYPE_CHILD:
						p.passType = PassType.TYPE_CHILD;
						break;
					case PASSENGERS_TYPE_INFANT:
						p.passType = PassType.TYPE_INFANT;
					default:
						break;
					}
					
					p.idType = IdType.ID_CIVILLIAN;
					
					String birth = c.getString(c.getColumnIndex(COL_PASSENGERS_BIRTHDATE));
					if (!birth.equals(""))
						p.birthDate = new Date(Long.parseLong(birth));
					else
						p.birthDate = new Date();
					passengers.add(p);
				} while (c.moveToNext());
			}
		}
		c.close();
		
		return passengers;
	}
	
	public synchronized ArrayList<SortModel> getAllPassengers() {
		// Reads every passenger with all columns, including those added by changePassengerFlat,
		// and uses the "" prefix so NULL text columns become "null".
		Cursor c = query("select * from passengers");
		ArrayList<SortModel> passes = new ArrayList<SortModel>();
		Passenger p;
		
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					p = new Passenger();
					p.dbId = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_ID));
					p.name = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_NAME));
					p.surname = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_SURNAME));
					p.givename = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_GIVENNAME));
					p.phoneNumber = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_PHONE));
					p.id = "" + c.getString(c.getColumnIndex(COL_PASSENGERS_IDENTIFIER));
					int type = c.getInt(c.getColumnIndex(COL_PASSENGERS_TYPE));
					
					switch (type) {
					case PASSENGERS_TYPE_ADULT:
						p.passType = PassType.TYPE_ADULT;
						break;
					case PASSENGERS_TYPE_CHILD:
						p.passType = PassType.TYPE_CHILD;
						break;
					case PASSENGERS_TYPE_INFANT:
						p.passType = PassType.TYPE_INFANT;
					default:
						break;
					}
					// cred_type 2 reads as ID_PASSPORT and any other value as ID_CIVILLIAN,
					// mirroring the writers, which store 2 for passport and 1 for all else.
					int idNo = c.getInt(c.getColumnIndex(COL_PASSENGERS_CRED_TYPE));
					switch (idNo) {
					case 2:
						p.idType = IdType.ID_PASSPORT;
						break;
					default:
						p.idType = IdType.ID_CIVILLIAN;
						break;
					}
					p.country = c.getString(c.getColumnIndex(COL_PASSENGERS_COUNTRY));
					p.credCountry = c.getString(c.getColumnIndex(COL_PASSENGERS_CRED_COUNTRY));
					p.sex = c.getInt(c.getColumnIndex(COL_PASSENGERS_SEX));
					
					String birth = c.getString(c.getColumnIndex(COL_PASSENGERS_BIRTHDATE));
					if (!birth.equals(""))
						p.birthDate = new Date(Long.parseLong(birth));
					else
						p.birthDate = new Date();
					// cred_date is checked for null because it comes from a column added by
					// upgrade, so rows written before it can hold NULL; in that case the current
					// time is used.
					String credDate = c.getString(c.getColumnIndex(COL_PASSENGERS_CRED_DATE));
					if (credDate != null && !credDate.equals(""))
						p.credDate = new Date(Long.parseLong(credDate));
					else
						p.credDate = new Date();
					passes.add(p);
				} while (c.moveToNext());
			}
		}
		c.close();
		
		return passes;
	}
	public synchronized ArrayList<SortModel> getPassengersByType(int type) {
		System.out.println("[DatabaseManager] GetPassByType:"+type);
		// The type number is written into the SQL text inside double quotes rather than bound as a
		// parameter; it is also logged to standard output.
		Cursor c = query("select * from passengers where type=\""+type+"\"");
		ArrayList<SortModel> passes = new ArrayList<SortModel>();
		Passenger p;
		
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					p = new Passenger();
					// Unlike getAllPassengers, these fields are read without the "" prefix, so
					// NULL columns stay null in the Passenger.
					p.dbId = c.getString(c.getColumnIndex(COL_PASSENGERS_ID));
					p.name = c.getString(c.getColumnIndex(COL_PASSENGERS_NAME));
					p.sex=c.getInt(c.getColumnIndex(COL_PASSENGERS_SEX));
					p.surname = c.getString(c.getColumnIndex(COL_PASSENGERS_SURNAME));
					p.givename = c.getString(c.getColumnIndex(COL_PASSENGERS_GIVENNAME));
					p.phoneNumber = c.getString(c.getColumnIndex(COL_PASSENGERS_PHONE));
					int idNo = c.getInt(c.getColumnIndex(COL_PASSENGERS_CRED_TYPE));
					// Both branches read the same three columns; only idType differs between
					// passport and the rest.
					switch (idNo) {
					case 2:
						p.idType = IdType.ID_PASSPORT;
						p.id = c.getString(c.getColumnIndex(COL_PASSENGERS_IDENTIFIER));
						p.country = c.getString(c.getColumnIndex(COL_PASSENGERS_COUNTRY));
						p.credCountry = c.getString(c.getColumnIndex(COL_PASSENGERS_CRED_COUNTRY));
						break;
					default:
						p.idType = IdType.ID_CIVILLIAN;
						p.id = c.getString(c.getColumnIndex(COL_PASSENGERS_IDENTIFIER));
						p.country = c.getString(c.getColumnIndex(COL_PASSENGERS_COUNTRY));
						p.credCountry = c.getString(c.getColumnIndex(COL_PASSENGERS_CRED_COUNTRY));
						break;
					}
					
					int t = c.getInt(c.getColumnIndex(COL_PASSENGERS_TYPE));
					switch (t) {
					case PASSENGERS_TYPE_ADULT:
						p.passType = PassType.TYPE_ADULT;
						break;
					case PASSENGERS_TYPE_CHILD:
						p.passType = PassType.TYPE_CHILD;
						break;
					case PASSENGERS_TYPE_INFANT:
						p.passType = PassType.TYPE_INFANT;
					default:
						break;
					}
					
					String birth = c.getString(c.getColumnIndex(COL_PASSENGERS_BIRTHDATE));
					if (!birth.equals(""))
						p.birthDate = new Date(Long.parseLong(birth));
					else
						p.birthDate = new Date();
					String credDate = c.getString(c.getColumnIndex(COL_PASSENGERS_CRED_DATE));
					if (credDate != null && !credDate.equals(""))
						p.credDate = new Date(Long.parseLong(credDate));
					else
						p.credDate = new Date();
					passes.add(p);
				} while (c.moveToNext());
			}
		}
		c.close();
		
		return passes;
	}
	public synchronized Passenger getPassengersByID(String id) {
		// Returns the passenger with this row id, built from the first matching row, or null when
		// no row matches.
		Cursor c = query("select * from passengers where id = ?", String.valueOf(id));
		Passenger p=null;
		if (c != null) {
			if (c.moveToFirst()) {
				p = new Passenger();
				p.dbId = c.getString(c.getColumnIndex(COL_PASSENGERS_ID));
				p.name = c.getString(c.getColumnIndex(COL_PASSENGERS_NAME));
				p.sex=c.getInt(c.getColumnIndex(COL_PASSENGERS_SEX));
				p.surname = c.getString(c.getColumnIndex(COL_PASSENGERS_SURNAME));
				p.givename = c.getString(c.getColumnIndex(COL_PASSENGERS_GIVENNAME));
				p.phoneNumber = c.getString(c.getColumnIndex(COL_PASSENGERS_PHONE));
				
				int idNo = c.getInt(c.getColumnIndex(COL_PASSENGERS_CRED_TYPE));
				switch (idNo) {
				case 2:
					p.idType = IdType.ID_PASSPORT;
					p.id = c.getString(c.getColumnIndex(COL_PASSENGERS_IDENTIFIER));
					p.country = c.getString(c.getColumnIndex(COL_PASSENGERS_COUNTRY));
					p.credCountry = c.getString(c.getColumnIndex(COL_PASSENGERS_CRED_COUNTRY));
					break;
				default:
					p.idType = IdType.ID_CIVILLIAN;
					p.id = c.getString(c.getColumnIndex(COL_PASSENGERS_IDENTIFIER));
					p.country = c.getString(c.getColumnIndex(COL_PASSENGERS_COUNTRY));
					p.credCountry = c.getString(c.getColumnIndex(COL_PASSENGERS_CRED_COUNTRY));
					break;
				}
				
				int t = c.getInt(c.getColumnIndex(COL_PASSENGERS_TYPE));
				switch (t) {
				case PASSENGERS_TYPE_ADULT:
					p.passType = PassType.TYPE_ADULT;
					break;
				case PASSENGERS_TYPE_CHILD:
					p.passType = PassType.TYPE_CHILD;
					break;
				case PASSENGERS_TYPE_INFANT:
					p.passType = PassType.TYPE_INFANT;
				default:
					break;
				}
				
				String birth = c.getString(c.getColumnIndex(COL_PASSENGERS_BIRTHDATE));
				if (!birth.equals(""))
					p.birthDate = new Date(Long.parseLong(birth));
				else
					p.birthDate = new Date();
				String credDate = c.getString(c.getColumnIndex(COL_PASSENGERS_CRED_DATE));
				if (credDate != null && !credDate.equals(""))
					p.credDate = new Date(Long.parseLong(credDate));
				else
					p.credDate = new Date();
			}
		}
		c.close();
		
		return p;
		
	}
	/**
	 * Maps the Passenger to the stored codes: type defaults to adult, and credType is 2 for
	 * passport and 1 otherwise. Switching on a null passType or idType throws
	 * NullPointerException, so both must be set.
	 */
	public synchronized void insertPassenger(Passenger p) {
		int type = PASSENGERS_TYPE_ADULT;
		switch (p.passType) {
		case TYPE_ADULT:
			type = PASSENGERS_TYPE_ADULT;
			break;
		case TYPE_CHILD:
			type = PASSENGERS_TYPE_CHILD;
			break;
		case TYPE_INFANT:
			type = PASSENGERS_TYPE_INFANT;
		default:
			break;
		}
		int credType;
		switch (p.idType) {
		case ID_PASSPORT:
			credType = 2;
			break;
		default:
			credType = 1;
			break;
		}
		// Null dates are stored as empty strings, which the readers turn into the current time; a
		// Date of 1000 ms is stored as "1000".
		String birth = "";
		if (p.birthDate != null)
			birth = String.valueOf(p.birthDate.getTime());
		String credDate = "";
		if (p.credDate != null)
			credDate = String.valueOf(p.credDate.getTime());
		System.out.println("[DatabaseManager] Birth:"+p.birthDate+", Long:"+birth);
		// Fourteen positional values: null for id, then thirteen fields with a constant 0 in the
		// sixth place; their order must match the table's columns, including those appended by
		// changePassengerFlat.
		db.execSQL("insert into passengers values(null,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[]{p.name,p.phoneNumber,p.id,type,birth,0,credType,p.surname,p.givename,p.sex,credDate,p.credCountry,p.country});
	}
	public synchronized void updatePassenger(Passenger p) {
		// Does nothing without a dbId. The literal type codes 0, 1 and 2 match the PASSENGERS_TYPE
		// constants, and credType follows the same rule as insertPassenger.
		if (p.dbId != null && !p.dbId.equals("")) {
			ContentValues cv = new ContentValues();
			cv.put(COL_PASSENGERS_NAME, p.name);
			cv.put(COL_PASSENGERS_SURNAME, p.surname);
			cv.put(COL_PASSENGERS_GIVENNAME, p.givename);
			cv.put(COL_PASSENGERS_PHONE, p.phoneNumber);
			cv.put(COL_PASSENGERS_IDENTIFIER, p.id);
			int type = 0;
			switch (p.passType) {
			case TYPE_ADULT:
				type = 0;
				break;
			case TYPE_CHILD:
				type = 1;
				break;
			case TYPE_INFANT:
				type = 2;
			default:
				break;
			}
			int credType;
			switch (p.idType) {
			case ID_PASSPORT:
				credType = 2;
				break;
			default:
				credType = 1;
				break;
			}
			cv.put(COL_PASSENGERS_TYPE, type);
			cv.put(COL_PASSENGERS_CRED_TYPE, credType);
			cv.put(COL_PASSENGERS_SEX, p.sex);
			cv.put(COL_PASSENGERS_CRED_COUNTRY, p.credCountry);
			cv.put(COL_PASSENGERS_COUNTRY, p.country);
			// A null birth or credential date is written as an empty string, which replaces any
			// stored value.
			String birth = "";
			if (p.birthDate != null)
				birth = String.valueOf(p.birthDate.getTime());
			cv.put(COL_PASSENGERS_BIRTHDATE, birth);
			String credDate = "";
			if (p.credDate != null)
				credDate = String.valueOf(p.credDate.getTime());
			cv.put(COL_PASSENGERS_CRED_DATE, credDate);
			String[] args = {p.dbId};
			db.update(TABLE_PASSENGERS, cv, "id=?", args);
		}
	}
	public synchronized void deletePassenger(String id) {
		// Removes the passenger row with this id; an id with no row changes nothing.
		String[] args = {id};
		db.delete(TABLE_PASSENGERS, "id=?", args);
	}

	public synchronized ArrayList<S05SortModel> getAllCreateCity() {
		StringBuffer sb = new StringBuffer();
		// Runs through query2, so it needs the getDbMgr2 instance; DISTINCT on the name and code
		// pair drops exact duplicate rows.
		sb.append("select distinct ").append(COL_CREATECITY_NAME).append(",").append(COL_CREATECITY_CODE).append(" from ").append(TABLE_CREATECITY);
		Cursor c = query2(sb.toString());

		ArrayList<S05SortModel> list = new ArrayList<S05SortModel>();
		S05SortModel sm;
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					sm = new S05SortModel();
					sm.setName(c.getString(c.getColumnIndex(COL_CREATECITY_NAME)));
					sm.setId(c.getString(c.getColumnIndex(COL_CREATECITY_CODE)));
					list.add(sm);
				} while (c.moveToNext());
			}
		}
		c.close();
		return list;
	}
	/*根据Code查询创建城市*/
	public String getCreateCityByCode(String code){
		// Returns the city name for a code from CityInfo.sqlite, taken from the first matching
		// row, or null when none matches.
		StringBuffer sb = new StringBuffer();
		sb.append("select ").append(COL_CREATECITY_NAME);
		sb.append(" from ").append(TABLE_CREATECITY).append(" where ");
		sb.append(COL_CREATECITY_CODE).append(" = ?");

		Cursor c = query2(sb.toString(), String.valueOf(code));
		String ret = null;
		if (c != null) {
			if (c.moveToFirst()) {
				ret = c.getString(c.getColumnIndex(COL_CREATECITY_NAME));
			}
		}
		c.close();

		return ret;
	}
	public String getCreateCityByName(String code){
		StringBuffer sb = new StringBuffer();
		// The argument is matched against the name column and the code is returned, taken from the
		// first matching row, or null when none matches.
		sb.append("select ").append(COL_CREATECITY_CODE);
		sb.append(" from ").append(TABLE_CREATECITY).append(" where ");
		sb.append(COL_CREATECITY_NAME).append(" = ?");
		Cursor c = query2(sb.toString(), String.valueOf(code));
		
		String ret = null;
		if (c != null) {
			if (c.moveToFirst()) {
				ret = c.getString(c.getColumnIndex(COL_CREATECITY_CODE));
			}
		}
		c.close();
		
		return ret;
	}
	/**
	 * 查询国家简称
	 */
	public synchronized ArrayList<S05SortModel> getAllCountry() {
		StringBuffer sb = new StringBuffer();
		// Reads country name and code pairs from International.sqlite through query3, so it needs
		// the getDbMgr3 instance.
		sb.append("select distinct ").append(COL_COUNTRY_NAME).append(",").append(COL_COUNTRY_CODE).append(" from ").append(TABLE_COUNTRY);
		Cursor c = query3(sb.toString());

		ArrayList<S05SortModel> list = new ArrayList<S05SortModel>();
		S05SortModel sm;
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					sm = new S05SortModel();
					sm.setName(c.getString(c.getColumnIndex(COL_COUNTRY_NAME)));
					sm.setId(c.getString(c.getColumnIndex(COL_COUNTRY_CODE)));
					list.add(sm);
				} while (c.moveToNext());
			}
		}
		c.close();
		
		return list;
	}
	public synchronized S05SortModel getCountryByCode(String code) {
		StringBuffer sb = new StringBuffer();
		// The loop overwrites one model for each matching row, so the last match wins; with no
		// match the method returns an empty model rather than null.
		sb.append("select * ");
		sb.append(" from ").append(TABLE_COUNTRY).append(" where ");
		sb.append(COL_COUNTRY_CODE).append(" = ?");
		Cursor c = query3(sb.toString(), String.valueOf(code));
		
		S05SortModel sm = new S05SortModel();
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					sm.setName(c.getString(c.getColumnIndex(COL_COUNTRY_NAME)));
					sm.setId(c.getString(c.getColumnIndex(COL_COUNTRY_CODE)));
				} while (c.moveToNext());
			}
		}
		c.close();
		
		return sm;
	}
	
	/**
	 * 获取airline表中存有的所有出发城市（去重）
	 * @return 所有城市的sortmodel
	 */
	public ArrayList<S05SortModel> getAllAirlines() {
		//取airline表中的所有出发城市
		StringBuffer sb = new StringBuffer();
		// Departure list from the airline table in International.sqlite, with the same name
		// substitution as getAllAirports.
		sb.append("select distinct ").append(COL_AIRLINE_OFF_CODE).append(",").append(COL_AIRLINE_OFF_NAME).append(" from ").append(TABLE_AIRLINE);
		Cursor c = query3(sb.toString());

		ArrayList<S05SortModel> list = new ArrayList<S05SortModel>();
		S05SortModel sm;
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					sm = new S05SortModel();
					if (c.getString(c.getColumnIndex(COL_AIRLINE_OFF_NAME)).contains("烟台莱山")) {
						sm.setName("烟台蓬莱国际机场");
					} else {
						sm.setName(c.getString(c.getColumnIndex(COL_AIRLINE_OFF_NAME)));
					}
					sm.setId(c.getString(c.getColumnIndex(COL_AIRLINE_OFF_CODE)));
					list.add(sm);
				} while (c.moveToNext());
			}
		}
		c.close();

		return list;
	}
	public ArrayList<S05SortModel> getLandAirportsForAirline(String offCityCode, boolean isOneWay) {
		// Airline version of getLandAirports: same flight type and departure filters, no DISTINCT,
		// run through query3.
		StringBuffer sb = new StringBuffer();
		sb.append("select ").append(COL_AIRLINE_LAND_CODE).append(",").append(COL_AIRLINE_LAND_NAME);
		sb.append(" from ").append(TABLE_AIRLINE).append(" where ");
		sb.append(COL_AIRLINE_FLIGHT).append(" = \"").append(isOneWay?FLIGHT_TYPE_ONE_WAY:FLIGHT_TYPE_ROUND_TRIP).append("\"");
		sb.append(" and ").append(COL_AIRLINE_OFF_CODE).append(" = ?");
		Cursor c = query3(sb.toString(), String.valueOf(offCityCode));

		ArrayList<S05SortModel> list = new ArrayList<S05SortModel>();
		S05SortModel sm;
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					sm = new S05SortModel();
					if (c.getString(c.getColumnIndex(COL_AIRLINE_LAND_NAME)).contains("烟台莱山")) {
						sm.setName("烟台蓬莱国际机场");
					} else {
						sm.setName(c.getString(c.getColumnIndex(COL_AIRLINE_LAND_NAME)));
					}
					sm.setId(c.getString(c.getColumnIndex(COL_AIRLINE_LAND_CODE)));
					list.add(sm);
				} while (c.moveToNext());
			}
		}
		c.close();

		return list;
	}
	/**
	 * 根据三字码查询airline表中的机场名称
	 * @param code 三字码
	 * @return {@link String}
	 */
	public String getAirportByCodeForAirline(String code) {
		StringBuffer sb = new StringBuffer();
		// Uses the airport column constants, which name the same columns as the airline ones; the
		// first matching row gives the name, or null when none matches.
		sb.append("select ").append(COL_AIRPORT_OFF_NAME);
		sb.append(" from ").append(TABLE_AIRLINE).append(" where ");
		sb.append(COL_AIRPORT_OFF_CODE).append(" = ?");
		Cursor c = query3(sb.toString(), String.valueOf(code));

		String ret = null;
		if (c != null) {
			if (c.moveToFirst()) {
				if (c.getString(c.getColumnIndex(COL_AIRPORT_OFF_NAME)).contains("烟台莱山")) {
					ret = "烟台蓬莱国际机场";
				} else {
					ret = c.getString(c.getColumnIndex(COL_AIRPORT_OFF_NAME));
				}
			}
		}
		c.close();

		return ret;
	}
	/**
	 * 执行SQL语句的方法
	 * @param sql
	 * @return Cursor
	 */
	private synchronized Cursor query(String sql, String... args) {
		// A call with no extra arguments passes an empty array, which rawQuery treats as no bound
		// parameters. Each of the three instances locks on itself, so calls on different databases
		// do not block one another.
		return db.rawQuery(sql, args);
	}

	private synchronized Cursor query2(String sql, String... args) {
		// Runs against db2, which is set only in the instance built by init2.
		return db2.rawQuery(sql, args);
	}
	private synchronized Cursor query3(String sql, String... args) {
		// Runs against db3, which is set only in the instance built by init3.
		return db3.rawQuery(sql, args);
	}

	/**
	 * 适配新的版本
	 * version2：CityInfo添加新的城市（addNewInfos）
	 * version3：删除永州、怀化2个城市（deleteMoreCityCode），
	 * 并在未升级过version2时添加二连浩特、金昌、连城冠豸山、日照、十堰、五台山6个城市
	 * version4：联系人信息添加地址、邮编字段
	 * version5：乘机人信息添加证件类型、姓、名、性别、证件日期、证件国家、国籍字段
	 * version6：删除CNX、KIX相关的机场信息
	 * version7：未升级过version5、6时添加乘机人字段
	 */

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Chooses the steps by newVersion, not oldVersion, so one call runs only one case.
		// sdhk.sqlite upgrades target 7 and CityInfo.sqlite targets 3. For example, sdhk.sqlite
		// going from 5 to 7 runs only case 7: it probes the contact columns, deletes the airport
		// rows because 5 is below 6, and skips the passenger columns.
		switch (newVersion) {
			case 2: {
				addNewInfos(db);
				db.setVersion(newVersion);
				break;
			}
			// Version 2's city inserts are repeated only when version 2 was skipped; only
			// CityInfo uses version 3. The two deletions run on every upgrade to 3.
			case 3: {
				// Version 2's inserts run here only when the stored version predates 2.
				if (oldVersion < 2) {
					addNewInfos(db);
				}
				deleteMoreCityCode(db);
				db.setVersion(newVersion);
				break;
			}
			case 4:
				changeContactFlat(db);
				db.setVersion(newVersion);
				break;
			case 5:
				if (oldVersion < 4 && db == this.db)
					changeContactFlat(db);
				changePassengerFlat(db);
				db.setVersion(newVersion);
				break;
			case 6:
				deleteAirports(db);
				db.setVersion(newVersion);//当前sqlite数据库版本
				break;
			// A database already at 5 or 6 got the passenger columns from case 5, so they are
			// added only from other versions. For example, 4 -> 7 adds them and 6 -> 7 does not.
			// The contact columns are added when the probe finds them missing, and the airport
			// rows are deleted when version 6 was skipped.
			case 7:
				changeContactFlat(db);
				if (oldVersion < 6) {
					deleteAirports(db);
				}
				if (oldVersion != 5 && oldVersion != 6) {
					changePassengerFlat(db);
				}
				db.setVersion(newVersion);
				break;
			default:
				break;
		}
	}

	/**
	 * 删除CNX、KIX相关的机场信息
	 */
	private void deleteAirports(SQLiteDatabase db){
		// Removes every airport row whose departure or arrival code is CNX or KIX; if the first
		// attempt throws, the same delete runs once more, and a second failure propagates out of
		// onUpgrade.
		try{
			db.execSQL( "delete from airport where off_code = 'CNX' or off_code = 'KIX' or land_code = 'CNX' or land_code = 'KIX'");
		} catch  (Exception e){
			db.execSQL("delete from airport where off_code = 'CNX' or off_code = 'KIX' or land_code = 'CNX' or land_code = 'KIX'");
		}
	}

	/**
	 * Adds seven passenger columns; existing rows get cred_type 1, which readers treat as
	 * civilian, and sex 0. If an ALTER throws, the catch block starts again from the first ALTER,
	 * and a second failure propagates out of onUpgrade.
	 */
	private void changePassengerFlat(SQLiteDatabase db) {
		try {
			db.execSQL("alter table passengers add column 'cred_type' integer DEFAULT 1");
			db.execSQL("alter table passengers add column 'surname' TEXT");
			db.execSQL("alter table passengers add column 'given_name' TEXT");
			db.execSQL("alter table passengers add column 'sex' integer DEFAULT 0");
			db.execSQL("alter table passengers add column 'cred_date' TEXT");
			db.execSQL("alter table passengers add column 'cred_country' TEXT");
			db.execSQL("alter table passengers add column 'country' TEXT");
		} catch  (Exception e) {
			db.execSQL("alter table passengers add column 'cred_type' integer DEFAULT 1");
			db.execSQL("alter table passengers add column 'surname' TEXT");
			db.execSQL("alter table passengers add column 'given_name' TEXT");
			db.execSQL("alter table passengers add column 'sex' integer DEFAULT 0");
			db.execSQL("alter table passengers add column 'cred_date' TEXT");
			db.execSQL("alter table passengers add column 'cred_country' TEXT");
			db.execSQL("alter table passengers add column 'country' TEXT");
		}
	}
	private void changeContactFlat(SQLiteDatabase db) {
		try {
			// The statement names postcode, so it fails to compile when that column is absent and
			// control moves to the catch block; when the column exists, no column is added.
			Cursor c = db.rawQuery("select * from contacts where name = postcode",null);
			if(c==null) {
				db.execSQL("alter table contacts add column 'postaddress' TEXT");
				db.execSQL("alter table contacts add column 'postcode' TEXT");
			}

		} catch  (Exception e) {
			//查询失败说明postcode字段不存在，添加地址字段
			db.execSQL("alter table contacts add column 'postaddress' TEXT");
			db.execSQL("alter table contacts add column 'postcode' TEXT");
		}
	}
	private void addNewInfos(SQLiteDatabase db) {

		// The ERL row acts as a marker: the six cities are inserted only when it is absent, so
		// running this step twice does not insert them twice. Any exception inside is swallowed.
		Cursor c=db.rawQuery("select * from CityInfo",null);
		if(c!=null) {
			try {
				Cursor cquery = db.rawQuery("select * from CityInfo where code='ERL' and name='二连浩特'",null);
				if(cquery.getCount()==0){
					db.execSQL("insert into CityInfo(code,name) values ('ERL','二连浩特')");
					db.execSQL("insert into CityInfo(code,name) values ('JIC','金昌')");
					db.execSQL("insert into CityInfo(code,name) values ('LCX','连城冠豸山')");
					db.execSQL("insert into CityInfo(code,name) values ('RIZ','日照')");
					db.execSQL("insert into CityInfo(code,name) values ('SYA','十堰')");
					db.execSQL("insert into CityInfo(code,name) values ('WUT','忻州五台山')");

				}

			} catch (Exception e) {

			}

		}



	}

	private void deleteMoreCityCode(SQLiteDatabase db) {
		// The LLF row acts as a marker: both deletions run only while it is present, so a second
		// run changes nothing. Any exception inside is swallowed.
		Cursor c=db.rawQuery("select * from CityInfo",null);
		if(c!=null) {
			try {
				Cursor cquery = db.rawQuery("select * from CityInfo where code='LLF' and name='永州'",null);
				if(cquery.getCount()>0){
					db.execSQL("delete from CityInfo where name='永州' and code='LLF'");
					db.execSQL("delete from CityInfo where name='怀化' and code='HJJ'");
				}

			} catch (Exception e) {

			}

		}
		
	}
	
}
