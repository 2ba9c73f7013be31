/*
 * Wraps a DownloadGroup as an Android Parcelable by streaming its fields into and out of a Parcel
 * in one fixed order. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and then call the static write and read. Other parcel code can call write and
 * read directly with a shared map. The map gives each instance an integer identity. The first
 * occurrence writes that id followed by every field, a later occurrence writes only the id, and
 * read turns a repeated id back into the same object.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
@SuppressWarnings({"unchecked","deprecation"})
public class DownloadGroup$$Parcelable
    implements Parcelable, ParcelWrapper<DownloadGroup>
{

    private DownloadGroup downloadGroup;
    // Android finds this public static field by name to rebuild the wrapper from a parcel.
    public static final Parcelable.Creator<DownloadGroup$$Parcelable> CREATOR = new Parcelable.Creator<DownloadGroup$$Parcelable>() {


        public DownloadGroup$$Parcelable createFromParcel(Parcel parcel) {
            return new DownloadGroup$$Parcelable(lorrenia.com.gleawfamily.roomPersistent.DownloadGroup$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DownloadGroup$$Parcelable[] newArray(int size) {
            return new DownloadGroup$$Parcelable[size] ;
        }
    }
    ;

    public DownloadGroup$$Parcelable(DownloadGroup group) {
        downloadGroup = group;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        lorrenia.com.gleawfamily.roomPersistent.DownloadGroup$$Parcelable.write(downloadGroup, parcel, flags, new IdentityCollection());
    }

    public static void write(DownloadGroup group, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key of -1 sends the group down the full-write branch. Any other key is the id given to
        // it earlier in this pass, and that id is written alone.
        int identity = identityMap.getKey(group);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the new id, which comes before the fields. Parcel values carry no names,
            // so this field order must stay in step with read field for field.
            parcel.writeInt(identityMap.put(group));
            parcel.writeString(group.isDeleted);
            parcel.writeString(group.directoryVersionId);
            parcel.writeString(group.type);
            parcel.writeString(group.group_status);
            parcel.writeString(group.authCode);
            parcel.writeString(group.category_id);
            parcel.writeInt(group.group_id);
            parcel.writeString(group.group_name);
            // The nullable Integer is written as a marker plus a value: null writes -1 alone, and
            // 7 writes 1 then 7.
            if (group.index == null) {
                parcel.writeInt( -1);
            } else {
                parcel.writeInt( 1);
                parcel.writeInt(group.index.intValue());
            }
            parcel.writeString(group.group_version);
            parcel.writeInt(group.isEdited);
            parcel.writeString(group.categoryName);
            parcel.writeString(group.group_description);
            parcel.writeInt(group.isLocal);
        }
    }

    public static DownloadGroup read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated identity returns the instance read earlier, so shared references stay shared.
        // When identityMap.isReserved flags it, reading stops with ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
            } else {
                return ((DownloadGroup) identityMap.get(identity));
            }
        } else {
            // Registers the empty group under a reserved key before any of its fields are read.
            int key = identityMap.reserve();
            DownloadGroup group = new DownloadGroup();
            identityMap.put(key, group);
            group.isDeleted = parcel.readString();
            group.directoryVersionId = parcel.readString();
            group.type = parcel.readString();
            group.group_status = parcel.readString();
            group.authCode = parcel.readString();
            group.category_id = parcel.readString();
            group.group_id = parcel.readInt();
            group.group_name = parcel.readString();
            Integer index;
            // A negative marker means null with no value after it; any other marker is followed by
            // the value. For example, -1 gives null, and 1 followed by 7 gives 7.
            if (parcel.readInt() < 0) {
                index = null;
            } else {
                index = parcel.readInt();
            }
            group.index = index;
            group.group_version = parcel.readString();
            group.isEdited = parcel.readInt();
            group.categoryName = parcel.readString();
            group.group_description = parcel.readString();
            group.isLocal = parcel.readInt();
            // Maps the identity read from the parcel to this group, so a later repeat of that id
            // returns this same instance.
            identityMap.put(identity, group);
            return group;
        }
    }

    // Returns the group passed to the constructor or rebuilt by createFromParcel.
    public DownloadGroup getParcel() {
        return downloadGroup;
    }

}
