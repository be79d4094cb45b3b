/*
 * Runs the tasks against an in-process HttpServer that records each request body and answers from
 * a queue of prepared envelopes, with a CWIPHelper built from the app's connection constants
 * pointed at it. run executes a task synchronously, and sentDocument parses a recorded request
 * back with DOM so its fields can be checked. The lists are per test instance, but Const.isSelf is
 * static, so stopServer resets it to keep one test's user kind from leaking into the next. The
 * last tests feed JSON bodies straight into the request objects' onSuccess and onFailure.
 */
package com.fenlarel.scb2b.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.SparseArray;

import com.dralanix.b2b.CWIPHelper;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResOrderList;
import com.dralanix.b2b.util.CommonConstants;
import com.fenlarel.scb2b.comm.impl.ReqAirBookModify;
import com.fenlarel.scb2b.comm.impl.ReqOrderList;
import com.fenlarel.scb2b.comm.impl.ReqProfile;
import com.fenlarel.scb2b.comm.impl.TaskAirBookModify;
import com.fenlarel.scb2b.comm.impl.TaskLogin;
import com.fenlarel.scb2b.comm.impl.ResOrderList;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqOrderListJson;
import com.fenlarel.scb2b.commn.json.impl.ReqUpdatePassJson;
import com.fenlarel.scb2b.dao.IOrderProcess;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.json.bean.orderdetail.OrderListItemJson;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The XML (CWIP) service as the tasks use it: the request a task sends, and how the reply's result
 * code, message and document decide success, the message shown or the expired session. The
 * server is a canned one in this test; the JSON envelope rules close the class.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {
	private HttpServer server;
	/**
	 * Raw request bodies in the order they arrived; sentDocument(i) parses the i-th.
	 */
	private final List<String> requests = new ArrayList<String>();
	/** envelopes to answer with, in turn; "" answers HTTP 500 */
	private final Deque<String> replies = new ArrayDeque<String>();
	/** texts the task showed as toast or dialog */
	private final List<String> shown = new ArrayList<String>();
	/**
	 * Listener callbacks in the order they fired.
	 */
	private final List<String> events = new ArrayList<String>();
	/**
	 * Aimed at the local server and injected into every task by run.
	 */
	private CWIPHelper helper;

	@Before
	public void startServer() throws Exception {
		com.fenlarel.scb2b.AppDriver.startBackend(); // ConnectionConstants, loaded here, then points at this machine
		// Port 0 lets the system choose a free port; the helper URL reads it back from getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Aggregator/services/CWIPService", ex -> {
			// Decoding as ISO-8859-1 maps each byte to one char, so a non-ASCII byte shows up as a
			// non-ASCII char and the ASCII check in the login test catches it.
			requests.add(new String(readAll(ex.getRequestBody()), "ISO-8859-1"));
			// Each request takes the next queued reply, in the order the test added them.
			String reply = replies.poll();
			byte[] out = reply.getBytes("UTF-8");
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1; Path=/");
			// An empty reply gets status 500 and length -1, meaning no body; any other reply gets
			// 200 with its UTF-8 byte count.
			ex.sendResponseHeaders(reply.isEmpty() ? 500 : 200, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		helper = new CWIPHelper("http://127.0.0.1:" + server.getAddress().getPort() + "/Aggregator/services/CWIPService",
				ConnectionConstants.CONST_AIRLINE, ConnectionConstants.CONST_USER_ID, ConnectionConstants.CONST_APP_USER_ID,
				ConnectionConstants.CONST_USER_TYPE, ConnectionConstants.CONST_VERSION, ConnectionConstants.SOURCES[1],
				ConnectionConstants.CONST_SECURE_TRANS);
		ConnectionManager.getConnManager().setUser("AGENT1");
		ConnectionManager.getConnManager().setPassword("pw");
		ConnectionManager.getConnManager().setAirVendorId("SC");
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Static state shared across tests; resetting it here keeps later tests on the agent
		// rules.
		Const.isSelf = false;
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until end of stream, writing only the bytes each read filled.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static String envelope(int code, String desc, String inner) {
		// The description and the inner document are XML-escaped, so the inner document travels as
		// the text of responseXML.
		return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><invokeResponse>"
				+ "<resultCode>" + code + "</resultCode><errorDesc>" + StringEscapeUtils.escapeXml(desc) + "</errorDesc>"
				+ "<serviceType>S</serviceType><version>1.0</version><responseXML>" + StringEscapeUtils.escapeXml(inner)
				+ "</responseXML></invokeResponse></soapenv:Body></soapenv:Envelope>";
	}

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	private static String tag(Document d, String name) {
		// Takes the text of the first element with that name.
		return d.getElementsByTagName(name).item(0).getTextContent();
	}

	/** The sent request's inner document, as the server gets it out of the envelope. */
	private Element sentDocument(int i) throws Exception {
		// Two parses: first the envelope, then the escaped requestXML text as a document of its
		// own.
		return parse(tag(parse(requests.get(i)), "requestXML")).getDocumentElement();
	}

	/** Runs a task as the app does: the background step, then the result step on this thread. */
	private void run(AbstractConnectionTask task, ICommReq req) {
		// Both steps run on the test thread, so every callback has run by the time this returns.
		task.setB2BHelper(helper);
		task.onPostExecute(task.doInBackground(req));
	}

	@Test
	public void loginSendsIdentityAndEscapedDocumentAndReadsTheCompany() throws Exception {
		// Result code 1 with an empty error text is a success reply.
		replies.add(envelope(1, "", "<OTA_ProfileReadRS><Success/><Profiles><ProfileInfo><Profile><UserID>"
				+ "<CompanyName Code=\"SC0101\" Department=\"成都营业部\"/></UserID></Profile></ProfileInfo></Profiles></OTA_ProfileReadRS>"));
		run(new TaskLogin(null, new TaskLogin.ILogin() {
			public void loginFailed() {
				events.add("failed");
			}

			public void loginSucceed(String department, String companyCode) {
				events.add(department + "/" + companyCode);
			}
		}), new ReqProfile("代理01", "a&b<c>"));

		// Only the success callback fired, with the department and code taken from CompanyName.
		assertEquals(Arrays.asList("成都营业部/SC0101"), events);
		String body = requests.get(0);
		// Every character above ASCII went out as an entity, so the Latin-1 body loses nothing.
		assertTrue(body.matches("\\p{ASCII}*"));
		Document env = parse(body);
		assertEquals("B2B_AIR_LOGIN_SERVICE", tag(env, "serviceType"));
		assertEquals("SCB2BMOB", tag(env, "userId"));
		assertEquals("SCANDROID", tag(env, "source"));
		Element uid = (Element) sentDocument(0).getElementsByTagName("UniqueID").item(0);
		// The ID and the pin with XML special characters come back unchanged after escaping and
		// parsing.
		assertEquals("代理01", uid.getAttribute("ID"));
		assertEquals("a&b<c>", uid.getAttribute("PinNumber"));
	}

	@Test
	public void failuresShowTheServerTextAndAnExpiredSessionAsksToLogIn() throws Exception {
		SparseArray<List<String>> param = new SparseArray<List<String>>();
		param.put(ReqAirBookModify.PARAM_ORDER_NO, Collections.singletonList("O100"));
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		TaskAirBookModify.IAirBookModify l = new TaskAirBookModify.IAirBookModify() {
			public void modifySucceed() {
				events.add("ok");
			}

			public void modifyFailed() {
				events.add("failed");
			}
		};
		// The three loop runs consume these replies in turn: a business error, an expired session,
		// then HTTP 500.
		replies.add(envelope(-5, "订单状态不允许取消", ""));
		replies.add(envelope(-2, "SESSION_EXPIRD_USERINFO", ""));
		replies.add("");
		for (int i = 0; i < 3; i++) {
			run(new TaskAirBookModify(activity, l) {
				// The overrides record the text instead of showing a toast or dialog.
				protected void makeToast(String title, String text) {
					shown.add(text);
				}

				protected void makeDialog(String title, String text, String b1, DialogInterface.OnClickListener l1,
						String b2, DialogInterface.OnClickListener l2) {
					shown.add(text);
				}
			}, new ReqAirBookModify(ReqAirBookModify.ModificationType.ORDER_MODIFY_TYPE_QXRK, param));
		}
		// Business error: its text; expiry: the login prompt, the task ends only when it is
		// answered; no HTTP 200: the generic text.
		assertEquals(Arrays.asList("订单状态不允许取消", "用户会话过期，请重新登录", "操作失败"), shown);
		// Of the three runs, only the business error and the HTTP 500 reach modifyFailed.
		assertEquals(Arrays.asList("failed", "failed"), events);
		Element rq = (Element) sentDocument(0).getElementsByTagName("AirBookModifyRQ").item(0);
		// The QXRK modification is sent as type 10, with the order number as the
		// BookingReferenceID.
		assertEquals("10", rq.getAttribute("ModificationType"));
		assertEquals("O100", ((Element) rq.getElementsByTagName("BookingReferenceID").item(0)).getAttribute("ID"));
	}

	@Test
	public void orderListQueryAndTheStatusesOfItsReply() throws Exception {
		StringBuilder items = new StringBuilder();
		// Three items with status codes 1, 3 and 7 and record numbers O1, O3 and O7.
		for (String st : new String[] { "1", "3", "7" })
			items.append("<B2BOrderItem OrderRecNo=\"O").append(st).append("\" OrderStatus=\"").append(st)
					.append("\" IsGroupOrder=\"0\" TripInfo=\"PEK-TAO\" OrderCreateTime=\"2024-05-01 10:00:00\" DepartureDates=\"20240510\"/>");
		replies.add(envelope(1, "", "<B2B_QueryOrderListRS><Success/><B2BOrderList>" + items + "</B2BOrderList></B2B_QueryOrderListRS>"));
		// Invoked on the helper directly rather than through a task, so the parsed reply document
		// stays available here.
		B2BResDocument doc = helper.invoke(new ReqOrderList(com.dralanix.b2b.doc.Order.OrderStatus._01_WAIT_PAYMENT,
				new Date(), new Date(), true, "", "", "ABC123", "", "").getRequestDocument(),
				CommonConstants.B2BServiceType.B2B_QUERY_ORDER_LIST_SERVICE);
		ResOrderList res = new ResOrderList();
		res.parseResponseDocument(doc);

		Element q = (Element) sentDocument(0).getElementsByTagName("QueryCondition").item(0);
		// The wait-payment status goes out as "1", the PNR argument as Bpnr, and the requestor is
		// the user set in startServer.
		assertEquals("1", q.getAttribute("OrderStatus"));
		assertEquals("0", q.getAttribute("QueryDateType"));
		assertEquals("ABC123", q.getAttribute("Bpnr"));
		assertEquals("AGENT1", ((Element) sentDocument(0).getElementsByTagName("RequestorID").item(0)).getAttribute("ID"));
		assertTrue(res.isParseSuccess());
		assertEquals(1, res.getStatusCode());
		List<Object> statuses = new ArrayList<Object>();
		for (com.dralanix.b2b.doc.Order o : ((B2BResOrderList) doc).getList())
			statuses.add(o.getOrderRecNo() + ":" + o.getOrderStatus());
		// Each numeric status maps to the enum constant with that number.
		assertEquals("[O1:_01_WAIT_PAYMENT, O3:_03_DONE_TICKET, O7:_07_REFUND]", statuses.toString());
	}

	@Test
	public void eachOrderStatusOffersItsActions() {
		final List<Order> orders = new ArrayList<Order>();
		ReqOrderListJson req = new ReqOrderListJson(0, com.dralanix.b2b.doc.Order.OrderStatus._A_ALL, new Date(), new Date(),
				true, "", "", "", "", "", "", com.dralanix.b2b.doc.Order.IsOrderGroup._A_ALL, "A");
		req.setJson(new ReqOrderListJson.IOrderListJson() {
			public void orderlistFailed(String message) {
				events.add("failed");
			}

			public void orderlistSuccess(List<OrderListItemJson> orderlist) {
				// As S17OrderList turns each entry into an order.
				for (OrderListItemJson item : orderlist)
					orders.add(new Order(item));
			}
		});
		StringBuilder items = new StringBuilder();
		for (String st : new String[] { "1", "2", "3", "5", "7" })
			items.append(items.length() > 0 ? "," : "").append("{\"orderRecNo\":\"O").append(st).append("\",\"orderStatus\":\"")
					.append(st).append("\",\"orderCreateTime\":\"2024-05-01 10:00\",\"isInterOrder\":\"0\"}");
		// Code 0 with a success object and five items with statuses 1, 2, 3, 5 and 7, handed to
		// the listener in that order.
		req.onSuccess(200, new Header[0], ("{\"code\":0,\"message\":\"\",\"data\":{\"success\":{},\"totalRecords\":\"5\","
				+ "\"b2BOrderList\":{\"b2BOrderItem\":[" + items + "]}}}").getBytes());

		assertEquals("[CancelInstock, BanishOrder, Pay] [TicketOut] [Refund] [BanishOrder] [RefundDetail]", actions(orders));
		// An individual user may only pay, and has no refund or void.
		Const.isSelf = true;
		// The same Order objects give different actions once the flag flips, so getProcess decides
		// from the flag at each call.
		assertEquals("[Pay] [TicketOut] [] [] [RefundDetail]", actions(orders));
	}

	private static String actions(List<Order> orders) {
		// Each order's process classes appear as a bracketed list of simple names, separated by
		// spaces.
		StringBuilder sb = new StringBuilder();
		for (Order o : orders) {
			List<String> names = new ArrayList<String>();
			for (IOrderProcess p : o.getProcess())
				names.add(p.getClass().getSimpleName());
			sb.append(sb.length() > 0 ? " " : "").append(names);
		}
		return sb.toString();
	}

	@Test
	public void jsonRepliesSplitIntoSuccessBusinessErrorAndFailure() {
		final List<String> got = new ArrayList<String>();
		// an individual's password change (S51ModifyPass) takes its reply so
		ReqUpdatePassJson req = new ReqUpdatePassJson(null, new ReqUpdatePassJson.IUpdatePassJson() {
			public void updateFailedJson(String m) {
				got.add("failed:" + m);
			}

			public void updateSucceedJson() {
				got.add("ok");
			}
		});
		// Four outcomes: a success object gives ok, errors.shortText gives a failure with that
		// text, a nonzero code gives its message, and onFailure gives the response body.
		req.onSuccess(200, new Header[0], "{\"code\":0,\"message\":\"\",\"data\":{\"success\":{}}}".getBytes());
		req.onSuccess(200, new Header[0],
				"{\"code\":0,\"message\":\"\",\"data\":{\"errors\":{\"error\":{\"shortText\":\"原密码错误\",\"code\":\"E1\"}}}}".getBytes());
		req.onSuccess(200, new Header[0], "{\"code\":-2,\"message\":\"会话已过期\"}".getBytes());
		req.onFailure(500, new Header[0], "Server Error".getBytes(), new Exception());
		assertEquals(Arrays.asList("ok", "failed:原密码错误", "failed:会话已过期", "failed:Server Error"), got);
	}
}
