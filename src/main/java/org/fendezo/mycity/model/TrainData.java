/*
 * Holds a train's state at one station: scheduled and actual arrival and departure strings,
 * minutes late, arrival and departure flags, and station identifiers. Only five fields carry both
 * Gson's @SerializedName and LoganSquare's @JsonField, so they map to the same snake_case keys
 * under either library. With LoganSquare's default field policy only those annotated fields are
 * bound. Gson, by default, also binds the unannotated fields under their own field names.
 */
package org.fendezo.mycity.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.SerializedName;

@JsonObject
public class TrainData {
    private String stationNo;

    private String actarr;

    @SerializedName("actarr_date")
    @JsonField(name = "actarr_date")
    private String actarrDate;

    private String scharr;

    @SerializedName("has_arrived")
    @JsonField(name = "has_arrived")
    private boolean hasArrived;

    private String actdep;

    @SerializedName("has_departed")
    @JsonField(name = "has_departed")
    private boolean hasDeparted;

    /**
     * Reads 0 both when the key is absent and when the value is 0.
     */
    @SerializedName("latemin")
    @JsonField(name = "latemin")
    private int latemin;

    private String schdep;

    @SerializedName("scharr_date")
    @JsonField(name = "scharr_date")
    private String scharrDate;

    private String status;

    /**
     * These two fields keep snake_case names, so Gson binds them to "station_code" and
     * "station_name" even though their accessors use camelCase names.
     */
    private String station_code;

    private String station_name;

    /**
     * Nothing in this class links currentStationNo to stationNo; each is set only through its own
     * setter.
     */
    private String currentStationNo;

    /**
     * Separate from hasDeparted: setting one leaves the other unchanged, and only hasDeparted is
     * read from or written to JSON by the LoganSquare mapper.
     */
    private boolean departed;

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public void setActarr(String actarr) {
        this.actarr = actarr;

    }

    public String getActarr() {
        return actarr;
    }

    public void setActarrDate(String actarrDate) {
        this.actarrDate = actarrDate;
    }

    public String getActarrDate() {
        return actarrDate;
    }

    public void setScharr(String scharr) {
        this.scharr = scharr;
    }

    public String getScharr() {
        return scharr;
    }

    public void setHasArrived(boolean hasArrived) {
        this.hasArrived = hasArrived;
    }

    /**
     * The LoganSquare mapper calls this is-prefixed getter, and isHasDeparted, when writing the
     * boolean fields.
     */
    public boolean isHasArrived() {
        return hasArrived;
    }

    public void setActdep(String actdep) {
        this.actdep = actdep;

    }

    public String getActdep() {
        return actdep;
    }

    public void setHasDeparted(boolean hasDeparted) {
        this.hasDeparted = hasDeparted;
    }

    public boolean isHasDeparted() {
        return hasDeparted;
    }

    public void setLatemin(int latemin) {
        this.latemin = latemin;
    }

    public int getLatemin() {
        return latemin;
    }

    public void setSchdep(String schdep) {
        this.schdep = schdep;
    }

    public String getSchdep() {
        return schdep;
    }

    public void setScharrDate(String scharrDate) {
        this.scharrDate = scharrDate;
    }

    public String getScharrDate() {
        return scharrDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getStationCode() {
        return station_code;
    }

    public void setStationCode(String station_code) {
        this.station_code = station_code;
    }

    public String getStationName() {
        return station_name;
    }

    public void setStationName(String station_name) {
        this.station_name = station_name;
    }

    public String getCurrentStationNo() {
        return currentStationNo;
    }

    public void setCurrentStationNo(String currentStationNo) {
        this.currentStationNo = currentStationNo;
    }
    public boolean isDeparted() {
        return departed;
    }

    public void setDeparted(boolean departed) {
        this.departed = departed;
    }
}
