package org.fendezo.mycity.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A train that calls at the city, as the "trainsn" list sends it.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class Trains {

    @JsonField(name = "train_number")
    private String trainNumber;

    @JsonField(name = "train_name")
    private String trainName;

    @JsonField(name = "train_name_hi")
    private String trainNameHI;

    /**
     * The time at this city, "HH:mm".
     */
    @JsonField
    private String time;

    /**
     * The running days, e.g. "Mon, Wed, Fri" or "Daily".
     */
    @JsonField
    private String day;

    /**
     * The origin, "NAME (CODE)".
     */
    @JsonField(name = "from")
    private String from;

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainNameHI() {
        return trainNameHI;
    }

    public void setTrainNameHI(String trainNameHI) {
        this.trainNameHI = trainNameHI;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String get_from() {
        return from;
    }

    public void set_from(String from) {
        this.from = from;
    }
}
