package com.example.utilslibrary.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Contract amounts in words, percentages, phone checks and time formats. */
public class MoneyAndFormatTest {

    @Test
    public void amountsInChineseWords() {
        assertEquals("壹仟零伍元伍角整", MoneyUtil.toChinese("1005.5"));
        assertEquals("壹拾万零叁元零柒分", MoneyUtil.toChinese("100003.07"));
        assertEquals("壹亿零壹仟元整", MoneyUtil.toChinese("100001000"));
        assertEquals("零元整", MoneyUtil.toChinese("0"));
        assertEquals("", MoneyUtil.toChinese(""));
    }

    @Test
    public void percentagesRoundHalfUp() {
        assertEquals("33.33", MathUtils.accuracy(1, 3, 2));
        assertEquals("66.67", MathUtils.accuracy(2, 3, 2));
        assertEquals("12.5", MathUtils.accuracy(1, 8, "0.0"));
    }

    @Test
    public void phoneChecksAndDates() {
        assertTrue(CheckPhone.checkCellphone("13800000000"));
        assertFalse(CheckPhone.checkCellphone("12800000000"));
        assertFalse(CheckPhone.checkCellphone("1380000000"));
        assertTrue(CheckPhone.checkTelephone("0571-88888888"));
        assertFalse(CheckPhone.checkTelephone("057188888888"));
        assertTrue(CheckPhone.checkZipCode("310000"));
        assertTrue(DateUtils.getCurrentDate().matches("\\d{14}"));
        assertEquals("17:30", DateUtils.getCurrentMinAndSec(1050000));
    }
}
