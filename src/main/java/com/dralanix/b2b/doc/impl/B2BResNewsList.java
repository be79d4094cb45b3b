/*
 * Turns an AirReservation-shaped XML response into a list of News items, one per reservation.
 * setXmlString parses the text with the JDK DOM parser, and startParsing rebuilds newsList from
 * scratch. Each item reads LastModified as the date, StreetNmbr's PO_Box as the title and
 * PriceInfo's QuoteID as the id. isParseSuccess reports whether this finished, and processResult
 * stores the code and description.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class B2BResNewsList extends B2BResDocument {
    /**
     * Plain holder with public fields, filled only by startParsing.
     */
    public static class News {
        public Date date;
        public String id;
        public String title;
    }

    private int code;
    private String desc;
    private boolean isParseSuccess;
    private List<News> newsList;

    public B2BResNewsList() {
    }

    public List<News> getNewsList() {
        return newsList;
    }

    public boolean isParseSuccess() {
        return isParseSuccess;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public void processResult(int code, String desc) {
        this.code = code;
        this.desc = desc;

    }

    @Override
    public void setXmlString(String xmlRes) {
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // Cleared first so the flag reflects only the current call.
        isParseSuccess = false;
        try {
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            InputStream is = new ByteArrayInputStream(xmlRes.getBytes("UTF-8"));
            Document document = builder.parse(is);
            Element airShoppingRS = document.getDocumentElement();
            startParsing(airShoppingRS);
            isParseSuccess = true;
        } catch (Exception e) {
            isParseSuccess = false;
            e.printStackTrace();
        }
    }

    private void startParsing(Element root) throws ParseException {
        newsList = new ArrayList<News>();
        ArrayList<Element> list = getElementListByTag(root, "AirReservation");
        for (Element air : list) {
            News n = new News();
            String date = air.getAttribute("LastModified");
            // DateFormat.parse(String) ignores text after the seconds, so a value ending in
            // .000+08:00 still parses. The fraction and offset are dropped, and the default time
            // zone applies.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            n.date = sdf.parse(date);
            // A reservation lacking StreetNmbr or PriceInfo throws here, ending the loop and
            // leaving isParseSuccess false.
            n.title = getElementListByTag(air, "StreetNmbr").get(0).getAttribute("PO_Box");
            n.id = getElementListByTag(air, "PriceInfo").get(0).getAttribute("QuoteID");
            newsList.add(n);
        }
    }

    private ArrayList<Element> getElementListByTag(Element e, String tag) {
        ArrayList<Element> list = new ArrayList<Element>();
        NodeList nl = e.getElementsByTagName(tag);
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
