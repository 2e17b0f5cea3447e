package com.valberen.dietplan.common.billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

/**
 * The outcome of a billing call: a BillingClient response code and its message.
 */
public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == BillingResponseCode.OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return message + " (response " + response + ")";
    }
}
