// Stand-in for the BoomMenu library's piece place enum (not served).
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    HAM_5
}
