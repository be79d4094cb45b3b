/*
 * Parses an XML response with dom4j and, when the root has a direct Success child, collects one
 * AirRules entry per MarketingAirline element. Only MarketingAirline elements that are immediate
 * children of a FareRuleInfo whose NegotiatedFareCode attribute is exactly "11" are collected.
 * setXmlString resets the shared list, treeWalk searches the whole tree for FareRuleInfo, and
 * treeWalkMarketingAirline reads one level below each match into that list. processResult stores a
 * caller-supplied code and description independently of the parse.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.AirRules;
import com.dralanix.b2b.doc.B2BResDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class B2BResRead extends B2BResDocument {

    private List<AirRules> list;
    private boolean isLogo;
    private int intCode;
	private String desc;
    public List<AirRules> getList() {
		return list;
	}

	public boolean getIsLogo() {
		return isLogo;
	}
	
	public int getCode() {
		return intCode;
	}

	public String getDesc() {
		return desc;
	}

	@Override
    public void setXmlString(String xmlRes) {
        // A new list on every call, so results never accumulate across calls. It is empty, not
        // null, after a failed parse or when no Success was found; before the first call getList
        // returns null.
        list = new ArrayList<AirRules>();
        Document xmlDoc;
        try {
            xmlDoc = DocumentHelper.parseText(xmlRes);
            Element root = xmlDoc.getRootElement();
            Iterator iter = root.elementIterator();
            Element elementInner;
            while (iter.hasNext()) {
                elementInner = (Element) iter.next();
                if (elementInner.getName().equals("Success")) {
                    treeWalk(root);
                    break;
                }
            }
            // True whenever the text parsed, regardless of whether Success appeared.
            isLogo = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void treeWalk(Element element) {
        String locaName;
        Iterator iter = element.elementIterator();
        Element elementInner;
        while (iter.hasNext()) {
            elementInner = (Element) iter.next();
            locaName = elementInner.getName();
            if (locaName != null && locaName.equals("FareRuleInfo")) {
                // Putting the literal first makes a missing attribute compare false instead of
                // throwing.
                if ("11".equals(elementInner.attributeValue("NegotiatedFareCode"))) {
                    treeWalkMarketingAirline(elementInner);
                }
            }
            // The walk also descends into matched FareRuleInfo elements, so a nested FareRuleInfo
            // with code 11 adds its airlines too.
            treeWalk(elementInner);
        }
    }

    /**
     * Looks only at direct children, not deeper descendants. Each MarketingAirline adds one entry
     * in document order, and attributeValue passes null for any attribute the element lacks.
     */
    public void treeWalkMarketingAirline(Element element) {
        String locaName;
        Iterator iter = element.elementIterator();
        Element elementInner;
        while (iter.hasNext()) {
            elementInner = (Element) iter.next();
            locaName = elementInner.getName();
            if (locaName != null && locaName.equals("MarketingAirline")) {
                AirRules airRules = new AirRules();
                airRules.setCodeContext(elementInner.attributeValue("CodeContext"));
                airRules.setDepartment(elementInner.attributeValue("Department"));
                airRules.setCode(elementInner.attributeValue("Code"));
                airRules.setCompanyShortName(elementInner.attributeValue("CompanyShortName"));
                list.add(airRules);
            }
        }
    }

	@Override
	public void processResult(int code, String desc) {
		 	this.intCode = code;
	        this.desc = desc;

	}
}
