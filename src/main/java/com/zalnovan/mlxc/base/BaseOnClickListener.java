package com.zalnovan.mlxc.base;

/**
 * A tap on one tag of a grouped tag list: the group, the tag within it, the tag's name and code.
 */
public interface BaseOnClickListener {
    /**
     * position is the group's index and pos the tag's index within that group.
     */
    void onItemClick(int position, int pos, String name, String code);
}
