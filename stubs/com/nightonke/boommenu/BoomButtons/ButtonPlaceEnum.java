// Stand-in for the BoomMenu library's button place enum (not served).
package com.nightonke.boommenu.b;

public enum e {
    HAM_5
}
