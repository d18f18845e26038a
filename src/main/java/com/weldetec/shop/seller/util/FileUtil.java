/*
 * Hands out the app's storage folders and files. Each folder getter builds the matching Constant
 * path, runs mkdirs when it is absent and returns the File whether or not creation worked.
 * createImageFile only names a new file in a given folder. deleteFile removes a file or a whole
 * directory tree.
 */
package com.weldetec.shop.seller.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

	public static File getHomeFolder() {
		File homeFolder = new File(Constant.HOMEFOLDER);
		if (!homeFolder.exists()) {
			homeFolder.mkdirs();
		}
		return homeFolder;
	}

	public static File getDownloadFolder() {
		File downloadFolder = new File(Constant.DOWNLOAD);
		if (!downloadFolder.exists()) {
			downloadFolder.mkdirs();
		}
		return downloadFolder;
	}

	public static File getDataFolder() {
		File dataFolder = new File(Constant.DATA);
		if (!dataFolder.exists()) {
			dataFolder.mkdirs();
		}
		return dataFolder;
	}

	public static File getDataProductImageFolder() {
		File productImageFolder = new File(Constant.DATA_PRODUCT_IMAGE);
		if (!productImageFolder.exists()) {
			productImageFolder.mkdirs();
		}
		return productImageFolder;
	}

	public static File getDataDataImageFolder() {
		File dataFolder = new File(Constant.DATA_DATA_IMAGE);
		if (!dataFolder.exists()) {
			dataFolder.mkdirs();
		}
		return dataFolder;
	}

	public static File getProductImageFolder() {
		File productImageFolder = new File(Constant.PRODUCT_IMAGE);
		if (!productImageFolder.exists()) {
			productImageFolder.mkdirs();
		}
		return productImageFolder;
	}

	/**
	 * Names the file with a millisecond timestamp but does not create it on disk; two calls in the
	 * same millisecond give the same name.
	 */
	public static File createImageFile(File parentFolder) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMdd_HHmmssSSS", Locale.getDefault());
		String timeStamp = dateFormat.format(new Date());
		String imageFileName = "linqi_seller_" + timeStamp + ".jpg";
		return new File(parentFolder, imageFileName);
	}

	public static void deleteFile(String pathName) {
		File file = new File(pathName);
		deleteFile(file);
	}

	/**
	 * Children go first because File.delete does not remove a directory that still holds entries.
	 * A path that is neither file nor directory is left alone.
	 */
	public static void deleteFile(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			// listFiles gives null on an I/O error; the directory is then deleted directly, as if
			// it were empty.
			if (childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			for (File f : childFile) {
				deleteFile(f);
			}
			file.delete();
		}
	}

}
