/*
 * Reads a password-change response with dom4j and records whether it succeeded, plus the last
 * error text. setXmlString scans the root's direct children. A Success child sets isLogo and stops
 * the scan, while an Errors child hands its Error children to treeWalk. processResult only stores
 * the code and description.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;

import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class B2BResModifyNewPass extends B2BResDocument {

    private String error;

    private boolean isLogo = false;

    private int code;

    private String desc;

    public B2BResModifyNewPass() {

    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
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
            // 读取并解析XML文档
            Document xmlDoc = DocumentHelper.parseText(xmlRes);

            Element root = xmlDoc.getRootElement();
            // 获取根节点下的子节点
            Iterator iter = root.elementIterator();
            // Children are checked in order, so if an Errors element precedes Success, error stays
            // filled even though isLogo becomes true.
            while (iter.hasNext()) {
                Element elementInner = (Element) iter.next();
                String locaName = elementInner.getName();
                if (locaName.equals("Success")) {
                    isLogo = true;
                    return;
                } else if (locaName.equals("Errors")) {
                    treeWalk(elementInner);
                    isLogo = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void treeWalk(Element element) {
        // 获取节点元素下的子节点
        Iterator iter = element.elementIterator();
        // Every Error child overwrites error, so with several errors only the last ShortText
        // remains.
        while (iter.hasNext()) {
            Element elementInner = (Element) iter.next();
            if (elementInner.getName().equals("Error")) {
                setError(elementInner.attributeValue("ShortText"));

            }
        }
    }

    @Override
    public void processResult(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

}
