/*
 * Holds the Groups table names and the column names shared by the group entities. It also declares
 * the description and group-name accessors that GroupBaseItem implements.
 */
package lorrenia.com.gleawfamily.roomPersistent;

public interface IGroupItem {
	String TABLE_GROUP = "Groups";
	/**
	 * Resolves to "Groups_download", the table DownloadGroup maps to.
	 */
	String TABLE_GROUP_DOWNLOAD = TABLE_GROUP + "_download";

	
	String GROUP_ID = "group_id";
	
	String GROUP_NAME = "Group_Name";
	String GROUP_DESCRIPTION = "group_description";
	String GROUP_STATUS = "group_status";
	String GROUP_VERSION = "group_version";
	String ISLOCAL = "isLocal";
	/*by default it is 0 nothing has been edited*/
	String ISEDITED = "isEdited";
	String GROUP_INDEX = "_index";
	String DIRECTORY_VERSION_ID = "directory_version_id";
	/**
	 * Default group name, and the value setGroupName falls back to for empty input.
	 */
	String GROUP_NAME_UNCLASSIFIED = "UNCLASSIFIED";
	String IS_DELETED = "is_deleted";
	String JOB_ID = "job_id";
	String DOWNLOAD_TRANSACTION = "download_transaction";
	String TYPE = "type";
	String MODIFICATION_TIME = "modification_time";
	
	
	public String getDescription();
	
	public String getGroupName();
	
	void setDescription(String description);
	
	void setGroupName(String groupName);
}
