package org.fendezo.mycity.model;

import com.google.gson.annotations.SerializedName;

public class Coaching extends Listing {
    /**
     * With the id, the type picks the centre whose details the server sends.
     */
    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }
}
