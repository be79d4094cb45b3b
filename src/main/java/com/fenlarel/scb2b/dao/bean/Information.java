/*
 * Plain record for one information item: timestamp, title, content and a read flag, all public and
 * mutable.
 */
package com.fenlarel.scb2b.dao.bean;

import java.util.Date;

public class Information
{
	public Date dateTime;
	public String title;
	public String content;
	public boolean isRead;

	public Information(Date dateTime, String title, String content,
					   boolean isRead)
	{
		this.dateTime = dateTime;
		this.title = title;
		this.content = content;
		this.isRead = isRead;
	}
}
