package com.zalnovan.mlxc.ui.activity.safeloan;

/**
 * The collateral form for a house: where it stands and its floor area; it has no contract period.
 */
public class HouseFillDataActivity extends LandFillDataActivity {

    @Override
    protected int loanType() {
        // Type 2 hides the contract period row and leaves the period out of both the check and the
        // request.
        return 2;
    }
}
