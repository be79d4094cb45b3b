/*
 * Plain holder for four string fields, with getters and setters and no validation. Every field
 * starts null and holds exactly what its setter was given.
 */
package com.dralanix.b2b.doc;

public class AirRules {
	private String code;
	private String department;
	private String companyShortName;
	private String  codeContext ;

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
