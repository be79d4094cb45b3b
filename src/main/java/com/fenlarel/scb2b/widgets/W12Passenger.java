/*
 * Passenger row that inflates its layout into itself and wires two controls. The select control
 * passes a tap to the registered listener. The delete control clears the shown name and shows the
 * select control again. setPassengerName does the opposite: it fills in the name and hides the
 * select control, so the row moves between an empty state and a filled state. The insurance
 * checkbox is only read, through isBuyInsurance.
 */
package com.fenlarel.scb2b.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralanix.sab2b.R;

public class W12Passenger extends FrameLayout {

    private TextView passengerName;
    private View selectPass;
    private CheckBox isBuyInsurance;
    private OnSelectPassClickListener mListener;

    public W12Passenger(Context context) {
        super(context);
        init(context);
    }

    public W12Passenger(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public W12Passenger(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true makes the inflated views children of the frame, so v
        // is the frame itself and the lookups below search its new children.
        View v = mInflator.inflate(R.layout.w12_passenger, this, true);

        passengerName = (TextView) v.findViewById(R.id.s44_passenger_name);
        isBuyInsurance = (CheckBox) v.findViewById(R.id.s10_pass_cb_save);

        selectPass = v.findViewById(R.id.s11_passenger_selectpass);
        selectPass.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // No listener exists until setOnSelectPassClickListener is called, so any tap
                // before that call is ignored.
                if (mListener != null) {
                    mListener.onSelectPassClicked();
                }
            }
        });

        v.findViewById(R.id.s11_passenger_deletepass).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shown name is cleared and the select trigger comes back.
                passengerName.setText("");
                selectPass.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setOnSelectPassClickListener(OnSelectPassClickListener listener) {
        mListener = listener;
    }

    public interface OnSelectPassClickListener {
        void onSelectPassClicked();
    }

    public void setPassengerName(String name) {
        passengerName.setText(name);
        // GONE rather than INVISIBLE also gives up the select control's space while a name is
        // shown.
        selectPass.setVisibility(View.GONE);
    }

    public boolean isBuyInsurance() {
        // Only reports the checkbox state; nothing in this class sets it.
        return isBuyInsurance.isChecked();
    }
}
