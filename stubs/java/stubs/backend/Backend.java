/*
 * Stand-in for the airline back end, which can't be had. One small HTTP server, started in-process on
 * 127.0.0.1 with a free port, that answers both services the app calls:
 *   POST /Aggregator/services/CWIPService  the CWIP SOAP service (agents; request and reply documents as the
 *                                          app's B2BReq* builders write and its B2BRes* parsers read them),
 *   POST /scMobile/<name>.do               the JSON service (form fields encrypt=0, req=<json>; replies
 *                                          {code, message, data} as the app's Req*Json classes read them).
 * Accounts, sessions (cookie JSESSIONID), SMS codes, orders, PNRs, refunds and news live in memory, seeded from
 * stubs/data/backend-data.json (on the class path as /backend-data.json). Every answer is computed from the
 * request and that state. Payment is a billing stand-in: it always answers unpaid; only markPaid(orderNo), a
 * test's own call, moves an order to paid.
 * start() sets the system property sab2b.server, which ConnectionConstants and JsonReq read to reach it.
 */
package stubs.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.*;
import org.xml.sax.InputSource;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Serves both of the app's services from one handler: each request takes this object's lock, finds
 * or creates its JSESSIONID session, and is routed by path to the SOAP envelope reader, the JSON
 * form reader or the Yeepay gateway. Each service case computes its reply from the in-memory maps
 * or throws Fail. The envelope writer turns a Fail into result code -2 for an expired session or
 * -5 otherwise; the JSON writer turns it into code -1 or, for GLOBAL endpoints, data.errors.error.
 * start() must run before markPaid, expireSessions or smsCode, which all use the running instance.
 */
public final class Backend {

	/** The system property (http://127.0.0.1:PORT) that points the app's two services at this server. */
	public static final String PROPERTY = "sab2b.server";
	/** The status text the app's tasks take for an expired session (AbstractConnectionTask). */
	static final String EXPIRED = "SESSION_EXPIRD_USERINFO";
	/** JSON endpoints whose replies the app reads as GlobalSuccess: their errors go in data.errors.error. */
	private static final Set<String> GLOBAL = new HashSet<>(Arrays.asList("demandTicket",
			"getB2BVerifyCode", "resetPasswordSendVerifyCode", "getRegisterCompulsiveVerifyCode", "orderCancel",
			"register", "resetPasswordVerify", "resetPassword", "updatePassword"));
	private static final String REFUND_CODES = "1 2", REFUND_TEXTS = "自愿退票 非自愿退票";
	private static final ZoneId CN = ZoneId.of("Asia/Shanghai");
	private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"),
			DM = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"), DS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
			D = DateTimeFormatter.ISO_LOCAL_DATE, D8 = DateTimeFormatter.BASIC_ISO_DATE;

	private static Backend running;

	private final HttpServer http;
	private final String base;
	private final JsonObject data;
	private final Map<String, JsonObject> airports = new LinkedHashMap<>();
	private final List<Flight> timetable = new ArrayList<>();
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, Pnr> pnrs = new HashMap<>();
	private final Random random = new Random();
	private int seq;

	/** Starts the server once per process (later calls return the same one), sets sab2b.server, returns the base URL. */
	public static synchronized String start() {
		if (running == null) {
			try {
				running = new Backend();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty(PROPERTY, running.base);
		return running.base;
	}

	/** Marks an order paid (status 1 → 2): the only way an order gets paid. */
	public static void markPaid(String orderNo) {
		synchronized (running) {
			Order o = running.orders.get(orderNo);
			if (o == null || o.status != 1) throw new IllegalArgumentException("no unpaid order " + orderNo);
			o.status = 2;
			o.payTime = now();
		}
	}

	/** Forgets every session: the next call with an old cookie gets SESSION_EXPIRD_USERINFO. */
	public static void expireSessions() {
		synchronized (running) {
			running.sessions.clear();
		}
	}

	/** The last SMS code sent to a phone (the stand-in also prints it, as the SMS it stands for). */
	public static String smsCode(String phone) {
		synchronized (running) { return running.smsCodes.get(phone); }
	}

	private Backend() throws IOException {
		InputStream in = Backend.class.getResourceAsStream("/backend-data.json");
		try (Reader r = new InputStreamReader(in != null ? in : Files.newInputStream(new File("stubs/data/backend-data.json").toPath()), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("airports").entrySet())
			airports.put(e.getKey(), e.getValue().getAsJsonObject());
		for (JsonElement e : data.getAsJsonArray("flights"))
			timetable.add(new Flight(e.getAsJsonObject()));
		for (JsonElement e : data.getAsJsonArray("accounts")) {
			JsonObject a = e.getAsJsonObject();
			addAccount(s(a, "user"), s(a, "password"), s(a, "code"), s(a, "department"), s(a, "name"), s(a, "phone"), s(a, "email"));
		}
		for (JsonElement e : data.getAsJsonArray("pnrs")) {
			JsonObject p = e.getAsJsonObject();
			List<Leg> legs = new ArrayList<>();
			for (JsonElement l : p.getAsJsonArray("legs")) {
				JsonArray a = l.getAsJsonArray();
				// Seeded PNR legs are dated by a day offset from today rather than by a fixed
				// date, so the same data file keeps giving flights at the same distance from the
				// current day.
				legs.add(new Leg(flight(a.get(0).getAsString()), LocalDate.now(CN).plusDays(a.get(2).getAsInt()), a.get(1).getAsString()));
			}
			List<Pax> pax = new ArrayList<>();
			for (JsonElement x : p.getAsJsonArray("pax")) {
				JsonArray a = x.getAsJsonArray();
				pax.add(new Pax(a.get(0).getAsString(), a.get(1).getAsString(), a.get(2).getAsString(), "", pax.size() + 1 + ""));
			}
			pnrs.put(s(p, "pnr"), new Pnr(s(p, "pnr"), legs, pax, s(p, "phone")));
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", this::handle);
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	// ---------------------------------------------------------------------------------------------- state

	static final class Account {
		String user, password, code, department, name, phone, email, openId = "";

		boolean self() { return code.startsWith("SC700"); }
	}

	static final class Session {
		String user, resetUser;
		JsonObject price;
		int rate; // the commission for the user type the last flight search named (userType 2: agent)
	}

	static final class Flight {
		final String no, from, to, equip, meal;
		final LocalTime dep, arr;
		final int miles;
		final double cn, yq;
		final Map<String, Double> fares = new LinkedHashMap<>();
		final Map<String, String> seats = new HashMap<>();

		Flight(JsonObject f) {
			no = s(f, "no"); from = s(f, "from"); to = s(f, "to"); equip = s(f, "equip"); meal = s(f, "meal");
			dep = LocalTime.parse(s(f, "dep")); arr = LocalTime.parse(s(f, "arr"));
			miles = f.get("miles").getAsInt(); cn = f.get("cn").getAsDouble(); yq = f.get("yq").getAsDouble();
			for (String c : s(f, "cabins").split(" ")) {
				String[] p = c.split(":");
				fares.put(p[0], Double.valueOf(p[1]));
				seats.put(p[0], p[2]);
			}
		}

		String airline() { return no.substring(0, 2); }
		String number() { return no.substring(2); }
	}

	/** One flight on one date in one cabin (cabin null in search results). */
	static final class Leg {
		final Flight f;
		final LocalDate date;
		final String cabin;

		Leg(Flight f, LocalDate date, String cabin) { this.f = f; this.date = date; this.cabin = cabin; }
		String id() { return f.no + "_" + date.format(D8); }
		LocalDateTime dep() { return date.atTime(f.dep); }
		LocalDateTime arr() { return date.atTime(f.arr).plusDays(f.arr.isBefore(f.dep) ? 1 : 0); }
	}

	static final class Pax {
		final String type, name, doc, phone, rph;
		boolean ins, refunded;
		String ticket;

		Pax(String type, String name, String doc, String phone, String rph) {
			this.type = "CHD".equals(type) ? "CNN" : type; this.name = name; this.doc = doc; this.phone = phone; this.rph = rph;
		}
	}

	static final class Pnr {
		final String code, phone;
		final List<Leg> legs;
		final List<Pax> pax;
		String order;

		Pnr(String code, List<Leg> legs, List<Pax> pax, String phone) { this.code = code; this.legs = legs; this.pax = pax; this.phone = phone; }
	}

	static final class Order {
		String no, user, contact, phone, email, address, created, payTime, ticketTime;
		Pnr pnr;
		int status = 1;
		double base, tax, fee, premium, insFee;
		final List<String[]> refunds = new ArrayList<>(); // {refund no, type, date, passenger rphs, note}
	}

	private Account addAccount(String user, String password, String code, String department, String name, String phone, String email) {
		Account a = new Account();
		a.user = user.toUpperCase(); a.password = password; a.code = code; a.department = department;
		a.name = name; a.phone = phone; a.email = email;
		accounts.put(a.user, a);
		return a;
	}

	private Flight flight(String no) {
		for (Flight f : timetable)
			if (f.no.equals(no)) return f;
		throw new IllegalArgumentException(no);
	}

	/** A leg from the app's flight id (as search gave it, "SC4651_20250301") and cabin. */
	private Leg leg(String id, String cabin) {
		int i = id.lastIndexOf('_');
		for (Flight f : timetable)
			if (i > 0 && f.no.equals(id.substring(0, i)) && f.fares.containsKey(cabin))
				try {
					return new Leg(f, LocalDate.parse(id.substring(i + 1), D8), cabin);
				} catch (RuntimeException e) {
					break;
				}
		throw new Fail("航班或舱位不存在：" + id + " " + cabin);
	}

	/** The timetable's flights from one city or airport to another on a date (none before today). */
	private List<Leg> search(String from, String to, String date) {
		List<Leg> r = new ArrayList<>();
		LocalDate d;
		try {
			d = LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date);
		} catch (RuntimeException e) {
			return r;
		}
		if (d.isBefore(LocalDate.now(CN))) return r;
		for (Flight f : timetable)
			if (serves(f.from, from) && serves(f.to, to))
				r.add(new Leg(f, d, null));
		return r;
	}

	private boolean serves(String airport, String code) { return airport.equalsIgnoreCase(code) || s(airports.get(airport), "city").equalsIgnoreCase(code); }

	private boolean inter(List<Leg> legs) {
		for (Leg l : legs)
			if (airports.get(l.f.from).has("inter") || airports.get(l.f.to).has("inter")) return true;
		return false;
	}

	/** A PNR's fare, CN tax and YQ tax per passenger of a type over all its legs; null when it has no such passenger. */
	private static double[] fares(Pnr pnr, String type) {
		double[] r = new double[3];
		for (Leg l : pnr.legs) {
			r[0] += fare(l, type);
			r[1] += cn(l, type);
			r[2] += yq(l, type);
		}
		for (Pax p : pnr.pax)
			if (p.type.equals(type)) return r;
		return null;
	}

	private static double fare(Leg l, String type) {
		double y = l.f.fares.get(l.cabin);
		return "ADT".equals(type) ? y : Math.round(y * ("CNN".equals(type) ? 0.5 : 0.1));
	}

	private static double cn(Leg l, String type) { return "ADT".equals(type) ? l.f.cn : 0; }

	private static double yq(Leg l, String type) { return "ADT".equals(type) ? l.f.yq : "CNN".equals(type) ? Math.round(l.f.yq / 2) : 0; }

	/** Agents get the commission in percent of the fare; individual users none. */
	private int rate(Account a) { return a == null || a.self() ? 0 : data.get("commission").getAsInt(); }

	private JsonObject ins() { return data.getAsJsonObject("insurance"); }

	private String nextPnr() {
		String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", p;
		do {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < 6; i++)
				b.append(abc.charAt(random.nextInt(abc.length())));
			p = b.toString();
		} while (pnrs.containsKey(p));
		return p;
	}

	/** Creates an order (status 1, waiting for payment) on a PNR; prices come from the timetable. */
	private Order book(Account a, Pnr pnr, List<Pax> pax, String contact, String phone, String email, String address) {
		if (pax.isEmpty()) throw new Fail("请选择乘机人");
		if (pnr.order != null && Arrays.asList(1, 2, 3, 7).contains(orders.get(pnr.order).status)) throw new Fail("PNR " + pnr.code + " 已生成订单 " + pnr.order);
		Order o = new Order();
		// Order numbers are today's date followed by a per-process counter, which starts again
		// from 1 whenever the server starts. For example, the third number drawn today ends in
		// 00003.
		o.no = LocalDate.now(CN).format(D8) + String.format("%05d", ++seq);
		o.user = a.user; o.contact = contact; o.phone = phone; o.email = email; o.address = address; o.created = now();
		o.pnr = new Pnr(pnr.code, pnr.legs, pax, phone);
		for (Leg l : pnr.legs)
			for (Pax p : pax) {
				o.base += fare(l, p.type);
				o.tax += cn(l, p.type) + yq(l, p.type);
				o.premium += p.ins ? ins().get("price").getAsDouble() : 0;
			}
		// the commission on all fares and the insurance's rate on all premiums, each rounded once to 0.1 as the app's fee calculator does
		o.fee = Math.round(o.base * rate(a) / 10.0) / 10.0;
		o.insFee = Math.round(o.premium * ins().get("rate").getAsDouble() / 10.0) / 10.0;
		pnr.order = o.no;
		pnrs.put(pnr.code, pnr);
		orders.put(o.no, o);
		return o;
	}

	private Order order(Account a, String no, int... allowed) {
		Order o = orders.get(no);
		if (o == null || !o.user.equals(a.user)) throw new Fail("订单不存在：" + no);
		for (int s : allowed)
			if (s == o.status) return o;
		if (allowed.length > 0) throw new Fail("订单当前状态不能办理此业务");
		return o;
	}

	private void ticket(Order o) {
		if (o.status == 1) throw new Fail("订单尚未支付，不能出票");
		for (Pax p : o.pnr.pax)
			p.ticket = "324" + String.format("%010d", 2100000000L + ++seq);
		o.status = 3;
		o.ticketTime = now();
	}

	/** Refunds the listed passengers not refunded yet as one record with the request's type and note; refuses when all are refunded already. */
	private void refund(Order o, String type, Collection<String> rphs, String note) {
		List<String> done = new ArrayList<>();
		for (Pax p : o.pnr.pax)
			if (rphs.contains(p.rph) && !p.refunded) {
				p.refunded = true;
				done.add(p.rph);
			}
		if (done.isEmpty()) throw new Fail("所选客票已申请退票");
		o.status = 7;
		o.refunds.add(new String[] {"T" + o.no + o.refunds.size(), type.isEmpty() ? "1" : type, now(), String.join(" ", done), note});
	}

	private String sendSms(String phone) {
		if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[backend stand-in] SMS to " + phone + ": " + code);
		return code;
	}

	private void checkSms(String phone, String code) {
		if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new Fail("验证码错误");
		smsCodes.remove(phone);
	}

	private Account login(Session s, String user, String password) {
		Account a = accounts.get(user.trim().toUpperCase());
		if (a == null || !a.password.equals(password)) throw new Fail("用户名或密码错误");
		s.user = a.user;
		return a;
	}

	/** The session's user; a request that names a user logged in elsewhere makes that user the session's user. */
	private Account auth(Session s, String hint) {
		if (hint != null && !hint.isEmpty() && !hint.equalsIgnoreCase(s.user))
			for (Session o : sessions.values())
				if (hint.equalsIgnoreCase(o.user))
					s.user = o.user;
		if (s.user == null || !accounts.containsKey(s.user)) throw new Fail(EXPIRED);
		return accounts.get(s.user);
	}

	private Account register(String user, String password, String code, String department, String name, String phone, String email) {
		if (user.isEmpty() || password.isEmpty()) throw new Fail("用户名和密码不能为空");
		if (accounts.containsKey(user.toUpperCase())) throw new Fail("用户名已存在");
		return addAccount(user, password, code + String.format("%03d", accounts.size() + 1), department, name, phone, email);
	}

	private Account resetStart(String user, String phone) {
		Account a = accounts.get(user.toUpperCase());
		if (a == null || !a.phone.equals(phone)) throw new Fail("用户名与手机号码不匹配");
		return a;
	}

	private void changePassword(Account a, String oldPass, String newPass) {
		if (!a.password.equals(oldPass)) throw new Fail("原密码错误");
		if (newPass.isEmpty()) throw new Fail("新密码不能为空");
		a.password = newPass;
	}

	private List<JsonObject> news(String from, String to) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("news")) {
			String d = s(e.getAsJsonObject(), "date").substring(0, 10);
			if ((from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0))
				r.add(0, e.getAsJsonObject());
		}
		return r;
	}

	private JsonObject newsItem(String id) {
		for (JsonElement e : data.getAsJsonArray("news"))
			if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
		throw new Fail("公告不存在");
	}

	private static <T> List<T> page(List<T> all, String pageNo, int size) {
		int p = Math.max(1, num(pageNo, 1));
		return all.subList(Math.min(all.size(), (p - 1) * size), Math.min(all.size(), p * size));
	}

	/** The user's orders that match the finder's conditions, newest first. */
	private List<Order> find(Account a, String status, String no, String pnr, String ticketNo, String name,
			String from, String to, String begin, String end, boolean byFlightDate) {
		List<Order> r = new ArrayList<>();
		for (Order o : orders.values()) {
			String day = byFlightDate ? o.pnr.legs.get(0).date.format(D) : o.created.substring(0, 10);
			boolean match = o.user.equals(a.user) && (status.isEmpty() || "A".equals(status) || status.equals(o.status + ""))
					&& (no.isEmpty() || o.no.equals(no)) && (pnr.isEmpty() || o.pnr.code.equalsIgnoreCase(pnr))
					&& (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)
					&& (from.isEmpty() || serves(o.pnr.legs.get(0).f.from, from)) && (to.isEmpty() || serves(o.pnr.legs.get(0).f.to, to));
			boolean paxMatch = name.isEmpty() && ticketNo.isEmpty();
			for (Pax p : o.pnr.pax)
				paxMatch |= (!name.isEmpty() && p.name.contains(name)) || (!ticketNo.isEmpty() && ticketNo.equals(p.ticket));
			if (match && paxMatch)
				r.add(0, o);
		}
		return r;
	}

	private static String trip(Order o) {
		StringBuilder b = new StringBuilder(o.pnr.legs.get(0).f.from);
		for (Leg l : o.pnr.legs)
			b.append('-').append(l.f.to);
		return b.toString();
	}

	private static String flightNos(Order o) {
		List<String> r = new ArrayList<>();
		for (Leg l : o.pnr.legs)
			r.add(l.f.no);
		return String.join("/", r);
	}

	private static double total(Order o) { return o.base + o.tax - o.fee + o.premium - o.insFee; }

	private String alipayOrder(Order o) {
		// The partner and seller values are fixed placeholders, and the string carries no
		// signature, so it can't complete an Alipay payment; the order stays unpaid until
		// markPaid.
		return "partner=\"2088000000000000\"&seller=\"b2b@example.com\"&out_trade_no=\"" + o.no + "\"&subject=\"机票订单" + o.no
				+ "\"&body=\"" + trip(o) + " " + flightNos(o) + "\"&total_fee=\"" + String.format("%.2f", total(o))
				+ "\"&notify_url=\"" + base + "/alipay/notify\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
	}

	// ---------------------------------------------------------------------------------------------- HTTP

	static final class Fail extends RuntimeException {
		Fail(String message) { super(message); }
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8", reply;
		int status = 200;
		synchronized (this) {
			Session s = session(ex);
			if (path.startsWith("/Aggregator/services/CWIPService")) {
				type = "text/xml; charset=utf-8";
				reply = xml(s, decode(body));
			} else if (path.startsWith("/scMobile/")) {
				reply = json(s, path.substring(path.lastIndexOf('/') + 1).replace(".do", ""), form(decode(body)).get("req"));
			} else if (path.startsWith("/yeepay/")) {
				type = "text/html; charset=utf-8";
				reply = yeepay(path, form(decode(body)));
			} else {
				status = 404;
				reply = "not found";
			}
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private Session session(HttpExchange ex) {
		String id = null;
		for (String c : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>()))
			for (String p : c.split(";"))
				if (p.trim().startsWith("JSESSIONID="))
					id = p.trim().substring(11);
		Session s = id == null ? null : sessions.get(id);
		if (s == null) {
			// Sessions have no time limit here: one ends only through expireSessions, which is how
			// a test reaches the app's expired-session path.
			id = Long.toHexString(random.nextLong() & Long.MAX_VALUE).toUpperCase();
			sessions.put(id, s = new Session());
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
		}
		return s;
	}

	private static String decode(byte[] b) {
		try {
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
		} catch (CharacterCodingException e) {
			return new String(b, StandardCharsets.ISO_8859_1);
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> r = new HashMap<>();
		for (String p : body.split("&")) {
			int i = p.indexOf('=');
			if (i > 0)
				r.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
		}
		return r;
	}

	/** The Yeepay gateway: link sale answers the sale page's address, without its scheme (S52PayWeb adds "https://"), on line 9; the page itself never pays. */
	private String yeepay(String path, Map<String, String> f) {
		if (path.endsWith("/gateway"))
			return "r0_Cmd=" + f.getOrDefault("p0_Cmd", "") + "\nr1_Code=1\nr2_TrxId=" + (++seq) + "\nr3_Amt=" + f.getOrDefault("p3_Amt", "")
					+ "\nr4_Cur=RMB\nr5_Pid=\nr6_Order=" + f.getOrDefault("p2_Order", "") + "\nr7_Uid=\nr_SaleLink= " + base.substring(base.indexOf("//") + 2)
					+ "/yeepay/sale?order=" + f.getOrDefault("p2_Order", "") + "\nhmac=\n";
		return "<html><body><p>易宝支付：支付未完成，订单仍为待支付。</p></body></html>";
	}

	// ---------------------------------------------------------------------------------------------- XML

	private String xml(Session s, String envelope) {
		String service = "", result = "", desc = "";
		int code = 1;
		try {
			Document env = parse(envelope);
			service = text(env, "serviceType");
			result = xmlService(s, service, parse(text(env, "requestXML")));
		} catch (Fail f) {
			code = EXPIRED.equals(f.getMessage()) ? -2 : -5;
			desc = f.getMessage();
		} catch (Exception e) {
			code = -3;
			desc = "请求报文无法解析";
		}
		return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><invokeResponse><resultCode>"
				+ code + "</resultCode><errorDesc>" + esc(desc) + "</errorDesc><serviceType>" + esc(service)
				+ "</serviceType><version>1.0</version><responseXML>" + esc(result) + "</responseXML></invokeResponse></soapenv:Body></soapenv:Envelope>";
	}

	private String xmlService(Session s, String service, Document q) {
		switch (service) {
			case "B2B_MOBILE_CLIENT_VERSION_SERVICE":
				return "<OTA_ReadRS><Success/>" + el("Warning", "Type", num(attr(q, "UniqueID", "ID"), 0) >= data.get("latestVersion").getAsInt() ? "3" : "2", "Code", base + "/sab2b.apk") + "</OTA_ReadRS>";
			case "B2B_AIR_LOGIN_SERVICE": {
				Account a = login(s, attr(q, "UniqueID", "ID"), attr(q, "UniqueID", "PinNumber"));
				return "<OTA_ProfileReadRS><Success/><Profiles><ProfileInfo><Profile><UserID" + at("ID", a.user) + ">"
						+ el("CompanyName", "Department", a.department, "Code", a.code, "CompanyShortName", a.name) + "</UserID></Profile></ProfileInfo></Profiles></OTA_ProfileReadRS>";
			}
			case "B2B_INSTALL_SERVICE":
				return "<OTA_ReadRS><Success/></OTA_ReadRS>";
			case "B2B_AIR_READ_CACHELIST_SERVICE": {
				StringBuilder b = new StringBuilder("<OTA_ReadRS><Success/><FareRuleResponseInfo><FareRuleInfo NegotiatedFareCode=\"11\">");
				for (JsonElement e : data.getAsJsonArray("offices")) {
					JsonObject o = e.getAsJsonObject();
					b.append(el("MarketingAirline", "Department", s(o, "department"), "CompanyShortName", s(o, "city"), "Code", s(o, "code"), "CodeContext", s(o, "code")));
				}
				return b + "</FareRuleInfo></FareRuleResponseInfo></OTA_ReadRS>";
			}
			case "B2B_CREATE_USER_SERVICE": {
				Element id = null;
				for (Element u : all(q, "UniqueID"))
					if ("6".equals(u.getAttribute("Type")))
						id = u;
				String phone = "";
				for (Element t : all(q, "TelephoneInfo"))
					if ("5".equals(t.getAttribute("PhoneTechType")))
						phone = t.getAttribute("PhoneNumber");
				Account a = register(id == null ? "" : id.getAttribute("ID"), id == null ? "" : id.getAttribute("ID_Context"), "SC1",
						attr(q, "CompanyName", "Department"), attr(q, "CompanyName", "CompanyShortName"), phone, text(q, "URL"));
				return "<OTA_ProfileCreateRS><Success/><Warning>注册成功，账号" + esc(a.user) + "已开通，请登录</Warning></OTA_ProfileCreateRS>";
			}
			case "B2B_USER_FORGOT_PWD_SERVICE": {
				String user = attr(q, "UniqueID", "ID"), phone = attr(q, "Telephone", "PhoneNumber");
				Account a = resetStart(user, phone);
				if (first(q, "Comments") == null)
					sendSms(phone);
				else {
					checkSms(phone, text(q, "Text"));
					s.resetUser = a.user;
				}
				return "<OTA_ProfileCreateRS><Success/></OTA_ProfileCreateRS>";
			}
			case "B2B_USER_CHANGE_PWD_SERVICE": {
				String user = attr(q, "RequestorID", "ID").toUpperCase();
				if ("FORGOTPWD".equals(attr(q, "RequestorID", "ID_Context"))) {
					if (!user.equals(s.resetUser)) throw new Fail("请先验证手机号码");
					if (attr(q, "RequestorID", "MessagePassword").isEmpty()) throw new Fail("新密码不能为空");
					accounts.get(user).password = attr(q, "RequestorID", "MessagePassword");
					s.resetUser = null;
				} else
					changePassword(auth(s, user), attr(q, "UniqueID", "ID"), attr(q, "UniqueID", "ID_Context"));
				return "<OTA_ProfileModifyRS><Success/></OTA_ProfileModifyRS>";
			}
		}
		String hint = attr(q, "RequestorID", "ID");
		Account a = auth(s, hint.isEmpty() ? attr(q, "UserInfo", "UserID") : hint);
		switch (service) {
			case "NEWS_LIST_SERVICE": {
				StringBuilder b = new StringBuilder("<OTA_AirFlifoRS><Success/>");
				for (JsonObject n : page(news(attr(q, "Airline", "CompanyShortName"), attr(q, "Airline", "CodeContext")), attr(q, "Airline", "Code"), num(attr(q, "Airline", "Department"), 10)))
					b.append("<AirReservation").append(at("LastModified", newsTime(n).format(DT))).append(">").append(el("PriceInfo", "QuoteID", s(n, "id")))
							.append("<DeliveryAddress>").append(el("StreetNmbr", "PO_Box", s(n, "title"))).append("</DeliveryAddress></AirReservation>");
				return b + "</OTA_AirFlifoRS>";
			}
			case "NEWS_DETAIL_SERVICE": {
				JsonObject n = newsItem(attr(q, "ArrivalAirport", "CodeContext"));
				String time = newsTime(n).format(DT) + ".000+0800";
				return "<OTA_AirFlifoRS><Success/><AirReservation" + at("LastModified", time) + ">" + el("Reason", "QueuingMethod", "0")
						+ el("PricingOverview", "DepartureDate", time) + "<DeliveryAddress" + at("Remark", s(n, "body")) + ">"
						+ el("StreetNmbr", "PO_Box", s(n, "title")) + "</DeliveryAddress></AirReservation></OTA_AirFlifoRS>";
			}
			case "B2B_SHOPPING_SERVICE": {
				List<List<Leg>> found = new ArrayList<>();
				for (Element od : all(q, "OriginDestination")) {
					List<Element> c = all(od, "CityCode");
					found.add(search(c.get(0).getTextContent(), c.get(1).getTextContent(), text(od, "Date")));
				}
				return shoppingXml(found, rate(a));
			}
			case "B2B_AIR_FLIGHTPRICE_SERVICE": {
				List<Leg> legs = new ArrayList<>();
				for (Element f : all(q, "Flight"))
					legs.add(leg(f.getAttribute("AssociationID"), text(f, "Cabin")));
				int[] n = new int[3];
				for (Element t : all(q, "TravelerInfo"))
					n[Arrays.asList("ADT", "CNN", "INF").indexOf(t.getAttribute("Type"))] = num(t.getTextContent(), 0);
				return priceXml(legs, n, rate(a));
			}
			case "B2B_AIR_BOOK_SERVICE": {
				if (first(q, "AirItinerary") == null) { // PNR in stock (B2B_PNR_IN_STOCK_SERVICE is sent under this name)
					Pnr pnr = pnr(attr(q, "BookingReferenceID", "ID"));
					List<Pax> pax = new ArrayList<>();
					for (Element t : all(q, "AirTraveler"))
						pick(pnr, pax, attr(t, "TravelerRefNumber", "RPH"), t.getAttribute("PassengerTypeCode"), attr(t, "Telephone", "PhoneNumber"),
								"1".equals(attr(t, "TravelerRefNumber", "SurnameRefNumber")));
					return bookXml(book(a, pnr, pax, "", attr(q, "CompanyName", "Code"), "", ""));
				}
				List<Leg> legs = new ArrayList<>();
				for (Element f : all(q, "FlightSegment"))
					legs.add(leg(f.getAttribute("RPH"), f.getAttribute("ResBookDesigCode")));
				List<Pax> pax = new ArrayList<>();
				for (Element t : all(q, "AirTraveler")) {
					String type = t.getAttribute("PassengerTypeCode");
					Pax p = new Pax(type, text(t, "Surname"), attr(t, "Document", "DocID"), attr(t, "Telephone", "PhoneNumber"), pax.size() + 1 + "");
					p.ins = "1".equals(attr(t, "TravelerRefNumber", "SurnameRefNumber"));
					pax.add(p);
				}
				Element c = first(first(q, "BookingReferenceID"), "CompanyName");
				return bookXml(book(a, new Pnr(nextPnr(), legs, pax, c.getAttribute("Code")), pax, c.getAttribute("CompanyShortName"),
						c.getAttribute("Code"), c.getAttribute("Department"), c.getAttribute("Division")));
			}
			case "B2B_PNR_RT_PRICE_SERVICE":
				return pnrXml(pnr(attr(q, "BookingReferenceID", "ID")), rate(a));
			case "B2B_TICKET_PAYMENT_SERVICE":
				// The order check runs first, so an unknown or non-waiting order reports that
				// error before the card refusal.
				order(a, attr(q, "Orders", "OrderID"), 1);
				throw new Fail("银行卡支付未成功：发卡行拒绝交易，订单仍为待支付");
			case "B2B_AIR_PAYAPPLY_SERVICE": {
				Order o = order(a, attr(q, "Orders", "OrderID"), 1);
				return "<OTA_PurchaseItemRS><Success/>" + el("Orders", "OrderID", o.no, "VendorPurchaseOrderID", o.pnr.code) + "<PaymentInformation"
						+ at("PaymentType", "ALIPAY", "Remark", alipayOrder(o)) + ">" + el("PaymentAmount", "Amount", m(total(o)), "CurrencyCode", "CNY")
						+ el("Voucher", "BillingNumber", "AP" + o.no) + "</PaymentInformation></OTA_PurchaseItemRS>";
			}
			case "B2B_QUERY_ORDER_LIST_SERVICE": {
				Element c = first(q, "QueryCondition");
				List<Order> found = find(a, c.getAttribute("OrderStatus"), c.getAttribute("OrderRecNo"), c.getAttribute("Bpnr"), c.getAttribute("TicketNo"),
						c.getAttribute("PassengerName"), "", "", c.getAttribute("QueryDateBegin"), c.getAttribute("QueryDateEnd"), "1".equals(c.getAttribute("QueryDateType")));
				StringBuilder b = new StringBuilder("<B2B_QueryOrderListRS><Success/><TotalRecords>" + found.size() + "</TotalRecords><B2BOrderList>");
				for (Order o : page(found, c.getAttribute("PageNo"), data.get("pageSize").getAsInt()))
					b.append("<B2BOrderItem").append(orderAttrs(o, DS)).append(at("DepartureDates", o.pnr.legs.get(0).date.format(D8), "Airline", o.pnr.legs.get(0).f.airline()))
							.append(">").append(el("PnrInfo", "Bpnr", o.pnr.code, "FlightNos", flightNos(o), "DepartureDates", o.pnr.legs.get(0).dep().format(DS))).append("</B2BOrderItem>");
				return b + "</B2BOrderList></B2B_QueryOrderListRS>";
			}
			case "B2B_QUERY_ORDER_DETAIL_SERVICE":
				return orderXml(order(a, attr(q, "BookingReferenceID", "ID")));
			case "B2B_AIR_BOOKMODIFY_SERVICE": {
				Order o = order(a, attr(q, "BookingReferenceID", "ID"), "10".equals(attr(q, "AirBookModifyRQ", "ModificationType")) ? new int[] {1} : new int[] {1, 5});
				o.status = "10".equals(attr(q, "AirBookModifyRQ", "ModificationType")) ? 5 : 4;
				return "<OTA_AirBookModifyRS><Success/></OTA_AirBookModifyRS>";
			}
			case "B2B_AIR_TICKET_SERVICE":
				ticket(order(a, attr(q, "BookingReferenceID", "ID"), 1, 2));
				return "<OTA_AirDemandTicketRS><Success/></OTA_AirDemandTicketRS>";
			case "B2B_REFUND_BRFORE_SERVICE":
				return refundPreviewXml(order(a, ref(q, "90"), 3), a);
			case "B2B_TICKET_REFUND_SERVICE": {
				List<String> rphs = new ArrayList<>();
				for (Element t : all(q, "AirTraveler"))
					rphs.add(attr(t, "TravelerRefNumber", "RPH"));
				refund(order(a, ref(q, "90"), 3, 7), ref(q, "51"), rphs, text(q, "Remark"));
				return "<OTA_AirBookModifyRS><Success/></OTA_AirBookModifyRS>";
			}
			case "B2B_REFUND_DETAIL_SERVICE":
				return refundRecordsXml(order(a, attr(q, "BookingReferenceID", "ID")));
		}
		throw new Fail("不支持的服务类型：" + service);
	}

	/** Adds the PNR's passenger of that reference and type to an in-stock request's passengers. */
	private static void pick(Pnr pnr, List<Pax> pax, String rph, String type, String phone, boolean ins) {
		for (Pax p : pnr.pax)
			if (p.rph.equals(rph) && p.type.equals(type)) {
				Pax c = new Pax(p.type, p.name, p.doc, phone, p.rph);
				c.ins = ins;
				pax.add(c);
			}
	}

	private Pnr pnr(String code) {
		Pnr p = pnrs.get(code.trim().toUpperCase());
		if (p == null) throw new Fail("PNR不存在：" + code);
		return p;
	}

	private static String ref(Document q, String type) {
		for (Element e : all(q, "BookingReferenceID"))
			if (type.equals(e.getAttribute("Type"))) return e.getAttribute("ID");
		return "";
	}

	private static LocalDateTime newsTime(JsonObject n) { return LocalDateTime.parse(s(n, "date"), DM); }

	private String shoppingXml(List<List<Leg>> found, int rate) {
		StringBuilder table = new StringBuilder(), offers = new StringBuilder();
		Map<String, StringBuilder> ods = new LinkedHashMap<>();
		for (List<Leg> legs : found) {
			if (legs.isEmpty()) throw new Fail("没有符合条件的航班");
			for (Leg l : legs) {
				table.append("<Flight").append(at("FlightID", l.id())).append(">");
				for (String side : new String[] {"Departure", "Arrival"}) {
					LocalDateTime t = side.equals("Departure") ? l.dep() : l.arr();
					String ap = side.equals("Departure") ? l.f.from : l.f.to;
					table.append("<").append(side).append("><AirportCode>").append(ap).append("</AirportCode><Terminal>").append(esc(s(airports.get(ap), "terminal")))
							.append("</Terminal><Date>").append(t.format(D)).append("</Date><Time>").append(t.toLocalTime().withNano(0).format(DateTimeFormatter.ISO_LOCAL_TIME))
							.append("</Time></").append(side).append(">");
				}
				table.append("<Meals>").append(esc(l.f.meal)).append("</Meals><Carrier><AirlineCode>").append(l.f.airline()).append("</AirlineCode><FlightNumber>")
						.append(l.f.number()).append("</FlightNumber></Carrier><Equipment><Code>").append(l.f.equip).append("</Code></Equipment><NumberOfStops>0</NumberOfStops>")
						.append("<TrafficRestrictions></TrafficRestrictions><LegMiles>").append(l.f.miles).append("</LegMiles><Classes>");
				StringBuilder prices = new StringBuilder();
				for (Map.Entry<String, Double> c : l.f.fares.entrySet()) {
					table.append("<ClassOfService").append(at("Status", c.getKey())).append(">").append(l.f.seats.get(c.getKey())).append("</ClassOfService>");
					prices.append("<PriceClass").append(at("ClassOfService", c.getKey())).append("><PricedFareID>").append(l.id()).append('/').append(c.getKey())
							.append("</PricedFareID><Price>").append(el("BaseFare", "Amount", m(c.getValue()))).append(el("Taxes", "Amount", rate)).append("</Price></PriceClass>");
				}
				table.append("</Classes></Flight>");
				ods.computeIfAbsent(l.f.from + " " + l.f.to, k -> new StringBuilder()).append("<Flight>").append(el("FlightTableRef", "FlightID", l.id()))
						.append("<PriceGroup>").append(prices).append("</PriceGroup></Flight>");
			}
		}
		for (Map.Entry<String, StringBuilder> od : ods.entrySet())
			offers.append("<OriginDestination").append(at("ns:DepartureCode", od.getKey().split(" ")[0], "ns:ArrivalCode", od.getKey().split(" ")[1]))
					.append(">").append(od.getValue()).append("</OriginDestination>");
		return "<AirShoppingRS xmlns:ns=\"http://www.iata.org/NDC/2013/09/1.0\"><Success/><Remarks><Text>SUCCESS</Text></Remarks><FlightTable>" + table
				+ "</FlightTable><OfferGroup>" + offers + "</OfferGroup></AirShoppingRS>";
	}

	private String priceXml(List<Leg> legs, int[] n, int rate) {
		StringBuilder b = new StringBuilder("<FlightPriceRS xmlns:ns=\"http://www.iata.org/NDC/2013/09/1.0\"><Success/><Remarks><Text>SUCCESS</Text></Remarks>");
		String[] types = {"ADT", "CNN", "INF"};
		for (int i = 0; i < 3; i++) {
			if (n[i] <= 0 && i > 0)
				continue;
			b.append("<FareGroup").append(at("TravelerCount", Math.max(n[i], 1))).append(">").append(el("TravelerGroup", "TypePriced", types[i]))
					.append(el("CommissionGroup", "Amount", rate)).append("<Endorsement>").append(esc(s(data, "endorsement"))).append("</Endorsement>");
			for (Leg l : legs)
				b.append("<FareInfo><DepartureCode>").append(esc(s(airports.get(l.f.from), "name"))).append("</DepartureCode><ArrivalCode>")
						.append(esc(s(airports.get(l.f.to), "name"))).append("</ArrivalCode><DepartureDate>").append(l.date.format(D)).append("+08:00</DepartureDate><RelatedSegment")
						.append(at("ns:MarriedSegment", l.f.equip)).append("><DepartureCode>").append(l.f.from).append("</DepartureCode><ArrivalCode>").append(l.f.to)
						.append("</ArrivalCode></RelatedSegment><AirlineCode>").append(l.f.airline()).append("</AirlineCode><FlightNumber>").append(l.f.number())
						.append("</FlightNumber>").append(el("Surcharges", "Amount", m(fare(l, types[i])))).append("<Cabin>").append(l.cabin).append("</Cabin><Tax")
						.append(at("Amount", m(cn(l, types[i])))).append("><Designator>CN</Designator></Tax><Tax").append(at("Amount", m(yq(l, types[i]))))
						.append("><Designator>YQ</Designator></Tax></FareInfo>");
			b.append("</FareGroup>");
		}
		b.append("<Service").append(at("ReasonCode", s(ins(), "name"), "Method", s(ins(), "rate"))).append(">");
		for (int i = 0; i < 3; i++)
			if (n[i] > 0 || i == 0)
				b.append(el("Adjustment", "Type", types[i], "Input", s(ins(), "price"), "Result", s(ins(), "cover")));
		return b + "</Service></FlightPriceRS>";
	}

	private String bookXml(Order o) {
		return "<OTA_AirBookRS><Success/><AirReservation>" + el("Ticketing", "TicketType", "eTicket", "TicketTimeLimit", LocalDateTime.now(CN).plusHours(2).format(DS))
				+ el("Ticketing", "TicketType", "Paper", "TicketTimeLimit", o.pnr.legs.get(0).dep().minusHours(2).format(DS))
				+ el("BookingReferenceID", "Type", "90", "ID", o.no) + el("BookingReferenceID", "Type", "91", "ID", o.pnr.code)
				+ el("BookingReferenceID", "Type", "92", "ID", m(o.fee)) + el("BookingReferenceID", "Type", "93", "ID", m(o.base + o.tax - o.fee))
				+ el("BookingReferenceID", "Type", "94", "ID", m(o.base + o.tax)) + el("BookingReferenceID", "Type", "95", "ID", m(o.tax))
				+ (o.premium > 0 ? el("BookingReferenceID", "Type", "96", "ID", "I" + o.no, "ID_Context", "1", "Instance", m(o.premium - o.insFee))
						+ el("CompanyName", "Code", m(o.insFee), "CodeContext", m(o.premium), "CompanyShortName", s(ins(), "name")) : "")
				+ "</AirReservation></OTA_AirBookRS>";
	}

	private String segXml(Leg l, int rph) {
		return "<FlightSegment" + at("FlightNumber", l.f.number(), "ResBookDesigCode", l.cabin, "DepartureDateTime", l.dep().format(DT), "ArrivalDateTime", l.arr().format(DT),
				"StopQuantity", "0", "RPH", rph) + ">" + el("DepartureAirport", "LocationCode", l.f.from, "Terminal", s(airports.get(l.f.from), "terminal"), "CodeContext", s(airports.get(l.f.from), "name"))
				+ el("ArrivalAirport", "LocationCode", l.f.to, "Terminal", s(airports.get(l.f.to), "terminal"), "CodeContext", s(airports.get(l.f.to), "name"))
				+ el("MarketingAirline", "Code", l.f.airline(), "CodeContext", m(l.f.fares.get(l.cabin)), "Division", "0") + el("Equipment", "AirEquipType", l.f.equip) + "</FlightSegment>";
	}

	private static String travelerXml(Pax p) {
		return "<AirTraveler" + at("PassengerTypeCode", p.type) + "><PersonName><Surname>" + esc(p.name) + "</Surname></PersonName>" + el("Document", "DocID", p.doc)
				+ el("Telephone", "PhoneNumber", p.phone) + el("TravelerRefNumber", "RPH", p.rph);
	}

	private String pnrXml(Pnr pnr, int rate) {
		StringBuilder b = new StringBuilder("<B2B_AirRTPriceRS><Success/><AirItinerary><OriginDestinationOptions>"), text = new StringBuilder();
		int i = 0;
		for (Pax p : pnr.pax)
			text.append(i + 1).append('.').append(p.name).append(++i == pnr.pax.size() ? ";;;;" : " ");
		i = 0;
		for (Leg l : pnr.legs) {
			b.append("<OriginDestinationOption>").append(segXml(l, ++i)).append("</OriginDestinationOption>");
			text.append(i + pnr.pax.size()).append(". ").append(l.f.no).append(' ').append(l.cabin).append(' ').append(l.date.format(D8)).append(' ')
					.append(l.f.from).append(l.f.to).append(" HK").append(pnr.pax.size()).append(' ').append(l.f.dep.toString().replace(":", "")).append(";;;;");
		}
		b.append("</OriginDestinationOptions></AirItinerary>");
		int quote = 0;
		for (String type : new String[] {"ADT", "CNN", "INF"}) {
			double[] f = fares(pnr, type);
			if (f == null)
				continue;
			b.append("<PriceInfo").append(at("QuoteID", ++quote)).append(">").append(el("PassengerTypeQuantity", "Code", type)).append(el("BaseFare", "Amount", m(f[0]), "CurrencyCode", "CNY"))
					.append(el("Tax", "TaxCode", "CN", "Amount", m(f[1]))).append(el("Tax", "TaxCode", "YQ", "Amount", m(f[2]))).append(el("Discount", "Description", "99", "Percent", rate))
					.append(el("Discount", "Description", "98", "Percent", 0)).append("<Endorsement>").append(esc(s(data, "endorsement"))).append("</Endorsement></PriceInfo>");
		}
		b.append("<TravelerInfo>");
		for (Pax p : pnr.pax)
			b.append(travelerXml(p)).append(el("CustLoyalty", "LoyalLevel", s(ins(), "price"), "CustomerValue", s(ins(), "cover"), "TravelSector", s(ins(), "name"), "MembershipID", ""))
					.append("</AirTraveler>");
		b.append("<SpecialReqDetails><SpecialRemarks>").append(el("SpecialRemark", "RemarkType", "INS", "RPH", s(ins(), "rate"))).append("</SpecialRemarks></SpecialReqDetails></TravelerInfo>");
		return b + "<Queues>" + el("Queue", "Text", text + pnr.code) + "</Queues><Comment TypeCode=\"93\">" + esc(pnr.phone) + "</Comment></B2B_AirRTPriceRS>";
	}

	private String orderAttrs(Order o, DateTimeFormatter created) {
		return at("OrderRecNo", o.no, "OrderStatus", o.status, "OrderCreateTime", LocalDateTime.parse(o.created, DS).format(created), "IsErrorRefund", "0", "IsGroupOrder", "0",
				"IsInterOrder", inter(o.pnr.legs) ? "1" : "0", "IsOrderRefund", o.status == 7 ? "1" : "0", "TotalPayAmount", m(total(o)), "TotalAgentFee", m(o.fee), "TotalTaxAmount", m(o.tax),
				"TotalPrice", m(o.base), "TripInfo", trip(o), "Creator", o.user, "FlightNos", flightNos(o));
	}

	private String orderXml(Order o) {
		StringBuilder b = new StringBuilder("<B2B_QueryOrderDetailRS><Success/><B2B_OrderInfo").append(orderAttrs(o, DM))
				.append(at("OrderContactorMobile", o.phone, "OrderContactorName", o.contact, "OrderContactorTel", o.phone,
						"OrderContactorEmail", o.email, "OrderContactorAddress", o.address, "OrderCreateType", "1", "HasSuspend", "0", "PassNum", o.pnr.pax.size()))
				.append(">").append(el("PnrInfo", "Bpnr", o.pnr.code, "Status", o.status, "OrderEtdzTime", o.ticketTime == null ? null : o.ticketTime.substring(0, 16),
						"OrderEtdzLimitTime", o.pnr.legs.get(0).dep().minusHours(2).format(DM), "PayTime", o.payTime == null ? null : o.payTime.substring(0, 16),
						"TotalAgentFee", m(o.fee), "TotalPayAmount", m(total(o)), "TotalTaxAmount", m(o.tax), "TotalPrice", m(o.base), "FlightNos", flightNos(o),
						"DepartureDates", o.pnr.legs.get(0).dep().format(DM), "CBase", m(o.base), "CAddt", "0", "Curreny", "CNY"))
				.append("</B2B_OrderInfo><AirReservation><AirItinerary><OriginDestinationOptions>");
		int i = 0;
		for (Leg l : o.pnr.legs)
			b.append("<OriginDestinationOption>").append(segXml(l, ++i)).append("</OriginDestinationOption>");
		b.append("</OriginDestinationOptions></AirItinerary><TravelerInfo>");
		for (Pax p : o.pnr.pax)
			b.append(travelerXml(p)).append("</AirTraveler>");
		b.append("</TravelerInfo><Fulfillment>").append(el("PaymentDetail", "Remark", o.status == 1 || o.status == 4 || o.status == 5 ? "Unpaid" : "Payed")).append("</Fulfillment>");
		for (Pax p : o.pnr.pax)
			if (p.ticket != null)
				b.append(el("Ticketing", "PassengerTypeCode", p.type, "FlightSegmentRefNumber", segRefs(o, " "), "TicketDocumentNbr", p.ticket, "TravelerRefNumber", p.rph));
		b.append("</AirReservation>");
		if (o.premium > 0) {
			b.append("<B2B_InsuranceInfo").append(at("TotalPremium", m(o.premium), "PayAmount", m(o.premium - o.insFee))).append(">");
			for (Pax p : o.pnr.pax)
				if (p.ins)
					b.append(el("InsuranceDetaiInfo", "PsgerIdNo", p.doc));
			b.append("</B2B_InsuranceInfo>");
		}
		return b + "</B2B_QueryOrderDetailRS>";
	}

	/** The coupon status of each leg of an unrefunded ticket, as the refund screen reads them (one per flight, comma-separated). */
	private static String coupons(Order o) { return String.join(",", Collections.nCopies(o.pnr.legs.size(), "OPEN FOR USE")); }

	private static String segRefs(Order o, String sep) {
		List<String> r = new ArrayList<>();
		for (int i = 1; i <= o.pnr.legs.size(); i++)
			r.add(i + "");
		return String.join(sep, r);
	}

	private String refundPreviewXml(Order o, Account a) {
		StringBuilder b = new StringBuilder("<OTA_AirBookModifyRS><Success/><AirReservation><AirItinerary><OriginDestinationOptions><OriginDestinationOption>");
		int i = 0;
		for (Leg l : o.pnr.legs)
			b.append(segXml(l, ++i));
		b.append("</OriginDestinationOption></OriginDestinationOptions></AirItinerary><TravelerInfo>");
		for (Pax p : o.pnr.pax)
			if (!p.refunded)
				b.append(travelerXml(p)).append("</AirTraveler>");
		b.append("</TravelerInfo>");
		for (Pax p : o.pnr.pax)
			if (!p.refunded)
				b.append("<Ticketing").append(at("TravelerRefNumber", p.rph + "*" + Arrays.asList("ADT", "CNN", "INF").indexOf(p.type), "TicketDocumentNbr", p.ticket, "PassengerTypeCode", p.type, "FlightSegmentRefNumber", segRefs(o, " "),
						"PseudoCityCode", "CTU324")).append(">").append(el("TicketingVendor", "CodeContext", coupons(o))).append("</Ticketing>");
		return b + el("BookingReferenceID", "Type", "91", "ID", o.pnr.code) + el("BookingReferenceID", "Type", "90", "ID", o.no) + el("BookingReferenceID", "Type", "43", "ID", a.user)
				+ el("BookingReferenceID", "Type", "51", "ID", REFUND_CODES, "ID_Context", REFUND_TEXTS) + "</AirReservation></OTA_AirBookModifyRS>";
	}

	private String refundRecordsXml(Order o) {
		StringBuilder b = new StringBuilder("<B2B_RefundDetailRS><Success/>");
		for (String[] r : o.refunds) {
			int t = Arrays.asList(REFUND_CODES.split(" ")).indexOf(r[1]);
			double back = 0;
			StringBuilder pax = new StringBuilder();
			for (Pax p : o.pnr.pax)
				if (Arrays.asList(r[3].split(" ")).contains(p.rph)) {
					for (Leg l : o.pnr.legs)
						back += fare(l, p.type) * ("1".equals(r[1]) ? 0.95 : 1) + cn(l, p.type) + yq(l, p.type);
					pax.append("<PassengerInfo").append(at("PassengerName", p.name, "PassengerType", Arrays.asList("ADT", "CNN", "INF").indexOf(p.type))).append(">")
							.append(el("TicketNos", "TicketNo", p.ticket, "PublicKey", r[0], "RefundNo", r[0])).append(el("FlightNos", "FlightNo", flightNos(o))).append("</PassengerInfo>");
				}
			b.append("<RefundDetailInfos><RefundInfo").append(at("Pnr", o.pnr.code, "PublicKey", r[0], "OrderID", o.no, "Type", r[1], "Code", r[1],
					"Name", REFUND_TEXTS.split(" ")[Math.max(t, 0)], "RefundID", r[0], "ID_Context", r[4], "Reason", REFUND_TEXTS.split(" ")[Math.max(t, 0)],
					"RefundDate", r[2].substring(0, 16), "Status", "S0", "Issameday", r[2].startsWith(LocalDate.now(CN).format(D)) ? "1" : "0",
					"AdtRefundFeeRate", "1".equals(r[1]) ? "5" : "0", "ChdRefundFeeRate", "1".equals(r[1]) ? "5" : "0", "InfRefundFeeRate", "0", "TotalRefund", m(Math.round(back))))
					.append(">").append(pax).append("</RefundInfo></RefundDetailInfos>");
		}
		return b + "</B2B_RefundDetailRS>";
	}

	// ---------------------------------------------------------------------------------------------- JSON

	private String json(Session s, String name, String req) {
		JsonObject q;
		try {
			q = JsonParser.parseString(req == null ? "{}" : req).getAsJsonObject();
		} catch (RuntimeException e) {
			q = new JsonObject();
		}
		String error;
		try {
			return o("code", 0, "message", "", "data", jsonService(s, name, q)).toString();
		} catch (Fail f) {
			error = f.getMessage();
		} catch (RuntimeException e) {
			error = "请求数据错误";
		}
		if (GLOBAL.contains(name)) return o("code", 0, "message", "", "data", o("errors", o("error", o("shortText", error, "code", error)))).toString();
		return o("code", -1, "message", error).toString();
	}

	private JsonElement jsonService(Session s, String name, JsonObject q) {
		switch (name) {
			case "userlogin":
				return loginJson(login(s, s(q, "userId"), s(q, "password")));
			case "checkOpenId":
				for (Account a : accounts.values())
					if (!s(q, "openId").isEmpty() && a.openId.equals(s(q, "openId"))) {
						s.user = a.user;
						return loginJson(a);
					}
				return new JsonPrimitive("NO_RELATED_USER");
			case "getB2BVerifyCode":
				for (Account a : accounts.values())
					if (a.phone.equals(s(q, "mobilePhone"))) throw new Fail("该手机号码已注册");
				sendSms(s(q, "mobilePhone"));
				return o("success", o());
			case "getRegisterCompulsiveVerifyCode":
				sendSms(s(q, "mobilePhone"));
				return o("success", o());
			case "register":
			case "registerCompulsive": {
				checkSms(s(q, "mobilePhone"), s(q, "verifyCode"));
				Account a = register(s(q, "userId"), s(q, "password"), "SC700", "个人用户", s(q, "userName"), s(q, "mobilePhone"), s(q, "email"));
				a.openId = s(q, "openId");
				if (name.equals("register")) return o("success", o());
				s.user = a.user;
				return loginJson(a);
			}
			case "resetPasswordSendVerifyCode":
				resetStart(s(q, "userId"), s(q, "mobilePhone"));
				sendSms(s(q, "mobilePhone"));
				return o("success", o());
			case "resetPasswordVerify":
				checkSms(s(q, "mobilePhone"), s(q, "verifyCode"));
				s.resetUser = resetStart(s(q, "userId"), s(q, "mobilePhone")).user;
				return o("success", o());
			case "resetPassword":
				if (!s(q, "userId").equalsIgnoreCase(s.resetUser)) throw new Fail("请先验证手机号码");
				if (s(q, "password").isEmpty() || !s(q, "password").equals(s(q, "checkPassword"))) throw new Fail("两次输入的密码不一致");
				accounts.get(s.resetUser).password = s(q, "password");
				s.resetUser = null;
				return o("success", o());
			case "airShopping": {
				s.rate = "2".equals(s(q, "userType")) ? data.get("commission").getAsInt() : 0;
				List<Leg> legs = search(s(q, "depCity"), s(q, "arrCity"), s(q, "takeoffDate"));
				List<Leg> back = "1".equals(s(q, "tripType")) ? search(s(q, "arrCity"), s(q, "depCity"), s(q, "returnDate")) : null;
				if (legs.isEmpty() || back != null && back.isEmpty()) throw new Fail("没有符合条件的航班");
				if (back != null)
					legs.addAll(back);
				return shoppingJson(legs, s.rate, !"I".equals(s(q, "ticketType")));
			}
			case "flightPrice": {
				JsonObject r = priceJson(priceLegs(q), new int[] {num(s(q, "adultNum"), 0), num(s(q, "childNum"), 0), num(s(q, "infantNum"), 0)}, s.rate);
				s.price = q;
				return r;
			}
		}
		String hint = s(q, "userId");
		if (hint.isEmpty() && orders.containsKey(s(q, "orderId")))
			hint = orders.get(s(q, "orderId")).user;
		Account a = auth(s, hint);
		switch (name) {
			case "updatePassword":
				if (!s(q, "newPassword").equals(s(q, "checkNewPassword"))) throw new Fail("两次输入的密码不一致");
				changePassword(a, s(q, "oldPassword"), s(q, "newPassword"));
				return o("success", o());
			case "airBooking": {
				if (s.price == null) throw new Fail("请先查询运价");
				List<Pax> pax = new ArrayList<>();
				for (String p : list(q, "passengers")) {
					String[] f = p.split("&", -1);
					boolean passport = f.length == 11; // counter, type, name, phone, id type, id, country, issuing country, sex, birth, expiry
					Pax x = new Pax(f[1], f[2], passport ? f[5] : f.length > 4 && !"INF".equals(f[1]) ? f[4] : "", passport ? f[3] : "INF".equals(f[1]) ? "" : f[f.length - 1], f[0]);
					x.ins = !"INF".equals(f[1]) && f.length > 5 && "1".equals(f[f.length - 2]);
					pax.add(x);
				}
				Order o = book(a, new Pnr(nextPnr(), priceLegs(s.price), pax, s(q, "contactMobile")), pax, s(q, "contactName"), s(q, "contactMobile"),
						s(q, "contactEmail"), s(q, "contactAdress"));
				return o("oTAAirBookRS", o("success", o(), "airReservation", bookJson(o)));
			}
			case "airPay": {
				Order o = order(a, s(q, "orderId"), 1);
				return o("oTAPurchaseItemRS", o("success", o(), "purchaseItemInfo", o("orders", o("orderID", o.no, "vendorPurchaseOrderID", o.pnr.code),
						"paymentInformation", o("paymentType", "ALIPAY", "remark", alipayOrder(o), "paymentAmount", o("amount", m(total(o)), "currencyCode", "CNY"),
								"voucher", o("billingNumber", "AP" + o.no)))));
			}
			case "payChooseCheck":
				return o("success", o(), "url", base + "/yeepay/gateway");
			case "orderList": {
				List<Order> found = find(a, s(q, "orderStatus"), s(q, "orderId"), s(q, "pnr"), s(q, "ticketNo"), s(q, "passengerName"), s(q, "deptCity"),
						s(q, "arrCity"), s(q, "queryDateBegin"), s(q, "queryDateEnd"), "2".equals(s(q, "queryDateType")));
				List<JsonObject> items = new ArrayList<>();
				for (Order o : page(found, s(q, "pageNo"), data.get("pageSize").getAsInt()))
					items.add(orderJson(o, "orderRecNo", o.no, "airline", o.pnr.legs.get(0).f.airline(), "departureDates", o.pnr.legs.get(0).dep().format(DM)));
				return o("success", o(), "totalRecords", found.size() + "", "b2BOrderList", o("b2BOrderItem", items));
			}
			case "orderInfo":
				return orderDetailJson(order(a, s(q, "orderId")));
			case "orderCancel":
				order(a, s(q, "orderId"), 1, 5).status = 4;
				return o("success", o());
			case "demandTicket":
				ticket(order(a, s(q, "orderId"), 1, 2));
				return o("success", o());
			case "refundInfo":
				return refundInfoJson(order(a, s(q, "orderId"), 3), a);
		}
		throw new Fail("不支持的接口：" + name);
	}

	private JsonObject loginJson(Account a) {
		return o("success", o(), "profiles", o("profileInfo", o("profile", o("userID", o("companyName",
				o("code", a.code, "department", a.department, "userId", a.user, "codeContext", a.name, "travelSector", a.phone))))));
	}

	private List<Leg> priceLegs(JsonObject q) {
		List<Leg> legs = new ArrayList<>();
		for (String k : new String[] {"flight", "returnFlight"})
			if (!s(q, k).isEmpty()) {
				String[] f = s(q, k).split("&");
				legs.add(leg(f[0], f.length > 1 ? f[1] : ""));
			}
		if (legs.isEmpty()) throw new Fail("请选择航班");
		return legs;
	}

	private JsonObject shoppingJson(List<Leg> legs, int rate, boolean domestic) {
		List<JsonObject> table = new ArrayList<>();
		Map<String, List<JsonObject>> ods = new LinkedHashMap<>();
		for (Leg l : legs) {
			List<JsonObject> classes = new ArrayList<>(), prices = new ArrayList<>();
			for (Map.Entry<String, Double> c : l.f.fares.entrySet()) {
				classes.add(o("status", c.getKey(), "value", l.f.seats.get(c.getKey())));
				prices.add(o("classOfService", c.getKey(), "pricedFareID", l.id() + "/" + c.getKey(), "priceClass", c.getKey(),
						"price", o("baseFare", o("amount", m(c.getValue())), "taxes", o("amount", rate + ""))));
			}
			table.add(o("flightID", l.id(), "carrier", o("airlineCode", l.f.airline(), "flightNumber", l.f.number()), "equipment", o("code", l.f.equip),
					"departure", point(l.f.from, l.dep(), domestic), "arrival", point(l.f.to, l.arr(), domestic), "classes", o("classOfService", classes),
					"meals", l.f.meal, "numberOfStops", "0"));
			ods.computeIfAbsent(l.f.from + " " + l.f.to, k -> new ArrayList<>()).add(o("flightTableRef", Arrays.asList(o("flightID", l.id())), "priceGroup", o("priceClass", prices)));
		}
		List<JsonObject> offers = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> od : ods.entrySet())
			offers.add(o("fareType", 1, "currencyCode", "CNY", "originDestination", o("departureCode", od.getKey().split(" ")[0], "arrivalCode", od.getKey().split(" ")[1], "flight", od.getValue())));
		return o("flightTable", o("flight", table), "offerGroup", offers, "infoGroup", o("forInfo", o("text", "SUCCESS")));
	}

	private JsonObject point(String airport, LocalDateTime t, boolean domestic) {
		return o("airportCode", airport, "terminal", s(airports.get(airport), "terminal"), "date", ms(t) + "", "time", domestic ? t.format(DateTimeFormatter.ofPattern("HH:mm:ss")) : t.format(DS));
	}

	private JsonObject priceJson(List<Leg> legs, int[] n, int rate) {
		String[] types = {"ADT", "CNN", "INF"};
		List<JsonObject> groups = new ArrayList<>(), adjust = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			if (n[i] <= 0 && i > 0)
				continue;
			double base = 0, tax = 0;
			List<JsonObject> infos = new ArrayList<>();
			for (Leg l : legs) {
				base += fare(l, types[i]);
				tax += cn(l, types[i]) + yq(l, types[i]);
				infos.add(o("departureCode", l.f.from, "arrivalCode", l.f.to, "discount", "", "relatedSegment", o("airlineCode", l.f.airline(), "flightNumber", l.f.number(),
						"departureDate", ms(l.dep()) + "", "departureCode", l.f.from, "arrivalCode", l.f.to, "cabin", l.cabin, "marriedSegment", l.f.equip, "segmentIDRef", l.id()),
						"fareComponent", o("baseFare", o("amount", m(fare(l, types[i]))), "taxes", o("amount", m(cn(l, types[i]) + yq(l, types[i])), "tax", Arrays.asList(
								o("designator", "CN", "taxCode", "CN", "amount", m(cn(l, types[i])), "currencyCode", "CNY"),
								o("designator", "YQ", "taxCode", "YQ", "amount", m(yq(l, types[i])), "currencyCode", "CNY"))))));
			}
			groups.add(o("currencyCode", "CNY", "travelerCount", Math.max(n[i], 1) + "", "fareType", "1", "travelerGroup", o("typePriced", types[i],
					"typeTotalPrice", m(base + tax), "price", o("currencyCode", "CNY", "total", m(base + tax), "taxes", o("amount", m(tax))),
					"commissionGroup", o("amount", rate + ""), "fareRules", o("endorsement", s(data, "endorsement"), "remark", new ArrayList<>(), "fareInfo", infos))));
			adjust.add(o("adjustment", o("type", types[i], "input", s(ins(), "price"), "result", s(ins(), "cover"))));
		}
		return o("fareGroup", groups, "optionalServices", o("service", o("method", s(ins(), "rate"), "description", s(ins(), "name"),
				"servicePrice", o("currencyCode", "CNY", "servicePriceCalculation", o("operation", adjust)))), "infoGroup", o("forInfo", o("text", "SUCCESS")));
	}

	private JsonObject bookJson(Order o) {
		List<JsonObject> refs = new ArrayList<>(Arrays.asList(o("type", "90", "id", o.no), o("type", "91", "id", o.pnr.code), o("type", "92", "id", m(o.fee)),
				o("type", "93", "id", m(o.base + o.tax - o.fee)), o("type", "94", "id", m(o.base + o.tax)), o("type", "95", "id", m(o.tax))));
		if (o.premium > 0)
			refs.add(o("type", "96", "id", "I" + o.no, "companyName", o("code", m(o.insFee), "codeContext", m(o.premium), "companyShortName", s(ins(), "name"))));
		return o("bookingReferenceID", refs, "ticketing", Arrays.asList(o("ticketType", "eTicket", "ticketTimeLimit", LocalDateTime.now(CN).plusHours(2).format(DS))));
	}

	private JsonObject segJson(Leg l, int rph) {
		return o("departureDateTime", ms(l.dep()) + "", "arrivalDateTime", ms(l.arr()) + "", "flightNumber", l.f.number(), "marketingAirline", o("code", l.f.airline()),
				"resBookDesigCode", l.cabin, "rph", rph + "", "stopQuantity", "0", "equipment", o("airEquipType", l.f.equip),
				"departureAirport", o("locationCode", l.f.from, "codeContext", s(airports.get(l.f.from), "name"), "terminal", s(airports.get(l.f.from), "terminal")),
				"arrivalAirport", o("locationCode", l.f.to, "codeContext", s(airports.get(l.f.to), "name"), "terminal", s(airports.get(l.f.to), "terminal")));
	}

	private static JsonObject travelerJson(Pax p) {
		return o("passengerTypeCode", p.type, "personName", o("surname", p.name), "document", o("docID", p.doc, "docType", "5"),
				"telephone", o("phoneNumber", p.phone), "travelerRefNumber", o("rph", p.rph));
	}

	private JsonObject orderJson(Order o, Object... more) {
		JsonObject r = o("orderStatus", o.status + "", "orderCreateTime", o.created.substring(0, 16), "tripInfo", trip(o), "isInterOrder", inter(o.pnr.legs) ? "1" : "0",
				"flightNos", flightNos(o), "totalPrice", m(o.base), "totalTaxAmount", m(o.tax), "totalAgentFee", m(o.fee), "totalPayAmount", m(total(o)),
				"isOrderRefund", o.status == 7 ? "1" : "0", "isGroupOrder", "0", "creator", o.user, "pnrInfo", Arrays.asList(o("bpnr", o.pnr.code, "status", o.status + "",
						"orderEtdzLimitTime", o.pnr.legs.get(0).dep().minusHours(2).format(DM), "orderEtdzTime", o.ticketTime == null ? null : o.ticketTime.substring(0, 16),
						"payTime", o.payTime == null ? null : o.payTime.substring(0, 16), "departureDates", o.pnr.legs.get(0).dep().format(DM), "flightNos", flightNos(o),
						"totalPrice", m(o.base), "totalTaxAmount", m(o.tax), "totalAgentFee", m(o.fee), "totalPayAmount", m(total(o)))));
		for (int i = 0; i < more.length; i += 2)
			r.add((String) more[i], j(more[i + 1]));
		return r;
	}

	private JsonObject orderDetailJson(Order o) {
		List<JsonObject> segs = new ArrayList<>(), travelers = new ArrayList<>(), tickets = new ArrayList<>(), insured = new ArrayList<>();
		for (Leg l : o.pnr.legs)
			segs.add(o("flightSegment", segJson(l, segs.size() + 1)));
		for (Pax p : o.pnr.pax) {
			travelers.add(travelerJson(p));
			if (p.ticket != null)
				tickets.add(o("passengerTypeCode", p.type, "ticketDocumentNbr", p.ticket, "travelerRefNumber", p.rph, "flightSegmentRefNumber", segRefs(o, " ")));
			if (p.ins)
				insured.add(o("psgerIdNo", p.doc, "psgerName", p.name, "premium", s(ins(), "price")));
		}
		return o("b2BQueryOrderDetailRS", o("success", o(), "b2BOrderInfo", orderJson(o, "orderRecNo", o.no, "orderContactorName", o.contact, "orderContactorMobile", o.phone,
				"orderContactorEmail", o.email, "orderContactorAddress", o.address, "passNum", o.pnr.pax.size() + ""),
				"airReservation", Arrays.asList(o("airItinerary", o("originDestinationOptions", o("originDestinationOption", segs)), "travelerInfo", o("airTraveler", travelers),
						"ticketing", tickets)),
				"b2BInsuranceInfo", o.premium > 0 ? o("totalPremium", m(o.premium), "payAmount", m(o.premium - o.insFee), "insuranceDetaiInfo", insured) : null));
	}

	private JsonObject refundInfoJson(Order o, Account a) {
		List<JsonObject> segs = new ArrayList<>(), travelers = new ArrayList<>(), tickets = new ArrayList<>();
		for (Leg l : o.pnr.legs)
			segs.add(segJson(l, segs.size() + 1));
		for (Pax p : o.pnr.pax)
			if (!p.refunded) {
				travelers.add(travelerJson(p));
				tickets.add(o("travelerRefNumber", p.rph + "*" + Arrays.asList("ADT", "CNN", "INF").indexOf(p.type), "ticketDocumentNbr", p.ticket,
						"flightSegmentRefNumber", segRefs(o, "#"), "pseudoCityCode", "CTU324", "passengerTypeCode", p.type, "ticketingVendor", o("codeContext", coupons(o))));
			}
		return o("airReservation", o("airItinerary", o("originDestinationOptions", o("originDestinationOption", o("flightSegment", segs))), "ticketing", tickets,
				"travelerInfo", o("airTraveler", travelers), "bookingReferenceID", Arrays.asList(o("type", "90", "id", o.no), o("type", "91", "id", o.pnr.code),
						o("type", "43", "id", a.user), o("type", "51", "id", REFUND_CODES, "idcontext", REFUND_TEXTS))));
	}

	// ---------------------------------------------------------------------------------------------- helpers

	private static String now() { return LocalDateTime.now(CN).format(DS); }

	private static long ms(LocalDateTime t) { return t.atZone(CN).toInstant().toEpochMilli(); }

	private static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	/** An amount as the app parses it: "1950" or "97.50". */
	private static String m(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d); }

	private static String s(JsonObject q, String k) {
		JsonElement e = q == null ? null : q.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
	}

	private static List<String> list(JsonObject q, String k) {
		List<String> r = new ArrayList<>();
		if (q.get(k) != null && q.get(k).isJsonArray())
			for (JsonElement e : q.getAsJsonArray(k))
				r.add(e.isJsonNull() ? "" : e.getAsString());
		return r;
	}

	/** A JSON object from key/value pairs; null values are left out. */
	private static JsonObject o(Object... kv) {
		JsonObject r = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			if (kv[i + 1] != null)
				r.add((String) kv[i], j(kv[i + 1]));
		return r;
	}

	private static JsonElement j(Object v) {
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof Collection) {
			JsonArray a = new JsonArray();
			for (Object x : (Collection<?>) v)
				a.add(j(x));
			return a;
		}
		return v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v));
	}

	private static Document parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(false); // names keep their prefixes; all() matches elements by local name
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	private static String local(Node n) { return n.getNodeName().substring(n.getNodeName().indexOf(':') + 1); }

	/** Descendant elements by local name, in document order. */
	private static List<Element> all(Node n, String name) {
		List<Element> r = new ArrayList<>();
		if (n == null) return r;
		NodeList l = n instanceof Document ? ((Document) n).getElementsByTagName("*") : ((Element) n).getElementsByTagName("*");
		for (int i = 0; i < l.getLength(); i++)
			if (local(l.item(i)).equals(name))
				r.add((Element) l.item(i));
		return r;
	}

	private static Element first(Node n, String name) {
		List<Element> l = all(n, name);
		return l.isEmpty() ? null : l.get(0);
	}

	private static String attr(Node n, String name, String a) {
		Element e = first(n, name);
		return e == null ? "" : e.getAttribute(a).trim();
	}

	private static String text(Node n, String name) {
		Element e = first(n, name);
		return e == null ? "" : e.getTextContent().trim();
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	/** XML attributes from name/value pairs; null values are left out. */
	private static String at(Object... kv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			if (kv[i + 1] != null)
				b.append(' ').append(kv[i]).append("=\"").append(esc(String.valueOf(kv[i + 1]))).append('"');
		return b.toString();
	}

	private static String el(String name, Object... kv) { return "<" + name + at(kv) + "/>"; }
}
