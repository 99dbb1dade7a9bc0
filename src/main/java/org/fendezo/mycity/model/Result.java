package org.fendezo.mycity.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a business registration.
 */
public class Result {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
