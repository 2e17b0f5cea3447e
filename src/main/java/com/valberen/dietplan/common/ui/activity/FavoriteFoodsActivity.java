/*
 * Hosts the favourite foods and favourite meal plan fragments and starts billing setup at
 * creation, keeping the outcome in billingReady. Event 101 calls startPurchase, which launches the
 * "recipe" product. A successful purchase stores "recipe" as true in AppPrefs and posts
 * ActionEvent 102. Failures show a toast, but only to users who are not premium.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.fragment.FavoriteFoodsFragment;
import com.valberen.dietplan.common.ui.fragment.FavoriteMealPlanListFragment;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.pro.b07cnpff4x.R;

import de.greenrobot.event.EventBus;

/**
 * The favourite foods above the favourite meal plans. A locked favourite (ActionEvent 101) starts
 * the "recipe" purchase.
 */
public class FavoriteFoodsActivity extends BaseActivity {
    private BillingHelper billingHelper;
    /**
     * False until setup reports OK.
     */
    private boolean billingReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.label_favorite);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.favorite_foods, new FavoriteFoodsFragment())
                .replace(R.id.favorite_plans, new FavoriteMealPlanListFragment())
                .commitNow();

        // The string resource is passed as the Base64 public key used for signature checks.
        billingHelper = new BillingHelper(this, getString(R.string.bk));
        billingHelper.startSetup(result -> {
            billingReady = result.isSuccess();
            if (!billingReady) showBillingError();
        });
    }

    private void showBillingError() {
        if (!AppPrefs.isPremium(this)) {
            // The message's %1$s placeholder is replaced with the app name by plain string
            // replacement.
            Toast.makeText(this, getString(R.string.common_google_play_services_unknown_issue)
                    .replace("%1$s", getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
        }
    }

    public void startPurchase() {
        try {
            // Before setup finishes, or after it fails, this throws so the same error path shows
            // the message.
            if (!billingReady) throw new BillingHelper.BillingException("Billing is not ready");
            billingHelper.launchPurchaseFlow(this, "recipe", 10001, (result, info) -> {
                // The helper may call this once per purchase in an update; each success sets the
                // flag and posts 102 again.
                if (result.isFailure()) {
                    showBillingError();
                } else {
                    AppPrefs.putBoolean(this, "recipe", true);
                    ActionEvent.post(102);
                }
            }, getString(R.string.pt));
        } catch (BillingHelper.BillingException e) {
            showBillingError();
        }
    }

    public void onEventMainThread(ActionEvent event) {
        // Other codes are ignored.
        if (event.getCode() == 101) startPurchase();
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
