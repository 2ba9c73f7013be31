/*
 * Names the location tables and their columns as shared constants. It also declares the address,
 * phone number and url accessors a directory item provides.
 */
package lorrenia.com.gleawfamily.roomPersistent;

public interface IDirectoryItem {
	String TABLE_NAME_LOCATION = "Locations";
	String TABLE_NAME_DOWNLOADED_DIR = "DownLoad_DIR";
	String TABLE_NAME_LOCATION_DOWNLOAD = "Locations_download";
	
	/**
	 * Column name for the row id.
	 */
	String _ID= "_id";
	
	String LORRENIA_CODE = "Lorrenia_Code";
	String PHONE = "Phone";
	String URL = "Url";
	String LOCATION_NAME = "Location_Name";
	String ADDRESS = "Address";
	String IMAGE_NAME = "Image_Name";
	String THUMB = "thumb";
	String DESCRIPTION = "description";
	String IS_DELETED = "is_deleted";
	String DIRECTORY_ID = "directory_id";
	String DIRECTORY_GROUP_VERSION_ID = "directory_group_version_id";
	
	
	String getAddress();
	
	String getPhoneNumber();
	
	String getUrl();
}
