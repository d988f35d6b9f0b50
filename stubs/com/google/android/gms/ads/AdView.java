package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ad service's banner: loads at once with no network and shows a plain grey bar
 * of a banner's height, 50 dp.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * The real AdView throws here when the ad size or ad unit ID is unset; this stub does not.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }
}
