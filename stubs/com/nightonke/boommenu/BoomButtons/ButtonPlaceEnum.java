// Stand-in for the BoomMenu library's button place enum (not served).
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    HAM_5
}
