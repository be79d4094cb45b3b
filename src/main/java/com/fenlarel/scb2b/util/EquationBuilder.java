/*
 * Adds up price parts rounded to a fixed number of decimals and builds a readable equation of
 * those parts alongside the total.
 */
package com.fenlarel.scb2b.util;

import java.util.Locale;

public class EquationBuilder {
	private float total = 0;
	private int digit;
	private String equal = "";
	private boolean usePercentage = false, show = false;

	/**
	 * @param digit
	 *            - 保留几位小数（不能为负，负数默认为0）
	 * @param usePercentage
	 *            - 百分比显示乘数
	 * @param showMultiplyByOne
	 *            - 显示乘以1的部分
	 */
	public EquationBuilder(int digit, boolean usePercentage,
			boolean showMultiplyByOne) {
		super();
		this.usePercentage = usePercentage;
		this.show = showMultiplyByOne;
		if (digit < 0)
			this.digit = 0;
		else
			this.digit = digit;
	}

	/**
	 * 添加一部分汇总金额
	 * 
	 * @param base
	 *            - 原始价格
	 * @param multiply
	 *            - 折扣
	 */
	public void addPart(float base, float multiply) {
		// Example: with digit 2, percentage on and showMultiplyByOne off, addPart(100, 0.85) adds
		// 85.00 and writes 100.00*85.00%; then addPart(20, 1) adds 20 and writes +20.00, total
		// 105.00.
		total += Float.parseFloat(String.format(Locale.US, "%." + digit + "f", base
				* multiply));
		equal = equal
				+ (equal.length() > 0 && multiply > 0 ? "+" : "")
				+ (equal.length() > 0 && multiply < 0 ? "-" : "")
				+ String.format("%." + digit + "f", base)
				+ ((!show && (multiply == 1 || multiply == -1)) ? "" : "*"
						+ (usePercentage ? String.format("%." + digit + "f",
								(100 * multiply))
								+ "%" : String.format("%.0f", multiply)));
	}
	/**
	 * Adds fee*multiply rounded and appends that number with no operator; base does not enter the
	 * result.
	 */
	public void addPart(float base, float multiply,float fee) {
		total += Float.parseFloat(String.format("%." + digit + "f", 
				fee*multiply));
		equal = equal
				+ Float.parseFloat(String.format("%." + digit + "f",
						fee*multiply));
	}
	/**
	 * 添加统一邮寄费用
	 */
	public void addPost(String postFee) {
		// The post fee goes into the total unrounded and never into the equation; a non-numeric
		// string throws NumberFormatException.
		total += Float.valueOf(postFee);
	}

	/**
	 * 返回总数
	 */
	public float getTotal() {
		return Float.parseFloat(String.format(Locale.US, "%." + digit + "f", total));
	}

	/**
	 * 返回乘法方程式
	 */
	public String getEquation() {
		return equal;
	}

}
