/*
 * Shows a recipe or food detail screen behind a mask that stays visible until the item is
 * unlocked, either by watching a rewarded video ad or by buying the "recipe" in-app product.
 * onCreate reads the item id and then sets up ads, views, billing and a loading dialog before
 * placing a RecipeWebFragment or FoodDetailFragment in the container. The billing callbacks and
 * the ad reward callback each write unlock state to AppPrefs. refreshMask then rereads
 * AppPrefs.isRecipeUnlocked for foodId to decide whether the mask shows. Purchase results come
 * back through onActivityResult, which must pass them to billingHelper first.
 */
package com.valberen.dietplan.common.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.common.util.ViewUtils;
import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.ui.fragment.FoodDetailFragment;
import com.valberen.dietplan.common.ui.fragment.RecipeWebFragment;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class FoodRecipeDetailActivity extends BaseActivity implements RewardedVideoAdListener {
   /**
    * Set from AppPrefs.isPremium in onCreate. It is then overwritten by the inventory and purchase
    * callbacks and by every showErrorToast call. Mask visibility never reads it; refreshMask asks
    * AppPrefs instead.
    */
   private boolean recipeUnlocked = false;

   private BillingHelper billingHelper;
   private boolean billingReady;
   private String logTag = "Billing";

   private View recipeMask;
   private String foodId;
   private Dialog loadingDialog;
   private RewardedVideoAd rewardedVideoAd;

   /**
    * Receives the result of queryInventoryAsync. If the helper is gone or the query failed, it
    * only shows the error toast. Otherwise it stores whether "recipe" is owned and refreshes the
    * mask.
    */
   BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
      @Override
      public void onQueryInventoryFinished(final BillingResult result, Inventory inventory) {
         if (billingHelper == null || result.isFailure()) {
            // The resource text carries a "%1$s" placeholder, which is filled with the app name by
            // plain string replacement rather than String.format.
            showErrorToast(getString(R.string.common_google_play_services_unknown_issue)
                    .replace("%1$s", getString(R.string.app_name)));
            return;
         }
         // Any purchase record for "recipe" counts as owned. If there is none, the stored flag is
         // reset to false.
         recipeUnlocked = inventory.getPurchase("recipe") != null;
         AppPrefs.putBoolean(FoodRecipeDetailActivity.this, "recipe", recipeUnlocked);

         refreshMask();
      }
   };

   /**
    * Builds the helper from a string resource and starts setup asynchronously;
    * onBillingSetupFinished runs when setup ends. An exception here is only printed, so
    * billingReady stays false and startPurchase later shows the error toast.
    */
   public void setupBilling() {
      try {
         String base64PublicKey = getString(R.string.bk);
         billingHelper = new BillingHelper(this, base64PublicKey);
         billingHelper.startSetup(this::onBillingSetupFinished);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * On success it starts the inventory query and marks billing ready. On failure it shows the
    * error toast. The mask is refreshed in both cases.
    */
   private void onBillingSetupFinished(BillingResult result) {
      if (!result.isSuccess()) {
         // Oh noes, there was a problem.
         Log.d(logTag, "In-app Billing setup failed: " + result);
         showErrorToast(getString(R.string.common_google_play_services_unknown_issue)
            .replace("%1$s", getString(R.string.app_name)));
      } else {
         // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
         Log.d(logTag, "In-app Billing is set up OK");
         try {
            billingHelper.queryInventoryAsync(inventoryListener);
            // Set once the query has been started, not once it has finished, so a purchase can be
            // launched before the inventory result arrives.
            billingReady = true;
         } catch (Exception e) {
            Log.e(logTag, "IabHelper.startSetup", e);
            showErrorToast(getString(R.string.common_google_play_services_unknown_issue)
               .replace("%1$s", getString(R.string.app_name)));
         }
      }
      refreshMask();
   }

   BillingHelper.PurchaseListener purchaseListener = this::onPurchaseFinished;

   /**
    * Any result that is not a failure is treated as a completed purchase of "recipe" and unlocks
    * the screen.
    */
   private void onPurchaseFinished(BillingResult result, Purchase info) {
      Log.d(logTag, "Purchase end");

      if (result.isFailure()) {
         // Handle error
         showErrorToast(getString(R.string.common_google_play_services_unknown_issue)
                 .replace("%1$s", getString(R.string.app_name)));
         return;
      }

      recipeUnlocked = true;
      AppPrefs.putBoolean(FoodRecipeDetailActivity.this, "recipe", recipeUnlocked);
      refreshMask();
   }

   /**
    * Depends on recipeMask, which initViews assigns in onCreate before setupBilling can trigger
    * any callback.
    */
   private void refreshMask() {
      boolean isUnlocked = AppPrefs.isRecipeUnlocked(this, foodId);
      recipeMask.setVisibility(isUnlocked ? View.GONE : View.VISIBLE);
   }

   /**
    * handleActivityResult returns true when the result belongs to the purchase flow, which was
    * started with request code 10001. Every other result goes to the default handling.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Pass on the activity result to the helper for handling
      if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
         super.onActivityResult(requestCode, resultCode, data);
      }
   }

   /**
    * Reloads the "recipe" flag, defaulting to false, and shows the toast only when it is false, so
    * users who own the product see no billing errors. As a side effect, the field is overwritten
    * each time this runs.
    */
   private void showErrorToast(String message) {
      recipeUnlocked = AppPrefs.getBoolean(this, "recipe", false);
      if (!recipeUnlocked) Toast.makeText(FoodRecipeDetailActivity.this, message, Toast.LENGTH_SHORT).show();
   }

   public void startPurchase() {
      try {
         if (!billingReady) {
            showErrorToast(getString(R.string.common_google_play_services_unknown_issue)
               .replace("%1$s", getString(R.string.app_name)));
            return;
         }
         // The request code 10001 passed here is the one onActivityResult later routes back to
         // billingHelper. The final argument is a string resource.
         billingHelper.launchPurchaseFlow(this, "recipe", 10001, purchaseListener, getString(R.string.pt));
      } catch (BillingHelper.BillingException e) {
         e.printStackTrace();
         showErrorToast(getString(R.string.common_google_play_services_unknown_issue)
            .replace("%1$s", getString(R.string.app_name)));
      }
   }

   /**
    * foodId is read before initAds and initViews because both check AppPrefs.isRecipeUnlocked for
    * it. Ads, views, billing and the dialog are all set up even when the checks below finish the
    * activity.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.recipe_detail_layout);

      foodId = getStringParam("P_ID");
      recipeUnlocked = AppPrefs.isPremium(this);
      initAds();
      initViews();
      setupBilling();
      initLoadingDialog();

      String type = getStringParam("P_FOOD_RECIPE");
      // A missing or empty id or type closes the screen at once.
      if (TextUtils.isEmpty(foodId) || TextUtils.isEmpty(type)) {
         finish();
         return;
      }

      Fragment contentFragment = null;
      // The type "recipe" loads the web fragment with the id and "food" loads the food detail
      // fragment; any other value finishes the activity.
      if ("recipe".equals(type)) {
         contentFragment = new RecipeWebFragment();
         ((RecipeWebFragment)contentFragment).setRecipeId(foodId);
      } else if ("food".equals(type)) {
         contentFragment = new FoodDetailFragment();
         ((FoodDetailFragment)contentFragment).loadFood(foodId);
      } else {
         finish();
         return;
      }
      // commitNow applies the replacement synchronously, so the fragment is attached before
      // onCreate returns.
      getSupportFragmentManager().beginTransaction().replace(R.id.container, contentFragment)
              .commitNow();
   }

   private void initViews() {
      ViewUtils.applyTypeface(findViewById(R.id.title));
      ViewUtils.applyTypeface(findViewById(R.id.ad_text));
      ViewUtils.applyTypeface(findViewById(R.id.ad_btn_label));
      ViewUtils.applyTypeface(findViewById(R.id.premium_text));
      ViewUtils.applyTypeface(findViewById(R.id.premium_btn_label));

      recipeMask = findViewById(R.id.recipe_mask);
      // Sets the initial mask visibility from the per-item unlock stored in AppPrefs for foodId.
      recipeMask.setVisibility(AppPrefs.isRecipeUnlocked(this, foodId) ? View.GONE : View.VISIBLE);

      findViewById(R.id.ad_action).setOnClickListener(this::onWatchAdClicked);
      findViewById(R.id.premium_action).setOnClickListener(this::onPremiumClicked);
   }

   /**
    * If the item is already unlocked, it just hides the mask. Otherwise it requests an ad and
    * shows the loading dialog, which the loaded or failed callback later dismisses.
    */
   private void onWatchAdClicked(View v) {
      if (AppPrefs.isRecipeUnlocked(this, foodId)) {
         recipeMask.setVisibility(View.GONE);
         return;
      }
      rewardedVideoAd.loadAd(getString(R.string.ads_unit_id), new AdRequest.Builder()
              .build());
      this.loadingDialog.show();
   }

   private void onPremiumClicked(View v) {
      startPurchase();
   }

   /**
    * Returns true without adding items, so the menu is shown but stays empty.
    */
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      return true;
   }

   /**
    * Returns early when the item is already unlocked, which leaves rewardedVideoAd null.
    * onWatchAdClicked checks the same condition before it uses the ad.
    */
   private void initAds() {
      try {
         // no ads needed once this recipe is unlocked
         if (AppPrefs.isRecipeUnlocked(this, foodId)) return;
         // set up rewarded video ads
         MobileAds.initialize(this, getString(R.string.ads_app_id));
         rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
         rewardedVideoAd.setRewardedVideoAdListener(this);
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Must run before any ad click, because onWatchAdClicked and the ad callbacks all use
    * loadingDialog.
    */
   private void initLoadingDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setView(R.layout.dialog_loading);
      loadingDialog = builder.create();
   }


   /**
    * Once the ad has loaded, the dialog is closed and the ad is shown right away.
    */
   @Override
   public void onRewardedVideoAdLoaded() {
      System.out.println("1. onRewardedVideoAdLoaded");
      this.loadingDialog.dismiss();
      rewardedVideoAd.show();
   }

   @Override
   public void onRewardedVideoAdOpened() {
      System.out.println("2. onRewardedVideoAdOpened");
   }

   @Override
   public void onRewardedVideoStarted() {
      System.out.println("3. onRewardedVideoStarted");
   }

   @Override
   public void onRewardedVideoAdClosed() {
      System.out.println("4. onRewardedVideoAdClosed");
   }

   /**
    * Hides the mask and records the current time as the unlock for this foodId. How long the
    * unlock lasts is decided by AppPrefs.
    */
   @Override
   public void onRewarded(RewardItem rewardItem) {
      recipeMask.setVisibility(View.GONE);
      AppPrefs.saveRecipeUnlock(this, foodId, AppPrefs.now());
   }

   @Override
   public void onRewardedVideoAdLeftApplication() {
   }

   /**
    * The error code is ignored. The user only sees a fixed message once the dialog is dismissed.
    */
   @Override
   public void onRewardedVideoAdFailedToLoad(int errorCode) {
      loadingDialog.dismiss();
      Toast.makeText(FoodRecipeDetailActivity.this, "Failed to load ads to unlock recipe!",
              Toast.LENGTH_SHORT).show();
   }


}
