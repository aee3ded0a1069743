/*
 * Caches a type grid cell's label, so a recycled cell can skip findViewById.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.widget.TextView;

public class TypeViewHolder {

    public TextView label;                                 //标签
    final TypeGridAdapter adapter;

    public TypeViewHolder(TypeGridAdapter adapterArg) {
        adapter = adapterArg;
    }
}
