/*
 * Opens the payment form for an order without any network call. processOrder copies the order's
 * amounts, PNRs, flights and passengers into a Payment and computes the amount due. It then starts
 * S14PaymentForm with the payment and a return title.
 */
package com.fenlarel.scb2b.dao.impl;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.dao.IOrderProcess;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Payment;
import com.fenlarel.scb2b.dao.bean.Pnr;
import com.fenlarel.scb2b.screens.S14PaymentForm;
import com.fenlarel.scb2b.screens.S18OrderDetail;
import com.dralanix.sab2b.R;

/**
 * 立即付款
 * */
@SuppressLint("DefaultLocale")
public class Pay implements IOrderProcess {

	@Override
	public int iconResourceId() {
		return 0;
	}

	@Override
	public int getProcessNameId() {
		return R.string.type_orderprocess_01_pay;
	}

	@Override
	public void processOrder(S18OrderDetail activity, Order order) {
		Intent intent = new Intent(activity, S14PaymentForm.class);
		intent.putExtra("preTitle", "订单详情");
		Payment payment = new Payment();
		float totalFee; // 最后计算的总价
		// Amount due is price + tax - agent fee, plus the first insurance entry's pay amount when
		// there is insurance. For example, "1000", "50" and "30" give 1020, and a pay amount of 20
		// makes it 1040. Float.parseFloat throws on null or non-numeric strings.
		if (order.getInsuranceList().size() == 0) {
			// 订单没有保险，总价 = 票价 + 税 - 代理费
			totalFee = Float.parseFloat(order.getTotalPrice())
					+ Float.parseFloat(order.getTotalTaxAmount())
					- Float.parseFloat(order.getTotalAgentFee());
			payment.setTotalPremium(0);
			payment.setTotalPremiumFee(0);
		} else {
			// 订单有保险
			float totalInsurance = order.getInsuranceList().get(0)
					.getPayAmount(); // 保险实际支付价格
			totalFee = Float.parseFloat(order.getTotalPrice())
					+ Float.parseFloat(order.getTotalTaxAmount())
					- Float.parseFloat(order.getTotalAgentFee())
					+ totalInsurance;
			payment.setTotalPremium(Float.parseFloat(order
					.getInsuranceList().get(0).getTotalPremium())); // 保险总价格（不优惠）
			// The premium fee is the undiscounted premium minus the amount paid, e.g. 30 - 20 =
			// 10. Only entry 0 of the insurance list is read.
			payment.setTotalPremiumFee(Float.parseFloat(order
					.getInsuranceList().get(0).getTotalPremium())
					- order.getInsuranceList().get(0).getPayAmount());
		}

		payment.setOrderNo(order.getOrderNo());
		payment.setBaseAndTax(Float.parseFloat(order.getTotalPrice()));
		payment.setTaxTotal(Float.parseFloat(order.getTotalTaxAmount()));
		payment.setProxyFee(Float.parseFloat(order.getTotalAgentFee()));
		payment.setTotalFee(totalFee);
		String pnr = "";
		// PNR codes are joined with no separator, so "ABC123" and "DEF456" become "ABC123DEF456".
		for(Pnr pnrNo:order.getPnrList()){
			pnr += pnrNo.getsPnr();
		}
		payment.setPnr(pnr);
		Flight[] flightsList = new Flight[order.getFlightList().size()];
		flightsList = order.getFlightList().toArray(flightsList);
		// Reads element 0 of the PNR array, so the order needs at least one PNR.
		payment.setFlightInfo(order.getPnrList()[0], flightsList);
		payment.setFlights(flightsList);
		Passenger[] passengersList = new Passenger[order.getPassList().size()];
		passengersList = order.getPassList().toArray(passengersList);
		payment.setPassengers(passengersList);

		intent.putExtra("payment", payment);
		// The service extra is true when the flight number starts with "sc" in any letter case. It
		// is put in non-agent mode and in agent self mode, and left out for agent non-self orders.
		// substring throws if the flight number is shorter than two characters.
		if(Const.isShowAgent){
			if(Const.isSelf){
				intent.putExtra("service", order.getFlightNo().substring(0, 2).toLowerCase()
						.equals("sc"));
			}
		}else{
			intent.putExtra("service", order.getFlightNo().substring(0, 2).toLowerCase()
					.equals("sc"));
		}

		activity.startActivity(intent);
	}

	@Override
	public boolean isAlwaysShow() {
		return true;
	}

	@Override
	public void cancelDialog() {

	}

}
