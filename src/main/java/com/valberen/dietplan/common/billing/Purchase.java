package com.valberen.dietplan.common.billing;

/**
 * An owned in-app product whose signature verified.
 */
public class Purchase {
    private final com.android.billingclient.api.Purchase purchase;

    Purchase(com.android.billingclient.api.Purchase purchase) {
        this.purchase = purchase;
    }

    String getToken() {
        return purchase.getPurchaseToken();
    }
}
