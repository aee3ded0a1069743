/*
 * Handles a click on one transport event row, choosing the behaviour by an integer action code.
 * Code 1 shows the event's coordinates alone on the activity's map. Codes 3 and 4 play a local
 * video from the given path when that path is usable. Any other code leaves the screen unchanged.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.beldalin.ttsldriver.etms.model.GpsLocation;
import com.beldalin.ttsldriver.etms.model.TransportEvent;

class ActionClickListener implements View.OnClickListener
{
    final UpdateListAdapter host;
    final int               action;
    final TransportEvent          item;
    final String            url;

    ActionClickListener(UpdateListAdapter host, int action, TransportEvent item,
            String url)
    {
        this.host = host;
        this.action = action;
        this.item = item;
        this.url = url;
    }

    @Override
    public void onClick(View v)
    {
        if (action == 1)
        {
            // The list is cleared first so that showPositions draws only this event's point,
            // labelled with its sequence.
            host.activity.positionBeans.clear();

            GpsLocation bean = new GpsLocation();
            bean.setIndex(0);
            bean.setLabel(item.getSequence());
            // Latitude and longitude are held as text; parseDouble throws on null or non-numeric
            // text, and nothing here catches it.
            bean.setLatitude(Double.parseDouble(item.getLat()));
            bean.setLongitude(Double.parseDouble(item.getLon()));
            bean.setAddress("");
            bean.setDescription(item.getPosition());
            host.activity.positionBeans.add(bean);
            host.activity.showPositions();
        }
        else if (action == 2)
        {
        }
        else if (action == 3)
        {
            // The literal text "null" is treated as absent, just like a null or empty path.
            if (url != null && !"".equals(url) && !"null".equals(url))
            {
                host.activity.showLocalVideo(url);
            }
        }
        else if (action == 4)
        {
            if (url != null && !"".equals(url) && !"null".equals(url))
            {
                host.activity.showLocalVideo(url);
            }
        }
    }
}
