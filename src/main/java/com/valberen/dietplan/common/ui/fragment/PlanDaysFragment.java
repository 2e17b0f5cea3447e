/*
 * Lists the 30 days of a plan and adds a "(planned)" mark to each day that AppPrefs flags as
 * holding items. Tapping a day opens its editor through the host activity. While the fragment is
 * started, EventPoster2 101 rebuilds the labels.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valberen.dietplan.common.ui.activity.PlanDayEditActivity;
import com.valberen.dietplan.common.ui.event.EventPoster2;
import com.valberen.dietplan.common.util.AppPrefs;

import de.greenrobot.event.EventBus;

/**
 * The 30 days of a plan, those holding items marked. Tapping a day edits it; EventPoster2 101
 * reloads the marks.
 */
public class PlanDaysFragment extends Fragment {
    private static final int DAYS = 30;
    private long planId;
    private ArrayAdapter<String> adapter;

    /**
     * The boxed value is unboxed into planId. Set it before the view is created, because reload
     * reads it there.
     */
    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), PlanDayEditActivity.class);
            intent.putExtra("P_ID", planId);
            // List positions start at 0 and days at 1, so position 0 opens day 1.
            intent.putExtra("day", position + 1);
            // Started from the activity with request code 1, so the result reaches the activity
            // rather than this fragment.
            getActivity().startActivityForResult(intent, 1);
        });
        reload();
        return listView;
    }

    private void reload() {
        // Cleared first so that each reload shows exactly 30 rows.
        adapter.clear();
        for (int day = 1; day <= DAYS; day++) {
            adapter.add("DAY " + day + (AppPrefs.hasDayItems(getContext(), planId, day) ? "  (planned)" : ""));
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

    public void onEventMainThread(EventPoster2 event) {
        if (event.getCode() == 101) reload();
    }
}
