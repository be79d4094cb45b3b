/*
 * Offers three ways to pay one order: Alipay, a credit-card form handled by S45Pay, and a yibao
 * link sale. onB2BCreated reads the order from the intent extras and, depending on
 * Const.isShowAgent and Const.isSelf, prepares a ReqPayJson, a ReqPurchaseItem, or both. Alipay
 * requests go either through ReqPayJson or through a TaskAllpay sent by ConnectionManager, and
 * both end in allpaySucceed. allpaySucceed then opens the Alipay SDK or a web screen, chosen by
 * the sc extra. The yibao button first asks ReqPayChooseCheckJson for a gateway URL, then pay
 * posts a signed form to it and opens the returned sale link in S52PayWeb.
 */
package com.fenlarel.scb2b.screens;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.alipay.android.app.sdk.AliPay;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqAlipay;
import com.fenlarel.scb2b.comm.impl.ReqPurchaseItem;
import com.fenlarel.scb2b.comm.impl.TaskAllpay;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqPayChooseCheckJson;
import com.fenlarel.scb2b.commn.json.impl.ReqPayJson;
import com.fenlarel.scb2b.dao.bean.Allpay;
import com.fenlarel.scb2b.util.DigestUtil;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dralanix.sab2b.R;

import org.apache.http.Header;

/**
 * <p>
 * Description: 支付方式选择Activity
 * </p>
 */
public class S46PayChoose extends B2BActivity implements TaskAllpay.IAllpay, ReqPayJson.IPayJson,
		ReqPayChooseCheckJson.IPayChooseCheckJson {

	private ReqAlipay allpay;
	private ReqPurchaseItem purchaseItem;
	private ReqPayJson payItem;
	/**
	 * The order amount as text from the extras. It is posted unchanged as the sale amount and also
	 * signed.
	 */
	private String amount = "";
	private ProgressDialog dialog;
	private Context context;
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;
	/**
	 * The intent extras are kept because later taps and pay read the order number and the allpay
	 * request from them again.
	 */
	Bundle b;
	String orderInfo;

	private AliPay alipay;
	public final static String PARAM_REQUEST = "requests";

	public final static String PARAM_JSON_ORDERNO = "order_no";

	public final static String PARAM_JSON_PNR = "pnr";
	public final static String PARAM_JSON_SC = "sc";
	public final static String PARAM_JSON_AMOUNT = "amount";
	/**
	 * Prefix for the order number sent to the yibao gateway. Before each request pay raises it by
	 * 0 to 99, so repeated attempts on one order send different order numbers.
	 */
	private int count = 6000;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;

		}
	};

	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
			}
			return false;
		}
	};

	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s46paychoose);
		context = this;
		showUpMark();
		showLeftText(getString(R.string.global_paychoose));
		hideLeftIcon();
		b = getIntent().getExtras();
		if (Const.isShowAgent) {
			if (Const.isSelf) {
				payItem = new ReqPayJson();
				payItem.setOrderId(b.getString(PARAM_JSON_ORDERNO));
				payItem.setPnr(b.getString(PARAM_JSON_PNR));
				// The sc extra defaults to true when absent. True maps to service type "0" and
				// false to "1".
				payItem.setServiceType(getIntent().getBooleanExtra(
						PARAM_JSON_SC, true) ? "0" : "1");
				payItem.setJson(this);

				amount = b.getString(PARAM_JSON_AMOUNT);
				// the card form (S45Pay) takes the order as a ReqPurchaseItem on this path too
				purchaseItem = new ReqPurchaseItem();
				purchaseItem.setOrderId(b.getString(PARAM_JSON_ORDERNO));
				purchaseItem.setPnr(b.getString(PARAM_JSON_PNR));
				purchaseItem.setTotal(amount);
			} else {
				// On this path the caller supplies a ready ReqPurchaseItem under S45Pay's key, and
				// it is passed to the card form as is. No ReqPayJson is built here; the Alipay tap
				// reads a ReqAlipay instead.
				purchaseItem = b.getParcelable(S45Pay.PARAM_REQUEST);
				amount = b.getString(PARAM_JSON_AMOUNT);
			}
		} else {
			payItem = new ReqPayJson();
			payItem.setOrderId(b.getString(PARAM_JSON_ORDERNO));
			payItem.setPnr(b.getString(PARAM_JSON_PNR));
			payItem.setServiceType(getIntent().getBooleanExtra(PARAM_JSON_SC,
					true) ? "0" : "1");
			payItem.setJson(this);
			amount = b.getString(PARAM_JSON_AMOUNT);
		}

		LinearLayout yibao = (LinearLayout) findViewById(R.id.s46_yibao);
		if (Const.isUnShowTwo) {
			yibao.setVisibility(View.GONE);
			yibao.setClickable(true);
		} else {
			yibao.setVisibility(View.VISIBLE);
			yibao.setClickable(false);
		}

		findViewById(R.id.s46_zhifubao).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// A new progress dialog is built on each tap, so the result callbacks
						// cancel the one belonging to the latest request.
						dialog = PopupBuilder.getProgressDialog(
								S46PayChoose.this, "支付请求发送中", false,
								onKeyListener);
						dialog.show();
						if (Const.isShowAgent) {
							if (Const.isSelf) {
								payItem.invoke(context);
							} else {
								// This is read at tap time from the "requests" extra, which is a
								// different key from the "request" key used for the card form.
								allpay = b.getParcelable(PARAM_REQUEST);
								TaskAllpay task = new TaskAllpay(
										S46PayChoose.this, S46PayChoose.this);
								ConnectionManager.getConnManager().connect(
										task, allpay);
							}
						} else {
							payItem.invoke(context);

						}
					}

				});
		findViewById(R.id.s46_xinyongka).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(S46PayChoose.this,
								S45Pay.class);
						it.putExtra(S45Pay.PARAM_REQUEST, purchaseItem);
						startActivity(it);
					}
				});
		yibao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog = PopupBuilder.getProgressDialog(S46PayChoose.this,
						"支付请求发送中", false, onKeyListener);
				dialog.show();
				ReqPayChooseCheckJson updateJson = new ReqPayChooseCheckJson(
						S46PayChoose.this);
				// The check replies through onSuccessPayCheckJson with either a gateway URL or
				// "ERROR", or else through onFailedPayCheckJson.
				updateJson.invoke(S46PayChoose.this);

			}
		});

	}

	@Override
	public void allpayFailed() {
		dialog.cancel();
	}

	@Override
	public void allpaySucceed(final Allpay allpayInfo) {

		dialog.cancel();
		orderInfo = allpayInfo.getRemark();
		// This is the same sc flag that set the service type. True, the default, pays through the
		// Alipay SDK; false opens the remark as a link in W45PayOtherAitline.
		if (getIntent().getBooleanExtra(PARAM_JSON_SC, true)) {
			// AliPay.pay returns its result string only when the payment flow ends. It therefore
			// runs on a worker thread and posts that result to mHandler as an RQF_PAY message.
			new Thread() {
				public void run() {

					alipay = new AliPay(S46PayChoose.this, mHandler);
					alipay.setSandBox(false);
					String result = alipay.pay(orderInfo);
					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			}.start();
		} else {
			Intent intent = new Intent(context, W45PayOtherAitline.class);
			intent.putExtra("link", orderInfo);
			startActivity(intent);
		}
	}

	/**
	 * 易宝支付：请求签名
	 */
	private String getHmac() {
		String p0_Cmd = "EposLinkSale";
		String p1_MerId = "";
		// count must already have been raised by pay, so the signed order number matches the
		// posted p2_Order. For example, count 6042 and order "X1" give "6042X1" in both.
		String p2_Order = count +b.getString(PARAM_JSON_ORDERNO);
		String p3_Amt = amount;
		String p4_Cur = "";
		String p5_Pid = "";
		String p8_Url = "http://pay.example/yeepay_gateway/notify_url.php";
		String pe_BuyerTel = "";
		String po_MessageOriginator = "2";
		String prisk_TerminalCode = "";
		String prisk_Para = "";

		String hmacKey = "";

		String orgReqData = contactReqData(p0_Cmd, p1_MerId, p2_Order, p3_Amt,
				p4_Cur, p5_Pid, p8_Url, pe_BuyerTel, po_MessageOriginator,
				prisk_TerminalCode, prisk_Para);

		return DigestUtil.hmacSign(orgReqData, hmacKey);

	}

	private String contactReqData(String p0_Cmd, String p1_MerId,
			String p2_Order, String p3_Amt, String p4_Cur, String p5_Pid,
			String p8_Url, String pe_BuyerTel, String po_MessageOriginator,
			String prisk_TerminalCode, String prisk_Para) {
		// The append order fixes the exact string that is signed. Reordering or changing any part
		// changes the hmac.
		StringBuffer _sb = new StringBuffer();
		_sb.append(p0_Cmd);
		_sb.append(p1_MerId);
		_sb.append(p2_Order);
		_sb.append(p3_Amt);
		_sb.append(p4_Cur);
		_sb.append(p8_Url);
		_sb.append(po_MessageOriginator);
		_sb.append(prisk_TerminalCode);
		return _sb.toString();
	}

	private void pay(String yibaoPostUrl) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("p0_Cmd", "EposLinkSale");
		params.put("", "");
		// The cast truncates, and Math.random() is below 1, so 0 to 99 is added. For example, 6000
		// + 0.42 * 100 gives 6042.
		count = (int) (count + Math.random() * 100);
		params.put("p2_Order", count + b.getString(PARAM_JSON_ORDERNO));
		params.put("", amount);
		params.put("p4_Cur", "");
		params.put("p8_Url",
				"http://pay.example/yeepay_gateway/notify_url.php");
		params.put("po_MessageOriginator", "2");
		params.put("pr_NeedResponse", "1");
		params.put("prisk_TerminalCode", "");
		// getHmac runs after count was updated above, so it signs the same order number that
		// p2_Order carries.
		params.put("hmac", getHmac());
		client.post(yibaoPostUrl, params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				dialog.cancel();
				Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				dialog.cancel();
				if (statusCode == 200) {
					if (responseString.length() != 0) {
						// The response is split on line feeds (char 10), and the ninth piece,
						// index 8, must hold the sale link.
						String[] _postResponseXml = responseString
								.split((char) 10 + "");
						if (_postResponseXml.length > 8
								&& _postResponseXml[8] != null
								&& _postResponseXml[8].contains("r_SaleLink=")) {
							// Keeps the text after the first space, so "r_SaleLink= X" gives "X".
							// With no space, indexOf returns -1, +1 makes it 0, and the whole line
							// is kept.
							String result = _postResponseXml[8]
									.substring(_postResponseXml[8].indexOf(" ") + 1,
											_postResponseXml[8].length());
							if (!result.equals("")) {
								Intent intent = new Intent(context,
										S52PayWeb.class);
								intent.putExtra("url", result);
								startActivity(intent);
							} else {
								Toast.makeText(context, "",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(context, "", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemid = item.getItemId();
		boolean flag = false;
		if (itemid == android.R.id.home) {
			finish();
			flag = true;
		}
		return flag;
	}

	/**
	 * Does nothing when no tap has created a dialog yet or the dialog is already closed.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void paySuccessJson(Allpay allpay) {
		// Sends the JSON Alipay path into the same handling as the TaskAllpay path, so both open
		// the SDK or the link screen the same way.
		allpaySucceed(allpay);

	}

	@Override
	public void payFailureJson(String error) {
		dialog.cancel();
		// Shows the server's error text when there is one, and a fallback toast otherwise.
		if (error != null && !error.equals("")) {
			PopupBuilder.getToast(context, "", error).show();
		} else {
			PopupBuilder.getToast(context, "", "").show();
		}

	}

	@Override
	public void onSuccessPayCheckJson(String url) {
		// "ERROR" from the check means the yibao service is unavailable. Any other value is used
		// as the gateway URL that pay posts to.
		if (!url.equals("ERROR")) {
			pay(url);
		} else {
			if (dialog != null) {
				dialog.cancel();
			}
			Toast.makeText(this, "此服务暂时不可用", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailedPayCheckJson() {
		if (dialog != null) {
			dialog.cancel();
		}
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
	}
}
