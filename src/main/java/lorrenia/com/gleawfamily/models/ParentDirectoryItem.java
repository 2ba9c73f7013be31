/*
 * Groups DirectoryItem children under one GroupItem as a parent row for the expandable
 * RecyclerView widget's Parent interface. Its expanded state, download and long-press flags, group
 * and child list are the fields ParentDirectoryItem$$Parcelable writes and reads, partly by direct
 * package access and, for groupItem, reflectively.
 */
package lorrenia.com.gleawfamily.models;

import com.github.huajianjiang.expandablerecyclerview.widget.Parent;

import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.roomPersistent.GroupItem;

import java.util.List;

public class ParentDirectoryItem implements Parent<DirectoryItem> {
    /**
     * Package-private so the parcel code in the same package can set it directly; it may be null.
     */
    List<DirectoryItem> list;
    private GroupItem groupItem;
    boolean isExpanded = false;

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    boolean isDownloading = false;

    public boolean isLongPressed() {
        return isLongPressed;
    }

    boolean isLongPressed = false;

    @Override
    public boolean isInitiallyExpanded() {
        return isExpanded;
    }

    @Override
    public boolean isInitiallyExpandable() {
        // Every parent row can always be expanded.
        return true;
    }

    @Override
    public List getChildren() {
        return list;
    }

    public void removeChild(int childPosition) {
        // Throws if list is null or childPosition is out of range.
        list.remove(childPosition);
    }

    /**
     * Takes the name from the first child, giving "UNCLASSIFIED" when the list is null or empty or
     * its first element is null.
     */
    public String getGroupName() {
        if (list != null && list.size() > 0) {
            if (list.get(0) instanceof DirectoryItem) {
                return list.get(0).getGroup_Name();
            }
        }

        return "UNCLASSIFIED";
    }

    /**
     * -1 when no group has been set.
     */
    public int getGroupId() {
        if (groupItem != null) {
            return groupItem.getGroup_id();
        } else {
            return -1;
        }
    }

    public String getGroupDescription() {
        if (groupItem != null) {
            return groupItem.getGroup_description();
        } else {
            return "UNCLASSIFIED";
        }
    }

    public void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    public void setGroupItem(GroupItem groupItem) {
        this.groupItem = groupItem;
    }

    public GroupItem getGroupItem() {
        return groupItem;
    }

    public void setList(List list) {
        this.list = list;
    }


    public void setIsLongPressed(boolean isLongPressed) {
        this.isLongPressed = isLongPressed;
    }
}
