/*
 * Builds an OTA_PurchaseItemRQ XML request that pays an order by card and returns it as text. The
 * constructor creates the whole element tree once: POS/Source/RequestorID, Orders, and
 * PaymentInformation/PaymentCard with its four child elements. It keeps references to the elements
 * that callers fill later. Each setter writes attributes or text on one kept element, so setters
 * can be called in any order, and a repeated call overwrites the earlier value. getXmlDocument
 * serializes the tree as it stands when called.
 */
package com.dralanix.b2b.doc.impl;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.dralanix.b2b.doc.B2BReqDocument;
import com.dralanix.b2b.doc.Passenger;

import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 下单请求
 */
public class B2BReqPurchaseItem extends B2BReqDocument {

	/**
	 * Stays null, along with every element field, when no DocumentBuilder can be made, because the
	 * exception is only printed.
	 */
	Document doc;// 根结点
	// 属性 TimeStamp, EchoToken, Version
	// 子结点 POS, Orders, PaymentInformation
	// 默认加入子节点
	Element source;
	Element requestorID;
	Element orders;
	Element paymentCard;
	Element cardHolderName;
	Element cardIssuerName;
	Element telephone;
	Element magneticStripe;

	public B2BReqPurchaseItem() {
		// 初始化一个DocumentBuilderFactory
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		try {
			// 初始化一个DocumentBuilder
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			// 新建一个XML文档
			doc = builder.newDocument();
			// 新建结点OTA_PurchaseItemRQ
			Element OTA_PurchaseItemRQ = doc.createElement("OTA_PurchaseItemRQ");

			// The timestamp is taken once, at construction, not when the document is serialized.
			OTA_PurchaseItemRQ.setAttribute("TimeStamp", setTimeStamp());
			OTA_PurchaseItemRQ.setAttribute("EchoToken", "12345");
			OTA_PurchaseItemRQ.setAttribute("Version", "1.001");
			OTA_PurchaseItemRQ
					.setAttribute("xmlns", "http://www.opentravel.org/OTA/2003/05");
			doc.appendChild(OTA_PurchaseItemRQ);

			// POS
			Element pos = doc.createElement("POS");
			OTA_PurchaseItemRQ.appendChild(pos);
			source = doc.createElement("Source");
			pos.appendChild(source);
			requestorID = doc.createElement("RequestorID");
			source.appendChild(requestorID);

			// Orders
			orders = doc.createElement("Orders");
			OTA_PurchaseItemRQ.appendChild(orders);

			// PaymentInformation
			Element paymentInformation = doc.createElement("PaymentInformation");
			// Payment type and card type are fixed here, and no setter changes them.
			paymentInformation.setAttribute("PaymentType", "Credit");
			OTA_PurchaseItemRQ.appendChild(paymentInformation);
			paymentCard = doc.createElement("PaymentCard");
			paymentCard.setAttribute("CardType", "BILL99PAY_CNP");
			paymentInformation.appendChild(paymentCard);
			cardHolderName = doc.createElement("CardHolderName");
			paymentCard.appendChild(cardHolderName);
			cardIssuerName = doc.createElement("CardIssuerName");
			paymentCard.appendChild(cardIssuerName);
			telephone = doc.createElement("Telephone");
			paymentCard.appendChild(telephone);
			magneticStripe = doc.createElement("MagneticStripe");
			paymentCard.appendChild(magneticStripe);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String setTimeStamp() {
		// TimeZone.setDefault changes the default zone for the whole process, so any later
		// default-zone date formatting, including Date.toString on the next lines, also uses
		// GMT+8.
		TimeZone time = TimeZone.getTimeZone("GMT+8");// 设置为东八区
		TimeZone.setDefault(time);
		Date now = new Date();// 获取当前时间
		System.out.println("nowTime-----" + now);
		// No zone suffix is written, so the value reads as GMT+8 wall time; for example, 02:05:09
		// UTC is written as T10:05:09.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		String dateString = df.format(now);
		System.out.println("Time------" + dateString);
		return dateString;
	}

	/**
	 * 请求源
	 */
	public void setSource(String airlineVendorID) {
		source.setAttribute("AirlineVendorID", airlineVendorID);
	}

	/**
	 * 请求者 ID
	 */
	public void setRequestorID(String ID, String messagePassword) {
		requestorID.setAttribute("ID", ID);
		requestorID.setAttribute("MessagePassword", messagePassword);
	}

	/**
	 * 订单 ID 和供应商订单 ID
	 */
	public void setOrders(String orderID, String vendorPurchaseOrderID) {
		orders.setAttribute("OrderID", orderID);
		orders.setAttribute("VendorPurchaseOrderID", vendorPurchaseOrderID);
	}

	/**
	 * 信用卡信息
	 */
	public void setPaymentCard(String cardNumber, String expireDate,
			String seriesCode) {
		// Card number, expiry and series code go on PaymentCard as attributes, next to the fixed
		// CardType.
		paymentCard.setAttribute("SeriesCode", seriesCode);
		paymentCard.setAttribute("CardNumber", cardNumber);
		paymentCard.setAttribute("ExpireDate", expireDate);
	}

	/**
	 * Card Holder Name
	 */
	public void setCardHolderName(String holderName) {
		// The holder name is element text, unlike the other card values, which are attributes.
		// setTextContent replaces any earlier text.
		cardHolderName.setTextContent(holderName);
	}

	/**
	 * 发卡行
	 */
	public void setCardIssuerName(String bankID) {
		cardIssuerName.setAttribute("bankID", bankID);
	}

	/**
	 * 卡持有人的联系电话
	 */
	public void setTelephone(String phoneNumber) {
		telephone.setAttribute("PhoneNumber", phoneNumber);
	}

	/**
	 * 银行卡磁道信息
	 */
	public void setMagneticStripe(Passenger.IdType track1, String track2) {
		// Only TYPE_CIVILLIAN writes Track1, and always as the Base64 of "0", which is "MA==". Any
		// other ID type leaves Track1 absent or as an earlier call set it. A null track1 throws
		// NullPointerException at the switch.
		switch (track1) {
		case TYPE_CIVILLIAN:
			magneticStripe.setAttribute("Track1",
					Base64.encodeToString("0".getBytes(), Base64.NO_WRAP));
			break;
		}
		// track2 is encoded from its bytes in the platform default charset, and NO_WRAP keeps the
		// Base64 on one line; for example, "AB" becomes "QUI=". A null track2 throws
		// NullPointerException.
		magneticStripe.setAttribute("Track2",
				Base64.encodeToString(track2.getBytes(), Base64.NO_WRAP));
	}

	/**
	 * 获取请求文档
	 */
	@Override
	public String getXmlDocument() {
		// A new identity Transformer copies the tree into a string on each call and leaves doc
		// unchanged, so the method can be called repeatedly.
		DOMSource domSource = new DOMSource(doc);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		TransformerFactory factory = TransformerFactory.newInstance();
		try {
			Transformer transformer = factory.newTransformer();
			// Output starts directly with the root element, with no <?xml ...?> declaration.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			transformer.transform(domSource, result);
		} catch (TransformerException e) {
			// On failure the error is only printed, and whatever the writer holds, possibly
			// nothing, is returned, so callers get no exception.
			System.out.println("[B2BReqLogin] 文档转换失败");
			e.printStackTrace();
		}
		return writer.toString();
	}

}
