/*
 * Adds a download group id and a group name, both strings, to DirectoryItem.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import org.parceler.Parcel;

@Parcel
public class JoinDirectoryItem extends DirectoryItem{
	String download_group_id;
	String Group_Name;
	
}
