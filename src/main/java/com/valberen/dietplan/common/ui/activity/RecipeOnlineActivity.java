/*
 * Shows a RecipeOnlineFragment for the category passed as "P_ID" and sells the "item" product
 * while the screen is open. Billing setup starts in onCreate and only records whether it
 * succeeded, with no inventory query. While started, ActionEvent 101 starts the purchase. A
 * successful purchase is stored in AppPrefs under the category id, then consumed, then followed by
 * ActionEvent 102.
 */
package com.valberen.dietplan.common.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.fragment.RecipeOnlineFragment;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class RecipeOnlineActivity extends BaseActivity {

    private String planId;
    private String planTitle;

    private String logTag = "Billing";
    /**
     * Set from isPremium at start and on each error, and set to true after a purchase.
     */
    private boolean purchased = false;
    private boolean billingReady;
    private BillingHelper billingHelper;
    private String planDescription;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_toolbar);

        planId = getStringParam("P_ID");
        planTitle = getStringParam("P_TITLE");
        planDescription = getStringParam("description");

        // Without a category id the screen closes before the fragment or billing is set up.
        if (TextUtils.isEmpty(planId)) {
            finish();
            return;
        }

        RecipeOnlineFragment fragment = new RecipeOnlineFragment();
        fragment.setCategory(planId);

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();

        // Premium status here only decides whether billing errors are shown as toasts.
        purchased = AppPrefs.isPremium(this);
        initBilling();
    }

    public void initBilling() {

        try {
            String key = this.getString(R.string.bk);
            billingHelper = new BillingHelper(this, key);
            billingHelper.startSetup(new BillingHelper.SetupListener() {
                @Override
                public void onIabSetupFinished(BillingResult result) {
                    // Readiness mirrors the setup result directly, so startPurchase is refused
                    // after a failed setup.
                    billingReady = result.isSuccess();
                    if (!billingReady) {
                        Log.d(logTag, "In-app Billing setup failed: " + result);
                        showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                    }
                    // Posted for success and failure alike.
                    notifyBillingUpdate();
                }
            });
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {

        // The helper takes its own request code 10001, and other codes fall through to the default
        // handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    private void showBillingError(String error) {

        purchased = AppPrefs.isPremium(this);
        if (!purchased) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }


    public void startPurchase() {

        try {
            if (!billingReady) {
                showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }

            // Any exception from starting the flow ends in the error-toast path below.
            billingHelper.launchPurchaseFlow(this, "item", 10001, purchaseListener, this.getString(R.string.pt));
        } catch (Exception e) {
            e.printStackTrace();
            showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        }
    }


    BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {

        @Override
        public void onIabPurchaseFinished(final BillingResult result, Purchase info) {

            Log.d(logTag, "Purchase end");

            if (result.isFailure()) {
                showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
            } else {
                purchased = true;

                // The stored value joins title and description with "---", e.g. "Keto" and "Low
                // carb" give "Keto---Low carb", and a missing part appears as "null".
                AppPrefs.putString(RecipeOnlineActivity.this, planId, planTitle + "---" + planDescription);

                try {
                    // Consuming the purchase lets the same "item" product be bought again for
                    // another category. A failure here is only printed, and the stored entry
                    // remains.
                    billingHelper.consume(info, null);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                notifyBillingUpdate();
            }
        }

    };

    private void notifyBillingUpdate() {

        ActionEvent.post(102);
    }


    /**
     * Code 101 starts a purchase. Events arrive only between onStart and onStop.
     */
    public void onEventMainThread(ActionEvent event) {

        if (event.getCode() == 101) {
            startPurchase();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


}
