// Stand-in for the item click listener of ConvenientBanner (com.bigkoo.convenientbanner).
// Written from this app's callers: only the interface they implement.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
