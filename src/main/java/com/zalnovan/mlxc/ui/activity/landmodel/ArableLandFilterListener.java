/*
 * Relays a click to ArableLand's static handler _lambda$showFilter$8. It passes the ArableLand
 * instance, the four tag layouts and the four tag adapters captured when the listener was built,
 * followed by the clicked view.
 */
package com.zalnovan.mlxc.ui.activity.landmodel;

import android.view.View;

import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ArableLandFilterListener implements View.OnClickListener {
    private final ArableLand arableLand;
    private final TagFlowLayout tagFlowLayout;
    private final TagFlowLayout tagFlowLayout2;
    private final TagFlowLayout tagFlowLayout3;
    private final TagFlowLayout tagFlowLayout4;
    private final TagAdapter tagAdapter;
    private final TagAdapter tagAdapter2;
    private final TagAdapter tagAdapter3;
    private final TagAdapter tagAdapter4;

    /**
     * Stores the arguments unchanged. Their order must match the handler's parameter order, since
     * they are passed on by position.
     */
    public ArableLandFilterListener(ArableLand arableLand, TagFlowLayout tagFlowLayout, TagFlowLayout tagFlowLayout2, TagFlowLayout tagFlowLayout3, TagFlowLayout tagFlowLayout4, TagAdapter tagAdapter, TagAdapter tagAdapter2, TagAdapter tagAdapter3, TagAdapter tagAdapter4) {
        this.arableLand = arableLand;
        this.tagFlowLayout = tagFlowLayout;
        this.tagFlowLayout2 = tagFlowLayout2;
        this.tagFlowLayout3 = tagFlowLayout3;
        this.tagFlowLayout4 = tagFlowLayout4;
        this.tagAdapter = tagAdapter;
        this.tagAdapter2 = tagAdapter2;
        this.tagAdapter3 = tagAdapter3;
        this.tagAdapter4 = tagAdapter4;
    }

    @Override
    public final void onClick(View view) {
        // The listener holds no state of its own, so every click runs the handler with the same
        // captured objects.
        ArableLand._lambda$showFilter$8(this.arableLand, this.tagFlowLayout, this.tagFlowLayout2, this.tagFlowLayout3, this.tagFlowLayout4, this.tagAdapter, this.tagAdapter2, this.tagAdapter3, this.tagAdapter4, view);
    }
}
