/*
 * Collects registration details through plain setters and turns them into a profile-creation
 * request. Callers fill the fields one by one, then call getRequestDocument. That method reads the
 * fields through their getters and groups them into sections: login identity, office identity,
 * company, address, two telephone entries, e-mail, surname and free text. No field is checked, so
 * an unset field reaches the document as null, or as false for instance. Each section is also
 * printed to standard output as it is built.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommReq;
import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.impl.B2BReqProfileCreate;

/**
 * 注册用户处理类
 * @see ICommReq
 *
 */
public class ReqProfileCreate implements ICommReq {

	private String userType;
	
	private String userName;
	
	private String passWord;
	/**
	 * This value is only stored and returned. getRequestDocument does not put it in the request.
	 */
	private String confirmPass;

	private String officeCode;
	
	private String iatano;
	
	/**
	 * Sent together with officeCode and iatano in the identity block tagged "29". It is false
	 * until setInstance is called.
	 */
	private boolean instance;
	
	private String companyShortName;
	
	private String city;
	
	private String department;
	
	private String codeContext;
	
	private String addressLine;
	
	private String mobilePhoneNumber;
	
	private String voicePhoneNumber;
	
	private String email;

	private String surname;
	
	private String text;
	
	/**
	 * 构造方法
	 */
	public ReqProfileCreate() {
	}
	
	public String getConfirmPass() {
		return confirmPass;
	}

	public void setConfirmPass(String confirmPass) {
		this.confirmPass = confirmPass;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getOfficeCode() {
		return officeCode;
	}

	public void setOfficeCode(String officeCode) {
		this.officeCode = officeCode;
	}

	public String getIatano() {
		return iatano;
	}

	public void setIatano(String iatano) {
		this.iatano = iatano;
	}

	public boolean getInstance() {
		return instance;
	}

	public void setInstance(boolean instance) {
		this.instance = instance;
	}

	public String getCompanyShortName() {
		return companyShortName;
	}

	public void setCompanyShortName(String companyShortName) {
		this.companyShortName = companyShortName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getCodeContext() {
		return codeContext;
	}

	public void setCodeContext(String codeContext) {
		this.codeContext = codeContext;
	}

	public String getAddressLine() {
		return addressLine;
	}

	public void setAddressLine(String addressLine) {
		this.addressLine = addressLine;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public String getVoicePhoneNumber() {
		return voicePhoneNumber;
	}

	public void setVoicePhoneNumber(String voicePhoneNumber) {
		this.voicePhoneNumber = voicePhoneNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public B2BReqDocument getRequestDocument() {
		B2BReqProfileCreate create = new B2BReqProfileCreate();
		System.out.println("--------------" + this.userName);
		// Two unique-ID blocks are built, each tagged with a literal type string. "6" carries the
		// user name and password, and "29" carries officeCode, iatano and instance.
		create.setUniqueID("6",this.getUserName(),this.getPassWord());		
		System.out.println("--------------" + this.getOfficeCode() + "------" + this.getIatano() + "------" + this.getInstance());
		create.setUniqueID("29", this.getOfficeCode(),this.getIatano(), this.getInstance());
		
		System.out.println("--------------" + this.getCompanyShortName() + "-----" + this.getUserType() + "-------" + this.getDepartment() + "-----" + this.getCodeContext());
		// userType is sent inside the company section rather than as a field of its own.
		create.setCompanyName(this.getCompanyShortName(),this.getUserType(), this.getDepartment(), this.getCodeContext());
		
		System.out.println("--------------" + this.getAddressLine() + "-----" + this.getCity());
		create.setAddressInfo(this.getAddressLine(), this.getCity());
		
		System.out.println("--------------" + this.getMobilePhoneNumber() + "-----" + B2BReqProfileCreate.PhoneTechType.Mobile);
		// setTelephoneInfo is called once for each PhoneTechType, mobile first and then voice,
		// each with its own number.
		create.setTelephoneInfo(this.getMobilePhoneNumber(), B2BReqProfileCreate.PhoneTechType.Mobile);
		System.out.println("--------------" + this.getVoicePhoneNumber() + "-----" + B2BReqProfileCreate.PhoneTechType.Voice);
		create.setTelephoneInfo(this.getVoicePhoneNumber(), B2BReqProfileCreate.PhoneTechType.Voice);
		
		System.out.println("--------------" + this.getEmail() + "------" + this.getSurname() + "------" + this.getText());
		// The e-mail address goes into the document's URL field.
		create.setUrl(this.getEmail());
		create.setSurname(this.getSurname());
		create.setText(this.getText());
		
		return create;
	}

}
