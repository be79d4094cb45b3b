/*
 * Records an index label with start and end integers for its range.
 */
package com.fenlarel.scb2b.dao;

public class IndexableSection
{
	public String index;
	public int indexStart, indexEnd;
}
