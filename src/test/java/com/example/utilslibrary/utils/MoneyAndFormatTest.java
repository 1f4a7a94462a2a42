/*
 * Checks that MathUtils.accuracy turns a ratio into percentage text, rounded half up.
 */
package com.example.utilslibrary.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Percentages. */
public class MoneyAndFormatTest {

    @Test
    public void percentagesRoundHalfUp() {
        assertEquals("33.33", MathUtils.accuracy(1, 3, 2));
        // 2/3 is 66.666…%, so the second place rounds up.
        assertEquals("66.67", MathUtils.accuracy(2, 3, 2));
        assertEquals("12.5", MathUtils.accuracy(1, 8, "0.0"));
    }
}
