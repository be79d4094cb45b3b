/*
 * Holds the list of Adjustment steps. toString wraps the list's own string form and prints null
 * when the list is unset.
 */
package com.fenlarel.scb2b.json.bean.price;

import java.util.List;

/**
 * @Description: 服务费计算过程信息...
 */
public class ServicePriceCalculation {

	public List<Adjustment> operation; // 费用调整项

	@Override
	public String toString() {
		return "ServicePriceCalculation [operation=" + operation + "]";
	}
	
	
}
