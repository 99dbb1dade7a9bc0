/*
 * Holds one bus record: a numeric id, a bus identifier, and origin and destination city names,
 * each with a second "_hi" variant. LoganSquare's annotations bind each field to its snake_case
 * JSON key. The NONPRIVATE_FIELDS_AND_ACCESSORS policy lets the mapper reach the private fields
 * through the public getters and setters below.
 */
package org.fendezo.mycity.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class Bus {

    /**
     * Stays 0 when the JSON has no "id" key.
     */
    @JsonField
    private int id;

    /**
     * The String fields stay null when their key is absent, and serialization then omits them.
     */
    @JsonField(name = "bus_id")
    private String busId;

    @JsonField(name = "city_from")
    private String cityFrom;

    @JsonField(name = "city_from_hi")
    private String cityFromHi;

    @JsonField(name = "city_to")
    private String cityTo;

    @JsonField(name = "city_to_hi")
    private String cityToHi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getCityFrom() {
        return cityFrom;
    }

    public void setCityFrom(String cityFrom) {
        this.cityFrom = cityFrom;
    }

    public String getCityFromHi() {
        return cityFromHi;
    }

    public void setCityFromHi(String cityFromHi) {
        this.cityFromHi = cityFromHi;
    }

    public String getCityTo() {
        return cityTo;
    }

    public void setCityTo(String cityTo) {
        this.cityTo = cityTo;
    }

    public String getCityToHi() {
        return cityToHi;
    }

    public void setCityToHi(String cityToHi) {
        this.cityToHi = cityToHi;
    }
}
