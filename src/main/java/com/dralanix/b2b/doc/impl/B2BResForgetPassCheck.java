/*
 * Reads a password-reset check response and records whether it succeeded. setXmlString scans the
 * root's direct children in order. A Success child sets isLogo true and stops the scan. An Errors
 * child has its direct Error children read by treeWalk and sets isLogo false, and the scan
 * continues. processResult separately stores the numeric code and description.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class B2BResForgetPassCheck extends B2BResDocument {

    private int code;

    private String desc;

    private String error;

    /**
     * Starts false and only setXmlString changes it; a parse exception leaves the earlier value.
     */
    private boolean isLogo = false;

    public String getError() {
        return error;
    }

    public void setError(String e) {
        this.error = e;
    }

    public boolean isLogo() {
        return isLogo;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public void setXmlString(String xmlRes) {
        try {
            Document xmlDoc = parseXml(xmlRes);
            Element root = xmlDoc.getRootElement();
            Iterator iter = root.elementIterator(); // 获取根节点下的子节点Success
            while (iter.hasNext()) {
                Element elementInner = (Element) iter.next();
                String locaName = elementInner.getName();

                if (locaName.equals("Success")) {
                    isLogo = true;
                    break;
                } else if (locaName.equals("Errors")) {
                    // The loop does not stop here, so a Success child after Errors still turns
                    // isLogo true.
                    treeWalk(elementInner);
                    isLogo = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Document parseXml(String xml) throws DocumentException, SAXException {
        SAXReader reader = new SAXReader();
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return reader.read(new StringReader(xml));
    }

    /**
     * Only direct Error children are checked; with several, the last one's ShortText is kept in
     * error.
     */
    private void treeWalk(Element element) {
        Iterator iter = element.elementIterator();
        while (iter.hasNext()) {
            Element elementTmp = (Element) iter.next();
            if (elementTmp.getName().equals("Error")) {
                setError(elementTmp.attributeValue("ShortText"));
            }
        }
    }

    /**
     * Does not touch isLogo or error.
     */
    @Override
    public void processResult(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

}
