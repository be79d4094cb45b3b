/*
 * Reads a payment-result XML response into flat string fields. setXmlString parses with dom4j. If
 * the root has a direct Success child, treeWalk visits every element below the root depth-first
 * and copies attributes from Orders, PaymentInformation, PaymentAmount and Voucher elements into
 * the matching fields. When the same element name appears more than once, the last one in document
 * order wins. processResult separately stores the numeric code and description.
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

public class B2BResAlipay extends B2BResDocument {

    private int codeInt;

    private String desc;

    private String orderID;

    private String vendorPurchaseOrderID;

    private String paymentType;

    private String remark;

    private String amount;

    private String currencyCode;

    private String billingNumber;

    /**
     * Set to true by setXmlString whenever the XML parses without an exception, whether or not a
     * Success child was found; otherwise it keeps its earlier value.
     */
    private boolean isLogo;

    private String error;

    public boolean isLogo() {
        return isLogo;
    }

    public void setLogo(boolean isLogo) {
        this.isLogo = isLogo;
    }

    public int getCodeInt() {
        return codeInt;
    }

    public void setCodeInt(int codeInt) {
        this.codeInt = codeInt;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getVendorPurchaseOrderID() {
        return vendorPurchaseOrderID;
    }

    public void setVendorPurchaseOrderID(String vendorPurchaseOrderID) {
        this.vendorPurchaseOrderID = vendorPurchaseOrderID;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getBillingNumber() {
        return billingNumber;
    }

    public void setBillingNumber(String billingNumber) {
        this.billingNumber = billingNumber;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public void setXmlString(String xmlRes) {
        try {
            Document xmlDoc = parseXml(xmlRes);
            Element root = xmlDoc.getRootElement();
            Iterator iter = root.elementIterator(); // 获取根节点下的子节点Success
            while (iter.hasNext()) {
                Element elementInner = (Element) iter.next();
                // Only a direct child of the root named Success triggers the walk, which then
                // starts at the root itself so elements outside Success are read too; without it
                // every field keeps its previous value.
                if (elementInner.getName().equals("Success")) {
                    this.treeWalk(root);
                    break;
                }
            }
            this.isLogo = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same dom4j setup as the other responses: external entities and external DTD loading are
     * turned off before reading the string.
     */
    private static Document parseXml(String xml) throws DocumentException, SAXException {
        SAXReader reader = new SAXReader();
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return reader.read(new StringReader(xml));
    }

    /**
     * Public and recursive: it can start at any element, and it descends into every child, matched
     * ones included, so a matching element at any depth overwrites fields set by earlier ones.
     */
    public void treeWalk(Element element) {
        Iterator iter = element.elementIterator();
        while (iter.hasNext()) {
            Element elementInner = (Element) iter.next();
            String locaName = elementInner.getName();
            if (locaName != null && locaName.equals("Orders")) {
                this.setOrderID(elementInner.attributeValue("OrderID"));
                this.setVendorPurchaseOrderID(elementInner.attributeValue("VendorPurchaseOrderID"));
            }
            if (locaName != null && locaName.equals("PaymentInformation")) {
                this.setPaymentType(elementInner.attributeValue("PaymentType"));
                this.setRemark(elementInner.attributeValue("Remark"));
            }

            // Amount and CurrencyCode stay strings; no numeric parsing or currency check happens
            // here.
            if (locaName != null && locaName.equals("PaymentAmount")) {
                this.setAmount(elementInner.attributeValue("Amount"));
                this.setCurrencyCode(elementInner.attributeValue("CurrencyCode"));
            }

            if (locaName != null && locaName.equals("Voucher")) {
                this.setBillingNumber(elementInner.attributeValue("BillingNumber"));
            }

            if (locaName != null && locaName.equals("Errors")) {
                this.setBillingNumber(elementInner.attributeValue("Error"));
            }

            this.treeWalk(elementInner);
        }
        return;
    }

    /**
     * Stores code and desc only; parsing state such as isLogo is unaffected.
     */
    @Override
    public void processResult(int code, String desc) {
        this.codeInt = code;
        this.desc = desc;

    }

}
