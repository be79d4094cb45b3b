/*
 * Empty bean with no fields, so an instance carries no data.
 */
package com.fenlarel.scb2b.json.bean.book;

public class AirBook {

}
