/*
 * Reads the device's external media store through one shared ContentResolver and groups every
 * image into albums keyed by bucket id. buildAlbumList first fills thumbnailList from the
 * thumbnails table, then scans all images, counting each one into its Album and making the latest
 * row the cover. getAlbumList builds once and reuses albumMap until asked to refresh.
 * getPhotoByAlbum and the covers take thumbnail paths from thumbnailList, so those paths stay null
 * until a build has run. getAlbum separately fills albumList from the audio albums table.
 */
package com.weldetec.shop.seller.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Images.Thumbnails;

import com.weldetec.shop.seller.vo.Album;
import com.weldetec.shop.seller.vo.Photo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class AlbumUtil {

	private ContentResolver mContentResolver;
	/**
	 * Keys are image ids as decimal strings, the same form as the string _id read from the images
	 * table, so the lookups match. Rebuilds overwrite entries but never remove them.
	 */
	HashMap<String, String> thumbnailList = new HashMap<String, String>();
	List<HashMap<String, String>> albumList = new ArrayList<HashMap<String, String>>();
	/**
	 * Bucket id to Album; it is cleared and refilled by each buildAlbumList.
	 */
	HashMap<String, Album> albumMap = new HashMap<String, Album>();
	/**
	 * Set only after a full scan, so getAlbumList builds lazily on its first call.
	 */
	boolean hasBuildAlbumList = false;
	
	private AlbumUtil(Context context) {
		mContentResolver = context.getContentResolver();
	}

	private static AlbumUtil mInstance;

	/**
	 * Only the first caller's context supplies the resolver; contexts passed on later calls are
	 * ignored.
	 */
	public static AlbumUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AlbumUtil(context);
		}
		return mInstance;
	}

	// Maps image id to its thumbnail path
	private void getThumbnail() {
		String[] projection = { Thumbnails.IMAGE_ID, Thumbnails.DATA };
		Cursor cursor = mContentResolver.query(Thumbnails.EXTERNAL_CONTENT_URI,
				projection, null, null, null);
		if (cursor.moveToFirst()) {
			int image_id;
			String image_path;
			int image_idColumn = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
			int dataColumn = cursor.getColumnIndex(Thumbnails.DATA);
			do {
				image_id = cursor.getInt(image_idColumn);
				image_path = cursor.getString(dataColumn);
				// The int id is turned into a string key so that images can look it up with their
				// string _id.
				thumbnailList.put("" + image_id, image_path);
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	/**
	 * Each call appends one map per audio album to albumList without clearing it, so calling it
	 * twice lists every album twice.
	 */
	void getAlbum() {
		String[] projection = { Albums._ID, Albums.ALBUM, Albums.ALBUM_ART,
				Albums.ALBUM_KEY, Albums.ARTIST, Albums.NUMBER_OF_SONGS };
		Cursor cursor = mContentResolver.query(Albums.EXTERNAL_CONTENT_URI,
				projection, null, null, null);

		if (cursor.moveToFirst()) {
			int _id;
			String album;
			String albumArt;
			String albumKey;
			String artist;
			int numOfSongs;

			int _idColumn = cursor.getColumnIndex(Albums._ID);
			int albumColumn = cursor.getColumnIndex(Albums.ALBUM);
			int albumArtColumn = cursor.getColumnIndex(Albums.ALBUM_ART);
			int albumKeyColumn = cursor.getColumnIndex(Albums.ALBUM_KEY);
			int artistColumn = cursor.getColumnIndex(Albums.ARTIST);
			int numOfSongsColumn = cursor.getColumnIndex(Albums.NUMBER_OF_SONGS);

			do {
				_id = cursor.getInt(_idColumn);
				album = cursor.getString(albumColumn);
				albumArt = cursor.getString(albumArtColumn);
				albumKey = cursor.getString(albumKeyColumn);
				artist = cursor.getString(artistColumn);
				numOfSongs = cursor.getInt(numOfSongsColumn);

				HashMap<String, String> hash = new HashMap<String, String>();
				// Every value is stored as a string; the numeric columns are converted with "" +
				// value.
				hash.put("_id", "" + _id);
				hash.put("album", album);
				hash.put("albumArt", albumArt);
				hash.put("albumKey", albumKey);
				hash.put("artist", artist);
				hash.put("numOfSongs", "" + numOfSongs);
				albumList.add(hash);
			} while (cursor.moveToNext());
		}

	}

	private void buildAlbumList() {
		getThumbnail();
		// A rebuild counts every image again, so the albums of the last build go.
		albumMap.clear();
		// The loop reads these by index 0 to 3, so this order must match the getString calls.
		String[] columns = { "_id", "bucket_id", "_data", "bucket_display_name" };
		Cursor cur = mContentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, null);
		if (cur.moveToFirst()) {
			String photo_id;
			String album_id;
			String photo_path;
			String album_name;

			do {
				photo_id = cur.getString(0);
				album_id = cur.getString(1);
				photo_path = cur.getString(2);
				album_name = cur.getString(3);
				Album album = albumMap.get(album_id);
				if (album == null) {
					album = new Album();
					album.setId(album_id);
					album.setName(album_name);
					albumMap.put(album_id, album);
				}
				// Three images in one bucket give a count of 3, with the third row as cover.
				album.setCount(album.getCount() + 1);
				Photo cover = new Photo();
				cover.setId(photo_id);
				cover.setPath(photo_path);
				cover.setThumbnailPath(thumbnailList.get(photo_id));
				// The cover is replaced on every row, so it ends as the bucket's last image in the
				// provider's default order, since the query gives no sort order.
				album.setCover(cover);
			} while (cur.moveToNext());
		}
		cur.close();
		hasBuildAlbumList = true;
	}

	public List<Object> getPhotoByAlbum(String album_id) {
		List<Object> list = new ArrayList<Object>();
		String[] columns = { "_id", "_data" };
		Cursor cur = mContentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				MediaStore.Images.Media.BUCKET_ID + "=?",
				new String[] { album_id }, null);
		if (cur.moveToFirst()) {
			String photo_id;
			String photo_path;
			do {
				photo_id = cur.getString(0);
				photo_path = cur.getString(1);
				Photo photo = new Photo();
				photo.setId(photo_id);
				photo.setPath(photo_path);
				// Uses thumbnails from the last build; a photo with no thumbnail row gets null.
				photo.setThumbnailPath(thumbnailList.get(photo_id));
				list.add(photo);
			} while (cur.moveToNext());
		}
		cur.close();
		return list;
	}

	public List<Object> getAlbumList(boolean refresh) {
		// A refresh rescans all thumbnails and images even if a build already exists.
		if (refresh || !hasBuildAlbumList) {
			buildAlbumList();
		}
		// The list is new, but the Album objects are the cached ones until the next rebuild, so
		// changes to them are seen by later callers.
		List<Object> list = new ArrayList<Object>();
		Collection<Album> collection = albumMap.values();
		for (Album album : collection) {
			list.add(album);
		}
		return list;
	}

	public String getOriginalImagePath(String image_id) {
		String path = null;
		String[] columns = { "_id", "_data" };
		Cursor cursor = mContentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "_id=?",
				new String[] { image_id }, null);
		if (cursor != null) {
			// Index 1 is _data in the columns array above. An id that matches no image gives null.
			if (cursor.moveToFirst()) {
				path = cursor.getString(1);
			}
			cursor.close();
		}
		return path;
	}
}
