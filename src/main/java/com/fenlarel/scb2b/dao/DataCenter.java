/*
 * Supplies static lookup data for the app: a sorted array of country entries, a fixed array of
 * places each tagged with an index label, and information lists. The methods share no state, so
 * they can be called in any order.
 */
package com.fenlarel.scb2b.dao;

import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Information;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;

public class DataCenter
{
	public static ArrayList<Information> getInformation()
	{
		ArrayList<Information> infos = new ArrayList<Information>();

		return infos;
	}

	public static ArrayList<Information> getPublicInformation()
	{
		ArrayList<Information> infos = new ArrayList<Information>();

		return infos;
	}

	public static ArrayList<Information> getPrivateInformation()
	{
		ArrayList<Information> infos = new ArrayList<Information>();

		return infos;
	}

	public static String[] getCountryList()
	{
		String[] temp = {"AD安道尔", "AE阿拉伯联合酋长国", "DE测试", "DF测试", "DG测试",
						 "DE测试", "GW测试", "AF阿富汗", "BA波士尼亚和黑塞哥维那", "CA中华人民共和国", "RW测试"};
		// Natural String order sorts by the leading letter codes, AD first and RW last; the
		// repeated DE entry is kept, so eleven items come back.
		Arrays.sort(temp);

		return temp;
	}

	public static IndexablePlace[] getCityList()
	{
		// Entries are grouped by index in array order, and a place may appear under more than one
		// index, such as the first entry under both the first label and B.
		return new IndexablePlace[] {new IndexablePlace("北京首都", "热门"), new IndexablePlace("上海虹桥", "热门"), new IndexablePlace("上海浦东", "热门"), new IndexablePlace("深圳保安", "热门"),
									 new IndexablePlace("安康", "A"), new IndexablePlace("阿里山", "A"), new IndexablePlace("北京首都", "B"), new IndexablePlace("北京南苑", "B"),
									 new IndexablePlace("德国测试1", "D"), new IndexablePlace("德国测试2", "D"), new IndexablePlace("德国测试3", "D"), new IndexablePlace("上海虹桥", "S"), new IndexablePlace("上海浦东", "S"), new IndexablePlace("深圳", "S"),
									 new IndexablePlace("厦门", "X")};
	}

	public static Flight[] getFlights(Date travelDate, int adultNum, int kidNum,
									  int infantNum, String vipNo, boolean isDomestic)
	{
		return null;
	}
}
