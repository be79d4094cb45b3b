/*
 * Parses a login response XML string into flags and company details. setXmlString reads the DOM
 * and sets isSuccess once the text has parsed. It sets isLogin only when a Success element
 * appears, and then takes Department and Code from the first CompanyName element. processResult
 * separately maps a result code onto the inherited status fields and stores the code and
 * description, so the two calls do not depend on each other.
 */
package com.dralanix.b2b.doc.impl;

import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.util.CommonConstants;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 对登录响应XML进行解析的类
 */
public class B2BResLogin extends B2BResDocument {
    /**
     * Set only by setXmlString; stays false when no Success element exists anywhere under the
     * root.
     */
    private boolean isLogin = false;
    /**
     * True whenever the XML parsed, even when isLogin ends up false, which separates a rejected
     * login from unreadable text.
     */
    private boolean isSuccess = false;
    private int code;
    private String desc;
    private String department;
    private String companyCode;

    public B2BResLogin() {

    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public boolean getLoginStatus() {
        return isLogin;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Only the success code yields the success status; every other code, including the
     * business-error code after its message is set, ends as an operation failure.
     */
    @Override
    public void processResult(int code, String desc) {
        switch (code) {
            case CommonConstants._RESULT_CODE_SUCCESS:
                mStatus = ResponseStatus.STATUS_SUCCESS;
                break;
            case CommonConstants._RESULT_CODE_ERR_BUSINESS:
                mStatusMessage = "用户名密码错误";
                // falls through: -5 is also a failed operation
            case 0:
            default:
                mStatus = ResponseStatus.STATUS_OPERATION_FAILED;
                break;
        }
        this.code = code;
        this.desc = desc;
    }


    @Override
    public void setXmlString(String xmlRes) {

        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            InputStream is = new ByteArrayInputStream(xmlRes.getBytes("UTF-8"));
            Document document = builder.parse(is);
            // getElementsByTagName searches all descendants, so a Success element nested at any
            // depth counts as a login.
            Element ota_profileReadRS = document.getDocumentElement();
            NodeList nodeList = ota_profileReadRS.getElementsByTagName("Success");
            if (nodeList.getLength() > 0) {
                this.isLogin = true;
                treeWallkElement(ota_profileReadRS);
            } else {
                this.isLogin = false;
            }
            isSuccess = true;
        } catch (Exception e) {
            System.out.println("[B2BResLogin] 文档解析失败");
            e.printStackTrace();
        }
    }

    private void treeWallkElement(Element root) {
        // Only the first CompanyName in document order is used; without one, department and
        // company code stay as they were.
        if (root.getElementsByTagName("CompanyName").getLength() > 0) {
            Element company = (Element) root.getElementsByTagName("CompanyName").item(0);
            setDepartment(company.getAttribute("Department"));
            setCompanyCode(company.getAttribute("Code"));
        }
    }

}
