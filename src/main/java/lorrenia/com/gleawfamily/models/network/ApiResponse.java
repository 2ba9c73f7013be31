package lorrenia.com.gleawfamily.models.network;

import com.google.gson.annotations.SerializedName;

/**
 * The server's usual answer: a status, a message and the data. status is a boxed Boolean and may
 * be null.
 */
public class ApiResponse {

    @SerializedName("data")
    private Data data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Boolean status;

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }
}
