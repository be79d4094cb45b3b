/*
 * Parses a flight pricing XML response into flights with per-passenger-type tickets, plus optional
 * insurance data. setXmlString builds a W3C DOM. Once a Text element reads SUCCESS, startParsing
 * walks each FareGroup and derives the passenger type, traveler count, commission and endorsement,
 * then passes its FareInfo elements to parseFlights. parseFlights merges fares for the same route
 * into one Flight via flightMap, so adult, child and infant fares become several tickets on one
 * flight. The first Service element, if any, feeds parseInsurance; every lookup uses
 * getElementListByTag, which searches all descendants.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class B2BResFlightPrice extends B2BResDocument {

    /**
     * flights and flightMap are created together on the first parseFlights call and hold the same
     * Flight objects; flights keeps insertion order for getFlights, and flightMap finds a route by
     * its key.
     */
    private ArrayList<Flight> flights;
    private HashMap<String, Flight> flightMap;

    private ArrayList<Insurance> insurance;
    private String insDesciprtion;
    private String insRate;

    private int code;
    private String desc;

    /**
     * True once the document was read without an exception, whether or not a SUCCESS text was
     * present.
     */
    private boolean isSuccess;

    public static class Ticket {
        public TicketType type;
        public String baseFare;
        public String constructionFee;
        public String oilFee;
        public String cabin;
        public String ticketCount;
        public String proxyRate;
    }

    public static class Flight {
        public String departLoc;
        public String departLocCode;
        public String arriveLoc;
        public String arriveLocCode;
        public Date departDate;
        public String ei;
        public String equipment;
        public String flightNumber;
        public String airlineCode;
        public ArrayList<Ticket> tickets;
    }

    public static class Insurance {
        public TicketType type;
        public String fee;
        public String result;
    }

    public enum TicketType {
        Adult, Child, Infant
    }

    /**
     * flights is created only by parseFlights, so this needs a parsed response with at least one
     * FareGroup; the returned array holds the shared Flight objects.
     */
    public Flight[] getFlights() {
        Flight[] f = new Flight[flights.size()];
        return flights.toArray(f);
    }

    public String getInsuranceDescription() {
        return insDesciprtion;
    }

    public String getInsuranceRate() {
        return insRate;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * insurance is created only when a Service element was parsed.
     */
    public Insurance[] getInsurance() {
        Insurance[] i = new Insurance[insurance.size()];
        return insurance.toArray(i);
    }

    public boolean isParseSuccess() {
        return isSuccess;
    }

    @Override
    public void processResult(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public void setXmlString(String xmlRes) {
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
            // Reject DOCTYPE declarations so external entities are never resolved
            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Used when the parser lacks the disallow-doctype-decl feature: entity references are
            // then left unexpanded instead.
            builderFactory.setExpandEntityReferences(false);
        }
        // Cleared before parsing so a failure anywhere below, including a missing element reached
        // through get(0) in the parse helpers, leaves it false.
        isSuccess = false;
        try {
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            InputStream is = new ByteArrayInputStream(xmlRes.getBytes("UTF-8"));
            Document document = builder.parse(is);
            Element flightPriceRS = document.getDocumentElement();
            // Text elements are searched at any depth; the first whose first child node has the
            // value SUCCESS starts the full parse from the document element, and the loop stops
            // there.
            NodeList nodeList = flightPriceRS.getElementsByTagName("Text");
            if (nodeList.getLength() > 0) {
                Node n;
                for (int y = 0; y < nodeList.getLength(); y++) {
                    n = nodeList.item(y);
                    if (n.getNodeType() == Node.ELEMENT_NODE) {
                        if (n.getFirstChild().getNodeValue().equals("SUCCESS")) {
                            startParsing(flightPriceRS);
                            break;
                        }
                    }
                }
            }
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a FareGroup whose first TravelerGroup has TypePriced "CNN" yields Child and "INF"
     * yields Infant; anything else, such as "ADT", gives Adult. The first CommissionGroup Amount
     * becomes the proxy rate, and the first Endorsement text becomes the ei shared by all its
     * FareInfo entries. A FareGroup lacking any of these throws IndexOutOfBoundsException, which
     * setXmlString catches.
     */
    private void startParsing(Element root) throws ParseException {
        String typeStr;
        TicketType type;
        String count;
        String proxyRate;
        String ei;

        ArrayList<Element> fareGroup = getElementListByTag(root, "FareGroup");
        for (Element e : fareGroup) {
            typeStr = getElementListByTag(e, "TravelerGroup").get(0).getAttribute("TypePriced");
            type = TicketType.Adult;
            if (typeStr.equals("CNN")) {
                type = TicketType.Child;
            } else if (typeStr.equals("INF")) {
                type = TicketType.Infant;
            }
            count = e.getAttribute("TravelerCount");
            proxyRate = getElementListByTag(e, "CommissionGroup").get(0).getAttribute("Amount");
            ei = getElementListByTag(e, "Endorsement").get(0).getTextContent();

            parseFlights(getElementListByTag(e, "FareInfo"), type, count, proxyRate, ei);
        }
        // Only the first Service element is used for insurance; later ones are ignored.
        ArrayList<Element> service = getElementListByTag(root, "Service");
        if (service.size() > 0) {
            parseInsurance(service.get(0));
        }
    }

    /**
     * Each FareInfo contributes one Ticket. The route key is departure code plus arrival code, so
     * "PEK" and "SHA" give "PEKSHA". A later FareInfo with the same key, such as one from a child
     * FareGroup, adds its ticket to the existing Flight, and its own date, flight number and ei
     * are not read.
     */
    private void parseFlights(ArrayList<Element> flightNodes, TicketType type, String ticketCount, String proxyRate, String ei) {
        if (flightMap == null) {
            flightMap = new HashMap<String, Flight>();
            flights = new ArrayList<Flight>();
        }
        Flight f;
        Ticket t;

        if (flightNodes.size() > 0) {
            String departLoc;
            String departLocCode;
            String arriveLoc;
            String arriveLocCode;
            ArrayList<Element> depart;
            ArrayList<Element> arrive;
            String tempDate;
            SimpleDateFormat sdf;
            ArrayList<Element> taxes;
            for (Element flightInfo : flightNodes) {
                departLoc = "";
                departLocCode = "";
                arriveLoc = "";
                arriveLocCode = "";

                depart = getElementListByTag(flightInfo, "DepartureCode");
                // A DepartureCode under a RelatedSegment gives the code, and any other parent
                // gives the location; with several of either, the last in document order wins.
                for (Element code : depart) {
                    if (((Element) code.getParentNode()).getTagName().equals("RelatedSegment")) {
                        departLocCode = code.getTextContent();
                    } else {
                        departLoc = code.getTextContent();
                    }
                }
                arrive = getElementListByTag(flightInfo, "ArrivalCode");
                for (Element code : arrive) {
                    if (((Element) code.getParentNode()).getTagName().equals("RelatedSegment")) {
                        arriveLocCode = code.getTextContent();
                    } else {
                        arriveLoc = code.getTextContent();
                    }
                }

                f = flightMap.get(departLocCode + arriveLocCode);
                if (f == null) {
                    f = new Flight();
                    f.departLoc = departLoc;
                    f.departLocCode = departLocCode;
                    f.arriveLoc = arriveLoc;
                    f.arriveLocCode = arriveLocCode;

                    // Removing every colon turns a zone offset such as "+08:00" into "+0800", the
                    // form the Z pattern accepts; a parse failure is printed and leaves departDate
                    // null.
                    tempDate = getElementListByTag(flightInfo, "DepartureDate").get(0).getTextContent().replace(":", "");
                    sdf = new SimpleDateFormat("yyyy-MM-ddZ", Locale.US);
                    try {
                        f.departDate = sdf.parse(tempDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // equipment comes from the ns:MarriedSegment attribute of the first
                    // RelatedSegment, looked up by its literal qualified name.
                    f.equipment = getElementListByTag(flightInfo, "RelatedSegment").get(0).getAttribute("ns:MarriedSegment");
                    f.airlineCode = getElementListByTag(flightInfo, "AirlineCode").get(0).getTextContent();
                    f.flightNumber = getElementListByTag(flightInfo, "FlightNumber").get(0).getTextContent();

                    f.ei = ei;

                    flightMap.put(departLocCode + arriveLocCode, f);
                    flights.add(f);
                }

                t = new Ticket();
                t.type = type;
                t.baseFare = getElementListByTag(flightInfo, "Surcharges").get(0).getAttribute("Amount");
                t.cabin = getElementListByTag(flightInfo, "Cabin").get(0).getTextContent();
                // Both fees default to "0", so a FareInfo without taxes still reports them.
                t.constructionFee = "0";
                t.oilFee = "0";

                taxes = getElementListByTag(flightInfo, "Tax");
                // A tax whose first Designator text is "CN" sets constructionFee; every other
                // designator sets oilFee, so with two non-CN taxes the later amount replaces the
                // earlier one.
                for (Element tax : taxes) {
                    if (getElementListByTag(tax, "Designator").get(0).getTextContent().equals("CN")) {
                        t.constructionFee = tax.getAttribute("Amount");
                    } else {
                        t.oilFee = tax.getAttribute("Amount");
                    }
                }
                t.proxyRate = proxyRate;
                t.ticketCount = ticketCount;
                System.out.println("[B2BResFlightPrice] " + t.ticketCount + " " + t.type + " Ticket, BaseFee:" + t.baseFare + " CN:"
                        + t.constructionFee + " YQ:" + t.oilFee + " Cabin:" + t.cabin);
                if (f.tickets == null) {
                    f.tickets = new ArrayList<Ticket>();
                }
                f.tickets.add(t);
            }
        }
    }

    /**
     * ReasonCode and Method of Service become the insurance description and rate. Each Adjustment
     * below it becomes one Insurance, using the same CNN/INF/Adult type mapping, with Input as fee
     * and Result as result. The list is replaced on every call.
     */
    private void parseInsurance(Element service) {
        insDesciprtion = service.getAttribute("ReasonCode");
        insRate = service.getAttribute("Method");
        insurance = new ArrayList<Insurance>();
        System.out.println("[B2BResFlightPrice] Desc:" + insDesciprtion + " Rate:" + insRate);
        String typeStr;
        TicketType type;
        Insurance ins;

        ArrayList<Element> adjust = getElementListByTag(service, "Adjustment");
        for (Element a : adjust) {
            typeStr = a.getAttribute("Type");
            type = TicketType.Adult;
            if (typeStr.equals("CNN")) {
                type = TicketType.Child;
            } else if (typeStr.equals("INF")) {
                type = TicketType.Infant;
            }
            ins = new Insurance();
            ins.type = type;
            ins.fee = a.getAttribute("Input");
            ins.result = a.getAttribute("Result");
            insurance.add(ins);
        }
    }

    /**
     * getElementsByTagName returns matching elements at any depth below e in document order, so
     * callers taking get(0) receive the first such descendant; an empty list means none exist.
     */
    private ArrayList<Element> getElementListByTag(Element e, String tag) {
        ArrayList<Element> list = new ArrayList<Element>();
        Node n;
        NodeList nl = e.getElementsByTagName(tag);
        for (int i = 0; i < nl.getLength(); i++) {
            n = nl.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element)n);
            }
        }
        return list;
    }

}
