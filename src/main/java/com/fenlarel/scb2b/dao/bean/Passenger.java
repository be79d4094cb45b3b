/*
 * Holds one traveller's booking data, passes it between Android components as a Parcelable, and
 * feeds a sorted list through SortModel. Instances are built empty, from a Parcel, from an
 * order-detail AirTraveler, or from a com.dralanix.b2b.doc.Passenger. Both booking-object
 * constructors set name to "surname/givename" when both parts are non-empty, and to surname alone
 * otherwise. getSortLetters, getName, getInfo, getType and getCredType derive list labels from the
 * public fields, and several of them need passType and idType to be set first.
 */
package com.fenlarel.scb2b.dao.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenlarel.scb2b.json.bean.orderdetail.AirTraveler;
import com.example.sortlistview.CharacterParser;
import com.example.sortlistview.SortModel;

import java.util.Date;

public class Passenger implements Parcelable,SortModel
{
	public String getId ()
	{
		return id;
	}
	public void setId (String id)
	{
		this.id = id;
	}
	public Date getCredDate ()
	{
		return credDate;
	}
	public void setCredDate (Date credDate)
	{
		this.credDate = credDate;
	}
	public String getSurname ()
	{
		return surname;
	}
	public void setSurname (String surname)
	{
		this.surname = surname;
	}
	public int getSex ()
	{
		return sex;
	}
	public void setSex (int sex)
	{
		this.sex = sex;
	}
	public String getCountry ()
	{
		return country;
	}
	public void setCountry (String country)
	{
		this.country = country;
	}
	public String getCredCountry ()
	{
		return credCountry;
	}
	public void setCredCountry (String credCountry)
	{
		this.credCountry = credCountry;
	}
	public PassType getPassType ()
	{
		return passType;
	}
	public void setPassType (PassType passType)
	{
		this.passType = passType;
	}
	public String getGivename ()
	{
		return givename;
	}
	public void setGivename (String givename)
	{
		this.givename = givename;
	}
	public float getInsurace ()
	{
		return insurace;
	}
	public void setInsurace (float insurace)
	{
		this.insurace = insurace;
	}
	public String getReferenceId ()
	{
		return referenceId;
	}
	public void setReferenceId (String referenceId)
	{
		this.referenceId = referenceId;
	}
	private float insurace;
	public 	String name;// 姓名
	public String id;
	public 	String dbId;
	public  String phoneNumber;
	public	String referenceId;
	public Date birthDate;
	public IdType idType;
	public PassType passType;
	public String givename;
	public String surname;
	public int sex;
	public String credCountry;
	public Date credDate;
	public String country;
	public enum PassType
	{
		TYPE_ADULT,
		TYPE_CHILD,
		TYPE_INFANT
	}
	public enum IdType 
	{
		ID_CIVILLIAN,
		ID_PASSPORT,
		ID_OFFICER
	}
	
	public boolean buyInsurance = false;

	public Passenger ()
	{

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. A field added on one side must
	 * be added at the same position on the other, or every later read picks up the wrong value.
	 */
	public Passenger (Parcel source)
	{
		insurace = source.readFloat();
		name = source.readString();
		id = source.readString();
		dbId = source.readString();
		phoneNumber = source.readString();
		referenceId = source.readString();
		birthDate = (Date)source.readSerializable();
		idType = (IdType)source.readSerializable();
		passType = (PassType)source.readSerializable();
		givename = source.readString();
		surname = source.readString();
		sex = source.readInt();
		credCountry = source.readString();
		credDate = (Date)source.readSerializable();
		country = source.readString();
	}
	/**
	 * traveler.personName is dereferenced without a check and must be non-null. A null document,
	 * telephone or travelerRefNumber leaves the matching fields unset. Example: surname "ZHANG"
	 * and givenName "SAN" give name "ZHANG/SAN"; with givenName "" the name is just "ZHANG".
	 */
	public Passenger (AirTraveler traveler)
	{
		if (traveler.personName.surname != null)
		{
			surname = traveler.personName.surname;
		}
		if (traveler.personName.givenName != null)
		{
			givename = traveler.personName.givenName;
		}
		if (traveler.personName.surname != null && !traveler.personName.surname.equals("")&&traveler.personName.givenName != null
					&& !traveler.personName.givenName.equals(""))
		{
			name = traveler.personName.surname + "/" + traveler.personName.givenName;
		}else{
			name = traveler.personName.surname;
		}
		if (traveler.document!=null && traveler.document.docID != null)
		{
			id = traveler.document.docID;
		}
		if (traveler.telephone!=null && traveler.telephone.phoneNumber != null)
		{
			phoneNumber = traveler.telephone.phoneNumber;
		}
		// docType "2" maps to passport and "7" to officer; "5", any other code or a missing
		// document yields ID_CIVILLIAN, so this constructor never leaves idType null.
		if (traveler.document!=null && traveler.document.docType != null)
		{
			switch (traveler.document.docType)
			{
				case "5":
					idType = IdType.ID_CIVILLIAN;
					break;
				case "2":
					idType = IdType.ID_PASSPORT;
					break;
				case "7":
					idType = IdType.ID_OFFICER;
				break;
				default:
					idType = IdType.ID_CIVILLIAN;
					break;
			}
		}else{
			idType = IdType.ID_CIVILLIAN;
		}
		// Switching on a null passengerTypeCode throws NullPointerException. A code other than
		// ADT, CNN or INF leaves passType null, and getInfo and getType then throw.
		switch (traveler.passengerTypeCode)
		{
				case "ADT":
					passType = PassType.TYPE_ADULT;
					break;
				case "CNN":
					passType = PassType.TYPE_CHILD;
					break;
				case "INF":
					passType = PassType.TYPE_INFANT;
					break;
		}
		if (traveler.travelerRefNumber != null && traveler.travelerRefNumber.rph != null)
		{
			referenceId = traveler.travelerRefNumber.rph;
		}
	}
	/**
	 * From this source idType is always ID_CIVILLIAN, and any passenger type outside the three
	 * known values falls back to TYPE_ADULT.
	 */
	public Passenger (com.dralanix.b2b.doc.Passenger pas)
	{
		surname = pas.getSurname();
		givename = pas.getGivename();
		if (pas.getSurname() != null && !pas.getSurname().equals("")&&pas.getGivename() != null
					&& !pas.getGivename().equals(""))
		{
			name = pas.getSurname()+"/"+pas.getGivename();
		}else{
			name = pas.getSurname();
		}
		id = pas.getDocID();
		phoneNumber = pas.getTelephone();
		idType = IdType.ID_CIVILLIAN;
		referenceId = pas.getRph();
		switch (pas.getPassengerTypeQuantity())
		{
		case TYPE_ADULT:
			passType = PassType.TYPE_ADULT;
			break;
		case TYPE_CHILD:
			passType = PassType.TYPE_CHILD;
			break;
		case TYPE_INFANT:
			passType = PassType.TYPE_INFANT;
			break;
		default:
			passType = PassType.TYPE_ADULT;
		}
		insurace = pas.getIns();
	}
	@Override
    public int describeContents ()
    {
		return 0;
    }
	@Override
    public void writeToParcel (Parcel dest, int flags)
    {
		dest.writeFloat(insurace);
		dest.writeString(name);
		dest.writeString(id);
		dest.writeString(dbId);
		dest.writeString(phoneNumber);
		dest.writeString(referenceId);
		dest.writeSerializable(birthDate);
		dest.writeSerializable(idType);
		dest.writeSerializable(passType);
		dest.writeString(givename);
		dest.writeString(surname);
		dest.writeInt(sex);
		dest.writeString(credCountry);
		dest.writeSerializable(credDate);
		dest.writeString(country);
    }
	
	public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
		
		@Override
		public Passenger createFromParcel (Parcel source)
		{
			return new Passenger(source);
		}
		
		@Override
		public Passenger[] newArray (int size)
		{
			return new Passenger[size];
		}
	};
	@Override
    public String getSortLetters ()
    {
		// When name is set, the letter comes from CharacterParser.getSelling(name). Otherwise it
		// comes from surname if that is present, else from givename, so a non-empty surname always
		// wins.
		String str = "";
		if(!TextUtils.isEmpty(name)){
			str = CharacterParser.getInstance().getSelling(name);
		}else{
			if(!TextUtils.isEmpty(surname)&&!TextUtils.isEmpty(givename)){
				str = surname;
			}else if(!TextUtils.isEmpty(surname)&&TextUtils.isEmpty(givename)){
				str = surname;
			}else if(TextUtils.isEmpty(surname)&&!TextUtils.isEmpty(givename)){
				str = givename;
			}
		}
		if (TextUtils.isEmpty(str))
		{
			return "#";
		}
		
		// Only an upper-cased first character in A–Z becomes the section letter; anything else,
		// including an empty source, is grouped under "#". Example: name empty and surname "smith"
		// yields "S".
		String sortString = str.substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortString.matches("[A-Z]"))
		{
			return sortString;
		}
		else
		{
			return "#";
		}
    }
	@Override
    public String getInfo ()
    {
		String info = "";
		// passType must be non-null or the switch throws. Adults and children get the passport
		// label plus id for ID_PASSPORT, and the ID-card label plus id for every other type;
		// infants get the ID-card label with no number.
		switch (passType)
		{
			case TYPE_ADULT:
			case TYPE_CHILD:
				switch (idType)
				{
					case ID_PASSPORT:
						info = "护照 " + id;
						break;
					default:
						info = "身份证 " + id;
						break;
				}
				break;
			case TYPE_INFANT:
				info = "身份证 ";
				break;
		}
		return info;
    }
	
	@Override
    public String getName ()
    {
		String str = "";
		// Uses the stored name first, then "surname/givename" when both parts are present, then
		// whichever single part exists, and "" when all of them are empty.
		if (!TextUtils.isEmpty(name))
		{
			str = name;
		}
		else
		{
			if (!TextUtils.isEmpty(surname) && !TextUtils.isEmpty(givename))
			{
				str = surname + "/" + givename;
			}
			else if (!TextUtils.isEmpty(surname))
			{
				str = surname;
			}
			else if (!TextUtils.isEmpty(givename))
			{
				str = givename;
			}
		}
		return str;
    }
	 @Override
    public String getType ()
    {
		String typestr = "";
		switch (passType)
		{
			case TYPE_ADULT:
				typestr="成人";
				break;
			case TYPE_CHILD:
				typestr="儿童";
				break;
			case TYPE_INFANT:
				typestr="婴儿";
				break;
		}
	    return typestr;
    }
	 @Override
    public int getCredType ()
    {
		int cardtype = 0;
		// Passport maps to 2, while ID_CIVILLIAN and ID_OFFICER both map to 1; idType must be
		// non-null for the switch.
		switch (idType)
		{
			case ID_PASSPORT:
				cardtype = 2;
				break;
			default:
				cardtype = 1;
				break;
		}
	    return cardtype;
    }
	@Override
    public String toString ()
    {
		// Returns only the document number, so string concatenation or list display shows id,
		// which may be null.
		return id;
    }
	@Override
    public String getPhone ()
    {
	    return phoneNumber;
    }
}
