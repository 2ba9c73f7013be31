/*
 * Room row linking a job to a group in download_transaction. The composite key of job_id plus
 * group_id allows one row per group per job, and the group's index is kept as text.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;

@Entity (
			tableName = "download_transaction",
	
	primaryKeys = {"job_id", "group_id"}
)
public class DownloadTransaction {
	
	public int getGroupId() {
		return groupId;
	}
	
	public String getGroupIndex() {
		return groupIndex;
	}
	
	public int getJobId() {
		return jobId;
	}
	
	
	// First half of the composite primary key; group_id is the second.
	@ColumnInfo(name = "job_id")
	int jobId;
	public void setJobId(int jobId) {
		this.jobId = jobId;
	}
	
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	public void setGroupIndex(String groupIndex) {
		this.groupIndex = groupIndex;
	}
	
	@ColumnInfo(name = "group_id")
	int groupId;
	
	@ColumnInfo(name = "group_index")
	String groupIndex;
	
	
	public DownloadTransaction(int jobId, int groupId, String groupIndex) {
		this.jobId = jobId;
		this.groupId = groupId;
		this.groupIndex = groupIndex;
	}
}
