/*
 * Lets a DirectoryItem travel through an Android Parcel, for example inside an Intent or Bundle.
 * write puts an identity key followed by the item's fields in a fixed order, and read must take
 * them back in exactly that order. Each top-level write or read gets a fresh IdentityCollection,
 * which maps each instance to an integer key, so an item seen twice is written once and read back
 * as the same object.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DirectoryItem$$Parcelable
    implements Parcelable, ParcelWrapper<lorrenia.com.gleawfamily.roomPersistent.DirectoryItem>
{

    /**
     * getParcel returns this wrapped item unchanged.
     */
    private lorrenia.com.gleawfamily.roomPersistent.DirectoryItem directoryItem$$0;

    public DirectoryItem$$Parcelable(lorrenia.com.gleawfamily.roomPersistent.DirectoryItem paramDirectoryItem) {
        directoryItem$$0 = paramDirectoryItem;
    }

    @SuppressWarnings("hiding")
    public final static Parcelable.Creator<DirectoryItem$$Parcelable> CREATOR = new Parcelable.Creator<DirectoryItem$$Parcelable>() {

        @SuppressWarnings({
            "unchecked"
        })
        @Override
        public lorrenia.com.gleawfamily.roomPersistent.DirectoryItem$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty identity map, so keys from an earlier
            // parcel never carry over into this one.
            return new lorrenia.com.gleawfamily.roomPersistent.DirectoryItem$$Parcelable(lorrenia.com.gleawfamily.roomPersistent.DirectoryItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public lorrenia.com.gleawfamily.roomPersistent.DirectoryItem$$Parcelable[] newArray(int n) {
            return new DirectoryItem$$Parcelable[n];
        }

    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(directoryItem$$0, parcel, i, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public lorrenia.com.gleawfamily.roomPersistent.DirectoryItem getParcel() {
        return directoryItem$$0;
    }

    public static lorrenia.com.gleawfamily.roomPersistent.DirectoryItem read(Parcel parcel, IdentityCollection identityMap) {
        int n = parcel.readInt();
        // A known key means this item was already read. If the key is still reserved, the item is
        // still being built and a reference back to it would loop, so reading stops with an
        // exception. Otherwise the existing instance is returned.
        if (identityMap.containsKey(n)) {
            if (identityMap.isReserved(n)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (lorrenia.com.gleawfamily.roomPersistent.DirectoryItem) identityMap.get(n);
            }
        }
        // The reservation is registered before any field is read; that is what lets the check
        // above catch a loop back to this object.
        int reservation = identityMap.reserve();
        lorrenia.com.gleawfamily.roomPersistent.DirectoryItem DirectoryItem = new lorrenia.com.gleawfamily.roomPersistent.DirectoryItem();
        identityMap.put(reservation, DirectoryItem);
        // Fields are read in the same order write puts them. Reordering a field, or adding one on
        // only one side, shifts every later value.
        DirectoryItem.locationName = parcel.readString();
        DirectoryItem.imageName = parcel.readString();
        DirectoryItem.address = parcel.readString();
        DirectoryItem.thumb = parcel.readString();
        DirectoryItem.description  = parcel.readString();

        DirectoryItem.download_group_id_ = parcel.readString();
        DirectoryItem.url = parcel.readString();
        DirectoryItem.Group_Name_ = parcel.readString();

        DirectoryItem.lorreniaCode = parcel.readString();
        DirectoryItem.phoneNumber = parcel.readString();
        DirectoryItem.isDeleted = parcel.readString();

        // group_id is the only plain int in the sequence; every other value read here is a string.
        DirectoryItem.group_id = parcel.readInt();
        DirectoryItem.modificationTime = parcel.readString();
        DirectoryItem.directoryId = parcel.readString();


        // a negative marker means no id follows
        int idMarker = parcel.readInt();
        DirectoryItem._id = (idMarker < 0? null : ((Integer) parcel.readInt()));
        DirectoryItem.directoryGroupVersionId = parcel.readString();
        // Stores the finished item under the key taken from the parcel, so later references to
        // that key resolve to it.
        identityMap.put(n, DirectoryItem);
        return DirectoryItem;
    }

    public static void write(lorrenia.com.gleawfamily.roomPersistent.DirectoryItem directoryItem, Parcel parcel, int i, IdentityCollection identityMap) {
        // getKey returns -1 for an item not yet written. An item already written gets only its
        // earlier key, with no fields.
        int id = identityMap.getKey(directoryItem);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            // put assigns a new key, which is written first so that read can store the item under
            // it.
            parcel.writeInt(identityMap.put(directoryItem));

            parcel.writeString(directoryItem.locationName);
            parcel.writeString(directoryItem.imageName);
            parcel.writeString(directoryItem.address);
            parcel.writeString(directoryItem.thumb);
            parcel.writeString(directoryItem.description);

            parcel.writeString(directoryItem.download_group_id_);
            parcel.writeString(directoryItem.url);
            parcel.writeString(directoryItem.Group_Name_);

            parcel.writeString(directoryItem.lorreniaCode);
            parcel.writeString(directoryItem.phoneNumber);
            parcel.writeString(directoryItem.isDeleted);

            parcel.writeInt(directoryItem.group_id);
            parcel.writeString(directoryItem.modificationTime);
            parcel.writeString(directoryItem.directoryId);

            // The marker lets a null id survive the round trip: an _id of 42 writes 1 and then 42,
            // while null writes only -1.
            if (directoryItem._id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(directoryItem._id.intValue());
            }

            parcel.writeString(directoryItem.directoryGroupVersionId);
        }
    }

}
