package com.quanetro.gamblerpg.android;

import android.util.Log;

/**
 * Stand-in for the app store's billing service, which cannot be had here: every purchase is
 * answered unpaid. Only a test may set {@link #paid}; nothing in the app does.
 */
public class BillingStandIn {

    public interface PaidListener {
        void onPaid(String productId);
    }

    static boolean paid;

    public void purchase(String productId, PaidListener listener) {
        if (paid)
            listener.onPaid(productId);
        else
            Log.d("BillingStandIn", "Purchase of " + productId + " unpaid");
    }
}
