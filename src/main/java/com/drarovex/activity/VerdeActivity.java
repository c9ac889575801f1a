package com.drarovex.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity. The native game's Java classes reach it through getActivity().
 */
public class VerdeActivity extends Activity {
    private static VerdeActivity sActivity;

    /**
     * Null until the first onCreate, and afterwards the most recently created instance; nothing
     * here ever clears it.
     */
    public static VerdeActivity getActivity() {
        return sActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
    }
}
