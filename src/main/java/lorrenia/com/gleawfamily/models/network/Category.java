package lorrenia.com.gleawfamily.models.network;

import com.google.gson.annotations.SerializedName;
/**
 * Every value here is a String, including isAuthorized. Callers compare text rather than read a
 * boolean, and any getter may return null.
 */
public class Category {

@SerializedName("category")
private String category;
@SerializedName("directory_group_category_id")
private String directoryGroupCategoryId;
@SerializedName("is_authorized")
private String isAuthorized;

/**
* 
* @return
* The category
*/
public String getCategory() {
return category;
}

/**
* 
* @param category
* The category
*/
public void setCategory(String category) {
this.category = category;
}

/**
* 
* @return
* The directoryGroupCategoryId
*/
public String getDirectoryGroupCategoryId() {
return directoryGroupCategoryId;
}

/**
* 
* @param directoryGroupCategoryId
* The directory_group_category_id
*/
public void setDirectoryGroupCategoryId(String directoryGroupCategoryId) {
this.directoryGroupCategoryId = directoryGroupCategoryId;
}

/**
* 
* @return
* The isAuthorized
*/
public String getIsAuthorized() {
return isAuthorized;
}

/**
* 
* @param isAuthorized
* The is_authorized
*/
public void setIsAuthorized(String isAuthorized) {
this.isAuthorized = isAuthorized;
}

}
