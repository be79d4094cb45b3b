/*
 * Mutable holder for four text fields of an air rule: code context, department, code and company
 * short name. It is filled either through setters after the empty constructor or by copying each
 * field from the library's rule object of the same name.
 */
package com.fenlarel.scb2b.dao.bean;

public class AirRules {

	private String codeContext;
	private String department;
	private String code;
	private String companyShortName;

	public AirRules() {

	}

	/**
	 * Copies all four values through getters, so a null argument throws NullPointerException.
	 */
	public AirRules(com.dralanix.b2b.doc.AirRules airRules) {
		this.codeContext = airRules.getCodeContext();
		this.department = airRules.getDepartment();
		this.code = airRules.getCode();
		this.companyShortName = airRules.getCompanyShortName();
	}

	public String getCodeContext() {
		return codeContext;
	}

	public void setCodeContext(String codeContext) {
		this.codeContext = codeContext;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getCompanyShortName() {
		return companyShortName;
	}

	public void setCompanyShortName(String companyShortName) {
		this.companyShortName = companyShortName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
