/*
 * Extracts one news detail from an AirReservation-shaped XML response. setXmlString parses the
 * text with the JDK DOM parser and calls startParsing. startParsing takes the last-modified time,
 * departure date, remark and PO_Box value from reservations whose first Reason has QueuingMethod
 * 0, using setDate for the timestamps. isLogo reports whether the walk finished without an
 * exception, and processResult just stores the code and description.
 */
package com.dralanix.b2b.doc.impl;

import android.annotation.SuppressLint;

import com.dralanix.b2b.doc.B2BResDocument;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DateFormat;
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

public class B2BResNewsDetail extends B2BResDocument {

	private String remark;

	public String getRemark() {
		return remark;
	}



	public void setRemark(String remark) {
		this.remark = remark;
	}



	public String getPO_Box() {
		return PO_Box;
	}



	public void setPO_Box(String pO_Box) {
		PO_Box = pO_Box;
	}



	public Date getLastModified() {
		return lastModified;
	}



	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}



	public Date getDepartureDate() {
		return departureDate;
	}



	public void setDepartureDate(Date departureDate) {
		this.departureDate = departureDate;
	}

	private String PO_Box;

	private Date lastModified;
	private Date departureDate;

	private boolean isLogo;

	private int code;

	private String desc;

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
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		// Reset first so a failed call never reports the outcome of an earlier one.
		isLogo = false; // 解析状态初始化
		try {
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(xmlRes.getBytes("UTF-8"));
			Document document = builder.parse(is);
			Element airShoppingRS = document.getDocumentElement();
			startParsing(airShoppingRS);
			isLogo = true;
		} catch (Exception e) {
			isLogo = false;
			System.out.println("[B2BResShopping] 文档解析失败");
			e.printStackTrace();
		}

	}

	private void startParsing(Element root) throws ParseException {
		List<Element> newList = getElementListByTag(root, "AirReservation");
		// Every matching reservation overwrites the same four fields, so with several matches the
		// last one in document order wins.
		for (Element air : newList) {
			ArrayList<Element> typeList = getElementListByTag(air, "Reason");
			Element reason = typeList.get(0);
			// 只处理 QueuingMethod=0 的记录
			if (reason.getAttribute("QueuingMethod").equals("0")) {
				this.lastModified = setDate(air.getAttribute("LastModified"));

				typeList = getElementListByTag(air, "PricingOverview");
				Element e = typeList.get(0);
				this.departureDate = setDate(e.getAttribute("DepartureDate"));

				typeList = getElementListByTag(air, "DeliveryAddress");
				e = typeList.get(0);
				this.remark = e.getAttribute("Remark");

				typeList = getElementListByTag(air, "StreetNmbr");
				e = typeList.get(0);
				this.PO_Box = e.getAttribute("PO_Box");

			}

		}
	}

	/**
	 * Searches all descendants, so from a reservation it finds tags nested at any depth inside it,
	 * in document order.
	 */
	private ArrayList<Element> getElementListByTag(Element e, String tag) {
		ArrayList<Element> list = new ArrayList<Element>();
		NodeList nl = e.getElementsByTagName(tag);
		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element ee = (Element) n;
				list.add(ee);
			}

		}

		return list;
	}

	@SuppressLint("SimpleDateFormat")
	private Date setDate(String strDate) {
		// The Z letter expects an offset written without a colon, such as +0800.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		Date date = null;
		// Rewrites a trailing +08:00 as +0800 so the pattern accepts it, for example .000+08:00
		// becomes .000+0800. Other offsets keep their colon and fail to parse.
		String str = strDate.replaceFirst("08:00$", "0800");
		try {

			if (str != "" && str != null) {
				date = format.parse(str);
			}

		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		return date;
	}

	@Override
	public void processResult(int code, String desc) {
		this.code = code;
		this.desc = desc;

	}

}
