/*
 * Shows a list of SKU entries through SkuAdapter in an AmazingListView. The adapter is filled when
 * the view is created and refilled on every resume, so the first display refreshes it twice.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valberen.dietplan.common.ui.adapter.SkuAdapter;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class SkuListFragment extends Fragment {
    private SkuAdapter skuAdapter;
    private String appVariant;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_sku, container, false);

        // The package name with the common prefix removed, upper-cased.
        appVariant = getActivity().getApplicationContext().getPackageName().replace("com.valberen.dietplan.pro.", "").toUpperCase();

        // Set up Adapter
        setupList(rootView);

        return rootView;
    }

    private void setupList(View view) {
        skuAdapter = new SkuAdapter(getContext());
        AmazingListView listView = view.findViewById(R.id.listView);
        // Removing the divider leaves row spacing to the adapter's views.
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        listView.setAdapter(skuAdapter);

        skuAdapter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only once onCreateView has run, hence the null check.
        if (skuAdapter!=null) {
            skuAdapter.refresh();
        }
    }
}
