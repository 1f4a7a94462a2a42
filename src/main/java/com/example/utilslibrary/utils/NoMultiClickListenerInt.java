/*
 * Marker interface that declares no methods.
 */
package com.example.utilslibrary.utils;

public interface NoMultiClickListenerInt {
}
