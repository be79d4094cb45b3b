/*
 * Carries only the language of a queue entry's comment.
 */
package com.fenlarel.scb2b.json.bean.newslist;

public class NewsComment
{
	public String language;
}
