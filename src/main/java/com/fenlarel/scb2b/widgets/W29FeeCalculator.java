/*
 * Shows an order's cost breakdown (ticket face fee, construction plus fuel tax, platform service
 * fee, insurance, insurance service fee, deposit) in an inflated layout, each with a total and an
 * equation line. Callers first set the per-passenger service fee strings, then call setData with
 * tickets and passenger counts; setData rebuilds three EquationBuilders and then calls
 * setInsurance. setInsurance, setPostFee and setProxyRate each end in refreshFee, which pushes the
 * builders' totals and equations into the text views and rebuilds the grand total. The float
 * fields base, tax, proxy, ins and insProxy hold the latest figures that refreshFee combines.
 */
package com.fenlarel.scb2b.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.util.EquationBuilder;
import com.dralanix.sab2b.R;

import java.util.List;

/**
 * 订单金额计算控件
 */
public class W29FeeCalculator extends LinearLayout {

	/**
	 * Parts for face fee, tax and platform fee are gathered here per passenger type; refreshFee
	 * reads their totals and equations.
	 */
	private EquationBuilder baseFeeBuilder;
	private EquationBuilder taxFeeBuilder;
	private EquationBuilder proxyFeeBuilder;

	// 票面总费用
	private float base = 0f;
	// 机建燃油总费用
	private float tax = 0f;
	// 平台服务费
	private float proxy = 0f;
	// 保险
	private float ins = 0f;
	// 保险平台服务费
	private float insProxy = 0f;
	// 保险服务费率
	private float insRate = 0f;
	// 平台服务费率
	private float proxyRate = -1f;
	//订金
	private float postFee;
	// 平台服务费总计
	private float proxyFeeTotal = 0f;
	// 平台服务费总计
	private String proxyFeeTotalString = "";
	// 平台服务费 成人
	private String proxyFee;
	// 平台服务费 儿童
	private String postFeeCNN;
	// 平台服务费 婴儿
	private String postFeeINF;
	
	/**
	 * Inflates the layout into this view before any findViewById call in the other methods can
	 * work.
	 */
	public W29FeeCalculator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Passes null attributes to the two-argument constructor so that init runs in one place.
	 */
	public W29FeeCalculator(Context context) {
		this(context, null);

	}

	/**
	 * Builders are created here as well as in setData, so setProxyRate or setPostFee called before
	 * any data still gives refreshFee empty builders to read.
	 */
	private void init(Context context) {
		inflate(context, R.layout.w29_feecalculator, this);
		baseFeeBuilder = new EquationBuilder(1, false, false);
		taxFeeBuilder = new EquationBuilder(1, false, false);
		proxyFeeBuilder = new EquationBuilder(1, false, false);
	}

	/**
	 * 设置平台费率
	 * 
	 * @param proxyRate
	 */
	public void setProxyRate(float proxyRate) {
		// The rate is used only when no per-passenger service fee part was added; setting it
		// recalculates the display at once.
		this.proxyRate = proxyRate;
		refreshFee();
	}

	/**
	 * 设置成人平台服务费
	 * 
	 * @param proxyFee
	 */
	public void setProxyFeeFloat(String proxyFee) {
		// Only stored, with no refresh: setData reads it, so it must be set before setData to take
		// effect.
		this.proxyFee = proxyFee;
		
	}

	/**
	 * 设置儿童平台服务费
	 * 
	 * @param proxyFee
	 */
	public void setProxyFeeFloatCNN(String proxyFee) {
		this.postFeeCNN = proxyFee;
		
	}
	
	/**
	 * 设置婴儿平台服务费
	 * 
	 * @param proxyFee
	 */
	public void setProxyFeeFloatINF(String proxyFee) {
		this.postFeeINF = proxyFee;
		
	}
	/**
	 * 判断当前是否设置过proxyRate
	 * 
	 * @return
	 */
	public boolean hasProxyRate() {
		// proxyRate starts at -1, so this is false until a non-negative rate is set; a rate of 0
		// counts as set.
		return proxyRate < 0 ? false : true;
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 *            金额组成数据，元素类型为Ticket
	 * @param ins
	 *            购买保险量
	 * @param insRate
	 *            保险费率
	 */
	public void setData(List<Ticket> data, int adtPac, int chdPac, int infPac,
			float ins, float insRate) {
		// A null or empty list leaves the earlier figures and display as they were.
		if (data != null && data.size() > 0) {
			// New builders keep parts from an earlier call from piling onto this one.
			baseFeeBuilder = new EquationBuilder(1, false, false);
			taxFeeBuilder = new EquationBuilder(1, false, false);
			proxyFeeBuilder = new EquationBuilder(1, false, false);

			for (Ticket t : data) {
				// Each ticket adds its fees with the count of its passenger type; a code with no
				// case adds nothing. Example: an adult face fee of 1000 with adtPac 2 adds a part
				// of 1000 for 2 passengers.
				switch (t.getPassengerTypeCode()) {
				case TYPE_ADULT:
					// 票面费
					baseFeeBuilder.addPart(t.getBaseFee(), adtPac);
					
					// Float.valueOf throws NumberFormatException on non-numeric text; a null or
					// empty string adds no part, which lets refreshFee fall back to the rate.
					if (proxyFee != null && !proxyFee.equals("") ) {
						proxyFeeBuilder.addPart( Float.valueOf(proxyFee).floatValue(), adtPac);
					}
					// 机建+燃油
					taxFeeBuilder.addPart(t.getContructionFee()
							+ t.getOilFee(), adtPac);
					break;
				case TYPE_CHILD:
					// 票面费
					baseFeeBuilder.addPart(t.getBaseFee(), chdPac);
					if (postFeeCNN != null && !postFeeCNN.equals("") ) {
						proxyFeeBuilder.addPart( Float.valueOf(postFeeCNN).floatValue(), chdPac);
					}
					// 机建+燃油
					taxFeeBuilder.addPart(t.getContructionFee()
							+ t.getOilFee(), chdPac);
					break;
				case TYPE_INFANT:
					// 票面费
					baseFeeBuilder.addPart(t.getBaseFee(), infPac);
					
					if (postFeeINF != null && !postFeeINF.equals("") ) {
						proxyFeeBuilder.addPart( Float.valueOf(postFeeINF).floatValue(), infPac);
					}
					// 机建+燃油
					taxFeeBuilder.addPart(t.getContructionFee()
							+ t.getOilFee(), infPac);
					break;
				}

			}

			this.insRate = insRate;
			// Zeroing first makes the delta in setInsurance act as an absolute amount: passing 3
			// gives 3 whatever was set before.
			this.ins = 0f;
			setInsurance(ins);
		}

	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 *            金额组成数据，元素类型为Ticket
	 * @param adtPac
	 *            成人数
	 * @param chdPac
	 *            儿童数
	 * @param infPac
	 *            婴儿数
	 * @param ins
	 *            购买保险量
	 * @param insRate
	 *            保险费率
	 * @param isTicketType
	 * 		    是否电子票
	 */
	public void setData(List<Ticket> data, int adtPac, int chdPac, int infPac,
			float ins, float insRate,boolean isTicketType) {
		if (data != null && data.size() > 0) {
			// Hold the total tax of one adult and one child ticket when they are not e-tickets; a
			// later ticket of the same type overwrites the earlier value.
			float taxFeeADT=0, taxFeeCNN=0;

			baseFeeBuilder = new EquationBuilder(1, false, false);
			taxFeeBuilder = new EquationBuilder(1, false, false);
			proxyFeeBuilder = new EquationBuilder(1, false, false);
			for (Ticket t : data) {
				switch (t.getPassengerTypeCode()) {
				case TYPE_ADULT:
					// 票面费
					baseFeeBuilder.addPart(t.getBaseFee(), adtPac);
					
					if (proxyFee != null && !proxyFee.equals("") ) {
						proxyFeeBuilder.addPart( Float.valueOf(proxyFee).floatValue(), adtPac);
					}
					// 机建+燃油
					if(isTicketType){
						taxFeeBuilder.addPart(t.getContructionFee()
								+ t.getOilFee(), adtPac);
					}else{
						// Only the last adult ticket's total tax is kept here and added once, with
						// the count, after the loop.
						taxFeeADT = t.getTaxFeeTotal();
					}
					break;
				case TYPE_CHILD:
					// 票面费
					baseFeeBuilder.addPart(t.getBaseFee(), chdPac);
					if (postFeeCNN != null && !postFeeCNN.equals("") ) {
						proxyFeeBuilder.addPart( Float.valueOf(postFeeCNN).floatValue(), chdPac);
					}
					// 机建+燃油
					if(isTicketType){
						taxFeeBuilder.addPart(t.getContructionFee()
								+ t.getOilFee(), chdPac);
					}else{
						taxFeeCNN = t.getTaxFeeTotal();
					}
					break;
				// Infants always take construction plus fuel, whatever isTicketType is.
				case TYPE_INFANT:
					// 票面费
					baseFeeBuilder.addPart(t.getBaseFee(), infPac);
					
					if (postFeeINF != null && !postFeeINF.equals("") ) {
						proxyFeeBuilder.addPart( Float.valueOf(postFeeINF).floatValue(), infPac);
					}
					// 机建+燃油
					taxFeeBuilder.addPart(t.getContructionFee()
							+ t.getOilFee(), infPac);
					break;
				}

			}
			
			// A stored tax of 0 adds no part; otherwise, for example, taxFeeADT 50 with adtPac 2
			// adds one part of 50 for 2 adults.
			if(!isTicketType){
				if(taxFeeADT != 0){
					taxFeeBuilder.addPart(taxFeeADT, adtPac);
				}
				if(taxFeeCNN != 0){
					taxFeeBuilder.addPart(taxFeeCNN, chdPac);
				}
			}
			
			this.insRate = insRate;
			// ins is not reset here, so the given amount is added to the current insurance count.
			setInsurance(ins);
		}

	}
	
	
	
	/**
	 * 添加/取消保险量
	 * 
	 * @param delta
	 */
	public void setInsurance(float delta) {
		// The delta is added and the result held at 0 or more: ins 1 with delta -2 gives 0.
		ins += delta;
		if (ins < 0) {
			ins = 0;
		}
		// 保险费设置
		((TextView) findViewById(R.id.w29_tv_insurance)).setText(String.format(
				"%.1f", ins));

		// 保险平台服务费设置
		EquationBuilder insPro = new EquationBuilder(1, true, false);
		// The insurance service fee comes from a separate builder over ins and insRate; refreshFee
		// then reads insProxy.
		insPro.addPart(ins, insRate);
		setInsuranceProxyFee(insPro.getTotal(), insPro.getEquation());
		// 合计设置
		refreshFee();
	}
	
	public void setPostFee(float fee) {
		// A negative fee hides the deposit row and counts as 0 in the total.
		if(fee >= 0) {
			this.postFee = fee;
			((RelativeLayout)findViewById(R.id.w29_postamount_view)).setVisibility(VISIBLE);
			((TextView) findViewById(R.id.w29_tv_postamount)).setText(postFee+"");
		} else {
			((RelativeLayout)findViewById(R.id.w29_postamount_view)).setVisibility(GONE);
			this.postFee = 0;
		}
		
		refreshFee();
	}

	/**
	 * setBaseFare must run first because the rate fallback below reads the base field it sets.
	 */
	private void refreshFee() {
		// 票面费设置
		setBaseFare(baseFeeBuilder.getTotal(), baseFeeBuilder.getEquation());
		// 机建机油总计设置
		setTaxFee(taxFeeBuilder.getTotal(), taxFeeBuilder.getEquation());
		// 平台费设置
		if (null!=proxyFeeBuilder.getEquation() && !proxyFeeBuilder.getEquation().equals("") ) {	
			setProxyFee(proxyFeeBuilder.getTotal(), proxyFeeBuilder.getEquation());
		}else {
			// With no per-passenger service fee parts, the fee is built from the face fee total
			// and proxyRate, which is -1 until set.
			EquationBuilder proxyBuilder1 = new EquationBuilder(1, true, true);
			proxyBuilder1.addPart(base, proxyRate);
			setProxyFee(proxyBuilder1.getTotal(), proxyBuilder1.getEquation());
		}
		
		// Face fee, tax, insurance and insurance service fee join the total only when positive;
		// the platform fee always joins, with a factor of -1, like the insurance service fee.
		EquationBuilder totalBuilder = new EquationBuilder(1, false, false);
		if (base > 0) {			
			totalBuilder.addPart(base, 1.0f);
		}
		if (tax > 0) {
			totalBuilder.addPart(tax, 1.0f);
		}
		totalBuilder.addPart(proxy, -1.0f);
		if (ins > 0) {
			totalBuilder.addPart(ins, 1.0f);
		}
		if (insProxy > 0) {
			totalBuilder.addPart(insProxy, -1.0f);
		}
		// The deposit is handed to the total builder as text.
		totalBuilder.addPost(postFee+"");

		// 支付合计设置
		((TextView) findViewById(R.id.w29_tv_total)).setText(totalBuilder.getTotal()+"");
		((TextView) findViewById(R.id.w29_tv_totalEqua)).setText(totalBuilder.getEquation());

	}

	/**
	 * 票面费设置
	 */
	private void setBaseFare(float total, String equa) {
		// Stores the face fee total that refreshFee and the service fee fallback read.
		base = total;
		((TextView) findViewById(R.id.w29_tv_ticketfee)).setText(total+"");
		((TextView) findViewById(R.id.w29_tv_ticketfeeEqua)).setText(equa);
	}
	
	/**
	 * 机建机油总计设置
	 */
	private void setTaxFee(float total, String equa) {
		tax = total;
		((TextView) findViewById(R.id.w29_tv_tax)).setText(tax+"");
		((TextView) findViewById(R.id.w29_tv_taxEqua)).setText(equa);
	}
	
	/**
	 * 平台费
	 */
	private void setProxyFee(float total, String equa) {
		proxy = total ;
		((TextView) findViewById(R.id.w29_tv_proxy)).setText(proxy + "");
		((TextView) findViewById(R.id.w29_tv_proxyEqua)).setText(equa);
	}
	

	/**
	 * 平台服务费总计小计
	 */
	private void setProxyFeeDING(float total, String equa) {
		proxy = total;
		((TextView) findViewById(R.id.w29_tv_proxy)).setText(proxy + "");
		String preEqua = "";
		if (null!= proxyFeeTotalString && !proxyFeeTotalString.equals("") && proxyFeeTotalString.length() >0) {
			 preEqua = proxyFeeTotalString.substring(0, proxyFeeTotalString.length() - 1);
		}
		((TextView) findViewById(R.id.w29_tv_proxyEqua)).setText(preEqua);
	}
	
	/**
	 * 保险平台服务费
	 */
	private void setInsuranceProxyFee(float total, String equa) {
		insProxy = total;
		((TextView) findViewById(R.id.w29_tv_insuranceproxy)).setText(total+"");
		((TextView) findViewById(R.id.w29_tv_insuranceproxyEqua)).setText(equa);
	}

}
