/*
 * Holds the name, phone and check views of one contact row, so ContactsAdapter can refill a
 * recycled row without looking these views up again.
 */
package com.beldalin.ttsldriver.person;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
    TextView nameView;
    TextView phoneView;
    ImageView checkView;

    final ConcatersListActivity listActivity;

    ContactViewHolder(ConcatersListActivity c) {
        this.listActivity = c;
    }
}
