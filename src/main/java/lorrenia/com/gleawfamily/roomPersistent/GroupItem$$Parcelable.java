/*
 * Wraps a GroupItem as an Android Parcelable by writing and reading its fields in one fixed order.
 * The Parcelable entry points each make a new IdentityCollection and pass it to the static write
 * and read. Each instance is written in full once under an integer id. A repeat writes only that
 * id, and read maps the id back to the object it built earlier.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
@SuppressWarnings({"unchecked","deprecation"})
public class GroupItem$$Parcelable
    implements Parcelable, ParcelWrapper<GroupItem>
{

    private GroupItem groupItem;
    // Android finds this public static field by name to recreate the wrapper from a parcel.
    public static final Parcelable.Creator<GroupItem$$Parcelable> CREATOR = new Parcelable.Creator<GroupItem$$Parcelable>() {


        public GroupItem$$Parcelable createFromParcel(Parcel parcel) {
            return new GroupItem$$Parcelable(lorrenia.com.gleawfamily.roomPersistent.GroupItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public GroupItem$$Parcelable[] newArray(int size) {
            return new GroupItem$$Parcelable[size] ;
        }
    }
    ;

    public GroupItem$$Parcelable(GroupItem item) {
        groupItem = item;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        lorrenia.com.gleawfamily.roomPersistent.GroupItem$$Parcelable.write(groupItem, parcel, flags, new IdentityCollection());
    }

    public static void write(GroupItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key of -1 leads to the full write below. Any other key is the id this item already
        // received in this pass, and only that id is written.
        int identity = identityMap.getKey(item);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            // The new id comes first. Parcel values carry no names, so the field order must match
            // read exactly.
            parcel.writeInt(identityMap.put(item));
            parcel.writeString(item.group_status);
            parcel.writeString(item.authCode);
            parcel.writeString(item.category_id);
            parcel.writeInt(item.group_id);
            parcel.writeString(item.group_name);
            // A null index writes just -1. Index 4 writes 1 and then 4.
            if (item.index == null) {
                parcel.writeInt( -1);
            } else {
                parcel.writeInt( 1);
                parcel.writeInt(item.index.intValue());
            }
            parcel.writeString(item.group_version);
            parcel.writeInt(item.isEdited);
            parcel.writeString(item.categoryName);
            parcel.writeString(item.group_description);
            parcel.writeInt(item.isLocal);
        }
    }

    public static GroupItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A seen identity returns the earlier instance. If identityMap.isReserved reports it, the read
        // aborts with ParcelerRuntimeException as an instance loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
            } else {
                return ((GroupItem) identityMap.get(identity));
            }
        } else {
            // The empty item is stored under a reserved key before its fields are read.
            int key = identityMap.reserve();
            GroupItem item = new GroupItem();
            identityMap.put(key, item);
            item.group_status = parcel.readString();
            item.authCode = parcel.readString();
            item.category_id = parcel.readString();
            item.group_id = parcel.readInt();
            item.group_name = parcel.readString();
            Integer index;
            // A negative flag means null with no value after it; otherwise the next int is the
            // index. For example, 1 followed by 4 gives 4.
            if (parcel.readInt() < 0) {
                index = null;
            } else {
                index = parcel.readInt();
            }
            item.index = index;
            item.group_version = parcel.readString();
            item.isEdited = parcel.readInt();
            item.categoryName = parcel.readString();
            item.group_description = parcel.readString();
            item.isLocal = parcel.readInt();
            // Records the item under the parcel's identity so that a repeated id returns it.
            identityMap.put(identity, item);
            return item;
        }
    }

    // Returns the item passed to the constructor or rebuilt by createFromParcel.
    public GroupItem getParcel() {
        return groupItem;
    }

}
