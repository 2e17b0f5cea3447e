// Stand-in for the BottomSheetBuilder library's item click listener (not served).
package com.b.a.a.a;

import android.view.MenuItem;

public interface f {
    void onBottomSheetItemClick(MenuItem item);
}
