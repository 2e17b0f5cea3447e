// Stand-in for the BoomMenu library's button kind enum (not served).
package com.nightonke.boommenu;

public enum ButtonEnum {
    Ham
}
