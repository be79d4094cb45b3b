/*
 * Vertical list of passenger slots, one per adult, child and infant, added by setData in that
 * order so each slot's child index equals its passenger index. A slot's select button asks the
 * listener to pick a passenger for that index and type. setPassenger then stores the chosen
 * Passenger and shows its name, and the delete button empties the slot again. On domestic trips, a
 * slot with a positive insurance fee can be toggled; this records the choice in buys and reports
 * the fee change. On other trips, insurance is shown disabled.
 */
package com.fenlarel.scb2b.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarel.scb2b.dao.bean.Passenger;
import com.dralanix.sab2b.R;

import java.util.ArrayList;

public class W28PassengerSelector extends LinearLayout {

    /**
     * Per-type insurance fees, copied in by setData before the slots are built so addView can read
     * them.
     */
    private float adtInsFee;
    private float cnnInsFee;
    private float infInsFee;

    private Passenger[] passengers;
    /**
     * Insurance choice for each slot, kept parallel to passengers and copied into each Passenger
     * by getSelectedPassenger.
     */
    private boolean[] buys;

    private OnInsuranceChangeListener mListener;
    /**
     * Read while slots are built, so setDomestic must be called before setData to change how
     * insurance is shown. setPassenger also reads it to choose the name format.
     */
    private boolean isDomestic = true;

    public boolean isDomestic() {
        return isDomestic;
    }

    public void setDomestic(boolean domestic) {
        isDomestic = domestic;
    }

    public W28PassengerSelector(Context context) {
        this(context, null);
    }

    public W28PassengerSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public void setOnInsuranceChangeListener(OnInsuranceChangeListener listener) {
        mListener = listener;
    }

    public void setData(int adtNum, int cnnNum, int infNum, float adtInsFee, float cnnInsFee,
                        float infInsFee) {
        // Any negative count leaves the widget unchanged.
        if ((adtNum < 0) || (cnnNum < 0) || (infNum < 0))
            return;
        // For example, 2 adults, 1 child and 1 infant give 4 slots: the adults at 0 and 1, the
        // child at 2 and the infant at 3.
        passengers = new Passenger[adtNum + cnnNum + infNum];
        buys = new boolean[adtNum + cnnNum + infNum];
        this.adtInsFee = adtInsFee;
        this.cnnInsFee = cnnInsFee;
        this.infInsFee = infInsFee;
        int index = 0;
        LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (adtNum > 0) {
            addView(inflator, index, adtNum, Passenger.PassType.TYPE_ADULT);
            index += adtNum;
        }
        if (cnnNum > 0) {
            addView(inflator, index, cnnNum, Passenger.PassType.TYPE_CHILD);
            index += cnnNum;
        }
        if (infNum > 0) {
            addView(inflator, index, infNum, Passenger.PassType.TYPE_INFANT);
        }
    }

    /**
     * Out-of-range indexes are ignored, and a null passenger empties the slot.
     */
    public void setPassenger(int index, Passenger p) {
        if ((index < 0) || (index >= passengers.length))
            return;
        if (p != null) {
            passengers[index] = p;
            View v = getChildAt(index);
            // INVISIBLE keeps the select control's space, so the row layout does not shift while
            // the slot is filled.
            v.findViewById(R.id.s11_passenger_selectpass).setVisibility(View.INVISIBLE);

            // Domestic names prefer p.name, then "surname/given name", then whichever single part
            // is present; if all are empty, the text set just before stays. Other trips always
            // show surname and given name joined by a slash.
            if (isDomestic) {
                ((TextView) v.findViewById(R.id.s44_passenger_name)).setText(p.name);
                if (p.name != null && !p.name.equals("")) {
                    ((TextView) v.findViewById(R.id.s44_passenger_name)).setText(p.name);
                } else if (p.surname != null && p.givename != null && !p.surname.equals("") && !p.givename.equals("")) {
                    ((TextView) v.findViewById(R.id.s44_passenger_name)).setText(p.surname + "/" + p.givename);
                } else if (p.surname != null && !p.surname.equals("")) {
                    ((TextView) v.findViewById(R.id.s44_passenger_name)).setText(p.surname);
                } else if (p.givename != null && !p.givename.equals("")) {
                    ((TextView) v.findViewById(R.id.s44_passenger_name)).setText(p.givename);
                }
            } else {
                ((TextView) v.findViewById(R.id.s44_passenger_name)).setText(p.surname + "/" + p.givename);
            }
        } else {
            removePassenger(index);
        }
    }

    /**
     * Clears the stored passenger and shows the select control again, so the slot can be filled
     * anew.
     */
    private void removePassenger(int index) {
        passengers[index] = null;
        getChildAt(index).findViewById(R.id.s11_passenger_selectpass).setVisibility(View.VISIBLE);
    }

    private void addView(LayoutInflater inflator, int startIndex, int passNum, Passenger.PassType type) {
        for (int i = 0; i < passNum; i++) {
            View v = inflator.inflate(R.layout.w12_passenger, null);
            PassTag tag = new PassTag();
            // Global slot index, offset by the slots already added for earlier types.
            tag.id = i + startIndex;
            tag.type = type;
            View delete = v.findViewById(R.id.s11_passenger_deletepass);
            // The delete button carries only the index, which its handler parses back to empty
            // that slot.
            delete.setTag(tag.id);
            delete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    removePassenger(Integer.parseInt(view.getTag().toString()));
                }
            });
            View select = v.findViewById(R.id.s11_passenger_selectpass);
            select.setTag(tag);
            select.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        PassTag tag = (PassTag) v.getTag();
                        mListener.onPassengerSelect(tag.id, tag.type);
                    }
                }
            });
            float insFee = 0f;
            String selectWd = getContext().getString(R.string.w12_psc_choose);
            // Picks this type's insurance fee and adds a type word (adult, child or infant) to the
            // select button text.
            switch (type) {
                case TYPE_ADULT:
                    insFee = adtInsFee;
                    selectWd = selectWd + " 成人";
                    break;
                case TYPE_CHILD:
                    insFee = cnnInsFee;
                    selectWd = selectWd + " 儿童";
                    break;
                case TYPE_INFANT:
                    insFee = infInsFee;
                    selectWd = selectWd + " 婴儿";
                    break;
                default:
                    break;
            }
            ((TextView) v.findViewById(R.id.w12_tv_selectPass)).setText(selectWd);
            // The insurance control's tag carries the slot index, type and fee that its click
            // handler needs.
            View ins = v.findViewById(R.id.s10_pass_bt_save);
            InsTag insTag = new InsTag();
            insTag.ins = insFee;
            insTag.id = tag.id;
            insTag.type = tag.type;
            ins.setTag(insTag);

            if (isDomestic) {
                // A fee of 0 or less hides the insurance control, so such slots are never marked
                // as buying.
                if (insFee > 0) {
                    ins.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                InsTag tag = (InsTag) v.getTag();
                                // A slot with no passenger, or a passenger with no phone number,
                                // asks the listener for one instead of toggling.
                                if (passengers[tag.id] == null
                                        || passengers[tag.id].phoneNumber == null || passengers[tag.id].phoneNumber.equals("")) {
                                    mListener.onNeedPhone(tag.id, tag.type, passengers[tag.id]);
                                } else {
                                    CheckBox cb = (CheckBox) v.findViewById(R.id.s10_pass_cb_save);
                                    // The delta is signed by the new state: with a fee of 20,
                                    // checking reports +20 and unchecking reports -20, so the
                                    // listener can keep a running total.
                                    cb.toggle();
                                    int mul;
                                    if (cb.isChecked()) {
                                        mul = 1;
                                    } else {
                                        mul = -1;
                                    }
                                    buys[tag.id] = cb.isChecked();
                                    mListener.onInsuranceChange(tag.ins * mul);
                                }

                            }
                        }
                    });
                } else {
                    ins.setVisibility(View.GONE);
                }
            } else {//国际
                // The box is disabled, the label is reworded as not supported and the fee texts
                // are hidden, so buys stays false for these slots.
                CheckBox cb = ((CheckBox) v.findViewById(R.id.s10_pass_cb_save));
                cb.setClickable(false);
                cb.setEnabled(false);

                TextView tv1 = ((TextView) v.findViewById(R.id.textview1));
                tv1.setTextColor(Color.parseColor("#939393"));
                tv1.setText("购买保险 （暂不支持）");
                ((TextView) v.findViewById(R.id.textview2)).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.w12_passenger_insFee)).setVisibility(View.GONE);
            }

            // Slots are added in index order, which keeps getChildAt(index) aligned with
            // passengers[index].
            addView(v);
        }
    }

    /**
     * Returns null while any slot is empty. Otherwise it sets each passenger's buyInsurance from
     * buys and returns the passengers in slot order.
     */
    public ArrayList<Passenger> getSelectedPassenger() {
        ArrayList<Passenger> passes = null;
        boolean notNull = true;
        for (Passenger p : passengers) {
            if (p == null) {
                notNull = false;
                break;
            }
        }
        if (notNull) {
            passes = new ArrayList<Passenger>();
            for (int i = 0; i < passengers.length; i++) {
                Passenger p = passengers[i];
                // This writes into the stored Passenger objects themselves, not into copies.
                p.buyInsurance = buys[i];
                passes.add(p);
            }

        }
        return passes;
    }

    public interface OnInsuranceChangeListener {
        void onInsuranceChange(float delta);

        void onPassengerSelect(int id, Passenger.PassType type);

        void onNeedPhone(int id, Passenger.PassType type, Passenger p);
    }

    private class PassTag {
        int id;
        Passenger.PassType type;
    }

    private class InsTag {
        int id;
        float ins;
        Passenger.PassType type;
    }
}
