package com.example.utilslibrary.view;

/**
 * 商城列表的加载更多视图，与 CustomLoadMoreView 相同
 */
public class Shop_CustomLoadMoreView extends CustomLoadMoreView {
}
