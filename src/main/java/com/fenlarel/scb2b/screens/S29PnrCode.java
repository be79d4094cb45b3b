/*
 * Shows the PNR code passed in the "pnrCode" extra on a screen titled like the PNR detail screen,
 * with home closing it.
 */
package com.fenlarel.scb2b.screens;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.dralanix.sab2b.R;

public class S29PnrCode extends B2BActivity {

    @Override
    public void onB2BCreated(Bundle savedInstanceState) {
        setContentView(R.layout.s29_pnrcode);
        showUpMark();
        showLeftText(getString(R.string.s44_title));
        hideLeftIcon();
        // The launching Intent must carry extras; a missing "pnrCode" gives null and the text view
        // shows nothing.
        Intent i = getIntent();
        ((TextView) findViewById(R.id.s29_tv_pnr)).setText(i.getExtras().getString("pnrCode"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
