package lorrenia.com.gleawfamily.models.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
/**
 * Every value is kept as a String, including the ids, the is_deleted flag and the modification
 * time. Parsing them is up to the caller. No field has a default, so any getter may return null.
 */
public class Directory {

@Expose
@SerializedName("directory_id")
private String directoryId;
@Expose
@SerializedName("directory_group_id")
private String directoryGroupId;
@Expose
@SerializedName("directory_group_version_id")
private String directoryGroupVersionId;
@Expose
@SerializedName("name")
private String name;
@Expose
@SerializedName("description")
private String description;
@Expose
@SerializedName("image")
private String image;
@Expose
@SerializedName("thumb")
private String thumb;
@Expose
@SerializedName("phone")
private String phone;
@Expose
@SerializedName("address")
private String address;
@Expose
@SerializedName("url")
private String url;
@Expose
@SerializedName("lorrenia_code")
private String lorreniaCode;
/**
 * A text flag, not a boolean. This class never interprets it.
 */
@Expose
@SerializedName("is_deleted")
private String isDeleted;
/**
 * Kept as raw text. Nothing here parses or checks its format.
 */
@Expose
@SerializedName("modification_time")
private String modificationTime;

/**
* 
* @return
* The directoryId
*/
public String getDirectoryId() {
    return directoryId;
}

/**
* 
* @param directoryId
* The directory_id
*/
public void setDirectoryId(String directoryId) {
    this.directoryId = directoryId;
}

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
* The name
*/
public String getName() {
    return name;
}

/**
* 
* @param name
* The name
*/
public void setName(String name) {
    this.name = name;
}

/**
* 
* @return
* The description
*/
public String getDescription() {
    return description;
}

/**
* 
* @param description
* The description
*/
public void setDescription(String description) {
    this.description = description;
}

/**
* 
* @return
* The image
*/
public String getImage() {
    return image;
}

/**
* 
* @param image
* The image
*/
public void setImage(String image) {
    this.image = image;
}

/**
* 
* @return
* The thumb
*/
public String getThumb() {
    return thumb;
}

/**
* 
* @param thumb
* The thumb
*/
public void setThumb(String thumb) {
    this.thumb = thumb;
}

/**
* 
* @return
* The phone
*/
public String getPhone() {
    return phone;
}

/**
* 
* @param phone
* The phone
*/
public void setPhone(String phone) {
    this.phone = phone;
}

/**
* 
* @return
* The address
*/
public String getAddress() {
    return address;
}

/**
* 
* @param address
* The address
*/
public void setAddress(String address) {
    this.address = address;
}

/**
* 
* @return
* The url
*/
public String getUrl() {
    return url;
}

/**
* 
* @param url
* The url
*/
public void setUrl(String url) {
    this.url = url;
}

/**
* 
* @return
* The lorreniaCode
*/
public String getLorreniaCode() {
    return lorreniaCode;
}

/**
* 
* @param lorreniaCode
* The lorrenia_code
*/
public void setLorreniaCode(String lorreniaCode) {
    this.lorreniaCode = lorreniaCode;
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
* The modificationTime
*/
public String getModificationTime() {
    return modificationTime;
}

/**
* 
* @param modificationTime
* The modification_time
*/
public void setModificationTime(String modificationTime) {
    this.modificationTime = modificationTime;
}

}
