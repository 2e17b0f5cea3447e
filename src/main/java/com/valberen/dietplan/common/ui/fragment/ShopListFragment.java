/*
 * Shows a shopping list's items, filtered by the tag selected in a horizontal tag strip, and lets
 * the user add items, remove checked ones and retag an item. listId keys both adapters and has to
 * be set before the view is created, because the filter adapter is built with it there. onStart
 * registers with EventBus and reloads the list. ShopItemEvent code 101 removes an item, and code
 * 103 opens the tag picker, which can lead on to the tag edit dialog. After additions and
 * removals, the list and the placeholder are toggled so that exactly one of them shows.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.util.AppConstants;
import com.valberen.dietplan.common.util.ViewUtils;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.ui.adapter.ShopItemAdapter;
import com.valberen.dietplan.common.ui.adapter.TagFilterAdapter;
import com.valberen.dietplan.common.ui.event.ShopItemEvent;
import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class ShopListFragment extends Fragment {
    @BindView(R.id.list_view) ListView listView;
    @BindView(R.id.placeholder) View placeHolder;
    @BindView(R.id.empty_msg) View emptyMessage;
    @BindView(R.id.item_list) HorizontalListView filterListView;

    private ShopItemAdapter listAdapter;
    private TagFilterAdapter filterAdapter;
    /**
     * The default equals the list id RecipeWebFragment passes to the shopping list screen.
     */
    private long listId = 99999999L;
    private EditText tagEditText;
    private AlertDialog tagDialog;
    private AlertDialog filterDialog;
    private ArrayAdapter<String> tagListAdapter;
    /**
     * Shared by the reused tag picker and edit dialog: their listeners read this field when
     * clicked, so each use works on the position most recently set.
     */
    private int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_shop, container, false);
        ButterKnife.bind(this, rootView);

        setupListAdapter();
        setupFilterList();

        return rootView;
    }

    private void setupListAdapter() {
        listAdapter = new ShopItemAdapter(getActivity());

        listView.setAdapter(listAdapter);
        // The placeholder view, not this message, is what shows an empty list.
        ViewUtils.hideView(emptyMessage);
    }

    private void refreshList() {
        // Keeps the filter that the row shows selected.
        listAdapter.load(listId, filterAdapter.getSelectedTag());
        // With zero items the list is gone and the placeholder visible; with one or more it is the
        // reverse.
        listView.setVisibility(listAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(listAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void setupFilterList() {
        // The adapter is built once; each new view gets it and its listener, and the selection is
        // cleared.
        if (filterAdapter == null) {
            filterAdapter = new TagFilterAdapter(getActivity(), listId);
        }
        filterListView.setAdapter(filterAdapter);
        filterListView.setDivider(null);

        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reloads filtered by the selected tag, or shows all items when the
                // toggle deselected it.
                filterAdapter.toggle(position);
                listAdapter.load(listId, filterAdapter.getSelectedTag());
            }
        });

        filterAdapter.clearSelection();
        filterAdapter.notifyDataSetChanged();

        // The strip is hidden while the adapter has no tags.
        filterListView.setVisibility(filterAdapter.getCount() >= 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.placeholder)
    public void clickPlaceHolder() {
        // Removes checked rows, then recomputes which of the list and the placeholder is visible.
        listAdapter.removeChecked();
        listView.setVisibility(listAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(listAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_add)
    public void clickNewItem() {
        // The new item takes the filter's currently selected tag, so it stays visible under the
        // active filter.
        listAdapter.addItem(filterAdapter.getSelectedTag());
        listView.setVisibility(listAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(listAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void setListId(long listId) {
        this.listId = listId;
    }

    @Override
    public void onStart() {
        super.onStart();
        de.greenrobot.event.EventBus.getDefault().register(this);

        // Load list
        refreshList();
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Event methods
     */
    public void onEventMainThread(ShopItemEvent event) {
        if (event.getCode() == 101) {
            // Removes the row at the position the event carries.
            listAdapter.removeItem(event.getPosition());
            listView.setVisibility(listAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            placeHolder.setVisibility(listAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (event.getCode() == 103) {
            showTagPicker(event.getPosition());
        }
    }

    /**
     * The edit dialog is built on first use. Later calls reuse it and only refill the text field,
     * which is left blank when the item's tag is empty or NO_TAG.
     */
    private void showTagEditDialog(int position) {
        selectedPosition = position;
        String selectedTag = listAdapter.getShopItem(selectedPosition).getTag();

        if (tagDialog == null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setTitle("Edit Tag");

            if (tagEditText == null) {
                tagEditText = new EditText(getContext());
            }

            tagEditText.setText(TextUtils.isEmpty(selectedTag) || AppConstants.NO_TAG.equalsIgnoreCase(selectedTag)
                    ? ""
                    : selectedTag);
            alert.setView(tagEditText);

            alert.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The text is saved as typed, including an empty string.
                    String newTag = tagEditText.getText().toString();

                    // Looks up the item by the shared selectedPosition at the moment of the click.
                    ShopItem item = listAdapter.getShopItem(selectedPosition);
                    item.setTag(newTag);
                    item.save();

                    // Checked first so the strip never gets the same tag twice.
                    if (!filterAdapter.containsTag(newTag)) {
                        filterAdapter.addTag(newTag);
                    }
                    // Selects the new tag and reloads the list filtered by it, so the retagged
                    // item stays in view.
                    filterAdapter.select(newTag);
                    listAdapter.load(listId, newTag);

                    tagDialog.dismiss();
                }
            });

            alert.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            tagDialog = alert.show();
        } else {
            tagEditText.setText(TextUtils.isEmpty(selectedTag) || AppConstants.NO_TAG.equalsIgnoreCase(selectedTag)
                    ? ""
                    : selectedTag);
            tagDialog.show();
        }
    }

    /**
     * Refills the picker on every call: row 0 "Create New Tag...", row 1 NO_TAG, then each strip
     * tag that is neither empty nor NO_TAG. For strip tags [NO_TAG, "Dairy", ""] the rows become
     * "Create New Tag...", NO_TAG, "Dairy".
     */
    private void showTagPicker(int position) {
        selectedPosition = position;
        if (tagListAdapter == null) {
            tagListAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item);
        }
        tagListAdapter.clear();
        // Fill list
        tagListAdapter.add("Create New Tag...");
        tagListAdapter.add(AppConstants.NO_TAG);

        for (String tag : filterAdapter.getTags()) {
            if (!TextUtils.isEmpty(tag) && !AppConstants.NO_TAG.equalsIgnoreCase(tag)) {
                tagListAdapter.add(tag);
            }
        }
        if (filterDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            builder.setAdapter(tagListAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Row 0 opens the edit dialog for the same item, row 1 clears the tag to null,
                    // and any other row applies that row's tag.
                    if (which == 0) {
                        showTagEditDialog(selectedPosition);
                    } else {
                        String selectedTag = tagListAdapter.getItem(which);

                        if (which == 1) {
                            selectedTag = null;
                        }

                        ShopItem item = listAdapter.getShopItem(selectedPosition);
                        item.setTag(selectedTag);
                        item.save();

                        // Selecting the chosen tag and loading by it keeps the strip and the list
                        // in step; when row 1 is picked, both use null.
                        filterAdapter.select(selectedTag);
                        listAdapter.load(listId, selectedTag);
                    }
                    dialog.dismiss();
                }
            });

            filterDialog = builder.show();
        } else {
            // The rows were rebuilt above, so the reused dialog has to be told to redraw them.
            tagListAdapter.notifyDataSetChanged();
            filterDialog.show();
        }
    }

}
