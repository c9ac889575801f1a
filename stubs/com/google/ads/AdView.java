// Stand-in for the ad service's SDK (no network): a banner view whose creative is a plain
// placeholder marked "Ad" in a WebView.
package com.google.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AdView extends ViewGroup {
    private static final String CREATIVE =
            "<body style=\"margin:0;background:#1565C0;color:#FFFFFF;font:bold 20px sans-serif\">Ad</body>";

    private final AdSize size;

    /**
     * The ad unit ID is ignored here; the real SDK requests ads for it.
     */
    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        this.size = size;
    }

    /** Shows the creative for a request; a null request shows nothing. */
    public void loadAd(AdRequest request) {
        if (request != null) {
            WebView creative = new WebView(getContext());
            creative.loadData(CREATIVE, "text/html", null);
            addView(creative);
        }
    }

    public void destroy() {
        for (int i = 0; i < getChildCount(); i++) {
            ((WebView) getChildAt(i)).destroy();
        }
        removeAllViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, size.width, size.height);
        }
    }
}
