/*
 * Gson model of one directory group as the server sends it: identity, version, naming, type and
 * category, its nested Directory list, counts, and authorization details. Every value is kept as
 * the raw string from JSON, so callers parse counts or flags themselves. Accessors are plain field
 * reads and writes, except getImageCount, which replaces a missing count with "0" and stores it.
 * Nested directories are deserialized through the Directory model, so one Group can carry a whole
 * directory list.
 */
package lorrenia.com.gleawfamily.models.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Counts, flags and ids are all Strings. Fields from imageCount onward carry only the SerializedName
 * annotation, without Expose, unlike the fields above them.
 */
public class Group {

/**
 * Group id as a string under "directory_group_id".
 */
@Expose
@SerializedName("directory_group_id")
private String directoryGroupId;
/**
 * Version string under "current_version", kept next to directoryGroupVersionId.
 */
@Expose
@SerializedName("current_version")
private String currentVersion;
@Expose
@SerializedName("group_name")
private String groupName;
@Expose
@SerializedName("group_description")
private String groupDescription;
@Expose
@SerializedName("is_deleted")
private String isDeleted;
@Expose
@SerializedName("type")
private String type;
@Expose
@SerializedName("category")
private String category;
@Expose
@SerializedName("directory_group_version_id")
private String directoryGroupVersionId;
/**
 * Nested Directory objects, read by Gson from the "directories" array; null when the key is
 * absent.
 */
@Expose
@SerializedName("directories")
private List<Directory> directories = null;
/**
 * Named in snake_case, and its getter and setter keep that spelling.
 */
@Expose
@SerializedName("directory_group_category_id")
private String directory_group_category_id;


    /**
     * May be null until getImageCount is called.
     */
    @SerializedName("image_count")
    private String imageCount;

    /**
     * Unlike imageCount, a missing directory count stays null and getDirectoryCount returns null.
     */
    @SerializedName("directory_count")
    private String directoryCount;

    /**
     * Raw string under "require_authorization"; no parsing into a boolean happens here.
     */
    @SerializedName("require_authorization")
    private String requireAuthorization;

    /**
     * Plain read of a field declared further down.
     */
    public String getAuthorizationCodeName() {
        return authorizationCodeName;
    }

    public void setAuthorizationCodeName(String authorizationCodeName) {
        this.authorizationCodeName = authorizationCodeName;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    /**
     * Filled from "authorization_code_name", next to the code itself.
     */
    @SerializedName("authorization_code_name")
    private String authorizationCodeName;
    @SerializedName("authorization_code")
    private String authorizationCode;

    /**
     *
     * @return
     * The directoryGroupId
     */
    public String getDirectoryGroupId() {
    return directoryGroupId;
    }

    /**
     *
     * @param directoryGroupId
     * The directory_group_id
     */
    public void setDirectoryGroupId(String directoryGroupId) {
    this.directoryGroupId = directoryGroupId;
    }

    /**
     *
     * @return
     * The currentVersion
     */
    public String getCurrentVersion() {
    return currentVersion;
    }

    /**
     *
     * @param currentVersion
     * The current_version
     */
    public void setCurrentVersion(String currentVersion) {
    this.currentVersion = currentVersion;
    }

    /**
     *
     * @return
     * The groupName
     */
    public String getGroupName() {
    return groupName;
    }

    /**
     *
     * @param groupName
     * The group_name
     */
    public void setGroupName(String groupName) {
    this.groupName = groupName;
    }

    /**
     *
     * @return
     * The groupDescription
     */
    public String getGroupDescription() {
    return groupDescription;
    }

    /**
     *
     * @param groupDescription
     * The group_description
     */
    public void setGroupDescription(String groupDescription) {
    this.groupDescription = groupDescription;
    }

    /**
     *
     * @return
     * The isDeleted
     */
    public String getIsDeleted() {
    return isDeleted;
    }

    /**
     *
     * @param isDeleted
     * The is_deleted
     */
    public void setIsDeleted(String isDeleted) {
    this.isDeleted = isDeleted;
    }

    /**
     *
     * @return
     * The type
     */
    public String getType() {
    return type;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(String type) {
    this.type = type;
    }

    /**
     *
     * @return
     * The category
     */
    public String getCategory() {
    return category;
    }

    /**
     *
     * @param category
     * The category
     */
    public void setCategory(String category) {
    this.category = category;
    }

    /**
     *
     * @return
     * The directoryGroupVersionId
     */
    public String getDirectoryGroupVersionId() {
    return directoryGroupVersionId;
    }

    /**
     *
     * @param directoryGroupVersionId
     * The directory_group_version_id
     */
    public void setDirectoryGroupVersionId(String directoryGroupVersionId) {
    this.directoryGroupVersionId = directoryGroupVersionId;
    }

    /**
     *
     * @return
     * The directories
     */
    public List<Directory> getDirectories() {
    return directories;
    }

    /**
     *
     * @param directories
     * The directories
     */
    public void setDirectories(List<Directory> directories) {
    this.directories = directories;
    }

    /**
     * Plain read of the snake_case category id field.
     */
    public String getDirectory_group_category_id() {
    return directory_group_category_id;
    }

    public void setDirectory_group_category_id(String directory_group_category_id) {
    this.directory_group_category_id = directory_group_category_id;
    }

    /**
     * Stores "0" in the field when the count is null, so later reads, and any later serialization
     * of this object, see "0" instead of null. For example, JSON without "image_count" returns "0"
     * here.
     */
    public String getImageCount() {
        if(imageCount==null){
            imageCount="0";
        }
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * No default applies; a missing count returns null.
     */
    public String getDirectoryCount() {
        return directoryCount;
    }

    public void setDirectoryCount(String directoryCount) {
        this.directoryCount = directoryCount;
    }

    /**
     * Returns the raw string, so callers compare it themselves.
     */
    public String getRequireAuthorization() {
        return requireAuthorization;
    }

    public void setRequireAuthorization(String requireAuthorization) {
        this.requireAuthorization = requireAuthorization;
    }

}
