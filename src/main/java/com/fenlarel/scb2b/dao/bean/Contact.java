/*
 * Holds one contact (id, name, phone, postal code and address). As a Parcelable it can pass
 * between screens, and as a SortModel it sits in the sorted list. The Parcel constructor and
 * writeToParcel must keep the same field order because a Parcel carries no field names, so a new
 * field goes in the same place in both. getSortLetters turns the name into the section letter that
 * S04ListAdapter groups rows by.
 */
package com.fenlarel.scb2b.dao.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.example.sortlistview.CharacterParser;
import com.example.sortlistview.SortModel;

/**
 * 联系人，contacts 表的一行。Shown in the sorted list beside passengers; it has no document, so
 * getCredType() is 0.
 */
public class Contact implements Parcelable, SortModel {
	private String id; // 数据库编号
	private String name; // 姓名
	private String phone; // 手机号码
	private String postcode; // 邮编
	private String postaddress; // 邮寄地址

	public Contact() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public Contact(Parcel source) {
		id = source.readString();
		name = source.readString();
		phone = source.readString();
		postcode = source.readString();
		postaddress = source.readString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getPostaddress() {
		return postaddress;
	}

	public void setPostaddress(String postaddress) {
		this.postaddress = postaddress;
	}

	/**
	 * A contact's detail line is its phone number.
	 */
	@Override
	public String getInfo() {
		return phone;
	}

	@Override
	public String getType() {
		// The contact list hides the type view, so this empty value is never shown there.
		return "";
	}

	@Override
	public int getCredType() {
		return 0;
	}

	/**
	 * One uppercase letter A to Z from the pinyin of the name, or "#".
	 */
	@Override
	public String getSortLetters() {
		String str = "";
		if (!TextUtils.isEmpty(name)) {
			str = CharacterParser.getInstance().getSelling(name);
		}
		// A null or empty name, or a name whose conversion yields nothing, falls into the "#"
		// section.
		if (TextUtils.isEmpty(str)) {
			return "#";
		}
		String sortString = str.substring(0, 1).toUpperCase();
		// Only the first character counts. A result starting with "z" gives "Z", and one starting
		// with a digit or symbol gives "#"; the upper-casing lets the adapter's header lookup
		// match.
		if (sortString.matches("[A-Z]")) {
			return sortString;
		} else {
			return "#";
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(postcode);
		dest.writeString(postaddress);
	}

	/**
	 * The platform calls CREATOR to rebuild Contacts from a Parcel; newArray only sizes the array.
	 */
	public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {

		@Override
		public Contact createFromParcel(Parcel source) {
			return new Contact(source);
		}

		@Override
		public Contact[] newArray(int size) {
			return new Contact[size];
		}
	};
}
