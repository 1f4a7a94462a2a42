/*
 * Contract for pagers that expose a page count, a card view per position and a base elevation.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();

}
