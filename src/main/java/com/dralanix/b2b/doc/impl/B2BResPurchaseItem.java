/*
 * Parses an XML response text with dom4j and, only when the root has a direct child named Success,
 * walks the whole element tree. During the walk it copies attributes and text of Warning,
 * BookingReferenceID, PassengerName, Surname, NameSuffix and ConjunctiveTicket elements into flat
 * string fields. setXmlString is the entry point and treeWalk recurses depth-first, so when an
 * element name appears more than once the last one met in document order wins. isLogo records that
 * parsing finished without an exception, while processResult separately stores a numeric code and
 * description passed in by the caller.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class B2BResPurchaseItem extends B2BResDocument {

    private String warningType;// 警告的类型
    private String recordID;
    private String tag;
    private String paymentMethod;// Warning 的 RPH 属性
    private String docURL;
    private String code;// 警告的码
    private String ShortText;// 警告的代码的描述
    private String status;
    private String bookingReferenceID;
    private String bookingReferenceType;
    private String passengerTypeCode;
    /**
     * Filled from the RPH attribute of PassengerName, unlike paymentMethod, which takes the RPH
     * attribute of Warning.
     */
    private String RPH;
    private String surname;// 姓
    private String nameSuffix;// 名
    private String ticketNumber;// 机票号
    
    private boolean isLogo = false; //是否解析成功
    
    /**
     * codeInt and desc are written only by processResult, never by the XML parsing.
     */
    private int codeInt;
	private String desc;
	
	public int getCodeInt() {
		return codeInt;
	}

	public String getDesc() {
		return desc;
	}

    /**
     * True after any setXmlString call whose text parsed without exception, even when no Success
     * child was present and no field was filled.
     */
    public boolean isLogo() {
		return isLogo;
	}

	public void setLogo(boolean isLogo) {
		this.isLogo = isLogo;
	}

	public String getWarningType() {
        return warningType;
    }

    public void setWarningType(String warningType) {
        this.warningType = warningType;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getDocURL() {
        return docURL;
    }

    public void setDocURL(String docURL) {
        this.docURL = docURL;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShortText() {
        return ShortText;
    }

    public void setShortText(String shortText) {
        ShortText = shortText;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBookingReferenceID() {
        return bookingReferenceID;
    }

    public void setBookingReferenceID(String bookingReferenceID) {
        this.bookingReferenceID = bookingReferenceID;
    }

    public String getBookingReferenceType() {
        return bookingReferenceType;
    }

    public void setBookingReferenceType(String bookingReferenceType) {
        this.bookingReferenceType = bookingReferenceType;
    }

    public String getPassengerTypeCode() {
        return passengerTypeCode;
    }

    public void setPassengerTypeCode(String passengerTypeCode) {
        this.passengerTypeCode = passengerTypeCode;
    }

    public String getRPH() {
        return RPH;
    }

    public void setRPH(String rPH) {
        RPH = rPH;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getNameSuffix() {
        return nameSuffix;
    }

    public void setNameSuffix(String nameSuffix) {
        this.nameSuffix = nameSuffix;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    @Override
    public void setXmlString(String xmlRes) {
        Document xmlDoc;
        try {
            // Any parse exception is caught and printed below, leaving isLogo and every field as
            // they were before the call.
            xmlDoc = DocumentHelper.parseText(xmlRes);
            Element root = xmlDoc.getRootElement();
            Iterator iter = root.elementIterator();
            Element elementInner;
            // Only direct children of the root are checked for Success, but the walk starts from
            // the root, not from Success, so matching elements anywhere in the document are read.
            while (iter.hasNext()) {
                elementInner = (Element) iter.next();
                if (elementInner.getName().equals("Success")) {
                    treeWalk(root);
                    break;
                }
            }
            // Reached whether or not Success was found, so true means only that the text parsed.
            isLogo = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each match overwrites its fields, so with two Warning elements the second one's attributes
     * replace the first one's. Because attributeValue returns null for a missing attribute, a
     * later element lacking an attribute clears a value set earlier.
     */
    public void treeWalk(Element element) {
        String locaName;
        Iterator iter = element.elementIterator();
        Element elementInner;
        while (iter.hasNext()) {
            elementInner = (Element) iter.next();
            locaName = elementInner.getName();
            if (locaName != null && locaName.equals("Warning")) {
                setWarningType(elementInner.attributeValue("Type"));
                setRecordID(elementInner.attributeValue("RecordID"));
                setTag(elementInner.attributeValue("Tag"));
                setPaymentMethod(elementInner.attributeValue("RPH"));
                setDocURL(elementInner.attributeValue("DocURL"));
                setCode(elementInner.attributeValue("Code"));
                setShortText(elementInner.attributeValue("ShortText"));
                setStatus(elementInner.attributeValue("Status"));
            }
            if (locaName != null && locaName.equals("BookingReferenceID")) {
                setBookingReferenceID(elementInner.attributeValue("ID"));
                setBookingReferenceType(elementInner.attributeValue("Type"));
            }
            if (locaName != null && locaName.equals("PassengerName")) {
                setPassengerTypeCode(elementInner.attributeValue("PassengerTypeCode"));
                setRPH(elementInner.attributeValue("RPH"));
            }
            if (locaName != null && locaName.equals("Surname")) {
                // Surname and NameSuffix take the element's text content rather than an attribute.
                setSurname(elementInner.getText());
            }
            if (locaName != null && locaName.equals("NameSuffix")) {
                setNameSuffix(elementInner.getText());
            }
            if (locaName != null && locaName.equals("ConjunctiveTicket")) {
                setTicketNumber(elementInner.attributeValue("TicketNumber"));
            }

            // Recursing after the checks means a matched element's own children are still
            // searched, for example a Surname nested inside PassengerName.
            treeWalk(elementInner);
        }

    }

	@Override
	public void processResult(int code, String desc) {
		// Stores the caller's result independently of setXmlString, so the two may be called in
		// either order.
		this.codeInt = code;
        this.desc = desc;
	}
}
