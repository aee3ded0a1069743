/*
 * Caches the five text views of one AccountBalanceAdapter row and is kept in the row's tag, so
 * reuse skips lookups.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.widget.TextView;

class ViewHolder {
    final AccountBlanceActivity owner;
    TextView title;
    TextView amount;
    TextView time;
    TextView state;
    TextView reason;

    ViewHolder(AccountBlanceActivity owner) {
        this.owner = owner;
    }
}
