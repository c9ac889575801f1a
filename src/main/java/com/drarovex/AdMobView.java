/*
 * Hosts a Google ads banner inside the engine's own View type. The setters only store the ad unit
 * id, size and request, which are read when the view is attached. On attach an AdView is built,
 * the request is loaded on the activity's UI thread, and a Runnable is posted back through a
 * Handler so setContentView runs on the attaching thread. On KitKat and later, the captured
 * attaching thread lets the AdView subclass send layout work from other threads back to it.
 */
package com.drarovex;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.ui.View;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Wraps an AdMob AdView. The ad view is built on each attach that has an ad unit id set, is then
 * shown as this view's content, and is destroyed on detach.
 */
public class AdMobView extends View {
    private static String TAG = "AdMobView";
    private String mId;
    
    private AdRequest mRequest;
    private AdView mAdView;
    
    private int mAdWidth;
    private int mAdHeight;
    
    private static final int KITKAT_API_LEVEL = Build.VERSION_CODES.KITKAT;
    
    private void init() {
    }

    protected AdMobView(Context context, int id) {
        super(context, id);
        init();
    }

    protected AdMobView(Context context, int id, RectF frame) {
        super(context, id, frame);
        init();
    }
    
    public static AdMobView create(Context context, int id) {
        return new AdMobView(context, id);
    }
    
    public static AdMobView create(Context context, int id, RectF frame) {
        return new AdMobView(context, id, frame);
    }

    public void setAdUnitId(String adUnitId) {
        mId = adUnitId;
    }
    
    public void setAdSize(int width, int height) {
        mAdWidth = width;
        mAdHeight = height;
    }
    
    public void setAdRequest(AdRequest request) {
        mRequest = request;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Setup is skipped while mAdView is non-null; detach destroys and clears it.
        if (mAdView == null) {
            // Returning here leaves mAdView null, so a later attach after setAdUnitId tries again.
            if (mId == null) {
                Log.e(TAG, "AdMobView was attached to a window before the publisher id was set; aborting");
                return;
            }
            final AdSize size = new AdSize(mAdWidth, mAdHeight);
            // Created on the attaching thread, so Runnables posted to it run on that thread's
            // looper; requestLayout and setContentView use it to get back from the UI thread.
            final Handler handler = new Handler();
            final Thread drarovexMainThread = Thread.currentThread();
            

            // Below KitKat the AdView is built here on the attaching thread; from KitKat on it is
            // built inside the UI-thread Runnable with the overrides below.
            if (Build.VERSION.SDK_INT < KITKAT_API_LEVEL){
                mAdView = new AdView(VerdeActivity.getActivity(), size, mId);
            }
            
            VerdeActivity.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                
                    if (Build.VERSION.SDK_INT >= KITKAT_API_LEVEL){
                        //On KitKat the ad's web views must not take focus
                        mAdView = new AdView(VerdeActivity.getActivity(), size, mId) {
                            
                            // Reached only for layout requests posted back from another thread:
                            // after the real request it walks the tree so each WebView present at
                            // that moment is made unfocusable.
                            private void superRequestLayout() {
                                super.requestLayout();
                                traverseView(this);
                    
                            }
                            
                            // Depth-first walk; the cast holds because it is called only on the
                            // AdView itself and on children already checked to be ViewGroups.
                            private void traverseView(android.view.View v) {
                                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                                    android.view.View newView = ((ViewGroup) v).getChildAt(i);
                            
                                    if (newView instanceof WebView) {
                                        newView.setFocusable(false);
                                        newView.setFocusableInTouchMode(false);
                                    }
                                    
                                    if (newView instanceof ViewGroup) {
                                        traverseView(newView);
                                    }
                                }
                            }
                            
                            @Override
                            public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
                                return false;
                            }
                            @Override
                            public void requestLayout() {
                                // Example: a call from a thread other than the attaching one is
                                // posted to handler and later runs superRequestLayout on the
                                // attaching thread; a call on the attaching thread goes straight
                                // to the framework.
                                if (Thread.currentThread() != drarovexMainThread) {
									handler.post(new Runnable() {
										@Override
										public void run() {
											superRequestLayout();
										}
									});
                                } else {
                                    super.requestLayout();
                                }
                            }
                            @Override
                            public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
                                // Off the attaching thread this returns null, which stops the
                                // invalidation from climbing to the parents.
                                return Thread.currentThread() != drarovexMainThread ? null : super.invalidateChildInParent(location, dirty);
                            }
                        };

                    }
                    
                    // Runs on the UI thread in both branches; mRequest is read here, so
                    // setAdRequest must come before attach.
                    mAdView.loadAd(mRequest);
                    // Local copy so the posted Runnable adds this AdView even if the field is
                    // replaced or cleared before it runs.
                    final AdView adView = mAdView;
                    // setContentView runs on the thread that attached this view.
                    handler.post(new Runnable() {
                        public void run() {
                            setContentView(adView);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAdView != null) {
            // Destroyed and cleared so that the next attach's null check builds a new AdView.
            mAdView.destroy();
            mAdView = null;
        }
        super.onDetachedFromWindow();
    }
}
