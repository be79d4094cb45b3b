/*
 * Gathers the priced result of a booking (order number, PNR, fare, tax, fees and insurance totals)
 * with its passengers and flights, and passes it between Android components as a Parcelable. A
 * Payment is filled either from an AirReservation's booking reference list or through setters.
 * setFlights and setPassengers also record the counts that writeToParcel and the Parcel
 * constructor rely on, so arrays must be assigned through them before parcelling. setFlightInfo
 * builds display text from DatabaseManager airport lookups, and setPassengers rewrites each
 * passenger's display name in place.
 */
package com.fenlarel.scb2b.dao.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.json.bean.book.AirReservation;
import com.fenlarel.scb2b.json.bean.book.BookingReferenceID;
import com.fenlarel.scb2b.util.Const;

public class Payment implements Parcelable
{
    public Flight[] getFlights ()
    {
        return flights;
    }

    public void setFlights (Flight[] flights)
    {
        this.flights = flights;
        // flightsNum is kept equal to flights.length because writeToParcel writes the count
        // separately from the array loop; flights must be non-null.
        flightsNum = flights.length;
    }

    public String getPnr ()
    {
        return pnr;
    }

    public float getTotalPremium()
    {
    	return totalPremium;
    }
    public float getTotalPremiumFee()
    {
    	return totalPremiumFee;
    }
	public void setTotalPremiumFee (float totalPremiumFee)
    {
	    this.totalPremiumFee = totalPremiumFee;
    }
    public void setTotalPremium(float totalPremium)
    {
    	this.totalPremium = totalPremium;
    }
	public String getFlightInfo ()
	{
		return flightInfo;
	}
	
	public Passenger[] getPassengers ()
	{
		return passengers;
	}
	
	public float getProxyFee ()
	{
		return proxyFee;
	}
	
	public void setProxyFee (float proxyFee)
	{
		this.proxyFee = proxyFee;
	}
	
	public float getBaseAndTax ()
	{
		return baseAndTax;
	}
	
	public void setBaseAndTax (float baseAndTax)
	{
		this.baseAndTax = baseAndTax;
	}
	
	public float getTaxTotal()
	{
		return taxtotal;
	}
	public void setTaxTotal(float taxtotal)
	{
		this.taxtotal = taxtotal;
	}

	public float getTotalFee ()
	{
		return totalFee;
	}

	public void setTotalFee (float totalFee)
	{
		this.totalFee = totalFee;
	}

	public String getOrderNo ()
	{
		return orderNo;
	}

	public void setOrderNo (String orderNo)
	{
		this.orderNo = orderNo;
	}

	public void setPnr (String pnr)
	{
		this.pnr = pnr;
	}

	/**
	 * Each flight adds two lines: "<companyStr><flightNo> <date>" and "<depart city>-<arrive city>
	 * <timeDepart>-<timeArrive>". When both airport codes resolve through
	 * getDbMgr().getAirportByCode, the cities come from Const.getCityShortName. Otherwise both are
	 * looked up with getDbMgr3().getAirportByCodeForOrderList and
	 * Const.getCityShortNameInternational.
	 */
	public void setFlightInfo (Flight[] flights)
	{
		flightInfo = "";
		for (Flight flight : flights)
		{
			if (DatabaseManager.getDbMgr().getAirportByCode(flight.locDepartShort) != null
					&& DatabaseManager.getDbMgr().getAirportByCode(flight.locArriveShort) != null)
			{
				flightInfo += flight.companyStr+flight.flightNo+ " " + flight.date + "\n"
						+ Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(flight.locDepartShort))
						+ "-" + Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(flight.locArriveShort))
						+ " " + flight.timeDepart + "-" + flight.timeArrive + "\n";
			}
			else
			{
				flightInfo += flight.companyStr+flight.flightNo+ " " + flight.date
						+ "\n"
						+ Const.getCityShortNameInternational(DatabaseManager.getDbMgr3().getAirportByCodeForOrderList(flight.locDepartShort))
						+ "-"
						+ Const.getCityShortNameInternational(DatabaseManager.getDbMgr3().getAirportByCodeForOrderList(flight.locArriveShort))
						+ " " + flight.timeDepart + "-" + flight.timeArrive +"\n";
			}
		}
		// Drops the final "\n". With an empty flights array the string is "", and substring(0, -1)
		// throws StringIndexOutOfBoundsException, so at least one flight is required.
		flightInfo = flightInfo.substring(0, flightInfo.length()-1);
	}
	
	/**
	 * Same layout as setFlightInfo(Flight[]), except every flight's first line uses
	 * pnr.getPnrflightNos() in place of company and flight number. The second line also gets
	 * TerminalArrive before the times.
	 */
	public void setFlightInfo (Pnr pnr,Flight[] flights)
	{
		flightInfo = "";
		for (Flight flight : flights)
		{
			if (DatabaseManager.getDbMgr().getAirportByCode(flight.locDepartShort) != null
					&& DatabaseManager.getDbMgr().getAirportByCode(flight.locArriveShort) != null)
			{
				flightInfo += pnr.getPnrflightNos() + " " + flight.date + "\n"
						+ Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(flight.locDepartShort))
						+ "-" + Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(flight.locArriveShort))
						+ " "+flight.TerminalArrive+" " + flight.timeDepart + "-" + flight.timeArrive + "\n";
			}
			else
			{
				flightInfo += pnr.getPnrflightNos() + " " + flight.date
						+ "\n"
						+ Const.getCityShortNameInternational(DatabaseManager.getDbMgr3().getAirportByCodeForOrderList(flight.locDepartShort))
						+ "-"
						+ Const.getCityShortNameInternational(DatabaseManager.getDbMgr3().getAirportByCodeForOrderList(flight.locArriveShort))
						+ " "+flight.TerminalArrive+" " + flight.timeDepart + "-" + flight.timeArrive +"\n";
			}
		}
		flightInfo = flightInfo.substring(0, flightInfo.length()-1);
	}

	/**
	 * Stores the caller's array and overwrites each passenger's name in place. Passport holders
	 * other than infants always become "surname/givename", and passport infants keep their name.
	 * For other document types, infants get "surname/givename" only when both parts are non-empty.
	 * Children and adults keep a non-empty name and otherwise fall back to "surname/givename",
	 * then surname, then givename.
	 */
	public void setPassengers (Passenger[] passengers)
	{
		this.passengers = passengers;
		String name;
		for (int i = 0; i < passengers.length; i++)
		{
			name = passengers[i].name;
			switch (passengers[i].idType)
			{
				case ID_PASSPORT:
					switch (passengers[i].passType)
					{
						case TYPE_INFANT:
							// 婴儿保留原有姓名
							break;
						default:
							name = passengers[i].surname + "/" + passengers[i].givename;
							break;
					}
					break;
				default:
					switch (passengers[i].passType)
					{
						case TYPE_INFANT:
							if (!TextUtils.isEmpty(passengers[i].surname) && !TextUtils.isEmpty(passengers[i].givename))
							{
								name = passengers[i].surname + "/" + passengers[i].givename;
							}
							else
							{
								name = passengers[i].name;
							}
							break;
						case TYPE_CHILD:
							if (TextUtils.isEmpty(passengers[i].name))
							{
								if (!TextUtils.isEmpty(passengers[i].surname) && !TextUtils.isEmpty(passengers[i].givename))
								{
									name = passengers[i].surname + "/" + passengers[i].givename;
								}
								else if (!TextUtils.isEmpty(passengers[i].surname))
								{
									name = passengers[i].surname;
								}
								else if (!TextUtils.isEmpty(passengers[i].givename))
								{
									name = passengers[i].givename;
								}
							}
							break;
						default:
							// Example: an ID-card adult with name "", surname "LI" and givename ""
							// ends up named "LI". If both parts are also empty, the name stays as
							// it was.
							if (TextUtils.isEmpty(passengers[i].name))
							{
								if (!TextUtils.isEmpty(passengers[i].surname) && !TextUtils.isEmpty(passengers[i].givename))
								{
									name = passengers[i].surname + "/" + passengers[i].givename;
								}
								else if (!TextUtils.isEmpty(passengers[i].surname))
								{
									name = passengers[i].surname;
								}
								else if (!TextUtils.isEmpty(passengers[i].givename))
								{
									name = passengers[i].givename;
								}
							}
							break;
					}
					break;
			}
			passengers[i].name = name;
		}
		// writeToParcel writes passNum before looping over the array, and the Parcel constructor
		// sizes the array from it, so it must equal passengers.length.
		passNum = passengers.length;
	}

	private String orderNo;
	private float baseAndTax;//机票价格
	private float taxtotal;//机建税、燃油税
	private float proxyFee;//手续费
	private float totalFee;
	private String pnr;
	private String flightInfo;
	private Passenger[] passengers;
	private int passNum;
	private int flightsNum;
	private float totalPremium;
	private float totalPremiumFee;
	private Flight[] flights;
	
	/**
	 * Reads in step with writeToParcel. Passengers are rebuilt from name, id, buyInsurance and
	 * passType, and flights from the ten written fields; every other field keeps its default.
	 */
	public Payment(Parcel source)
	{
		orderNo = source.readString();
		baseAndTax = source.readFloat();
		taxtotal = source.readFloat();
		proxyFee = source.readFloat();
		totalFee = source.readFloat();
		pnr = source.readString();
		flightInfo = source.readString();
		passNum = source.readInt();
		totalPremium = source.readFloat();
		totalPremiumFee = source.readFloat();
		System.out.println(getTotalPremiumFee()+"------------totalPremiumFee");
		System.out.println(getTotalPremium()+"------------totalPremium");
		passengers = new Passenger[passNum];
		for (int i = 0; i < passNum; i++)
		{
			passengers[i] = new Passenger();
			passengers[i].name = source.readString();
			passengers[i].id = source.readString();
			passengers[i].buyInsurance = source.readByte() != 0;
			passengers[i].passType = (Passenger.PassType)source.readSerializable();
		}
		flightsNum = source.readInt();
		flights = new Flight[flightsNum];
		for (int i = 0; i < flightsNum; i++)
		{
			flights[i] = new Flight();
			flights[i].date=source.readString();
			flights[i].companyStr=source.readString();
			flights[i].flightNo=source.readString();
			flights[i].jetType = source.readString();
			flights[i].locDepartShort = source.readString();
			flights[i].locArriveShort = source.readString();
			flights[i].timeDepart = source.readString();
			flights[i].timeArrive = source.readString();
			flights[i].dateDepart = source.readString();
			flights[i].dateArrive = source.readString();
		}
	}
	
	public Payment ()
	{

	}
	
	/**
	 * A null reservation or reference list leaves every field at zero or null. Each entry's type
	 * picks the target field: 90 order number, 91 PNR, 92 proxy fee, 93 total, 94 fare, 95 tax,
	 * and 96 the insurance total from companyName.codeContext. Float.parseFloat throws on null or
	 * non-numeric text, and type 96 needs a non-null companyName.
	 */
	public Payment(AirReservation from)
	{
		if (from != null && from.bookingReferenceID != null)
		{
			for (BookingReferenceID br : from.bookingReferenceID)
			{
				switch (br.type)
				{
					case "90":
						orderNo = br.id;
						break;
						
					case "91":
						pnr = br.id;
						break;
						
					case "92":
						proxyFee = Float.parseFloat(br.id);
						break;
						
					case "93":
						totalFee = Float.parseFloat(br.id);
						break;
						
					case "94":
						baseAndTax = Float.parseFloat(br.id);
						break;
						
					case "95":
						taxtotal = Float.parseFloat(br.id);
						break;
						
					case "96":
						//保险费总和
						totalPremium = Float.parseFloat(br.companyName.codeContext);
						break;
				}
				// Runs after every entry, not once at the end. Example: entry 93 with id "500" and
				// no companyName gives totalFee = 500 + 0 − 0 = 500. A following entry 96 with
				// codeContext "30" and code "5" then gives totalFee = 500 + 30 − 5 = 525.
				if(br.companyName != null){
					totalPremiumFee = Float.parseFloat(br.companyName.code);
				}else{
					totalPremiumFee = 0.0f;
				}
				totalFee = totalFee+totalPremium-totalPremiumFee;
			}
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(orderNo);
		dest.writeFloat(baseAndTax);
		dest.writeFloat(taxtotal);
		dest.writeFloat(proxyFee);
		dest.writeFloat(totalFee);
		dest.writeString(pnr);
		dest.writeString(flightInfo);
		dest.writeInt(passNum);
		dest.writeFloat(totalPremium);
		dest.writeFloat(totalPremiumFee);
		// passengers and flights must be non-null. The order of writes must stay in step with the
		// Parcel constructor.
		for (Passenger p : passengers)
		{
			dest.writeString(p.name);
			dest.writeString(p.id);
			dest.writeByte((byte) (p.buyInsurance ? 1 : 0));
			dest.writeSerializable(p.passType);
		}
		dest.writeInt(flightsNum);
		for (Flight f : flights)
		{
			dest.writeString(f.date);
			dest.writeString(f.companyStr);
			dest.writeString(f.flightNo);
			dest.writeString(f.jetType);
			dest.writeString(f.locDepartShort);
			dest.writeString(f.locArriveShort);
			dest.writeString(f.timeDepart);
			dest.writeString(f.timeArrive);
			dest.writeString(f.dateDepart);
			dest.writeString(f.dateArrive);
		}
	}

	public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>()
	{

		@Override
		public Payment createFromParcel(Parcel source)
		{
			return new Payment(source);
		}

		@Override
		public Payment[] newArray(int size)
		{
			return new Payment[size];
		}
	};
}
