/*
 * Hosts the food list in a pager and manages the in-app purchase of the "recipe" product. Setup
 * starts in onCreate, and on success it queries the inventory, sets the purchased flag from the
 * result, saves it in AppPrefs under "recipe" and posts ActionEvent 102 so the UI can refresh.
 * While started, ActionEvent 101 or EventPoster 501 starts the purchase flow, whose result arrives
 * through onActivityResult and purchaseListener. Billing failures show a toast only when no
 * earlier purchase is stored, and permission results are forwarded to EasyPermissions.
 */
package com.valberen.dietplan.common.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.ui.adapter.ViewPagerAdapter;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.ui.event.EventPoster;
import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.common.ui.widget.NonSwipeableViewPager;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.pro.b07cnpff4x.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class RecipeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    private NonSwipeableViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Set only after setup succeeded and the inventory query was started. startPurchase refuses to
     * run until then.
     */
    private boolean billingReady;
    /**
     * Starts from AppPrefs.isPremium. It is then overwritten by the inventory result, by a
     * purchase, or by the stored "recipe" flag on any error.
     */
    private boolean recipePurchased = false;
    private BillingHelper billingHelper;
    private String logTag = "Billing";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe);


        viewPager = findViewById(R.id.vpPager);
        pagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager());

        pagerAdapter.addFragment(new FoodListFragment());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);

        recipePurchased = AppPrefs.isPremium(this);

        initBilling();

    }


    private void notifyUiRefresh() {

        ActionEvent.post(102);
    }


    public void initBilling() {

        try {
            String key = this.getString(R.string.bk);
            billingHelper = new BillingHelper(this, key);
            billingHelper.startSetup(new BillingHelper.SetupListener() {
                @Override
                public void onIabSetupFinished(BillingResult result) {
                    if (!result.isSuccess()) {
                        Log.d(logTag, "In-app Billing setup failed: " + result);
                        // The "%1$s" placeholder in the string is replaced by the app name before
                        // display.
                        showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                    } else {
                        Log.d(logTag, "In-app Billing is set up OK");
                        try {
                            billingHelper.queryInventoryAsync(inventoryListener);

                            billingReady = true;
                        } catch (Exception exp) {
                            Log.e(logTag, "IabHelper.startSetup", exp);
                            showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                        }
                    }
                    // Posted after both success and failure so that listeners refresh either way.
                    notifyUiRefresh();
                }
            });
        } catch (Exception exp) {
            // Exceptions while creating the helper or starting setup are only printed, and
            // billingReady then stays false.
            exp.printStackTrace();
        }

    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {

        // The helper handles the result of its own purchase request (code 10001), and anything
        // else goes to the default handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }


    }


    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {

        @Override
        public void onQueryInventoryFinished(final BillingResult result, final Inventory inventory) {

            if ((billingHelper == null) || result.isFailure()) {
                showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
            } else {
                // The product counts as owned when the inventory holds a purchase for "recipe".
                // The result is persisted so that later errors can fall back to it.
                recipePurchased = (inventory.getPurchase("recipe") != null);

                AppPrefs.putBoolean(RecipeActivity.this, "recipe", recipePurchased);

                notifyUiRefresh();
            }
        }
    };


    private void showBillingError(String error) {

        // Reads the last stored "recipe" flag, so a buyer gets no error toast when billing is
        // unavailable.
        recipePurchased = AppPrefs.getBoolean(this, "recipe", false);
        if (!recipePurchased) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }


    public void startPurchase() {

        try {
            if (!billingReady) {
                showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }

            // Request code 10001 ties the purchase screen's result back to handleActivityResult.
            billingHelper.launchPurchaseFlow(this, "recipe", 10001, purchaseListener, this.getString(R.string.pt));
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
            showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        }
    }


    BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {

        @Override
        public void onIabPurchaseFinished(final BillingResult result, final Purchase info) {

            Log.d(logTag, "Purchase end");

            if (result.isFailure()) {
                showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
            } else {
                // A successful purchase is recorded in memory and in AppPrefs before the refresh
                // event is posted.
                recipePurchased = true;

                AppPrefs.putBoolean(RecipeActivity.this, "recipe", true);

                notifyUiRefresh();


            }
        }

    };

    /**
     * Code 101 asks for a purchase and other codes are ignored. Events reach this only between
     * onStart and onStop.
     */
    public void onEventMainThread(ActionEvent event) {

        if (event.getCode() == 101) {
            startPurchase();
        }
    }


    @Override
    public void onBackPressed() {
        // Back first returns the pager to its first page and leaves the screen only from there.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0);
        } else
            super.onBackPressed();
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


    public void onEventMainThread(EventPoster event) {
        if (event.getCode() == 501) {
            startPurchase();
        }
    }

    public void onEventMainThread(DataEvent event) {
        // Code 102 switches page only when the position exists, e.g. with the single page here
        // only position 0 passes.
        if (event.getCode() == 102 && event.getPosition() < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(event.getPosition());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request code 8002 reacts to granted permissions, by posting DataEvent 101.
        if (8002 == requestCode) {
            DataEvent.post(101);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
