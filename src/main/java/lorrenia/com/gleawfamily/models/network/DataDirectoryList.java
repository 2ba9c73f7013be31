/*
 * Gson body for a single-group response. Unlike Data, group is one object rather than a list, and
 * it adds the ids of deleted directories. Any field whose key is missing stays null.
 */
package lorrenia.com.gleawfamily.models.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class DataDirectoryList {

@Expose
@SerializedName("group")
private Group group = null;
@Expose
@SerializedName("directory")
private List<Directory> directories = null;
@Expose
@SerializedName("removed_group")
private List<String> removedGroup = null;
/**
 * Ids of deleted directories arrive as strings under the key "deleted_directory".
 */
@Expose
@SerializedName("deleted_directory")
private List<String> deleteDirs = null;

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    /**
     * Declared after its accessors and filled from "category", like the other lists.
     */
    @Expose
@SerializedName("category")
private List<Category> category;
/**
* 
* @return
* The group
*/
public Group getGroup() {
return group;
}

/**
* 
* @param group
* The group
*/
public void setGroup(Group group) {
this.group = group;
}

/**
* 
* @return
* The directories
*/
public List<Directory> getDirectories() {
return directories;
}

/**
* 
* @param directories
* The directories
*/
public void setDirectories(List<Directory> directories) {
this.directories = directories;
}

/**
* 
* @return
* The removedGroup
*/
public List<String> getRemovedGroup() {
return removedGroup;
}

/**
* 
* @param removedGroup
* The removed_group
*/
public void setRemovedGroup(List<String> removedGroup) {
this.removedGroup = removedGroup;
}

    public List<String> getDeleteDirs() {
        return deleteDirs;
    }

    public void setDeleteDirs(List<String> deleteDirs) {
        this.deleteDirs = deleteDirs;
    }

}
