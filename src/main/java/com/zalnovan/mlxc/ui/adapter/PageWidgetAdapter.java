/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.zalnovan.mlxc.ui.adapter;

public class PageWidgetAdapter {
}
