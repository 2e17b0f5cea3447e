// Stand-in for the BoomMenu library's button click listener (not served).
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
