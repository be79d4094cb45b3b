/*
 * Holds one passenger ticket's fare figures (base fare, construction fee, oil fee, tax total,
 * agency rates) together with its ticketing identifiers. Each constructor maps a different
 * upstream response shape onto the same fields, and each sets only the fields its source carries,
 * so the rest stay null or zero. Tax lines are matched by code: "CN" goes to the construction fee
 * and "YQ" to the oil fee, and passenger type codes map to PassType. A subset of the fields
 * travels between Android components through Parcelable, written by writeToParcel and read back by
 * the Parcel constructor in the same order.
 */
package com.fenlarel.scb2b.dao.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenlarel.scb2b.dao.bean.Passenger.PassType;
import com.fenlarel.scb2b.json.bean.orderdetail.AirReservation;
import com.fenlarel.scb2b.json.bean.orderdetail.PtcfareBreakdown;
import com.fenlarel.scb2b.json.bean.price.Price;
import com.fenlarel.scb2b.json.bean.price.Tax;
import com.fenlarel.scb2b.json.bean.shopping.WsSeatWithPriceAndComisionItem;
import com.dralanix.b2b.doc.Ticketing;
import com.dralanix.b2b.doc.impl.B2BResFlightPrice;

import java.util.ArrayList;
import java.util.List;

public class Ticket implements Parcelable {

    private boolean Selected;

    /**
     * Boxed, so it stays null until setMoneyY is called; no constructor here fills it.
     */
    private Float moneyY;

    private float contructionFee;

    private float baseFee;

    private float oilFee;

    private String cabin;

    /**
     * Agency rate entries, one or more per ticket depending on the constructor; left null when a
     * constructor stores proxyFeeFloat instead.
     */
    private ProxyFee[] proxyFee;

    private String discount;

    private PassType PassengerTypeCode;

    private String TicketDocumentNbr;

    private String TravelerRefNumber;

    private Boolean TicketingStatus;

    private String pseudoCityCode;

    private String codeContext;

    private String FlightSegmentRefNumber;

    /**
     * Filled only by the Price constructor, and only when that ticket is not a ticketing-type
     * price and the price group has a tax list; it is otherwise zero unless read from a parcel.
     */
    private float taxFeeTotal;

    private String ei;

    public String getGongbuyunjia() {
        return gongbuyunjia;
    }

    public void setGongbuyunjia(String gongbuyunjia) {
        this.gongbuyunjia = gongbuyunjia;
    }

    private String gongbuyunjia;

    /**
     * One agency rate pair tied to a quote. The B2BResFlightPrice constructor stores the base rate
     * as a fraction (percent divided by 100), while the other constructors store the parsed value
     * unchanged.
     */
    public static class ProxyFee {
        public String quoteId;

        public float baseProxyRate;

        public float additionalProxyRate;

    }

    public Float getMoneyY() {
        return moneyY;
    }

    public void setMoneyY(Float moneyY) {
        this.moneyY = moneyY;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getEi() {
        return ei;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }

    public float getBaseFee() {
        return baseFee;
    }

    public void setBaseFee(float baseFee) {
        this.baseFee = baseFee;
    }

    public float getContructionFee() {
        return contructionFee;
    }

    public void setContructionFee(float contructionFee) {
        this.contructionFee = contructionFee;
    }

    public float getOilFee() {
        return oilFee;
    }

    public void setOilFee(float oilFee) {
        this.oilFee = oilFee;
    }

    public ProxyFee[] getProxyFee() {
        return proxyFee;
    }

    public void setProxyFee(ProxyFee[] proxyFee) {
        this.proxyFee = proxyFee;
    }

    private String remain; // 余票





    /**
     * When a constructor receives a non-empty value here, it takes a different path: the Price
     * constructor then leaves proxyFee null, and the doc.Ticket constructor zeroes each base rate.
     */
    private String proxyFeeFloat;


    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getProxyFeeFloat() {
        return proxyFeeFloat;
    }

    public void setProxyFeeFloat(String proxyFeeFloat) {
        this.proxyFeeFloat = proxyFeeFloat;
    }

    public float getTaxFeeTotal() {
        return taxFeeTotal;
    }

    public void setTaxFeeTotal(float taxFeeTotal) {
        this.taxFeeTotal = taxFeeTotal;
    }

    public String getPseudoCityCode() {
        return pseudoCityCode;
    }

    public void setPseudoCityCode(String pseudoCityCode) {
        this.pseudoCityCode = pseudoCityCode;
    }

    public String getCodeContext() {
        return codeContext;
    }

    public void setCodeContext(String codeContext) {
        this.codeContext = codeContext;
    }

    public Boolean getTicketingStatus() {
        return TicketingStatus;
    }

    public void setTicketingStatus(Boolean ticketingStatus) {
        TicketingStatus = ticketingStatus;
    }

    public String getFlightSegmentRefNumber() {
        return FlightSegmentRefNumber;
    }

    public void setFlightSegmentRefNumber(String flightSegmentRefNumber) {
        FlightSegmentRefNumber = flightSegmentRefNumber;
    }

    public PassType getPassengerTypeCode() {
        return PassengerTypeCode;
    }

    public void setPassengerTypeCode(PassType passengerTypeCode) {
        PassengerTypeCode = passengerTypeCode;
    }

    public String getTicketDocumentNbr() {
        return TicketDocumentNbr;
    }

    public void setTicketDocumentNbr(String ticketDocumentNbr) {
        TicketDocumentNbr = ticketDocumentNbr;
    }

    public String getTravelerRefNumber() {
        return TravelerRefNumber;
    }

    public void setTravelerRefNumber(String travelerRefNumber) {
        TravelerRefNumber = travelerRefNumber;
    }

    public Ticket() {

    }

    /**
     * Every numeric field must parse; Float.parseFloat throws on a null or non-numeric string, so
     * a seat with a missing tax value fails construction.
     */
    public Ticket(WsSeatWithPriceAndComisionItem t) {
        this.contructionFee = Float.parseFloat(t.airportTax);
        // Concatenating with an empty string turns parPrice into text before parsing, whatever its
        // declared type.
        this.baseFee = Float.parseFloat(t.parPrice + "");
        this.oilFee = Float.parseFloat(t.fuelTax);
        this.discount = t.discount + "";
        this.cabin = t.seatCode;
    }
    /**
     * Builds a priced ticket from a price and its group. Taxes come from priceGroup, but the
     * overall tax total comes from price. Discount and cabin are always cleared here.
     */
    public Ticket(Price price,Price priceGroup,String ei, ProxyFee p, String proxyFeeFloat,boolean ticketType) {
        this.ei = ei;
        // priceGroup.taxes itself must be non-null; only its tax list is checked. A null list
        // skips both the fee lookup and the tax total.
        if (priceGroup.taxes.tax != null) {
            for (Tax tax : priceGroup.taxes.tax) {
                if (tax.designator.equals("CN")){
                    // Empty amounts are skipped, which leaves that fee at zero instead of
                    // throwing.
                    if(!TextUtils.isEmpty(tax.amount)){
                        this.contructionFee = Float.parseFloat(tax.amount);
                    }
                }else if (tax.designator.equals("YQ")){
                    if(!TextUtils.isEmpty(tax.amount)){
                        this.oilFee = Float.parseFloat(tax.amount);
                    }
                }
            }
            if(!ticketType){
                if (price.taxes != null && !TextUtils.isEmpty(price.taxes.amount)){
                    this.taxFeeTotal = Float.parseFloat(price.taxes.amount);
                }
            }
        }
        // The base fare is parsed with no emptiness check, so an empty amount throws
        // NumberFormatException.
        this.baseFee = Float.parseFloat(priceGroup.baseFare.getAmount());
        ArrayList<ProxyFee> proxies = new ArrayList<>();
        proxies.add(p);
        // With no proxyFeeFloat, the single passed ProxyFee becomes a one-element array; otherwise
        // only the float text is kept and proxyFee stays null.
        if(null==proxyFeeFloat || proxyFeeFloat.equals("") ){
            proxyFee = new ProxyFee[proxies.size()];
            proxyFee = proxies.toArray(proxyFee);
        }else{
          this.proxyFeeFloat = proxyFeeFloat;
        }
        this.discount = "";
        this.cabin = null;
    }



    /**
     * Builds a ticket from a flight price result. All four numeric strings must parse, or
     * construction throws.
     */
    public Ticket(B2BResFlightPrice.Ticket t) {
        this.baseFee = Float.parseFloat(t.baseFare);
        this.cabin = t.cabin;
        this.contructionFee = Float.parseFloat(t.constructionFee);
        this.oilFee = Float.parseFloat(t.oilFee);

        ProxyFee pf = new ProxyFee();
        // Converts a percent to a fraction, for example "3" becomes 0.03.
        pf.baseProxyRate = Float.parseFloat(t.proxyRate) / 100;
        pf.additionalProxyRate = 0;
        pf.quoteId = "";

        this.proxyFee = new ProxyFee[]{
                pf
        };

        // A type outside these three cases leaves PassengerTypeCode null.
        switch (t.type) {
            case Adult:
                this.PassengerTypeCode = PassType.TYPE_ADULT;
                break;
            case Child:

                this.PassengerTypeCode = PassType.TYPE_CHILD;
                break;
            case Infant:
                this.PassengerTypeCode = PassType.TYPE_INFANT;
                break;
        }
    }

    /**
     * Copies only ticketing identity (status, segment, document and traveler numbers, pseudo city
     * and code context); all fee fields stay zero.
     */
    public Ticket(Ticketing ticketing) {

        this.TicketingStatus = ticketing.getTicketingStatus();
        this.FlightSegmentRefNumber = ticketing.getFlightSegmentRefNumber();
        // A null type is skipped because switching on a null enum would throw
        // NullPointerException.
        if (ticketing.getPassengerTypeCode() != null)
            switch (ticketing.getPassengerTypeCode()) {
                case TYPE_ADULT:
                    this.PassengerTypeCode = PassType.TYPE_ADULT;
                    break;
                case TYPE_CHILD:
                    this.PassengerTypeCode = PassType.TYPE_CHILD;
                    break;
                case TYPE_INFANT:
                    this.PassengerTypeCode = PassType.TYPE_INFANT;
                    break;
            }
        this.TicketDocumentNbr = ticketing.getTicketDocumentNbr();
        this.TravelerRefNumber = ticketing.getTravelerRefNumber();

        this.pseudoCityCode = ticketing.getPseudoCityCode();
        this.codeContext = ticketing.getCodeContext();
    }

    /**
     * Maps the three-letter type code; "CNN" and "CHD" both give a child, and any other non-null
     * code falls back to adult. A null code leaves the type null.
     */
    public Ticket(AirReservation.Ticketing ticketing) {

        if (ticketing.passengerTypeCode != null && ticketing.passengerTypeCode != null)
            switch (ticketing.passengerTypeCode) {
                case "ADT":
                    this.PassengerTypeCode = PassType.TYPE_ADULT;
                    break;
                case "CNN":
                    this.PassengerTypeCode = PassType.TYPE_CHILD;
                    break;
                case "CHD":
                    this.PassengerTypeCode = PassType.TYPE_CHILD;
                    break;
                case "INF":
                    this.PassengerTypeCode = PassType.TYPE_INFANT;
                    break;
                default:
                    this.PassengerTypeCode = PassType.TYPE_ADULT;
                    break;

            }
        this.TicketDocumentNbr = ticketing.ticketDocumentNbr;
        this.TravelerRefNumber = ticketing.travelerRefNumber;
    }


    /**
     * Builds a ticket from a fare breakdown, tagging each rate entry with quoteID as text.
     */
    public Ticket(int quoteID, PtcfareBreakdown down) {
        // Endorsement text is copied only when non-empty, so ei otherwise stays null.
        if (null != down.endorsements && null != down.endorsements.endorsement && !down.endorsements.endorsement.equals("")) {
            this.ei = down.endorsements.endorsement + "";
        }
        List<Tax> taxes = new ArrayList<>();
        // passengerFare.taxes must be non-null; only the inner list is checked. An empty or null
        // list leaves taxes empty, so no ProxyFee entries are made and proxyFee ends up an empty
        // array.
        if (null != down.passengerFare.taxes.tax && down.passengerFare.taxes.tax.size() != 0) {
            taxes = down.passengerFare.taxes.tax;
        }

        ArrayList<ProxyFee> proxies = new ArrayList<>();
        // A missing or empty base fare leaves baseFee at zero instead of throwing.
        if (null != down.passengerFare.baseFare && null != down.passengerFare.baseFare.getAmount() && !down.passengerFare.baseFare.getAmount().equals("")) {
            this.baseFee = Float.parseFloat(down.passengerFare.baseFare.getAmount());
        }
        // A later tax with the same code overwrites the earlier amount, because each match assigns
        // the fee again.
        for (Tax tax : taxes) {
            if (tax.taxCode.equals("CN")) {
                this.contructionFee = Float.parseFloat(tax.amount);
            }
            if (tax.taxCode.equals("YQ")) {
                this.oilFee = Float.parseFloat(tax.amount);
            }
            // A new ProxyFee is made for every tax line, and the discount scan below fills its two
            // rates from entries whose description is "99" (base) or "98" (additional).
            ProxyFee p = new ProxyFee();
            p.quoteId = "" + quoteID;
            for (int j = 0; j < down.passengerFare.discounts.discount.size(); j++) {
                if (down.passengerFare.discounts.discount.get(j).description.equals("99")) {
                    p.baseProxyRate = Float.parseFloat(down.passengerFare.discounts.discount.get(j).percent);
                }
                if (down.passengerFare.discounts.discount.get(j).description.equals("98")) {
                    p.additionalProxyRate = Float.parseFloat(down.passengerFare.discounts.discount.get(j).percent);
                }
                // The add sits inside the discount loop, so the same ProxyFee object is appended
                // once per discount entry; two taxes and three discounts give six entries that
                // refer to two objects.
                proxies.add(p);
            }
        }
        // A null or empty code, and any code other than ADT, CNN or INF, yields an adult.
        if (null != down.passengerTypeQuantity.code && !down.passengerTypeQuantity.code.equals("")) {
            switch (down.passengerTypeQuantity.code) {
                case "ADT":
                    this.PassengerTypeCode = PassType.TYPE_ADULT;
                    break;
                case "CNN":
                    this.PassengerTypeCode = PassType.TYPE_CHILD;
                    break;
                case "INF":

                    this.PassengerTypeCode = PassType.TYPE_INFANT;
                    break;
                default:
                    this.PassengerTypeCode = PassType.TYPE_ADULT;
                    break;
            }
        } else {
            this.PassengerTypeCode = PassType.TYPE_ADULT;
        }

        // toArray fills the pre-sized array in list order.
        this.proxyFee = new ProxyFee[proxies.size()];
        this.proxyFee = proxies.toArray(this.proxyFee);
        this.discount = "";
        this.cabin = null;
    }

    /**
     * Builds a ticket from a ticket document. The CN, base fare and YQ amounts must all parse, and
     * the endorsement is stored as text even when it is null.
     */
    public Ticket(com.dralanix.b2b.doc.Ticket t) {
        this.ei = t.getEndorsement() + "";
        this.contructionFee = Float.parseFloat(t.getCNAmount());
        this.baseFee = Float.parseFloat(t.getBaseFareAmount());
        this.oilFee = Float.parseFloat(t.getYQAmount());
        ArrayList<com.dralanix.b2b.doc.Ticket.Tax> taxes = t.getTaxes();

        ArrayList<ProxyFee> proxies = new ArrayList<>();

        // Yields one rate entry per tax line, each tagged with that line's quote ID.
        for (com.dralanix.b2b.doc.Ticket.Tax tax : taxes) {
            ProxyFee p = new ProxyFee();
            p.quoteId = tax.quoteID + "";

            // A non-empty float value zeroes the base rate and keeps only the additional percent;
            // otherwise both percents are parsed.
            if (t.getProxyFeeFloat() != null && !t.getProxyFeeFloat().equals("")) {
                p.baseProxyRate = 0f;
                p.additionalProxyRate = Float.parseFloat(tax.additionPercent);
            } else {
                p.baseProxyRate = Float.parseFloat(tax.basePercent);
                p.additionalProxyRate = Float.parseFloat(tax.additionPercent);
            }
            proxies.add(p);
        }
        // The passenger type must be non-null, since switching on a null enum throws; an unmatched
        // value leaves PassengerTypeCode null.
        switch (t.getPassengerTypeQuantity()) {
            case TYPE_ADULT:
                this.PassengerTypeCode = PassType.TYPE_ADULT;
                break;
            case TYPE_CHILD:
                this.PassengerTypeCode = PassType.TYPE_CHILD;
                break;
            case TYPE_INFANT:
                this.PassengerTypeCode = PassType.TYPE_INFANT;
                break;
        }

        this.proxyFee = new ProxyFee[proxies.size()];
        this.proxyFee = proxies.toArray(this.proxyFee);

        // Reads the field directly, while the check inside the loop above goes through
        // getProxyFeeFloat.
        if (null != t.proxyFeeFloat) {
            this.proxyFeeFloat = t.proxyFeeFloat;

        }
        this.discount = "";
        this.cabin = null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable keeps a null Boolean or PassType distinct from a value, which
        // primitive writers cannot do.
        dest.writeSerializable(this.TicketingStatus);
        dest.writeSerializable(this.PassengerTypeCode);
        dest.writeString(this.TicketDocumentNbr);
        dest.writeString(this.TravelerRefNumber);
        dest.writeString(this.pseudoCityCode);
        dest.writeString(this.codeContext);
        dest.writeString(this.cabin);
        dest.writeString(this.FlightSegmentRefNumber);
        dest.writeFloat(this.baseFee);
        dest.writeFloat(this.oilFee);
        dest.writeFloat(this.contructionFee);
        dest.writeFloat(this.taxFeeTotal);
        dest.writeString(this.ei);
        dest.writeString(this.gongbuyunjia);
    }

    /**
     * Reads fields back in the exact order writeToParcel wrote them. Adding or reordering a field
     * on one side without the other shifts every later read.
     */
    public Ticket(Parcel in) {
        this.TicketingStatus = (Boolean) in.readSerializable();
        this.PassengerTypeCode = (PassType) in.readSerializable();
        this.TicketDocumentNbr = in.readString();
        this.TravelerRefNumber = in.readString();
        this.pseudoCityCode = in.readString();
        this.codeContext = in.readString();
        this.cabin = in.readString();
        this.FlightSegmentRefNumber = in.readString();
        this.baseFee = in.readFloat();
        this.oilFee = in.readFloat();
        this.contructionFee = in.readFloat();
        this.taxFeeTotal = in.readFloat();
        this.ei = in.readString();
        this.gongbuyunjia = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild Ticket objects and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
