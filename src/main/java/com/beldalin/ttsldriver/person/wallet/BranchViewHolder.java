/*
 * Holds the name TextView of one recycled branch row so binding can skip repeated view lookups.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.widget.TextView;

/**
 * 分支名查看holder
 */
public class BranchViewHolder {
    TextView nameView;  // 分支名内容
    final BranchNameAdapter adapter;
    
    public BranchViewHolder(BranchNameAdapter adapter) {
        this.adapter = adapter;
    }
    
}
