package com.fenlarel.scb2b.comm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;

import com.fenlarel.scb2b.comm.impl.ReqAirBookTicket;
import com.fenlarel.scb2b.comm.impl.ReqAirDemandTicket;
import com.fenlarel.scb2b.comm.impl.ReqFlightPrice;
import com.fenlarel.scb2b.comm.impl.ReqNewsList;
import com.fenlarel.scb2b.comm.impl.ReqOrderDetail;
import com.fenlarel.scb2b.comm.impl.ReqProfile;
import com.fenlarel.scb2b.comm.impl.ReqPurchaseItem;
import com.fenlarel.scb2b.comm.impl.ReqShopping;
import com.fenlarel.scb2b.comm.impl.TaskAirBookTicket;
import com.fenlarel.scb2b.comm.impl.TaskAirDemandTicket;
import com.fenlarel.scb2b.comm.impl.TaskFlightPrice;
import com.fenlarel.scb2b.comm.impl.TaskLogin;
import com.fenlarel.scb2b.comm.impl.TaskNewsList;
import com.fenlarel.scb2b.comm.impl.TaskOrderDetail;
import com.fenlarel.scb2b.comm.impl.TaskPurchaseItem;
import com.fenlarel.scb2b.comm.impl.TaskShopping;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqBookCDPJson;
import com.fenlarel.scb2b.commn.json.impl.ReqCancelGoDownJson;
import com.fenlarel.scb2b.commn.json.impl.ReqFlightPriceJson;
import com.fenlarel.scb2b.commn.json.impl.ReqGetPhoneCheckRegJson;
import com.fenlarel.scb2b.commn.json.impl.ReqLoginJson;
import com.fenlarel.scb2b.commn.json.impl.ReqOrderCancelJson;
import com.fenlarel.scb2b.commn.json.impl.ReqOrderDetailJson;
import com.fenlarel.scb2b.commn.json.impl.ReqPayJson;
import com.fenlarel.scb2b.commn.json.impl.ReqPersonRegJson;
import com.fenlarel.scb2b.commn.json.impl.ReqShoppingJson;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.Allpay;
import com.fenlarel.scb2b.dao.bean.Contact;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Payment;
import com.fenlarel.scb2b.json.bean.book.AirReservation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** The app's own XML (agent) and JSON (individual) communication code against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class BackendServicesTest {

	private final Map<String, Object[]> calls = new LinkedHashMap<>();
	private Activity activity;
	private ConnectionManager cm;

	@Before
	public void setUp() {
		Backend.start();
		ConnectionConstants.setServer(1); // as S01Login does
		assertTrue(ConnectionConstants.CONST_BASE_URL.startsWith(System.getProperty(Backend.PROPERTY)));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		DatabaseManager.init(activity);
		DatabaseManager.init2(activity);
		DatabaseManager.init3(activity);
		cm = ConnectionManager.getConnManager();
		cm.reinit();
		cm.setContext(activity);
	}

	@Test
	public void agentSearchesPricesBooksPaysAndTicketsOverXml() {
		loginAgent();
		ReqShopping shop = new ReqShopping("");
		shop.setDomestic(true);
		shop.addOriginDestination("BJS", "CTU", inDays(7));
		cm.connect(new TaskShopping(activity, on(TaskShopping.IShopping.class)), shop);
		Flight[] flights = (Flight[]) expect("shoppingSucceed")[0];
		assertEquals(2, flights.length); // SC4651 and CA4113 from PEK, the timetable's BJS airport

		ReqFlightPrice price = new ReqFlightPrice();
		price.setDomestic(true);
		price.addOriginDestination(flights[0].getId(), "Y", "08:00", "10:55");
		price.setPassNumber(1, 1, 0);
		cm.connect(new TaskFlightPrice(activity, on(TaskFlightPrice.IFlightPrice.class)), price);
		List<?> priced = (List<?>) expect("priceSucceed")[0];
		assertEquals(975f, ((Flight) priced.get(0)).childTicket.getBaseFee(), 0); // half the adult Y fare

		ReqAirBookTicket book = new ReqAirBookTicket();
		book.setDomestic(true);
		book.addOriginDestination(flights[0].getId(), "Y");
		book.setContact(contact("王经理", "13800000001"));
		book.setPassList(Arrays.asList(passenger("张三", "510101199001011234")));
		cm.connect(new TaskAirBookTicket(activity, on(TaskAirBookTicket.IAirBook.class)), book);
		Payment pay = (Payment) expect("airBookSucceed")[0];
		assertEquals(1950 + 50 - 58.5, pay.getTotalFee(), 0); // agent commission 3% of the fare

		ReqPurchaseItem card = new ReqPurchaseItem();
		card.setOrderId(pay.getOrderNo());
		card.setPnr(pay.getPnr());
		card.setBankId("ICBC");
		card.setCardNo("6222020200000000000");
		card.setExpireDate("1230");
		card.setSeriesCode("123");
		card.setId("510101199001011234");
		card.setName("张三");
		card.setPhone("13800000001");
		cm.connect(new TaskPurchaseItem(activity, on(TaskPurchaseItem.IPurchase.class)), card);
		expect("purchaseFailed"); // the card payment stand-in declines
		ReqAirDemandTicket ticket = new ReqAirDemandTicket();
		ticket.setOrderId(pay.getOrderNo());
		cm.connect(new TaskAirDemandTicket(activity, on(TaskAirDemandTicket.IAirBookModify.class)), ticket);
		expect("modifyFailed"); // not paid: no ticket

		Backend.markPaid(pay.getOrderNo());
		cm.connect(new TaskAirDemandTicket(activity, on(TaskAirDemandTicket.IAirBookModify.class)), ticket);
		expect("modifySucceed");
		cm.connect(new TaskOrderDetail(activity, on(TaskOrderDetail.IOrderDetail.class)), new ReqOrderDetail(pay.getOrderNo()));
		assertEquals(Order.OrderStatus._03_DONE_TICKET, ((Order) ((List<?>) expect("orderDetailSuccess")[0]).get(0)).getStatus());
	}

	@Test
	public void agentReadsTheNews() {
		loginAgent();
		cm.connect(new TaskNewsList(activity, on(TaskNewsList.INewsList.class)), new ReqNewsList());
		assertEquals(3, ((List<?>) expect("newsSucceed")[0]).size());
	}

	@Test
	public void wrongPasswordIsRefused() {
		cm.connect(new TaskLogin(activity, on(TaskLogin.ILogin.class)), new ReqProfile("agent01", "wrong"));
		expect("loginFailed");
	}

	@Test
	public void expiredSessionSendsTheAgentBackToLogin() {
		loginAgent();
		Backend.expireSessions();
		cm.connect(new TaskOrderDetail(activity, on(TaskOrderDetail.IOrderDetail.class)), new ReqOrderDetail("1"));
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing()); // "用户会话过期，请重新登录"
		assertTrue(calls.isEmpty());
	}

	@Test
	public void individualBooksThenCancelsAndVoidsOverJson() {
		loginIndividual();
		ReqShoppingJson shop = new ReqShoppingJson();
		shop.setDepCity("PEK");
		shop.setArrCity("CTU");
		shop.setTakeoffDate(new SimpleDateFormat("yyyy-MM-dd").format(inDays(5)));
		shop.setTripType(true);
		shop.setTicketType(true);
		shop.setPassengerType(true);
		shop.setPassNumber(1, 0, 0);
		shop.setJson(on(ReqShoppingJson.IShoppingJson.class));
		Const.json = shop;
		shop.invoke(activity);
		Flight[] flights = (Flight[]) expect("shoppingSuccessJson")[0];
		assertEquals(2, flights.length);

		ReqFlightPriceJson price = new ReqFlightPriceJson();
		price.setFlight(flights[0].getId() + "&Y");
		price.setPassNumber(1, 0, 0);
		price.setTripType(true);
		price.setTicketType(true);
		price.setJson(on(ReqFlightPriceJson.IPriceJson.class));
		price.invoke(activity);
		expect("priceSucceedJson");

		ReqBookCDPJson book = new ReqBookCDPJson();
		book.setTripType(true);
		book.setTicketType(true);
		book.setContactName("张三");
		book.setContactMobile("13900000002");
		book.setPassengers(new String[] {"1&ADT&张三&0&510101199001011234&0&13900000002"});
		book.setJson(on(ReqBookCDPJson.IBookJson.class));
		book.invoke(activity);
		Payment pay = new Payment((AirReservation) expect("bookSuccessJson")[0]);
		assertEquals(2000, pay.getTotalFee(), 0); // no commission for individual users

		ReqPayJson alipay = new ReqPayJson();
		alipay.setOrderId(pay.getOrderNo());
		alipay.setJson(on(ReqPayJson.IPayJson.class));
		alipay.invoke(activity);
		assertTrue(((Allpay) expect("paySuccessJson")[0]).getRemark().contains(pay.getOrderNo()));
		assertEquals(Order.OrderStatus._01_WAIT_PAYMENT, detail(pay.getOrderNo()).getStatus()); // asking to pay pays nothing

		new ReqOrderCancelJson(on(ReqOrderCancelJson.IOrderCancelJson.class), order(pay.getOrderNo())).invoke(activity);
		expect("onSuccessJson");
		assertEquals(Order.OrderStatus._04_ORDER_BANISHED, detail(pay.getOrderNo()).getStatus());
	}

	@Test
	public void registeredIndividualCanLogIn() {
		ReqGetPhoneCheckRegJson sms = new ReqGetPhoneCheckRegJson(activity, on(ReqGetPhoneCheckRegJson.ICheckPhoneRegJson.class));
		sms.setPhone("13600000009");
		sms.invoke(activity);
		expect("getSucceedJson");
		ReqPersonRegJson reg = new ReqPersonRegJson(activity, on(ReqPersonRegJson.IPersonRegJson.class));
		reg.setUserID("LISI");
		reg.setPassword("lisi5678");
		reg.setPhone("13600000009");
		reg.setVerfiyCode(Backend.smsCode("13600000009"));
		reg.invoke(activity);
		expect("regSucceedJson");
		ReqLoginJson login = new ReqLoginJson(activity, on(ReqLoginJson.ILoginJson.class));
		login.setUserid("lisi");
		login.setPass("lisi5678");
		login.invoke(activity);
		assertTrue(((String) expect("loginSucceedJson")[1]).startsWith("SC700"));
	}

	@Test
	public void unknownOrderIsReportedOverJson() {
		loginIndividual();
		ReqOrderDetailJson detail = new ReqOrderDetailJson(activity, on(ReqOrderDetailJson.IOrderDetailJson.class));
		detail.setOrderId("20000101999");
		detail.invoke(activity);
		assertTrue(((String) expect("orderdetailFailedJson")[0]).contains("订单不存在"));
	}

	// ---------------------------------------------------------------------------------------------

	private void loginAgent() {
		cm.connect(new TaskLogin(activity, on(TaskLogin.ILogin.class)), new ReqProfile("agent01", "agent123"));
		assertFalse(((String) expect("loginSucceed")[1]).startsWith("SC700"));
		cm.setUser("AGENT01"); // as S01Login.loginSucceed does
		cm.setPassword("agent123");
		cm.setAirVendorId("SC");
	}

	private void loginIndividual() {
		ReqLoginJson login = new ReqLoginJson(activity, on(ReqLoginJson.ILoginJson.class));
		login.setUserid("zhangsan");
		login.setPass("user1234");
		login.invoke(activity);
		assertTrue(((String) expect("loginSucceedJson")[1]).startsWith("SC700"));
		Const.userID = "ZHANGSAN";
		Const.isSelf = true;
	}

	private Order detail(String orderNo) {
		ReqOrderDetailJson detail = new ReqOrderDetailJson(activity, on(ReqOrderDetailJson.IOrderDetailJson.class));
		detail.setOrderId(orderNo);
		detail.invoke(activity);
		return (Order) ((List<?>) expect("orderdetailSuccessJson")[0]).get(0);
	}

	private static SparseArray<List<String>> order(String orderNo) {
		SparseArray<List<String>> p = new SparseArray<>();
		p.put(ReqCancelGoDownJson.PARAM_ORDER_NO, Arrays.asList(orderNo));
		return p;
	}

	private static Contact contact(String name, String phone) {
		Contact c = new Contact();
		c.setName(name);
		c.setPhone(phone);
		return c;
	}

	private static Passenger passenger(String name, String id) {
		Passenger p = new Passenger();
		p.name = name;
		p.id = id;
		p.passType = Passenger.PassType.TYPE_ADULT;
		p.birthDate = new Date(0);
		return p;
	}

	private static Date inDays(int days) {
		return new Date(System.currentTimeMillis() + days * 86400000L);
	}

	/** A listener that records each callback the app's code makes. */
	private <T> T on(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
			if (m.getDeclaringClass() == Object.class)
				return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "listener";
			calls.put(m.getName(), args == null ? new Object[0] : args);
			return null;
		}));
	}

	/** Waits for the next callback, which must be the one named; returns its arguments. */
	private Object[] expect(String name) {
		await(() -> !calls.isEmpty());
		Map.Entry<String, Object[]> call = calls.entrySet().iterator().next();
		calls.clear();
		assertEquals(name, call.getKey());
		return call.getValue();
	}

	private static void await(BooleanSupplier done) {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
			shadowOf(getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("no answer");
	}
}
