/*
 * Collects a PNR code, an optional VIP code and a domestic or international choice. The PNR must
 * be exactly six characters long. The screen then opens S44PnrDetail with these values as extras,
 * both codes uppercased.
 */
package com.fenlarel.scb2b.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

public class S28ImportPnr extends B2BActivity {

    /**
     * Starts as domestic and changes only when the radio group reports a new selection.
     */
    private boolean isDomestic = true;

    @Override
    public void onB2BCreated(Bundle savedInstanceState) {
        setContentView(R.layout.s28_importpnr);
        showUpMark();
        showLeftText(getString(R.string.global_importpnr));
        hideLeftIcon();
        RadioGroup rg = (RadioGroup) findViewById(R.id.s28_ipp_rg_intDom);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int chechedId) {
                // Any checked id other than the domestic button, including -1 when the group is
                // cleared, counts as international.
                if (chechedId == R.id.s28_ipp_rb_dom) {
                    isDomestic = true;
                } else {
                    isDomestic = false;
                }
            }
        });
        findViewById(R.id.s28_ipp_bt_import).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText et = (EditText) findViewById(R.id.s28_ipp_et_pnr);
                        EditText et2 = (EditText) findViewById(R.id.s28_ipp_et_vip);
                        // Counts characters only: "ab12cd" passes, while five or seven characters
                        // show the toast and stay on the screen.
                        if (et.length() != 6) {
                            PopupBuilder.getToast(S28ImportPnr.this, "注意!",
                                    "请输入6位数PNR").show();
                        } else {
                            Intent i = new Intent(S28ImportPnr.this,
                                    S44PnrDetail.class);
                            i.putExtra("domestic", isDomestic);
                            // Sent uppercased, so "ab12cd" arrives as "AB12CD"; the VIP code is
                            // uppercased too but not checked and may be empty.
                            i.putExtra("pnrCode", et.getText().toString()
                                    .toUpperCase());
                            i.putExtra("vipCode", et2.getText().toString()
                                    .toUpperCase());
                            startActivity(i);
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; other items return false so they are treated as unhandled.
        boolean handled = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            handled = true;
            break;
        default:
            break;
        }
        return handled;
    }
}
