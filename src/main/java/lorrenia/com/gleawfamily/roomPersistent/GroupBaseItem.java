/*
 * Holds the columns shared by GroupItem and DownloadGroup. The IGroupItem constants map them to
 * Room columns, and SerializedName maps them to Gson JSON keys. Group names come back in
 * uppercase, with UNCLASSIFIED as the default and as the fallback for empty input. The other
 * accessors read and write their fields directly.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.arch.persistence.room.ColumnInfo;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lorrenia.com.gleawfamily.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

/**
 * This is a class entity for group table
 */

public class GroupBaseItem implements IGroupItem {
	
	/**
	 * id of the group
	 * */
	@ColumnInfo(name = GROUP_ID)
	@SerializedName("directory_group_id")
	int group_id;
	
	/**
	 * It starts as UNCLASSIFIED, but constructors and parcel reads may assign it without
	 * uppercasing, so the getters uppercase on every call.
	 */
	@ColumnInfo(name = GROUP_NAME)
	@SerializedName("name")
	@NonNull
	String group_name = GROUP_NAME_UNCLASSIFIED;
	
	/**
	 * Has no SerializedName, so Gson uses the field name itself as the JSON key.
	 */
	@ColumnInfo(name = GROUP_STATUS)
	String group_status;
	
	@ColumnInfo(name = GROUP_VERSION)
	@SerializedName("current_version")
	String group_version;
	
	/**
	 * Stays 0 unless a constructor, a setter or a parcel read assigns it.
	 */
	@ColumnInfo(name = ISLOCAL)
	int isLocal =0 ;
	
	
	@SerializedName("description")
	@ColumnInfo(name = GROUP_DESCRIPTION)
	String group_description;
	
	/**
	 * Nullable. withIndex fills it with a list position.
	 */
	@ColumnInfo(name = GROUP_INDEX, index = true)
	@SerializedName("index")
	Integer index;
	
	
	
	/*Authorisation code of the group*/
	@SerializedName("auth_code")
	@ColumnInfo(name = "auth_code")
	String authCode;
	
	@SerializedName("category_id")
	@ColumnInfo(name = "category_id")
	String category_id;
	
	
	@SerializedName("is_edited")
	@ColumnInfo(name = "is_edited")
	int isEdited;
	
	
	
	@SerializedName("category_name")
	@ColumnInfo(name = "category_name")
	String categoryName;
	
	public String getAuthCode() {
		return authCode;
	}
	
	public String getCategoryName() {
		return categoryName;
	}
	
	public String getCategory_id() {
		return category_id;
	}
	
	public String getDescription() {
		return group_description;
	}
	
	/**
	 * Sets the index and returns this so the call can be chained; for example, item.withIndex(3)
	 * leaves index at 3.
	 */
	public GroupBaseItem withIndex(int position) {
		index = position;
		return this;
	}
	
	
	
	@Override
	public String getGroupName() {
		// Returns the uppercase form without changing the field, so "family" reads as "FAMILY".
		// group_name must be non-null here, or toUpperCase throws NullPointerException.
		return group_name.toUpperCase();
	}
	public String getGroup_description() {
		return group_description;
	}
	
	public int getGroup_id() {
		return group_id;
	}
	
	/**
	 * Gives the same result as getGroupName.
	 */
	public String getGroup_name() {
		return group_name.toUpperCase();
	}
	
	public String getGroup_status() {
		return group_status;
	}
	
	public String getGroup_version() {
		return group_version;
	}
	public Integer getIndex() {
		return index;
	}
	
	public int getIsEdited() {
		return isEdited;
	}
	
	
	public int getIsLocal() {
		return isLocal;
	}
	
	
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	
	
	@Override
	public void setDescription(String description) {
		this.group_description = description;
	}
	
	@Override
	public void setGroupName(@NotNull String groupName) {
		// Any name that StringUtils.isEmpty reports as empty becomes UNCLASSIFIED; any other name
		// is stored uppercased.
		if (StringUtils.isEmpty(groupName)) this.group_name = GROUP_NAME_UNCLASSIFIED;
		else this.group_name = groupName.toUpperCase();
	}
	
	public void setGroup_description(String group_description) {
		this.group_description = group_description;
	}
	
	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
	
	public void setGroup_name(@NotNull String group_name) {
		// Unlike setGroupName, this has no empty-name fallback: "" is stored as "", and null
		// throws NullPointerException.
		this.group_name = group_name.toUpperCase();
	}
	
	public void setGroup_status(String group_status) {
		this.group_status = group_status;
	}
	
	public void setGroup_version(String group_version) {
		this.group_version = group_version;
	}
	/**
	 * Accepts null, which the parcel writers mark with -1.
	 */
	public void setIndex(Integer index) {
		this.index = index;
	}
	
	public void setIsEdited(int isEdited) {
		this.isEdited = isEdited;
	}
	
	public void setIsLocal(int isLocal) {
		this.isLocal = isLocal;
	}
	
	
	
	
	
}
