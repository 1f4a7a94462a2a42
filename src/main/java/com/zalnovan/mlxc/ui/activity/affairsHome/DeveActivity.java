package com.zalnovan.mlxc.ui.activity.affairsHome;

import android.os.Bundle;

/**
 * The village's project progress: its publicity items of type "deve", listed the way
 * NewsListActivity lists the other publicity modules (party members, finance, ...).
 */
public class DeveActivity extends NewsListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so NewsListActivity finds type "deve" when it sets up.
        getIntent().putExtra("type", "deve");
        super.onCreate(savedInstanceState);
    }
}
