/*
 * Wraps a BillingClient that it builds with itself as the purchase listener. startSetup must
 * report OK before inventory, purchase or consume calls, which otherwise throw BillingException.
 * Purchases reported by Play, from a query or from buying, count only when isOwned finds them in
 * the PURCHASED state with a signature that verifies against the app's public key. The results are
 * wrapped in the package's own Purchase and BillingResult types. launchPurchaseFlow stores its
 * listener in a field, and onPurchasesUpdated, which the client calls separately, reports to
 * whichever listener the latest launch set.
 */
package com.valberen.dietplan.common.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.List;

/**
 * Lists, buys and consumes the app's in-app products through Google Play's BillingClient. A
 * purchase counts only once its signature verifies with the app's public key.
 */
public class BillingHelper implements PurchasesUpdatedListener {
    /**
     * Called once the connection attempt ends, with OK or the code of the failure.
     */
    public interface SetupListener {
        void onIabSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onIabPurchaseFinished(BillingResult result, Purchase info);
    }

    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }

    private final BillingClient client;
    private final String base64PublicKey;
    /**
     * True only after a setup reported OK; a disconnect clears it, and checkSetup turns false into
     * an exception.
     */
    private boolean setupDone;
    /**
     * The listener of the latest launchPurchaseFlow, replaced on each launch and never cleared; it
     * stays null until the first launch.
     */
    private PurchaseListener purchaseListener;

    public BillingHelper(Context context, String base64PublicKey) {
        this.base64PublicKey = base64PublicKey;
        // enablePendingPurchases lets Play report purchases still pending; isOwned rejects those
        // because their state is not PURCHASED.
        client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    public void startSetup(final SetupListener listener) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult result) {
                // Only OK counts as set up; any other code leaves the helper unusable until
                // startSetup runs again.
                setupDone = result.getResponseCode() == BillingResponseCode.OK;
                listener.onIabSetupFinished(from(result));
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect happens here, so every checked call throws until startSetup
                // succeeds again.
                setupDone = false;
            }
        });
    }

    /** Reports the in-app products owned. */
    public void queryInventoryAsync(final InventoryListener listener) throws BillingException {
        checkSetup();
        // Only owned and verified purchases enter the inventory. The result code is passed on even
        // when the list is empty.
        client.queryPurchasesAsync(SkuType.INAPP, (result, purchases) -> {
            Inventory inventory = new Inventory();
            for (com.android.billingclient.api.Purchase purchase : purchases) {
                if (isOwned(purchase)) {
                    // A purchase covering several products is filed under each of its ids; a later
                    // purchase with the same id replaces the earlier entry.
                    for (String sku : purchase.getSkus()) inventory.add(sku, new Purchase(purchase));
                }
            }
            listener.onQueryInventoryFinished(from(result), inventory);
        });
    }

    /** Looks the product up and starts buying it; the result goes to the listener. */
    public void launchPurchaseFlow(final Activity activity, final String sku, int requestCode,
                                   final PurchaseListener listener, final String payload) throws BillingException {
        checkSetup();
        // Stored before the lookup because the purchase outcome arrives in onPurchasesUpdated, not
        // in this method's callbacks.
        purchaseListener = listener;
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku)).setType(SkuType.INAPP).build();
        client.querySkuDetailsAsync(params, (result, details) -> {
            // With no product details, the listener gets ITEM_UNAVAILABLE with the lookup's debug
            // message, and no flow starts.
            if (details == null || details.isEmpty()) {
                listener.onIabPurchaseFinished(new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE,
                        "Product not found: " + sku + ", " + result.getDebugMessage()), null);
                return;
            }
            com.android.billingclient.api.BillingResult launched = client.launchBillingFlow(activity,
                    BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).setObfuscatedAccountId(payload).build());
            // A launch that succeeds reports nothing here; its outcome comes later through
            // onPurchasesUpdated.
            if (launched.getResponseCode() != BillingResponseCode.OK) {
                listener.onIabPurchaseFinished(from(launched), null);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result,
                                   List<com.android.billingclient.api.Purchase> purchases) {
        // Updates that arrive before any launch are dropped.
        if (purchaseListener == null) return;
        // A cancel, an error or a null list gives a single callback with no purchase.
        if (result.getResponseCode() != BillingResponseCode.OK || purchases == null) {
            purchaseListener.onIabPurchaseFinished(from(result), null);
            return;
        }
        // Each purchase in the update gets its own callback, so one update can call the listener
        // several times. A pending purchase, or one whose signature fails, is reported as ERROR.
        for (com.android.billingclient.api.Purchase purchase : purchases) {
            if (isOwned(purchase)) {
                purchaseListener.onIabPurchaseFinished(new BillingResult(BillingResponseCode.OK, "Purchased"),
                        new Purchase(purchase));
            } else {
                purchaseListener.onIabPurchaseFinished(new BillingResult(BillingResponseCode.ERROR,
                        "The purchase is pending or its signature does not verify"), null);
            }
        }
    }

    public void consume(Purchase purchase, ConsumeResponseListener listener) throws BillingException {
        checkSetup();
        // A null listener is replaced by one that ignores the result, so the call always has a
        // listener to report to.
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getToken()).build(),
                listener != null ? listener : (result, token) -> { });
    }

    /** BillingClient needs no activity result, so none is handled here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void checkSetup() throws BillingException {
        if (!setupDone) throw new BillingException("Billing is not set up");
    }

    boolean isOwned(com.android.billingclient.api.Purchase purchase) {
        // Both conditions must hold: the state must be PURCHASED, so pending ones fail, and the
        // signature must verify over the purchase's original JSON.
        return purchase.getPurchaseState() == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED
                && verify(purchase.getOriginalJson(), purchase.getSignature());
    }

    /** Whether the signature of the data verifies with the public key; never without a key. */
    private boolean verify(String signedData, String signature) {
        // An empty key or signature returns false before any crypto runs, so without a key no
        // purchase is ever owned.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) return false;
        try {
            // Verifies SHA1withRSA over the UTF-8 bytes of the data, with the key decoded from
            // Base64 as an X.509 public key spec.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // Any failure, such as bad Base64, a malformed key or an unknown algorithm, counts as
            // not verified instead of throwing.
            return false;
        }
    }

    /**
     * Copies the response code and the debug message into the package's own BillingResult.
     */
    private static BillingResult from(com.android.billingclient.api.BillingResult result) {
        return new BillingResult(result.getResponseCode(), result.getDebugMessage());
    }
}
