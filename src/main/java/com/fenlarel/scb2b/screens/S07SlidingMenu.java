/*
 * A sliding side menu of flight filter checkboxes that turns its flags into one integer bit mask.
 * Each button click toggles its checkbox and the matching boolean, and then calcFilter sends the
 * combined value to the registered listener. The time buttons share a rule: the all-times button
 * checks itself and clears the four time slots, and any time-slot button clears the all-times flag
 * and its checkbox.
 */
package com.fenlarel.scb2b.screens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dralanix.sab2b.R;

public class S07SlidingMenu extends SlidingMenu {
    public interface OnFilterChangeListener {
        public void onFilterChanged(int filter);
    }

    /**
     * Set by S07SingleTrip. calcFilter skips the callback while this is null.
     */
    private OnFilterChangeListener mListener;

    // 标志位
    private boolean isVia = false;
    /**
     * Starting state: all times and all aircraft selected, with no via flag.
     */
    private boolean timeAll = true;
    private boolean timeMorning = false;
    private boolean timeNoon = false;
    private boolean timeAfternoon = false;
    private boolean timeNight = false;
    /**
     * No handler in this class changes the three jet flags, so each computed value includes the 17
     * from jetAll.
     */
    private boolean jetAll = true;
    private boolean jetLarge = false;
    private boolean jetSmall = false;

    public S07SlidingMenu(Context context, int width) {
        super(context);
        setMode(1);
        setTouchModeAbove(2);
        setShadowWidthRes(R.dimen.s02_slidingmenu_shadowwidth);
        setShadowDrawable(R.drawable.s07_slidingmenu_shadow);
        // The width is the part of the screen that stays uncovered while the menu is open.
        setBehindOffset(width);
        setFadeDegree(0.35f);
        setMenu(R.layout.s07_slidingmenu);

        // 绑定操作
        findViewById(R.id.s07_sliding_bt_via).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_via))
                                .toggle();
                        // The via flag toggles on its own and does not touch the time or jet
                        // flags.
                        isVia = !isVia;
                        calcFilter();
                    }
                });

        findViewById(R.id.s07_sliding_bt_timeall).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timeall))
                                .setChecked(true);
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timemorning))
                                .setChecked(false);
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timenoon))
                                .setChecked(false);
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timeafternoon))
                                .setChecked(false);
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timenight))
                                .setChecked(false);
                        // Checks all times and clears every time slot, both in the checkboxes and
                        // in the flags, so the two stay in step.
                        timeAll = true;
                        timeMorning = false;
                        timeNoon = false;
                        timeAfternoon = false;
                        timeNight = false;
                        calcFilter();
                    }
                });

        findViewById(R.id.s07_sliding_bt_timemorning).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timemorning))
                                .toggle();
                        // Toggling one slot always clears all-times. Unchecking every slot leaves
                        // all five time flags false, so the time part of the mask becomes 0.
                        timeMorning = !timeMorning;
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timeall))
                                .setChecked(false);
                        timeAll = false;
                        calcFilter();
                    }
                });

        findViewById(R.id.s07_sliding_bt_timenoon).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timenoon))
                                .toggle();
                        timeNoon = !timeNoon;
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timeall))
                                .setChecked(false);
                        timeAll = false;
                        calcFilter();
                    }
                });

        findViewById(R.id.s07_sliding_bt_timeafternoon).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timeafternoon))
                                .toggle();
                        timeAfternoon = !timeAfternoon;
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timeall))
                                .setChecked(false);
                        timeAll = false;
                        calcFilter();
                    }
                });

        findViewById(R.id.s07_sliding_bt_timenight).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timenight))
                                .toggle();
                        timeNight = !timeNight;
                        ((CheckBox) findViewById(R.id.s07_sliding_cb_timeall))
                                .setChecked(false);
                        timeAll = false;
                        calcFilter();
                    }
                });

        // 设置背景
        findViewById(R.id.s07_sliding_bg).setBackgroundDrawable(
                new BitmapDrawable(readBitMap(R.drawable.s07_sliding_bg)));
    }

    /**
     * The all-times mask 1118464 is the union of the four slot masks (256 + 4096 + 65536 +
     * 1048576), and jetAll's 17 is jetLarge's 1 plus jetSmall's 16. For example, morning and noon
     * with no via give 256 | 4096 | 17 = 4369.
     */
    private void calcFilter() {
        // each flag contributes its own bit mask to the filter value
        int filter = (isVia ? 16777216 : 0)
                | (timeAll ? 1118464 : 0)
                | (timeMorning ? 256 : 0)
                | (timeNoon ? 4096 : 0)
                | (timeAfternoon ? 65536
                        : 0)
                | (timeNight ? 1048576 : 0)
                | (jetAll ? 17 : 0)
                | (jetLarge ? 1 : 0)
                | (jetSmall ? 16 : 0);

        if (mListener != null) {
            mListener.onFilterChanged(filter);
        }
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        mListener = listener;
    }

    /**
     * Decodes the background resource as ARGB_8888 from a raw resource stream.
     */
    private Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = false;
        opt.inInputShareable = true;
        return BitmapFactory.decodeStream(getResources().openRawResource(resId), null, opt);
    }

}
