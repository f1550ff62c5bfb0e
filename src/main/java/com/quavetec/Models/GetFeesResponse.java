/*
 * Holds a student's fee account as Gson parses it: two account totals and a list of StudFee rows,
 * each one entry of the account. Amounts arrive and stay as strings, so this class does no
 * arithmetic, and a reader must parse them before summing.
 */
package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a student's fee account. Credit and Debit are amounts sent as text;
 * FeesType is 1 for a payment and 0 for a charge, FeesDate is yyyy-MM-dd.
 */
public class GetFeesResponse {
    @SerializedName("Success")
    private int success;
    @SerializedName("Message")
    private String message;
    @SerializedName("Credit")
    private String credit;
    @SerializedName("Debit")
    private String debit;
    @SerializedName("StudFee")
    private List<StudFee> studFee;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getCredit() {
        return credit;
    }

    public String getDebit() {
        return debit;
    }

    public List<StudFee> getStudFee() {
        return studFee;
    }

    public static class StudFee {
        /**
         * An absent FeesType key leaves 0, which reads as a charge under the scheme above; for
         * example, a row with only FeesAmount "500" would show as a 500 charge.
         */
        @SerializedName("FeesType")
        private int feesType;
        @SerializedName("FeesDate")
        private String feesDate;
        @SerializedName("FeesAmount")
        private String feesAmount;
        @SerializedName("Remarks")
        private String remarks;

        public int getFeesType() {
            return feesType;
        }

        public String getFeesDate() {
            return feesDate;
        }

        public String getFeesAmount() {
            return feesAmount;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
