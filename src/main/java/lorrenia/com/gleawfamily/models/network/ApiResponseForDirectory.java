package lorrenia.com.gleawfamily.models.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
/**
 * status is a boxed Boolean and may be null. Unboxing it directly, as in if (getStatus()), throws
 * NullPointerException.
 */
public class ApiResponseForDirectory {

@Expose
@SerializedName("data")
private DataDirectoryList data;
@Expose
@SerializedName("message")
private String message;
@Expose
@SerializedName("status")
private Boolean status;

/**
* 
* @return
* The data
*/
public DataDirectoryList getData() {
return data;
}

/**
* 
* @param data
* The data
*/
public void setData(DataDirectoryList data) {
this.data = data;
}

/**
* 
* @return
* The message
*/
public String getMessage() {
return message;
}

/**
* 
* @param message
* The message
*/
public void setMessage(String message) {
this.message = message;
}

/**
* 
* @return
* The status
*/
public Boolean getStatus() {
return status;
}

/**
* 
* @param status
* The status
*/
public void setStatus(Boolean status) {
this.status = status;
}

}
