/*
 * Gson body for a response holding lists of groups, directories, categories and removed group ids.
 * Each field maps a JSON key through SerializedName, and the list fields stay null when their key
 * is absent.
 */
package lorrenia.com.gleawfamily.models.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Data {

@Expose
@SerializedName("group")
private List<Group> group = null;
/**
 * Filled from the JSON key "directory".
 */
@Expose
@SerializedName("directory")
private List<Directory> directories = null;
@Expose
@SerializedName("removed_group")
private List<String> removedGroup = null;

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    /**
     * Declared after its accessors; it has no initializer and is filled from "category".
     */
    @Expose
@SerializedName("category")
private List<Category> category;
/**
* 
* @return
* The group
*/
public List<Group> getGroup() {
return group;
}

/**
* 
* @param group
* The group
*/
public void setGroup(List<Group> group) {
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

}
