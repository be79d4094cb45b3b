/*
 * Turns a refund-record XML response into a list of RefoundRecord objects, or into error details.
 * setXmlString parses the text with dom4j and scans the root's direct children. A Success child
 * starts a recursive walk of the whole tree, while an Errors child copies the Code and ShortText
 * of its Error child. The walk chains treeWallkRoot, treeWallkRefundDetailInfo, treeWalkDetail and
 * treeWallkPassengerInfo, each matching one element name and passing deeper parsing to the next.
 * Exceptions are printed and swallowed, so callers read the outcome from isSuccess, the error
 * fields and records.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.RefoundRecord;
import com.dralanix.b2b.doc.RefoundRecordPassenger;
import com.dralanix.b2b.doc.RefoundRecordTicket;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class B2BResAirBookRefoundRecord extends B2BResDocument {

    /**
     * Replaced with a fresh empty list at the start of every setXmlString call, so records from an
     * earlier response never carry over; null before the first call.
     */
    private ArrayList<RefoundRecord> records;

    private String errorDesc;

    private String errorCode;

    /**
     * Together with desc, written only by processResult; XML parsing never touches them.
     */
    private int code;

    private String desc;

    /**
     * Starts false; setXmlString sets it true on every root child it visits and back to false only
     * on an Errors child with an Error element, where the loop stops.
     */
    private boolean isSuccess = false;

    public ArrayList<RefoundRecord> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<RefoundRecord> records) {
        this.records = records;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public void setXmlString(String xmlRes) {
        records = new ArrayList<RefoundRecord>();
        try {
            Document xmlDoc = parseXml(xmlRes);
            Element root = xmlDoc.getRootElement();
            Iterator iter = root.elementIterator(); // 获取根节点下的子节点Success
            while (iter.hasNext()) {
                Element elementInner = (Element) iter.next();
                String locaName = elementInner.getName();
                isSuccess = true;

                // On Success the walk starts from root rather than from this element, so
                // RefundDetailInfos elements anywhere in the document are collected; the loop then
                // stops and later siblings are not visited.
                if (locaName.equals("Success")) {
                    treeWallkRoot(root);
                    isSuccess = true;
                    break;
                } else if (locaName.equals("Errors")) {
                    // Only the first Error child is read, and its Code and ShortText become
                    // errorCode and errorDesc before the loop stops.
                    Element e = elementInner.element("Error");
                    if (e.getName().equals("Error")) {
                        isSuccess = false;
                        errorCode = e.attributeValue("Code");
                        errorDesc = e.attributeValue("ShortText");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dom4j document from the string with external general entities, external parameter
     * entities and external DTD loading switched off; each call creates its own SAXReader.
     */
    private static Document parseXml(String xml) throws DocumentException, SAXException {
        SAXReader reader = new SAXReader();
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return reader.read(new StringReader(xml));
    }

    /**
     * Depth-first walk over every descendant: each RefundDetailInfos element becomes one new
     * RefoundRecord appended in document order, and recursion continues into matched children too,
     * so a nested RefundDetailInfos yields its own record.
     */
    private void treeWallkRoot(Element roots) {
        Iterator iter = roots.elementIterator();
        while (iter.hasNext()) {
            Element elementInner = (Element) iter.next();
            String locaName = elementInner.getName();
            if (locaName != null && locaName.equals("RefundDetailInfos")) {
                RefoundRecord record = new RefoundRecord();
                treeWallkRefundDetailInfo(elementInner, record);
                records.add(record);
            }

            if (locaName != null && locaName.equals("RefundBaseInfos")) {

            }

            this.treeWallkRoot(elementInner);
        }
        return;
    }

    /**
     * Fills record from each RefundInfo at any depth below element; if several exist, later ones
     * in document order overwrite the attribute fields and the passenger list of the same record.
     */
    private void treeWallkRefundDetailInfo(Element element, RefoundRecord record) {
        Iterator iter = element.elementIterator();
        while (iter.hasNext()) {
            Element elementInner = (Element) iter.next();
            String locaName = elementInner.getName();
            if (locaName != null && locaName.equals("RefundInfo")) {
                record.setPnr(elementInner.attributeValue("Pnr"));
                record.setPublicKey(elementInner.attributeValue("PublicKey"));
                record.setOrderId(elementInner.attributeValue("OrderID"));
                record.setType(elementInner.attributeValue("Type"));
                record.setCode(elementInner.attributeValue("Code"));
                record.setName(elementInner.attributeValue("Name"));
                record.setRefoundId(elementInner.attributeValue("RefundID"));
                record.setID_Context(elementInner.attributeValue("ID_Context"));
                record.setReason(elementInner.attributeValue("Reason"));
                record.setRefundDate(elementInner.attributeValue("RefundDate"));
                record.setStatus(elementInner.attributeValue("Status"));
                // Issameday becomes true only when the attribute is exactly "1"; any other value
                // gives false.
                record.setIssameday(elementInner.attributeValue("Issameday").equals("1"));
                record.setAdtRefundFeeRate(elementInner.attributeValue("AdtRefundFeeRate"));
                record.setChdRefundFeeRate(elementInner.attributeValue("ChdRefundFeeRate"));
                record.setInfRefundFeeRate(elementInner.attributeValue("InfRefundFeeRate"));
                record.setTotalRefund(elementInner.attributeValue("TotalRefund"));
                // A fresh passenger list per RefundInfo, filled with PassengerInfo entries found
                // anywhere beneath it.
                ArrayList<RefoundRecordPassenger> passList = new ArrayList<RefoundRecordPassenger>();
                treeWalkDetail(elementInner, passList);
                record.setPassList(passList);
            }
            this.treeWallkRefundDetailInfo(elementInner, record);
        }
        return;
    }


    /**
     * Appends a RefoundRecordPassenger for every PassengerInfo at any depth below element, in
     * document order, taking name and type from its attributes and tickets from
     * treeWallkPassengerInfo.
     */
    private void treeWalkDetail(Element element, ArrayList<RefoundRecordPassenger> passList) {
        Iterator iter = element.elementIterator();
        while (iter.hasNext()) {
            Element elementInner = (Element) iter.next();
            String locaName = elementInner.getName();
            if (locaName != null && locaName.equals("PassengerInfo")) {
                RefoundRecordPassenger pass = new RefoundRecordPassenger();
                pass.setPassName(elementInner.attributeValue("PassengerName"));
                pass.setPasstype(elementInner.attributeValue("PassengerType"));
                treeWallkPassengerInfo(elementInner, pass);
                passList.add(pass);
            }
            this.treeWalkDetail(elementInner, passList);
        }
        return;
    }

    /**
     * Collects TicketNos among the direct children into a ticket list, and FlightNos values into
     * one flight list that goes to the last ticket created at this level. Each child also gets a
     * recursive call that calls pass.setTicketList. This call's own setTicketList runs after
     * those, so the list left on pass holds the tickets directly under PassengerInfo.
     */
    private void treeWallkPassengerInfo(Element element, RefoundRecordPassenger pass) {
        ArrayList<RefoundRecordTicket> ticketList = new ArrayList<RefoundRecordTicket>();
        RefoundRecordTicket ticket = null;
        ArrayList<String> flightNos = new ArrayList<String>();
        Iterator iter = element.elementIterator();
        while (iter.hasNext()) {
            Element elementInner = (Element) iter.next();
            String locaName = elementInner.getName();
            if (locaName != null && locaName.equals("TicketNos")) {
                ticket = new RefoundRecordTicket();
                ticket.setTicketNo(elementInner.attributeValue("TicketNo"));
                ticket.setPublicKey(elementInner.attributeValue("PublicKey"));
                ticket.setRefundNo(elementInner.attributeValue("RefundNo"));
                System.out.println(ticket.toString());
                ticketList.add(ticket);
            }
            if (locaName != null && locaName.equals("FlightNos")) {
                flightNos.add(elementInner.attributeValue("FlightNo"));
            }
            this.treeWallkPassengerInfo(elementInner, pass);
        }
        // With no TicketNos at this level the collected flight numbers are dropped.
        if (ticket != null)
            ticket.setFlightNos(flightNos);
        pass.setTicketList(ticketList);
        System.out.println(pass.toString());
        return;
    }

    private void treeWalkTicket(Element element, RefoundRecordTicket ticket, ArrayList<String> flightNos) {
        Iterator iter = element.elementIterator();
        while (iter.hasNext()) {
            Element elementInner = (Element) iter.next();
            String locaName = elementInner.getName();
            if (locaName != null && locaName.equals("FlightNos")) {
                flightNos.add(elementInner.attributeValue("FlightNo"));

            }
            this.treeWalkTicket(elementInner, ticket, flightNos);
        }
        return;
    }

    /**
     * Stores the numeric result and its description as given; isSuccess and records are not
     * changed.
     */
    @Override
    public void processResult(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

}
