/*
 * Shows a meal plan web page in MealPlanWebFragment, with the plan title in the toolbar, a share
 * action, and a favorite button. The button adds or deletes a Plan in PlanRepository, matching
 * plans by title. The title, url and image parameters are read once in onCreate, and the button's
 * click handler and icon both depend on them.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.valberen.dietplan.common.db.dao.PlanRepository;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.fragment.MealPlanWebFragment;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class MealPlanWebActivity extends BaseActivity {
   private FloatingActionButton favoriteButton;
   private String planTitle;
   private String planUrl;
   private String imageUrl;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.meal_plan_web);

      favoriteButton = findViewById(R.id.btn_favorite);

      planTitle = getStringParam("P_TITLE");
      planUrl = getStringParam("url");
      imageUrl = getStringParam("P_IMAGE");


      Toolbar toolbar = findViewById(R.id.toolbar);
      // A missing title shows an empty toolbar title.
      toolbar.setTitle(TextUtils.isEmpty(planTitle) ? "" : planTitle);
      setSupportActionBar(toolbar);
      toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            onBackPressed();
         }
      });


      MealPlanWebFragment fragment = new MealPlanWebFragment();
      // Reads the same "url" parameter that planUrl already holds.
      fragment.setUrl(getStringParam("url"));
      getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
              .commitNow();

      setupFavoriteButton(planTitle, planUrl, imageUrl);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // The item uses id 1 and is always shown in the action bar.
      MenuItem item = menu.add(0, 1, 0, "Share this plan");
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

      item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
         @Override
         public boolean onMenuItemClick(MenuItem item) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, planTitle);
            // For example, the title "Keto Week" gives the text "Keto Week. Check it out:  "
            // followed by the url.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, planTitle + ". Check it out:  " + planUrl);
            startActivity(Intent.createChooser(sharingIntent, "Share it"));
            // Returning false leaves the click unconsumed, so normal options item handling still
            // sees it.
            return false;
         }
      });
      return true;
   }

   /**
    * Favorites are keyed by title, so two plans with the same title share one favorite entry. Each
    * click toggles between deleting and adding, and the icon is updated to match.
    */
   private void setupFavoriteButton(final String title, final String url, final String photoUrl) {
      favoriteButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            boolean isExisting = PlanRepository.findByTitle(title) != null;
            if (isExisting) {
               Plan plan = PlanRepository.findByTitle(title);
               if (plan != null) {
                  plan.delete();
                  favoriteButton.setImageResource(R.drawable.ic_favorite_border_white_24dp);
               }
            } else {
               PlanRepository.addPlan(title, photoUrl, url);
               favoriteButton.setImageResource(
                  R.drawable.ic_favorite_yellow_600_24dp);
               // A toast appears only when a plan is added; removing one just switches the icon
               // back.
               Toast.makeText(MealPlanWebActivity.this, "Added it into your favorite list.", Toast.LENGTH_SHORT).show();
            }
         }
      });
      // Sets the starting icon from whether a plan with this title is already saved.
      boolean isFav = PlanRepository.findByTitle(title) != null;
      favoriteButton.setImageResource(isFav ? R.drawable.ic_favorite_yellow_600_24dp : R.drawable.ic_favorite_border_white_24dp);
   }
}
