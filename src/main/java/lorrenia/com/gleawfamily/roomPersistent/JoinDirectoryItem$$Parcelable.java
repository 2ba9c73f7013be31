/*
 * Wraps a JoinDirectoryItem as an Android Parcelable by writing and reading its fields in one
 * fixed order. Most of those fields are declared outside this class. writeToParcel and
 * createFromParcel each start a new IdentityCollection and then call the static write and read.
 * Each instance is written in full once under an integer id. Repeats write the id alone, and read
 * maps that id back to the same object.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
@SuppressWarnings({"unchecked","deprecation"})
public class JoinDirectoryItem$$Parcelable
    implements Parcelable, ParcelWrapper<JoinDirectoryItem>
{

    private JoinDirectoryItem joinDirectoryItem;
    // Android finds this public static field by name to recreate wrappers from a parcel.
    public static final Parcelable.Creator<JoinDirectoryItem$$Parcelable> CREATOR = new Parcelable.Creator<JoinDirectoryItem$$Parcelable>() {


        public JoinDirectoryItem$$Parcelable createFromParcel(Parcel parcel) {
            return new JoinDirectoryItem$$Parcelable(lorrenia.com.gleawfamily.roomPersistent.JoinDirectoryItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public JoinDirectoryItem$$Parcelable[] newArray(int size) {
            return new JoinDirectoryItem$$Parcelable[size] ;
        }
    }
    ;

    public JoinDirectoryItem$$Parcelable(JoinDirectoryItem item) {
        joinDirectoryItem = item;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        lorrenia.com.gleawfamily.roomPersistent.JoinDirectoryItem$$Parcelable.write(joinDirectoryItem, parcel, flags, new IdentityCollection());
    }

    public static void write(JoinDirectoryItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key of -1 leads to the full write. Any other key is the id given earlier in this pass,
        // and it is written without the fields.
        int identity = identityMap.getKey(item);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            // The fields follow the new id. download_group_id and download_group_id_ are written
            // as separate values, and so are Group_Name and Group_Name_. read takes them back in
            // the same order.
            parcel.writeInt(identityMap.put(item));
            parcel.writeString(item.Group_Name);
            parcel.writeString(item.download_group_id);
            parcel.writeString(item.locationName);
            parcel.writeString(item.imageName);
            parcel.writeString(item.address);
            parcel.writeString(item.thumb);
            parcel.writeString(item.description);
            parcel.writeString(item.download_group_id_);
            parcel.writeString(item.url);
            parcel.writeString(item.Group_Name_);
            parcel.writeString(item.lorreniaCode);
            parcel.writeString(item.phoneNumber);
            parcel.writeString(item.isDeleted);
            parcel.writeInt(item.group_id);
            parcel.writeString(item.modificationTime);
            parcel.writeString(item.directoryId);
            // The Integer _id becomes a flag plus a value: null writes -1 only, and 42 writes 1
            // then 42.
            if (item._id == null) {
                parcel.writeInt( -1);
            } else {
                parcel.writeInt( 1);
                parcel.writeInt(item._id.intValue());
            }
            parcel.writeString(item.directoryGroupVersionId);
        }
    }

    public static JoinDirectoryItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity returns the instance already read. If identityMap.isReserved reports it, the
        // read ends with ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
            } else {
                return ((JoinDirectoryItem) identityMap.get(identity));
            }
        } else {
            // The new item is stored under a reserved key before any field is read.
            int key = identityMap.reserve();
            JoinDirectoryItem item = new JoinDirectoryItem();
            identityMap.put(key, item);
            item.Group_Name = parcel.readString();
            item.download_group_id = parcel.readString();
            item.locationName = parcel.readString();
            item.imageName = parcel.readString();
            item.address = parcel.readString();
            item.thumb = parcel.readString();
            item.description = parcel.readString();
            item.download_group_id_ = parcel.readString();
            item.url = parcel.readString();
            item.Group_Name_ = parcel.readString();
            item.lorreniaCode = parcel.readString();
            item.phoneNumber = parcel.readString();
            item.isDeleted = parcel.readString();
            item.group_id = parcel.readInt();
            item.modificationTime = parcel.readString();
            item.directoryId = parcel.readString();
            Integer _id;
            // A negative flag means null with no value after it; any other flag is followed by the
            // id.
            if (parcel.readInt() < 0) {
                _id = null;
            } else {
                _id = parcel.readInt();
            }
            item._id = _id;
            item.directoryGroupVersionId = parcel.readString();
            // Maps the parcel's identity to this item, so that a later repeat of that id returns
            // it.
            identityMap.put(identity, item);
            return item;
        }
    }

    // Returns the item passed to the constructor or rebuilt by createFromParcel.
    public JoinDirectoryItem getParcel() {
        return joinDirectoryItem;
    }

}
