/*
 * Parses an XML shopping response with the JDK DOM parser into Flight records, each holding
 * per-cabin Ticket entries. setXmlString proceeds only when some Text element's first child text
 * is SUCCESS. startParsing then builds the flight map from the first FlightTable and fills ticket
 * prices from each OriginDestination's Flight elements. Flights are keyed by departure airport +
 * arrival airport + FlightID, and flightIds keeps those keys in table order so getFlights can
 * return flights in document order. processResult stores a caller-supplied code and description.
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
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class B2BResShopping extends B2BResDocument {
    /**
     * Set false at the start of each setXmlString call and true only when the whole parse ran
     * without exception.
     */
    private boolean isParseSuccess;
    /**
     * Key is departLoc + arriveLoc + FlightID concatenated, e.g. AAA, BBB and 1 give "AAABBB1";
     * parseTickets rebuilds the same key from OriginDestination codes to find a flight.
     */
    private HashMap<String, Flight> flightList;
    /**
     * Keys of flightList in the order the flights were read; replaced together with the map in
     * parseFlights.
     */
    private List<String> flightIds;
    
	private int code;
	private String desc;

    public boolean isParseSuccess() {
		return isParseSuccess;
	}
    
	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
	
    /**
     * isStop is first set true by parseFlight and later overwritten by parseTickets for flights
     * that a FlightTableRef reaches. tickets is keyed by cabin and stays null when the flight has
     * no ClassOfService elements.
     */
    public static class Flight {
        public String id;
        public String departLoc;
        public String departTeminal;
        public Date departDate;
        public String arriveLoc;
        public String arriveTeminal;
        public Date arriveDate;
        public boolean isMeal;
        public String airlineCode;
        public String flightNumber;
        public String equipment;

        public boolean isStop;
        public String trafficRestrictions;
        public String legMiles;
        public HashMap<String, Ticket> tickets;
        public String moneyY;
        public ArrayList<String> cabinList;
    }

    /**
     * remain holds the ClassOfService text. baseFare starts as the string form of
     * Integer.MIN_VALUE, so a ticket still holding that value had no matching PriceClass. currency
     * is never assigned in this class.
     */
    public static class Ticket {
        public String cabin;
        public String remain;
        public String baseFare;
        public String tax;
        public String currency;
        public String id;
    }

    /**
     * Returns an empty array until a parse has built flightList; otherwise the order follows
     * flightIds, i.e. the order flights appeared in the FlightTable.
     */
    public Flight[] getFlights() {
        if (flightList == null) {
            return new Flight[0];
        }
        Flight[] f = new Flight[flightList.size()];
        for (int i = 0; i < flightIds.size(); i++) {
            f[i] = flightList.get(flightIds.get(i));
        }
        return f;
    }

	@Override
	public void processResult(int code, String desc) {
		System.out.println("[B2BResShopping] Code:" + code + " Desc:" + desc);
		this.code = code;
        this.desc = desc;
	}

	@Override
	public void setXmlString(String xmlRes) {
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        isParseSuccess = false;
        try {
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            InputStream is = new ByteArrayInputStream(xmlRes.getBytes("UTF-8"));
            Document document = builder.parse(is);
            Element airShoppingRS = document.getDocumentElement();

            // getElementsByTagName searches all descendants, so a Text element anywhere in the
            // response counts. The first one whose first child holds exactly SUCCESS starts
            // parsing, and later ones are ignored.
            NodeList nodeList = airShoppingRS.getElementsByTagName("Text");
            Node n;
            if (nodeList.getLength() > 0) {
                for (int y = 0; y < nodeList.getLength(); y++) {
                    n = nodeList.item(y);
                    if (n.getNodeType() == Node.ELEMENT_NODE) {
                        // An empty Text element has no first child, so this dereference throws and
                        // the catch block leaves isParseSuccess false.
                        if (n.getFirstChild().getNodeValue().equals("SUCCESS")) {
                            startParsing(airShoppingRS);
                            break;
                        }
                    }
                }
            }
            // Also reached when no SUCCESS text was found; flightList then keeps whatever an
            // earlier call left, or null.
            isParseSuccess = true;
        } catch (Exception e) {
            // Any failure, including a tag missing inside parseFlight, lands here; flightList may
            // already have been replaced by then.
            isParseSuccess = false;
            System.out.println("[B2BResShopping] 文档解析失败");
            e.printStackTrace();
        }
	}

    /**
     * Flights must be in the map before parseTickets looks them up by key. Only the first
     * FlightTable is used, and its direct element children are the flights.
     */
    private void startParsing(Element root) throws ParseException {
        // 解析公用的Flight信息
        flightList = parseFlights(root.getElementsByTagName("FlightTable").item(0).getChildNodes());

        // 解析针对具体ODRPH的票的信息
        NodeList odList = root.getElementsByTagName("OriginDestination");
        
        // The key parts come from attributes matched by their literal qualified names
        // ns:DepartureCode and ns:ArrivalCode.
        for (int i = 0; i < odList.getLength(); i++) {
            Node n = odList.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) n;
                String locDepart = e.getAttribute("ns:DepartureCode");
                String locArrive = e.getAttribute("ns:ArrivalCode");
                parseTickets(e.getElementsByTagName("Flight"), flightList, locDepart, locArrive);
            }
        }
    }

    /**
     * Creates a fresh flightIds as a side effect, so the map and the key list always describe the
     * same FlightTable. A later flight with an equal key replaces the earlier one in the map,
     * while its key is appended to flightIds again.
     */
    private HashMap<String, Flight> parseFlights(NodeList flightNodes) throws ParseException {
    	 
        HashMap<String, Flight> flights = new HashMap<String, Flight>();
        flightIds = new ArrayList<String>();
        for (int i = 0; i < flightNodes.getLength(); i++) {
            Node n = flightNodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Flight f = parseFlight((Element) n);
                if (f.id != null) {
                    System.out.println("[B2BResShopping] PUT: " + f.departLoc + f.arriveLoc + f.id + " | " + f.flightNumber);
                    flights.put(f.departLoc + f.arriveLoc + f.id, f);
                    flightIds.add(f.departLoc + f.arriveLoc + f.id);
                }
            }
        }
        return flights;
    }

    /**
     * For each Flight element under one OriginDestination, every FlightTableRef at any depth is
     * resolved through the combined key. Two or more refs, e.g. two legs, mark each referenced
     * flight as a stop; a single ref clears isStop. Every PriceClass of that Flight element is
     * then applied to each referenced flight.
     */
    private void parseTickets(NodeList ticketNodes, HashMap<String, Flight> flightList, String locDepart, String locArrive) {
        for (int i = 0; i < ticketNodes.getLength(); i++) {
            Node n = ticketNodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) n;
                List<Element> flightRefs = getElementListByTag(e, "FlightTableRef");
                for (Element element : flightRefs) {
                    String flightRef = element.getAttribute("FlightID");
                    // A ref with no matching flight is skipped silently.
                    Flight f = flightList.get(locDepart + locArrive + flightRef);
                    if (f != null) {
                        if (flightRefs.size() > 1) {
                            f.isStop = true;
                        } else {
                            f.isStop = false;
                        }
                        
                        NodeList priceClasses = e.getElementsByTagName("PriceClass");
                        Node p;
                        for (int x = 0; x < priceClasses.getLength(); x++) {
                            p = priceClasses.item(x);
                            if (p.getNodeType() == Node.ELEMENT_NODE) {
                                parseTicket((Element) p, f);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches the PriceClass ClassOfService attribute against the cabin keys that parseFlight
     * built from ClassOfService Status attributes; an unmatched cabin is ignored. Only the first
     * PricedFareID, BaseFare and Taxes inside the PriceClass are read, and amounts stay strings.
     */
    private void parseTicket(Element priceClass, Flight f) {
        String cabin = priceClass.getAttribute("ClassOfService");
        Ticket t = f.tickets.get(cabin);
        if (t != null) {
            t.id = priceClass.getElementsByTagName("PricedFareID").item(0).getTextContent();
            t.baseFare = ((Element) priceClass.getElementsByTagName("BaseFare").item(0)).getAttribute("Amount");
            t.tax = ((Element) priceClass.getElementsByTagName("Taxes").item(0)).getAttribute("Amount");
        }
    }

    /**
     * Each lookup takes the first element with that tag at any depth under the flight and expects
     * it to exist. A missing tag throws, which ends the whole parse through setXmlString's catch.
     */
    private Flight parseFlight(Element flight) throws ParseException {
        Flight f = new Flight();
        f.id = flight.getAttribute("FlightID");
        Element depart = (Element) flight.getElementsByTagName("Departure").item(0);
        f.departLoc = depart.getElementsByTagName("AirportCode").item(0).getTextContent();
        f.departTeminal = depart.getElementsByTagName("Terminal").item(0).getTextContent();
        // Keeps the first 10 characters of Date, the yyyy-MM-dd part, and appends Time, so Time
        // must carry HH:mm:ss or sdf.parse throws ParseException.
        String date = depart.getElementsByTagName("Date").item(0).getTextContent().substring(0, 10) + " " + depart.getElementsByTagName("Time").item(0).getTextContent();
        // SimpleDateFormat parses in the JVM's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.departDate = sdf.parse(date);

        Element arrive = (Element) flight.getElementsByTagName("Arrival").item(0);
        f.arriveLoc = arrive.getElementsByTagName("AirportCode").item(0).getTextContent();
        f.arriveTeminal = arrive.getElementsByTagName("Terminal").item(0).getTextContent();
        date = arrive.getElementsByTagName("Date").item(0).getTextContent().substring(0, 10) + " " + arrive.getElementsByTagName("Time").item(0).getTextContent();
        f.arriveDate = sdf.parse(date);

        Element meals = (Element) flight.getElementsByTagName("Meals").item(0);
        // Any non-blank text counts as a meal.
        if (meals.getTextContent().trim().length() == 0) {
            f.isMeal = false;
        } else {
            f.isMeal = true;
        }

        Element carrier = (Element) flight.getElementsByTagName("Carrier").item(0);
        f.airlineCode = carrier.getElementsByTagName("AirlineCode").item(0).getTextContent();
        f.flightNumber = carrier.getElementsByTagName("FlightNumber").item(0).getTextContent();

        f.equipment = ((Element) flight.getElementsByTagName("Equipment").item(0)).getElementsByTagName("Code").item(0).getTextContent();

        String stops = flight.getElementsByTagName("NumberOfStops").item(0).getTextContent();
        // Always true here; parseTickets later overwrites it for flights reached by a
        // FlightTableRef.
        f.isStop = true;
        f.trafficRestrictions = flight.getElementsByTagName("TrafficRestrictions").item(0).getTextContent();
        f.legMiles = flight.getElementsByTagName("LegMiles").item(0).getTextContent();
        //解析机票信息
        NodeList classes = flight.getElementsByTagName("ClassOfService");
        // cabinList keeps cabin order while tickets maps cabin to Ticket, so a repeated cabin
        // appears twice in the list but once in the map, with the later ClassOfService winning.
        f.cabinList = new ArrayList<String>();
        for (int i = 0; i < classes.getLength(); i++) {
            Node n = classes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Ticket t = new Ticket();
                t.cabin = ((Element) n).getAttribute("Status");
                f.cabinList.add(t.cabin);
                t.remain = ((Element) n).getTextContent();
                t.baseFare = String.valueOf(Integer.MIN_VALUE);

                System.out.println("[B2BResShopping] " + t.cabin + t.remain);
                if (f.tickets == null) {
                    f.tickets = new HashMap<String, Ticket>();
                }
                f.tickets.put(t.cabin, t);
            }
        }
        return f;
    }

    /**
     * Collects descendant elements with the tag at any depth, in document order, printing each
     * name.
     */
    private ArrayList<Element> getElementListByTag(Element e, String tag) {
        ArrayList<Element> list = new ArrayList<Element>();
        NodeList nl = e.getElementsByTagName(tag);
        Node n;
        int i;
        for (i = 0; i < nl.getLength(); i++) {
            n = nl.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                System.out.println(n.getNodeName());
                list.add((Element) n);
            }
        }
        return list;
    }
}
