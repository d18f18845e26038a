package com.weldetec.shop.seller.vo;

/**
 * One image of the phone's media store: its id, file path, thumbnail path (may be null) and
 * whether it is picked in the photo grid.
 */
public class Photo {
	private String id;
	private String path;
	private String thumbnailPath;
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
