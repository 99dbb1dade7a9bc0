package org.fendezo.mycity.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a city listing as the server sends it, in English and Hindi. The listing models
 * (School, College, Hospital, Hotels, Restaurant, Banks, Coaching) share these fields.
 */
public class Listing {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("name_hi")
    private String nameHi;

    @SerializedName("address")
    private String address;

    @SerializedName("address_hi")
    private String addressHi;

    @SerializedName("phone")
    private String phone;

    @SerializedName("mobile")
    private String mobile;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameHi() {
        return nameHi;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressHi() {
        return addressHi;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }
}
