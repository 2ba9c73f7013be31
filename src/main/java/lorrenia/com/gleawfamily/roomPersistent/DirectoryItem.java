/*
 * A row of the Locations table, extending BaseItem, with helpers that build it from ContentValues
 * or from a network Directory and format it as text with a map URL. DirectoryDAO_Impl reads and
 * writes its _id, locationName, lorreniaCode, imageName and modificationTime fields.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.content.ContentValues;

import lorrenia.com.gleawfamily.models.network.Directory;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;

public class DirectoryItem extends BaseItem implements Cloneable {

    public DirectoryItem() {

    }

    public DirectoryItem(String gleawcode) {
        this.lorreniaCode = gleawcode;
    }

    public DirectoryItem(String locationName, String gleawcode) {
        this.locationName = locationName;
        this.lorreniaCode = gleawcode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, field by field. Implementing Cloneable is what stops
        // it from throwing.
        return super.clone();
    }

    /**
     * When withImageName is true, the image name line is added if one is set. lorreniaCode must
     * not be null here, because it is trimmed for the map URL and trim on null throws
     * NullPointerException.
     */
    public String toString(boolean withImageName) {

        // A null or empty location name prints as blank. For example, a null name with code AB12
        // gives an empty LOCATION line followed by "GLEAWCODE : AB12".
        String message = "LOCATION : " + (!StringUtils.isEmpty(this.locationName) ? this.locationName : "") + "\n" + "GLEAWCODE : " + this.lorreniaCode + "\n";

        if (withImageName) {
            if (!StringUtils.isEmpty(this.imageName)) {
                message = message + "IMAGE NAME : " + this.getImageName() + "\n";
            }
        }

        message = message + Utility.buildMapUrl(this.lorreniaCode.trim()) + "\n";
        return message;

    }

    // Builds a DirectoryItem from the given ContentValues

    public static DirectoryItem fromContentValues(ContentValues values) {
        // A key that is absent leaves the matching field at its default. Only these five keys are
        // read, so modification_time is not taken from the values.
        final DirectoryItem item = new DirectoryItem();
        if (values.containsKey("_id")) {
            item._id = values.getAsInteger("_id");
        }
        if (values.containsKey("Location_Name")) {
            item.locationName = values.getAsString("Location_Name");
        }
        if (values.containsKey("Lorrenia_Code")) {
            item.lorreniaCode = values.getAsString("Lorrenia_Code");
        }
        if (values.containsKey("Image_Name")) {
            item.imageName = values.getAsString("Image_Name");
        }
        if (values.containsKey("description")) {
            item.description = values.getAsString("description");
        }
        return item;
    }


    public static DirectoryItem getDirectoryItemFromAPI(Directory directory) {
        // _id stays unset, and the group id, phone and deletion flag are not copied. Only the nine
        // fields set below come from the API object.
        DirectoryItem item = new DirectoryItem();
        item.setLocationName(directory.getName());
        item.setDirectoryId(directory.getDirectoryId());
        item.setAddress(directory.getAddress());
        item.setDescription(directory.getDescription());
        item.setLorreniaCode(directory.getLorreniaCode());
        item.setThumb(directory.getThumb());
        item.setUrl(directory.getUrl());
        item.setImageName(directory.getImage());
        item.setModificationTime(directory.getModificationTime());
        return item;
    }
}
