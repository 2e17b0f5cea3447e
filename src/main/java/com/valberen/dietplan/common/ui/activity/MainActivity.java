/*
 * Home screen built from a non-swipeable pager, a five-button hamburger boom menu that opens other
 * screens, billing for the "recipe" product and an AppBrain exit interstitial. onCreate wires the
 * pager and menu and then starts billing. Billing results are stored in AppPrefs under "recipe"
 * and announced with ActionEvent 102 so other screens can refresh. Purchases start from bus events
 * (ActionEvent 101 or EventPoster 501) that arrive only while the activity is registered between
 * onStart and onStop. Back navigation first closes the menu, then returns the pager to its first
 * page, and only then exits.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.ui.adapter.MainPagerAdapter;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.ui.event.EventPoster;
import com.valberen.dietplan.common.ui.widget.NonSwipeableViewPager;
import com.valberen.dietplan.pro.b07cnpff4x.R;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
   private NonSwipeableViewPager viewPager;
   private InterstitialBuilder appBrainAds;
   private BoomMenuButton boomMenu;

   /**
    * Overwritten by the billing callbacks and reloaded from the "recipe" pref on each
    * showErrorToast call.
    */
   private boolean recipeUnlocked = false;

   private BillingHelper billingHelper;
   private boolean billingReady;
   private String logTag = "Billing";

   /**
    * On success it stores ownership of "recipe" and posts the refresh event. When the helper is
    * null or the query failed, it only shows the error toast.
    */
   BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
      @Override
      public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
         if (billingHelper == null || result.isFailure()) {
            showErrorToast(getString(R.string.common_google_play_services_unknown_issue)
                    .replace("%1$s", getString(R.string.app_name)));
            return;
         }
         recipeUnlocked = inventory.getPurchase("recipe") != null;
         AppPrefs.putBoolean(MainActivity.this, "recipe", recipeUnlocked);
         notifyRefresh();
      }
   };

   /**
    * Any result that is not a failure is treated as owning "recipe", stored, and followed by a
    * refresh broadcast.
    */
   BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {
      @Override
      public void onIabPurchaseFinished(BillingResult result, Purchase info) {
         Log.d(logTag, "Purchase end");
         if (result.isFailure()) {
            // Handle error
            showErrorToast(getString(R.string.common_google_play_services_unknown_issue)
                    .replace("%1$s", getString(R.string.app_name)));
            return;
         }
         recipeUnlocked = true;
         AppPrefs.putBoolean(MainActivity.this, "recipe", recipeUnlocked);
         notifyRefresh();
      }
   };

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);

      viewPager = findViewById(R.id.vpPager);
      MainPagerAdapter adapterViewPager = new MainPagerAdapter(this, getSupportFragmentManager());
      viewPager.setAdapter(adapterViewPager);
      // Keeps one page on each side of the current page alive in the adapter.
      viewPager.setOffscreenPageLimit(1);

      setupBoomMenu();

      recipeUnlocked = AppPrefs.isPremium(this);
      setupBilling();
   }

   /**
    * Exactly five builders are added to match the HAM_5 piece and button placements, so adding or
    * removing a button needs those enums changed too.
    */
   private void setupBoomMenu() {
      boomMenu = findViewById(R.id.bmb_layout);
      assert boomMenu != null;
      boomMenu.setButtonEnum(ButtonEnum.Ham);
      boomMenu.setPiecePlaceEnum(PiecePlaceEnum.HAM_5);
      boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.HAM_5);
      boomMenu.setNormalColor(Color.parseColor("#f1c40f"));
      boomMenu.addBuilder(createMenuButton(R.string.label_search, R.string.label_search_message,
              R.drawable.ic_search_white_18dp,
              Color.parseColor("#27ae60"), new OnBMClickListener() {
                 @Override
                 public void onBoomButtonClick(int index) {
                    startActivity(new Intent(MainActivity.this, RecipeActivity.class));
                 }
              }));
      boomMenu.addBuilder(createMenuButton(R.string.label_favorite, R.string.label_favorite_message,
              R.drawable.ic_favorite_border_white_24dp,
              Color.parseColor("#e74c3c"), new OnBMClickListener() {
                 @Override
                 public void onBoomButtonClick(int index) {
                    startActivity(new Intent(MainActivity.this, FavoriteFoodsActivity.class));
                 }
              }));
      boomMenu.addBuilder(createMenuButton(R.string.label_calendar, R.string.label_calendar_message,
              R.drawable.ic_date_range_white_24dp,
              Color.parseColor("#3498db"), new OnBMClickListener() {
                 @Override
                 public void onBoomButtonClick(int index) {
                    startActivity(new Intent(MainActivity.this, CalendarActivity.class));
                 }
              }));
      boomMenu.addBuilder(createMenuButton(R.string.label_shopping_list, R.string.label_shopping_message,
              R.drawable.ic_shopping_cart_white_24dp,
              Color.parseColor("#1abc9c"), new OnBMClickListener() {
                 @Override
                 public void onBoomButtonClick(int index) {
                    Intent intent = new Intent(MainActivity.this, ShopListActivity.class);
                    intent.putExtra("P_ID", 99999999L);
                    startActivity(intent);
                 }
              }));
      boomMenu.addBuilder(createMenuButton(R.string.label_more_recipes, R.string.label_more_recipes_message,
              R.drawable.ic_file_download_white_36dp,
              Color.parseColor("#8e44ad"), new OnBMClickListener() {
                 @Override
                 public void onBoomButtonClick(int index) {
                    Intent intent = new Intent(MainActivity.this, MealPlanWebActivity.class);
                    intent.putExtra("url", "https://cookbook.example/collection-slow-cooker.html");
                    startActivity(intent);
                 }
              }));
   }

   /**
    * The image rect Rect(20, 40, 130, 130) gives a box of 110 wide by 90 high, with sub text at 12
    * and title text at 16.
    */
   private HamButton.Builder createMenuButton(int title, int subTitle, int imageId, int color,
                                              OnBMClickListener clickListener) {
      return new HamButton.Builder()
              .subTextSize(12).textSize(16).normalColor(color)
              .normalImageRes(imageId).normalTextRes(title).subNormalTextRes(subTitle)
              .imageRect(new Rect(20, 40, 130, 130)).listener(clickListener);
   }

   /**
    * Code 102 is the signal that the billing state changed; subscribers elsewhere react to it.
    */
   private void notifyRefresh() {
      ActionEvent.post(102);
   }

   /**
    * AppBrain setup shares the try block with billing, so an exception while building the helper
    * skips the interstitial preload and leaves appBrainAds null.
    */
   public void setupBilling() {
      try {
         String base64PublicKey = getString(R.string.bk);
         billingHelper = new BillingHelper(this, base64PublicKey);
         billingHelper.startSetup(this::onBillingSetupFinished);
         // Initialize the SDK
         AppBrain.init(this);

         // The EXIT ad is preloaded now so onBackPressed can show it without waiting.
         appBrainAds = InterstitialBuilder.create()
                 .setAdId(AdId.EXIT)
                 .setFinishOnExit(this)
                 .preload(this);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Starts the inventory query on success and shows the error toast on failure. The refresh event
    * is posted in both cases.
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
            billingReady = true;
         } catch (Exception e) {
            Log.e(logTag, "IabHelper.startSetup", e);
            showErrorToast(getString(R.string.common_google_play_services_unknown_issue)
               .replace("%1$s", getString(R.string.app_name)));
         }
      }
      notifyRefresh();
   }


   /**
    * Only results the helper does not claim, meaning those not from the purchase request 10001,
    * reach the default handling.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Pass on the activity result to the helper for handling
      if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
         super.onActivityResult(requestCode, resultCode, data);
      }
   }

   /**
    * The toast is suppressed whenever the stored "recipe" flag is true.
    */
   private void showErrorToast(String message) {
      recipeUnlocked = AppPrefs.getBoolean(this, "recipe", false);
      if (!recipeUnlocked) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
   }

   /**
    * If billing has not become ready, it shows the error toast instead of launching the flow.
    */
   public void startPurchase() {
      try {
         if (!billingReady) {
            showErrorToast(getString(R.string.common_google_play_services_unknown_issue)
               .replace("%1$s", getString(R.string.app_name)));
            return;
         }
         billingHelper.launchPurchaseFlow(this, "recipe", 10001, purchaseListener, getString(R.string.pt));
      } catch (BillingHelper.BillingException e) {
         e.printStackTrace();
         showErrorToast(getString(R.string.common_google_play_services_unknown_issue)
            .replace("%1$s", getString(R.string.app_name)));
      }
   }


   /**
    * With greenrobot EventBus, methods named onEventMainThread run on the main thread. Only code
    * 101 is handled here, and it starts a purchase.
    */
   public void onEventMainThread(ActionEvent event) {
      switch (event.getCode()) {
         case 101:
            //purchase recipes
            startPurchase();
            break;
      }
   }

   /**
    * For example, when the boom menu is closed and the pager is on page 2, back moves the pager to
    * page 0 instead of leaving the app.
    */
   @Override
   public void onBackPressed() {
      if (boomMenu != null && boomMenu.isBoomed()) {
         boomMenu.reboom();
      } else if (viewPager.getCurrentItem() > 0) {
         viewPager.setCurrentItem(0);
      } else {
         // Non-premium users with the AppBrain object set go through appBrainAds.show(this) before
         // the activity finishes.
         if (appBrainAds != null && !AppPrefs.isPremium(this)) {
            // After the ad is shown, finish and super.onBackPressed both still run.
            appBrainAds.show(this);
            finish();
         }
         super.onBackPressed();
      }
   }

   /**
    * Registration here, paired with unregistration in onStop, means bus events reach this activity
    * only while it is started.
    */
   @Override
   public void onStart() {
      super.onStart();
      de.greenrobot.event.EventBus.getDefault().register(this);
   }

   @Override
   public void onStop() {
      de.greenrobot.event.EventBus.getDefault().unregister(this);
      super.onStop();
   }

   /**
    * Code 501 from EventPoster starts the same purchase flow as ActionEvent 101.
    */
   public void onEventMainThread(EventPoster event) {
      switch (event.getCode()) {
         case 501:
            startPurchase();
            break;
      }
   }

   /**
    * Only code 105 is acted on, and it resets the boom menu.
    */
   public void onEventMainThread(DataEvent event) {
      if (event.getCode() == 105) refreshBoomMenu();
   }

   public void refreshBoomMenu() {
      boomMenu.reboom();
   }

   /**
    * Forwards permission results to EasyPermissions, which then calls onPermissionsGranted or
    * onPermissionsDenied.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
   }

   @Override
   public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
      // A grant for request 8002 is rebroadcast as DataEvent 101 for whichever screen asked for
      // it.
      if (8002 == requestCode) {
         DataEvent.post(101);
      }
   }

   /**
    * Denials are ignored.
    */
   @Override
   public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

   }
}
