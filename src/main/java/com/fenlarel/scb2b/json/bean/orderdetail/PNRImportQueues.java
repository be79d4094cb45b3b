/*
 * Queue wrapper that holds a single text entry.
 */
package com.fenlarel.scb2b.json.bean.orderdetail;

public class PNRImportQueues
{
	public Queue queue;
	
	public class Queue
	{
		public String text;
	}
}
