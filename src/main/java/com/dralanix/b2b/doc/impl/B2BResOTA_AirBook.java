/*
 * Reads an OTA air booking response with dom4j and records either success or an error code.
 * setXmlString clears errorDesc and then scans the root's direct children. On Success it walks the
 * tree and sets isLogo; on Errors it passes the first Error child to parseError. processResult
 * keeps the code and description apart from the XML result.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Parses the OTA_AirBook response XML.
 */
public class B2BResOTA_AirBook extends B2BResDocument {
    private String errorDesc;
    /**
     * Only ever set to true here, so after one successful call it stays true for later calls on
     * the same object.
     */
    private boolean isLogo = false;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    private int code;
    private String desc;

    public B2BResOTA_AirBook() {
    }

    @Override
    public void setXmlString(String xmlRes) {
        // Cleared per call so an error from an earlier response is not reported again.
        errorDesc = null;
        try {
            // 读取并解析XML文档
            Document xmlDoc = DocumentHelper.parseText(xmlRes);
            Element root = xmlDoc.getRootElement();
            // 获取根节点下的子节点
            Iterator iter = root.elementIterator();
            while (iter.hasNext()) {
                Element elementInner = (Element) iter.next();
                String locaName = elementInner.getName();
                if (locaName.equals("Success")) {
                    treeWalk(root);
                    // Returning stops the scan, so Errors elements after Success are never read.
                    isLogo = true;
                    return;
                } else if (locaName.equals("Errors")) {
                    Element errorElement = elementInner.element("Error");
                    // An Errors element with no Error child leaves errorDesc null.
                    if (errorElement != null) {
                        parseError(errorElement);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public Boolean getIsLogo() {
        return isLogo;
    }

    private void treeWalk(Element element) {
        // 获取节点元素下的子节点
        Iterator iter = element.elementIterator();
        while (iter.hasNext()) {
            Element elementInner = (Element) iter.next();
            String locaName = elementInner.getName();
            if (null != locaName && locaName.equals("BookingReferenceID")) {
            }
            treeWalk(elementInner);
        }
    }

    private void parseError(Element element) {
        // getErrorDesc returns the Code attribute, not a text description, and a later Errors
        // element overwrites it.
        errorDesc = element.attributeValue("Code");
    }

    @Override
    public void processResult(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
