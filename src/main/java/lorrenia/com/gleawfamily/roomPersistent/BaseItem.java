/*
 * Plain data holder for a directory entry, read and written through getters and setters. Three
 * fields carry Gson names that match the Locations column names, so JSON with those keys fills
 * them. equals compares nine fields, and hashCode mixes four of those nine, so equal objects
 * always hash alike.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import com.google.gson.annotations.SerializedName;
public class BaseItem implements IDirectoryItem {
    @SerializedName("Lorrenia_Code")
    protected String lorreniaCode;
    @SerializedName("Location_Name")
    protected String locationName;
    @SerializedName("Image_Name")
    protected String imageName;
    protected String address;
    protected String description;
    protected String phoneNumber;
    protected String thumb;
    protected String url;
    protected String isDeleted;
    protected String directoryId;
    protected String directoryGroupVersionId;
    /**
     * Boxed, so it stays null until set; equals and hashCode both handle null.
     */
    protected Integer _id; // directory item ID
    /**
     * Primitive, so it defaults to 0; it takes no part in equals or hashCode.
     */
    protected int group_id; // id of the group

    /**
     * Starts as UNCLASSIFIED; setGroup_Name can replace it with null, which equals tolerates.
     */
    protected String Group_Name_ = "UNCLASSIFIED" ;
    String download_group_id_;
    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Maps null to an empty string, so callers never get null here.
     */
    public String getDirectoryId() {
        if (directoryId == null) {
            return "";
        }
        return directoryId;
    }
    /**
     * download_group_id_ is package-private with no default, so this may return null.
     */
    public String getDownload_group_id() {return download_group_id_;}

    public String getLorreniaCode() {
        return lorreniaCode;
    }

    public String getGroup_Name() {
        return Group_Name_;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public Integer get_id() {
        return _id;
    }

    /**
     * Kept out of equals and hashCode, so changing it does not alter equality.
     */
    protected String modificationTime;
    public String getModificationTime() {
        return modificationTime;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A distinct object must be a DirectoryItem to compare equal, even though the cast and the
        // compared fields are BaseItem's.
        if (!(o instanceof DirectoryItem)) return false;

        BaseItem that = (BaseItem) o;

        // Each field test treats two nulls as equal and null versus non-null as different.
        if (_id != null ? !_id.equals(that._id) : that._id != null) return false;
        if (Group_Name_ != null ? !Group_Name_.equals(that.Group_Name_) : that.Group_Name_ != null)
            return false;
        if (locationName != null ? !locationName.equals(that.locationName) : that.locationName != null)
            return false;
        if (lorreniaCode != null ? !lorreniaCode.equals(that.lorreniaCode) : that.lorreniaCode != null)
            return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (phoneNumber != null ? !phoneNumber.equals(that.phoneNumber) : that.phoneNumber != null)
            return false;
        if (address != null ? !address.equals(that.address) : that.address != null)
            return false;
        if (url != null ? !url.equals(that.url) : that.url != null)
            return false;
        return imageName != null ? imageName.equals(that.imageName) : that.imageName == null;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over _id, locationName, lorreniaCode and imageName; with _id
        // 3 and the others null it runs 3, then 93, 2883, 89373.
        int result = _id != null ? _id.hashCode() : 0;
        result = 31 * result + (locationName != null ? locationName.hashCode() : 0);
        result = 31 * result + (lorreniaCode != null ? lorreniaCode.hashCode() : 0);
        result = 31 * result + (imageName != null ? imageName.hashCode() : 0);
        return result;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public void setDownload_group_id(String download_group_id_) {
        this.download_group_id_ = download_group_id_;
    }

    public void setLorreniaCode(String lorreniaCode) {
        this.lorreniaCode = lorreniaCode;
    }

    public void setGroup_Name(String group_Name_) {
        this.Group_Name_ = group_Name_;
    }

    public void setGroup_id(int group_id_) {this.group_id = group_id_;}

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setModificationTime(String modificationTime) {
        this.modificationTime = modificationTime;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }


}
