package com.example.utilslibrary.view.stickynavview.listener;

/**
 * StickyNavLayout 顶部视图滚动的通知
 */
public interface OnTopViewDismissListener {
    /** 顶部视图已完全滚出，导航栏吸顶 */
    void onTopViewDismiss();

    /** 顶部视图（部分）可见，每次滚动都会通知 */
    void onTopViewAppear();
}
