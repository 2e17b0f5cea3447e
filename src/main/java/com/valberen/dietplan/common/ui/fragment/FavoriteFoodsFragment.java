/*
 * Shows the user's favorite foods in a list and swaps in a placeholder view when the list is
 * empty. onCreateView binds the placeholder and builds the list and its adapter. onStart reloads
 * the adapter and starts listening for ActionEvents, and onStop stops listening. Tapping a row
 * opens the recipe detail screen when AppPrefs reports that recipe as unlocked; otherwise it posts
 * an ActionEvent with code 101.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.valberen.dietplan.common.ui.adapter.FavoriteFoodsAdapter;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class FavoriteFoodsFragment extends Fragment {

    @BindView(R.id.placeholder)
    View placeHolder;

    /**
     * Found by id in initListView rather than bound with the placeholder, and stays null if
     * initListView throws before reaching it.
     */
    private AmazingListView listView;
    private FavoriteFoodsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.list_favorite_food, container, false);

        ButterKnife.bind(this, v);

        initListView(v);

        return v;
    }

    /**
     * The adapter is reloaded first because both visibility checks read its count. Exactly one of
     * the list and the placeholder ends up visible; for example, a count of 0 shows only the
     * placeholder.
     */
    private void updateView() {
        adapter.reload();

        listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events reach onEventMainThread only
        // while the fragment is started. Each register needs its matching unregister.
        EventBus.getDefault().register(this);

        // adapter is null only if initListView threw before creating it, and in that case the
        // refresh is skipped.
        if (adapter != null)
            updateView();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus finds this handler by its name and calls it on the main thread, so the view updates
     * need no thread switch.
     */
    public void onEventMainThread(ActionEvent event) {

        // Code 102 reloads the list and recomputes list and placeholder visibility.
        if (event.getCode() == 102) {
            updateView();
        }
    }

    private void initListView(View v) {

        try {
            listView = v.findViewById(R.id.listview);
            adapter = new FavoriteFoodsAdapter(getActivity());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index,
                                        long rowId) {

                    // The food's number is used both for the unlock check and as the P_ID extra of
                    // the detail screen.
                    String id = adapter.getFood(index).getNo();
                    if (AppPrefs.isRecipeUnlocked(getContext(), id)) {
                        Intent intent = new Intent(getActivity(), FoodRecipeDetailActivity.class);
                        intent.putExtra("P_ID", id);
                        intent.putExtra("P_FOOD_RECIPE", "recipe");
                        getActivity().startActivity(intent);
                    } else {
                        ActionEvent.post(101);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
