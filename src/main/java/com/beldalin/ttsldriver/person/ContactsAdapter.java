/*
 * Supplies contact rows to a list and lets a section index jump to them. getView fills each row
 * from the ContactBean at the same position. getPositionForSection maps an index letter to the
 * first matching contact. getContacts returns the same list object the adapter reads, so changes
 * made to it change what the rows show.
 */
package com.beldalin.ttsldriver.person;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

class ContactsAdapter extends BaseAdapter implements SectionIndexer {

    private ArrayList<ContactBean> contacts;
    private Activity hostActivity;
    final ConcatersListActivity listActivity;

    public ContactsAdapter(ConcatersListActivity c, Activity context, ArrayList<ContactBean> list) {
        this.listActivity = c;
        this.hostActivity = context;
        this.contacts = list;
    }

    public int getCount() {
        return contacts.size();
    }

    public Object getItem(int position) {
        return contacts.get(position);
    }

    public long getItemId(int position) {
        // The position is used as the item id, so an id stays tied to a contact only while the
        // list order does not change.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ContactViewHolder holder;
        // A null view means there is no row to recycle: a row is inflated, its child views are
        // looked up once, and they are stored in its tag. Otherwise the holder already in the tag
        // is reused.
        if (view == null) {
            holder = new ContactViewHolder(this.listActivity);
            view = hostActivity.getLayoutInflater().inflate(R.layout.concaterslistitem, null);
            holder.nameView = ((TextView) view.findViewById(R.id.tv_name));
            holder.phoneView = ((TextView) view.findViewById(R.id.tv_phone));
            holder.checkView = (ImageView) view.findViewById(R.id.img_check);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }
        holder.nameView.setText(contacts.get(position).getName());
        holder.phoneView.setText(contacts.get(position).getPhone());
        // Unchecked rows use INVISIBLE rather than GONE, so the check mark's space is kept and all
        // rows keep the same layout.
        if (contacts.get(position).getIsCheck()) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public List<ContactBean> getContacts() {
        return contacts;
    }

    public int getPositionForSection(int section) {
        // The '#' section always maps to the top of the list.
        if (section == '#') {
            return 0;
        }
        // For any other section the first contact whose uppercased pinyin name starts with that
        // letter wins. For example, namePy values "an", "bo", "bai" give 1 for 'B'; a letter with
        // no match returns -1.
        for (int i = 0; i < contacts.size(); i++) {

            char sortChar = contacts.get(i).getNamePy().toUpperCase()
                    .charAt(0);
            if (sortChar == section) {
                return i;
            }
        }

        return -1;
    }

    public int getSectionForPosition(int position) {
        return 0;
    }

    public Object[] getSections() {
        return null;
    }

}
