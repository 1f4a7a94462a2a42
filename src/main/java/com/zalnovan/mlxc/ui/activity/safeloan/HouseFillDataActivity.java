package com.zalnovan.mlxc.ui.activity.safeloan;

/**
 * 填写抵押物信息 for a house: where it stands and its floor area; a house has no contract period.
 */
public class HouseFillDataActivity extends LandFillDataActivity {

    @Override
    protected int loanType() {
        return 2;
    }
}
