// Stand-in for Google Play Billing's BillingClientStateListener: told when the connection to Play Billing is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
