package lorrenia.com.gleawfamily.models.network;

import b.d.a.v.a_2;
import b.d.a.v.c_2;

/**
 * status is a boxed Boolean and may be null. Unboxing it directly, as in if (getStatus()), throws
 * NullPointerException.
 */
public class ApiResponseForDirectory {

@a_2
@c_2("data")
private DataDirectoryList data;
@a_2
@c_2("message")
private String message;
@a_2
@c_2("status")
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
