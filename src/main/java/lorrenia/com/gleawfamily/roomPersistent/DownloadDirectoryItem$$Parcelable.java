/*
 * Lets a DownloadDirectoryItem travel through an Android Parcel. It uses the same field order and
 * identity-key scheme as the DirectoryItem wrapper. write puts an integer key and then the fields;
 * read takes the key, reuses an object already rebuilt under that key, or builds a new one from
 * the fields that follow. A per-call IdentityCollection is shared by both directions, so several
 * references to one item in a parcel come back as one instance.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DownloadDirectoryItem$$Parcelable
    implements Parcelable, ParcelWrapper<lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem>
{

    /**
     * getParcel returns this item unchanged, and writeToParcel writes it.
     */
    private lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem downloadDirectoryItem$$0;

    public DownloadDirectoryItem$$Parcelable(lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem paramDownloadDirectoryItem) {
        downloadDirectoryItem$$0 = paramDownloadDirectoryItem;
    }

    @SuppressWarnings("hiding")
    public final static Creator<DownloadDirectoryItem$$Parcelable> CREATOR = new Creator<DownloadDirectoryItem$$Parcelable>() {

        @SuppressWarnings({
            "unchecked"
        })
        @Override
        public lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection for each top-level read keeps keys local to this parcel.
            return new lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem$$Parcelable(lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem$$Parcelable[] newArray(int n) {
            return new DownloadDirectoryItem$$Parcelable[n];
        }

    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(downloadDirectoryItem$$0, parcel, i, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem getParcel() {
        return downloadDirectoryItem$$0;
    }

    public static lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem read(Parcel parcel, IdentityCollection identityMap) {
        int n = parcel.readInt();
        // The key was already seen. A reserved key means the object is still being filled in, so a
        // cycle is reported. A completed key returns the instance built earlier.
        if (identityMap.containsKey(n)) {
            if (identityMap.isReserved(n)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem) identityMap.get(n);
            }
        }
        // Reserving a slot before reading any fields lets a nested reference back to this object
        // be caught as a loop rather than recurse.
        int reservation = identityMap.reserve();
        lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem DownloadDirectoryItem = new lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem();
        identityMap.put(reservation, DownloadDirectoryItem);
        // The read order must match write exactly, since a Parcel has no field names. One field
        // out of step corrupts every value after it.
        DownloadDirectoryItem.locationName = parcel.readString();
        DownloadDirectoryItem.imageName = parcel.readString();
        DownloadDirectoryItem.address = parcel.readString();
        DownloadDirectoryItem.thumb = parcel.readString();
        DownloadDirectoryItem.description = parcel.readString();

        DownloadDirectoryItem.download_group_id_ = parcel.readString();
        DownloadDirectoryItem.url = parcel.readString();
        DownloadDirectoryItem.Group_Name_ = parcel.readString();

        DownloadDirectoryItem.lorreniaCode = parcel.readString();
        DownloadDirectoryItem.phoneNumber = parcel.readString();
        DownloadDirectoryItem.isDeleted = parcel.readString();

        // Read as an int because write puts group_id with writeInt; the values around it are
        // strings.
        DownloadDirectoryItem.group_id = parcel.readInt();
        DownloadDirectoryItem.modificationTime = parcel.readString();
        DownloadDirectoryItem.directoryId = parcel.readString();


        // a negative marker means no id follows
        int idMarker = parcel.readInt();
        DownloadDirectoryItem._id = (idMarker < 0? null : ((Integer) parcel.readInt()));
        DownloadDirectoryItem.directoryGroupVersionId = parcel.readString();
        // Stores the rebuilt item under its parcel key so that later repeat keys return this same
        // object.
        identityMap.put(n, DownloadDirectoryItem);
        return DownloadDirectoryItem;
    }

    public static void write(lorrenia.com.gleawfamily.roomPersistent.DownloadDirectoryItem directoryItem, Parcel parcel, int i, IdentityCollection identityMap) {
        // -1 means this item has not been written in this call. Any other value means it was, and
        // only that key is written.
        int id = identityMap.getKey(directoryItem);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            // The new key written here is what read later uses to recognise repeat references.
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

            // The id is written as a marker followed by the value, so a null id can be told apart
            // from any real one: a null writes -1 alone, an id of 7 writes 1 and then 7.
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
