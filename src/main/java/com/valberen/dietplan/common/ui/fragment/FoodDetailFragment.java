/*
 * Shows one food's name, serving size, calories, and protein, carb and fat amounts. The host must
 * call loadFood before the view is created, because onCreateView styles the bound text views and
 * then fills them straight from the loaded food. The title and the label views get the label
 * style, and the value views get the value style, through ViewUtils.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.util.ViewUtils;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class FoodDetailFragment extends Fragment {

    @BindView(R.id.fa_title)
    TextView foodTitleView;

    @BindView(R.id.fa_serving_label)
    TextView servingLabelView;
    @BindView(R.id.fa_serving_value)
    TextView servingValueView;

    @BindView(R.id.fa_cal_label)
    TextView calLabelView;
    @BindView(R.id.fa_cal_value)
    TextView calValueView;


    @BindView(R.id.fa_protein_label)
    TextView proteinLabelView;
    @BindView(R.id.fa_protein_value)
    TextView proteinValueView;

    @BindView(R.id.fa_carb_label)
    TextView carbLabelView;
    @BindView(R.id.fa_carb_value)
    TextView carbValueView;

    @BindView(R.id.fa_fat_label)
    TextView fatLabelView;
    @BindView(R.id.fa_fat_value)
    TextView fatValueView;

    /**
     * Set only by loadFood. showFood reads it without a null check, so it must hold a food by the
     * time onCreateView runs.
     */
    private Food food;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.food_detail, container, false);

        ButterKnife.bind(this, v);

        applyStyles();
        showFood();

        return v;
    }

    /**
     * no is the food's number and is passed to FoodDao.findById. The result is only stored here;
     * the views are filled from it later, when the view is created.
     */
    public void loadFood(String no) {
        food = FoodDao.findById(no);
    }

    private void showFood() {
        foodTitleView.setText(food.getName());

        servingValueView.setText(food.getServing());
        calValueView.setText(String.valueOf(food.getCalories()));

        // Macro amounts are cut toward zero to whole grams, so 12.7 protein shows as 12g. Calories
        // above are shown in full through String.valueOf.
        proteinValueView.setText(Double.valueOf(food.getProtein()).intValue() + "g");
        carbValueView.setText(Double.valueOf(food.getCarb()).intValue() + "g");
        fatValueView.setText(Double.valueOf(food.getFat()).intValue() + "g");
    }

    /**
     * Apply label and value styles
     */
    private void applyStyles() {
        ViewUtils.applyLabelStyle(foodTitleView);

        ViewUtils.applyLabelStyle(servingLabelView);
        ViewUtils.applyValueStyle(servingValueView);

        ViewUtils.applyLabelStyle(proteinLabelView);
        ViewUtils.applyValueStyle(proteinValueView);

        ViewUtils.applyLabelStyle(carbLabelView);
        ViewUtils.applyValueStyle(carbValueView);

        ViewUtils.applyLabelStyle(fatLabelView);
        ViewUtils.applyValueStyle(fatValueView);

        ViewUtils.applyLabelStyle(calLabelView);
        ViewUtils.applyValueStyle(calValueView);
    }
}
