/*
 * Feeds the album popup's ListView from the static album list that AlbumListPopup.show fills just
 * before it creates this adapter. Each row shows a cover thumbnail, taken from BitmapCache when
 * present or decoded in the background otherwise, plus the album name and photo count, and gets a
 * click listener bound to its album.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

class AlbumListAdapter extends BaseAdapter {
    final AlbumListPopup popup;

    AlbumListAdapter(AlbumListPopup popup) {
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return AlbumListPopup.albums.size();
    }

    @Override
    public Object getItem(int position) {
        return AlbumListPopup.albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        // Rows are recycled: a new view is inflated, and its child views are kept in a holder,
        // only when there is no old view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(popup.activity).inflate(R.layout.album_list_item, parent, false);
            holder = new AlbumViewHolder(this);            
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.img_thumbnail);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_album_name);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        final PhotoAlbum album = AlbumListPopup.albums.get(position);
        // Tagging the view with the cover path lets the background loader drop its bitmap if this
        // row has since been rebound to another album; clearing the image first keeps the previous
        // album's cover from showing meanwhile.
        holder.thumbnail.setTag(album.getCoverPath());
		holder.thumbnail.setImageBitmap(null);
		Bitmap bitmap =BitmapCache.getInstance().getBitmap(album.getCoverPath());
		if(bitmap!=null){
			holder.thumbnail.setImageBitmap(bitmap);
		}else{
			// Passing false starts the load now instead of parking it.
			ThumbnailLoader.getInstance().load(holder.thumbnail,album.getCoverPath(), false);
		}
        holder.nameView.setText(album.getName()+" ( "+album.getCount()+" )");
        convertView.setOnClickListener(new AlbumItemClickListener(this, album));
        return convertView; 
    }
}
