/*
 * Adds no members of its own; whatever it carries is inherited from BaseBeans in the utilities
 * library.
 */
package com.zalnovan.mlxc.bean;

import com.example.utilslibrary.bean.BaseBeans;

public class WantLoanAmountBean extends BaseBeans {
}
