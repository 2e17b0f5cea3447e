// Stand-in for the BoomMenu library's piece place enum (not served).
package com.nightonke.boommenu.c;

public enum d {
    HAM_5
}
