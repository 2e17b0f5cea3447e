/*
 * Shows ShopListFragment under a toolbar for the list id found in the extras.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.valberen.dietplan.common.ui.fragment.ShopListFragment;
import com.valberen.dietplan.pro.b07cnpff4x.R;

/**
 * The shopping list of the list id in "P_ID".
 */
public class ShopListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.label_shopping_list);

        ShopListFragment fragment = new ShopListFragment();
        // getLongParam gives null when P_ID is absent or not a number, and setListId receives that
        // null.
        fragment.setListId(getLongParam("P_ID"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }
}
