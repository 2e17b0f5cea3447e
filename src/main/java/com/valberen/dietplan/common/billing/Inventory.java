package com.valberen.dietplan.common.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-app products owned, by product id.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void add(String sku, Purchase purchase) {
        purchases.put(sku, purchase);
    }

    /** The purchase of that product, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
