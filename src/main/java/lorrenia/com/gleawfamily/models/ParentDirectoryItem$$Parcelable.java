/*
 * Writes a ParentDirectoryItem into an Android Parcel and rebuilds it from one. The static write
 * and read methods do the work: write emits an identity number and then the fields, passing the
 * group and each child to GroupItem$$Parcelable and DirectoryItem$$Parcelable with the same
 * IdentityCollection, and read consumes them in the same order. The wrapper instance holds one
 * item, and writeToParcel and CREATOR each start a fresh IdentityCollection.
 */
package lorrenia.com.gleawfamily.models;

import android.os.Parcel;
import android.os.Parcelable;

import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem$$Parcelable;
import lorrenia.com.gleawfamily.roomPersistent.GroupItem;
import lorrenia.com.gleawfamily.roomPersistent.GroupItem$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
public class ParentDirectoryItem$$Parcelable
    implements Parcelable, ParcelWrapper<ParentDirectoryItem>
{

    /**
     * The wrapped item, returned unchanged by getParcel.
     */
    private ParentDirectoryItem parentDirectoryItem;
    public static final Parcelable.Creator<ParentDirectoryItem$$Parcelable> CREATOR = new Parcelable.Creator<ParentDirectoryItem$$Parcelable>() {


        public ParentDirectoryItem$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts with an empty identity map, so identities are only shared
            // within one parcel.
            return new ParentDirectoryItem$$Parcelable(ParentDirectoryItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ParentDirectoryItem$$Parcelable[] newArray(int size) {
            return new ParentDirectoryItem$$Parcelable[size] ;
        }

    }
    ;

    public ParentDirectoryItem$$Parcelable(ParentDirectoryItem item) {
        parentDirectoryItem = item;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(parentDirectoryItem, parcel, flags, new IdentityCollection());
    }

    /**
     * Field order is isExpanded, groupItem, isDownloading, isLongPressed, then the list size and
     * children; read must consume them in exactly this order.
     */
    public static void write(ParentDirectoryItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
        List<DirectoryItem> list;
        // -1 means this instance has not been written yet within this map; an already written
        // instance is emitted as its identity number alone, with no fields.
        int identity = identityMap.getKey(item);
        if (-1!= identity) {
            parcel.writeInt(identity);
        } else {
            // put registers the item and returns the new identity, which is written first so read
            // can recognise repeats.
            parcel.writeInt(identityMap.put(item));
            parcel.writeInt(((item.isExpanded) ?1 :0));
            // groupItem is private, so it is read reflectively
            GroupItem$$Parcelable.write(((GroupItem) InjectionUtil.getField(GroupItem.class, ParentDirectoryItem.class, item, "groupItem")), parcel, flags, identityMap);
            parcel.writeInt(((item.isDownloading) ?1 :0));
            parcel.writeInt(((item.isLongPressed) ?1 :0));
            list = item.list;
            if (list == null) {
                // -1 marks a null list, kept apart from an empty list, which writes 0. For
                // example, two children write 2 followed by both child records.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(list.size());
                for (DirectoryItem child : item.list) {
                    DirectoryItem$$Parcelable.write(((DirectoryItem) child), parcel, flags, identityMap);
                }
            }
        }
    }

    /**
     * Mirrors write: a known identity returns the stored instance, otherwise the fields are read
     * back in write's order.
     */
    public static ParentDirectoryItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity already held in the map returns the stored instance instead of reading
        // fields. The ParcelerRuntimeException is thrown first when the second check holds.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ParentDirectoryItem) identityMap.get(identity));
        }
        // The item goes into the map under a reservation before its fields are read, and after
        // they are read it is stored again under the identity taken from the parcel.
        int reservation = identityMap.reserve();
        ParentDirectoryItem item = new ParentDirectoryItem();
        identityMap.put(reservation, item);
        item.isExpanded = (parcel.readInt() == 1);
        InjectionUtil.setField(ParentDirectoryItem.class, item, "groupItem", GroupItem$$Parcelable.read(parcel, identityMap));
        item.isDownloading = (parcel.readInt() == 1);
        item.isLongPressed = (parcel.readInt() == 1);
        int size = parcel.readInt();
        ArrayList list;
        // A negative size restores a null list. For example, -1 gives null, 0 gives an empty
        // ArrayList, and 3 reads three DirectoryItem records.
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList(size);
            int index = 0;
            while (index < size  ) {
                list .add(DirectoryItem$$Parcelable.read(parcel, identityMap));
                index = (index + 1);
            }
        }
        item.list = list;
        identityMap.put(identity, item);
        return item;
    }

    public int describeContents() {
        return 0;
    }

    public ParentDirectoryItem getParcel() {
        return parentDirectoryItem;
    }

}
