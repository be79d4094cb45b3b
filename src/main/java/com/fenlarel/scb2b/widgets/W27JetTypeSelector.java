/*
 * Three-position selector made of left, middle and right images over a progress bar. Each image's
 * click handler sets that image to the selected drawable and the other two to unselected
 * drawables. It then moves the bar to 0, 50 or 100, so the bar marks which of the three was tapped
 * last. The choice lives only in the views; the class exposes no getter or listener for it.
 */
package com.fenlarel.scb2b.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dralanix.sab2b.R;

public class W27JetTypeSelector extends FrameLayout {

    /**
     * Kept so the click handlers can load drawables from its resources.
     */
    private Context mContext;
    private LayoutInflater mInflater;

    private ImageView left;
    private ImageView mid;
    private ImageView right;
    private ProgressBar progress;

    public W27JetTypeSelector(Context context) {
        this(context, null);
    }

    public W27JetTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public W27JetTypeSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing existing children first means the frame holds only the freshly inflated layout.
        removeAllViews();
        View v = mInflater.inflate(R.layout.w27_jettypeselector, this, true);
        left = (ImageView) v.findViewById(R.id.w27_left);
        mid = (ImageView) v.findViewById(R.id.w27_mid);
        right = (ImageView) v.findViewById(R.id.w27_right);

        progress = (ProgressBar) v.findViewById(R.id.w27_progressBar);

        left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                left.setImageDrawable(mContext.getResources().getDrawable(R.drawable.w27_rg_selected));
                mid.setImageDrawable(mContext.getResources().getDrawable(R.drawable.w27_rg_unselected_2));
                right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.w27_rg_unselected_2));

                // With a ProgressBar's default maximum of 100, the three settings place the bar at
                // the start, halfway and the end.
                progress.setProgress(0);
            }
        });

        mid.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Images to the left of the chosen one get the _1 unselected drawable, and images
                // to its right get _2.
                left.setImageDrawable(mContext.getResources().getDrawable(R.drawable.w27_rg_unselected_1));
                mid.setImageDrawable(mContext.getResources().getDrawable(R.drawable.w27_rg_selected));
                right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.w27_rg_unselected_2));

                progress.setProgress(50);
            }
        });

        right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                left.setImageDrawable(mContext.getResources().getDrawable(R.drawable.w27_rg_unselected_1));
                mid.setImageDrawable(mContext.getResources().getDrawable(R.drawable.w27_rg_unselected_1));
                right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.w27_rg_selected));

                progress.setProgress(100);
            }
        });

    }
}
