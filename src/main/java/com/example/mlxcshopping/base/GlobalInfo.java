/*
 * Holds one static, mutable flag, initially true, shared across the process.
 */
package com.example.mlxcshopping.base;

public class GlobalInfo {
    public static boolean isFromSupplyMarket = true;
}
