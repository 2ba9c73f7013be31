/*
 * Maps network Group objects into DownloadGroup rows plus their directory items. Each
 * DownloadGroup is stored in the Groups_download table, which has a unique index over group name,
 * group id and list index.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.support.v4.util.Pair;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;

import io.reactivex.functions.Function;
import lorrenia.com.gleawfamily.models.network.Group;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@Entity (
			tableName = IGroupItem.TABLE_GROUP_DOWNLOAD,
		indices = {@Index(value = {IGroupItem.GROUP_NAME, IGroupItem.GROUP_ID, IGroupItem.GROUP_INDEX}, unique = true)}
)

public class DownloadGroup extends GroupBaseItem{
	
	// Returns both lists in a Pair, with the directories of every group flattened into one list in
	// group order. An empty input gives two empty lists.
	public static Function< List<Group>, Pair< List<DownloadGroup>, List<DownloadDirectoryItem> > > downLoadGroupMapper=(groups)->{
		List <DownloadGroup> downloadGroups = new ArrayList<>();
		List <DownloadDirectoryItem> downloadDirectoryItems = new ArrayList<>();
		for(Group group: groups){
			DownloadGroup downloadGroup =new DownloadGroup(
				group.getDirectoryGroupId(),
				group.getGroupName(),
				group.getGroupDescription(),
				group.getCurrentVersion(),
				group.getDirectoryGroupVersionId(),
				group.getType(),
				group.getIsDeleted());
			downloadGroups.add(downloadGroup);
			downloadDirectoryItems.addAll( DownloadDirectoryItem.directoryMapper.apply(group.getDirectories()));
			
		}
		return new Pair< List<DownloadGroup>, List<DownloadDirectoryItem> >(downloadGroups, downloadDirectoryItems);
	};
	
	
	String directoryVersionId;
	String type;
	String isDeleted;
	
	// DownloadGroup$$Parcelable.read relies on this constructor: it creates an empty group and
	// then fills its fields.
	public DownloadGroup() {
	}
	
	public DownloadGroup(String groupId, String groupName, String groupDescription, String currentVersion, String directoryGroupVersionId, String type, String isDeleted) {
		super();
		// The id arrives as a String. Integer.parseInt turns "12" into 12 and throws
		// NumberFormatException for text that is not a decimal integer.
		this.group_id = Integer.parseInt(groupId);
		this.group_name = groupName;
		this.group_description = groupDescription;
		this.group_version = currentVersion;
		this.directoryVersionId = directoryGroupVersionId;
		this.type = type;
		this.isDeleted = isDeleted;
	}
}
