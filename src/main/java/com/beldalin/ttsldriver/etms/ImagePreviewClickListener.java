/*
 * Opens E6ImagePageActivity with an event's large-image paths. The paths are stored as one
 * semicolon-separated string and are passed on as a list extra named listUri.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.etms.model.TransportEvent;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener
{
    final UpdateListAdapter host;
    final TransportEvent item;

    ImagePreviewClickListener(UpdateListAdapter host, TransportEvent item)
    {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // split drops trailing empty pieces, so "a;b;" gives two paths; a null string throws
        // NullPointerException.
        String[] imgArr = (item.getBigImages()).split(";");

        Intent intent = new Intent(host.activity,
                E6ImagePageActivity.class);
        ArrayList<String> listUri = new ArrayList<String>();
        for (int i = 0; i < imgArr.length; i++)
        {
            listUri.add(imgArr[i]);
        }
        intent.putExtra("listUri", listUri);
        host.activity.startActivity(intent);
    }
}
