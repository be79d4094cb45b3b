/*
 * Pairs a place name with its index label; searchText starts null.
 */
package com.fenlarel.scb2b.dao;

public class IndexablePlace
{
	public String index;
	public String place;
	public String searchText;

	public IndexablePlace(String place, String index)
	{
		this.place = place;
		this.index = index;
	}
}
