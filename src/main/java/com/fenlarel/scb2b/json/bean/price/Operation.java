/*
 * Holds a list of Adjustment entries, each of which wraps one Adjust.
 */
package com.fenlarel.scb2b.json.bean.price;

import java.util.List;

public class Operation {

	public List<Adjustment> adjustment;//费用调整项合集
}
