/*
 * Converts string arrays to lists and dates or date strings to Calendars, using shared static
 * formatters. Each date method reads or parses into a temporary Calendar, then copies chosen
 * fields into a new GregorianCalendar, so fields that are not copied are dropped.
 */
package com.dralanix.b2b.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class TypeConvertUtil {

	public static final DecimalFormat format = new DecimalFormat("0.00");
	public static final DecimalFormat formatBig = new DecimalFormat("0");
	/**
	 * SimpleDateFormat is not thread-safe, so every parse of these shared instances in this class
	 * locks on the formatter.
	 */
	public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss",Locale.US);
	public static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd",Locale.US);
	
	/**
	 * An empty array gives an empty list. A null array throws NullPointerException at args.length.
	 */
	public static List<String> newListByArray (String[] args) {
		
		ArrayList<String> list = new ArrayList<String>();
		
		for (int i = 0; i < args.length; ++i) {
			list.add(args[i]);
		}
		
		return list;
	}

	/**
	 * Copying fields only down to seconds drops the milliseconds: a time of 10:15:30.750 comes
	 * back as 10:15:30.000.
	 */
	public static Calendar formatDateTime(Date date) {
		
		Calendar tmp = Calendar.getInstance();
		tmp.setTime(date);
		int year = tmp.get(Calendar.YEAR);
		int month = tmp.get(Calendar.MONTH);
		int day = tmp.get(Calendar.DAY_OF_MONTH);
		int hour = tmp.get(Calendar.HOUR_OF_DAY);
		int minute = tmp.get(Calendar.MINUTE);
		int second = tmp.get(Calendar.SECOND);
		Calendar cl = new GregorianCalendar(year, month, day, hour, minute, second);
		
		return cl;
	}
	
	/**
	 * Expects the yyyyMMdd HHmmss form. Text that cannot be parsed with that pattern throws
	 * ParseException.
	 */
	public static Calendar formatDateTime(String dateTime) throws ParseException {
		
		Calendar tmp = Calendar.getInstance();
		synchronized (sdf) { tmp.setTime(sdf.parse(dateTime)); }
		int year = tmp.get(Calendar.YEAR);
		int month = tmp.get(Calendar.MONTH);
		int day = tmp.get(Calendar.DAY_OF_MONTH);
		int hour = tmp.get(Calendar.HOUR_OF_DAY);
		int minute = tmp.get(Calendar.MINUTE);
		int second = tmp.get(Calendar.SECOND);
		Calendar cl = new GregorianCalendar(year, month, day, hour, minute, second);
		
		return cl;
	}

	/**
	 * Keeps only year, month and day, so the result is midnight of that day in the default time
	 * zone.
	 */
	public static Calendar formatDate(String dateTime) throws ParseException {
		
		Calendar tmp = Calendar.getInstance();
		synchronized (sdf2) { tmp.setTime(sdf2.parse(dateTime)); }
		int year = tmp.get(Calendar.YEAR);
		int month = tmp.get(Calendar.MONTH);
		int day = tmp.get(Calendar.DAY_OF_MONTH);
		Calendar cl = new GregorianCalendar(year, month, day);
		
		return cl;
	}
	
}
