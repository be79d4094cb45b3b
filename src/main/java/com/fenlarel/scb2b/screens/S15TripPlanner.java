/*
 * Shows the s15_tripplanner layout as its content; it reads no extras and binds no views.
 */
package com.fenlarel.scb2b.screens;

import android.os.Bundle;

import com.fenlarel.scb2b.B2BActivity;
import com.dralanix.sab2b.R;

public class S15TripPlanner extends B2BActivity {

    @Override
    public void onB2BCreated(Bundle savedInstanceState) {
        this.setContentView(R.layout.s15_tripplanner);
    }

}
