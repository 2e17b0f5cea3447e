// Stand-in for the BoomMenu library's button click listener (not served).
package com.nightonke.boommenu.b;

public interface i {
    void a(int buttonIndex);
}
