package lorrenia.com.gleawfamily.models;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an image or thumbnail upload. status is a boxed Boolean and may be null.
 */
public class ImageUploadResponse {

    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Boolean status;

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }
}
