/*
 * Holds a student's leave requests as Gson parses them: a success code and a list of StudLeave
 * rows. Each row gives a date range, a reason, remarks and a numeric status.
 */
package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a student's leave requests. Dates are yyyy-MM-dd; Status is 1 approved, 0
 * pending, anything else disapproved.
 */
public class LeaveResponse {
    @SerializedName("Success")
    private int success;
    @SerializedName("StudLeave")
    private List<StudLeave> studLeave;

    public int getSuccess() {
        return success;
    }

    public List<StudLeave> getStudLeave() {
        return studLeave;
    }

    public static class StudLeave {
        @SerializedName("LeaveFrom")
        private String leaveFrom;
        @SerializedName("LeaveTo")
        private String leaveTo;
        @SerializedName("LeaveReason")
        private String leaveReason;
        @SerializedName("Remarks")
        private String remarks;
        /**
         * An absent Status key leaves 0, so such a row reads as pending. For example, 1 is
         * approved, 0 is pending, and 2 or -1 both fall into disapproved.
         */
        @SerializedName("Status")
        private int status;

        public String getLeaveFrom() {
            return leaveFrom;
        }

        public String getLeaveTo() {
            return leaveTo;
        }

        public String getLeaveReason() {
            return leaveReason;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getStatus() {
            return status;
        }
    }
}
