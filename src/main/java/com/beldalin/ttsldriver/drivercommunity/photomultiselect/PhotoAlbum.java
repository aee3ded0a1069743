/*
 * Plain holder for one album: display name, photo count kept as a decimal string that callers
 * parse, cover id and path, and its photos.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbum {
	private String name;
	private String count;
	private int coverId;
	private String coverPath;
	/**
	 * Created empty along with the album and filled in place by AlbumLoader.
	 */
	private List<PhotoItem> photos = new ArrayList<PhotoItem>();

	public List<PhotoItem> getPhotos() {
		return photos;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCoverId(int coverId) {
		this.coverId = coverId;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}
}
