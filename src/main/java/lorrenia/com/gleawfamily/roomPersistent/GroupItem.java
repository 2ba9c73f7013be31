/*
 * Room entity for the Groups table that adds version helpers and cloning to the shared group
 * columns. getDownloadedGroupVersions indexes a list of groups by id. isVersionSameWithRemote
 * compares the version strings of two groups. Its unique index spans group name, group id, list
 * index and directory version id.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;

import java.util.HashMap;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@Entity (
						tableName = IGroupItem.TABLE_GROUP,
					indices = {
									@Index(
													value = {IGroupItem.GROUP_NAME, IGroupItem.GROUP_ID, IGroupItem.GROUP_INDEX, IGroupItem.DIRECTORY_VERSION_ID},
													unique = true)},
					inheritSuperIndices = true)

public class GroupItem extends GroupBaseItem implements Cloneable {

	// Builds a map from group id to version string. When ids repeat, the later list entry wins,
	// and an empty list yields an empty map.
	public static  HashMap <Integer, String> getDownloadedGroupVersions (List <GroupItem> downloaded){
		
		HashMap <Integer, String> versions = new HashMap <>();
		for (GroupItem item: downloaded){
			versions.put(item.getGroup_id(), item.getGroup_version());
		}
		return versions;
		
	}
	/**
	 * to check whether a downloaded group's version is same with the remote one
	 * @param current Group database group element
	 * @param remote download group element
	 */
	public static boolean isVersionSameWithRemote(GroupItem current, GroupItem remote){
		// Calls equals on the current group's version, so that version must be non-null; a null
		// remote version gives false.
		return current.getGroup_version().equals(remote.getGroup_version());
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		// Object.clone makes a field-by-field copy, and implementing Cloneable is what keeps it
		// from throwing CloneNotSupportedException.
		return super.clone();
	}
	
	
	
	public GroupItem() {
	}
	
	public GroupItem(Integer index, String group_description, int group_id, String group_name, String group_status, String group_version, int isEdited,  int isLocal, String authCode, String category_id, String categoryName) {
		this.group_description = group_description;
		this.index = index;
		this.group_id = group_id;
		this.group_name = group_name;
		this.group_status = group_status;
		this.group_version = group_version;
		this.isEdited = isEdited;
		
		
		this.isLocal = isLocal;
		this.authCode = authCode;
		this.category_id = category_id;
		this.categoryName = categoryName;
	}
	
	// group_id keeps its default of 0, and index stays null.
	public GroupItem(String group_name, String group_status, String group_version, int isLocal) {
		this.group_name = group_name;
		this.group_status = group_status;
		this.group_version = group_version;
		this.isLocal = isLocal;
	}
	// @Ignore tells Room not to use this constructor when it builds rows.
	@Ignore public GroupItem(int group_id, String group_name, String group_description, String group_status, String groupVersion, int isLocal){
		this.group_id = group_id;
		this.group_name = group_name;
		this.group_status = group_status;
		this.group_version = groupVersion;
		this.group_description = group_description;
		this.isLocal = isLocal;
	}
	
}
