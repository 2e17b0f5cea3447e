/*
 * Shows a GuideWebFragment for the "data" string parameter under a toolbar with an empty title and
 * a back arrow icon. When the parameter is missing or empty, the activity finishes before any view
 * setup.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.valberen.dietplan.common.ui.fragment.GuideWebFragment;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class GuideWebActivity extends BaseActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.common_toolbar);

      String data = getStringParam("data");
      if (TextUtils.isEmpty(data)) {
         finish();
         return;
      }

      Toolbar toolbar = findViewById(R.id.toolbar);
      toolbar.setTitle("");
      toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

      GuideWebFragment fragment = new GuideWebFragment();
      fragment.setData(data);
      // commitNow attaches the fragment synchronously, so its data is set before onCreate returns.
      getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
              .commitNow();
   }
}
