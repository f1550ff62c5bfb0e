/*
 * Maps the parent login reply onto Java objects through Gson: a success code and a list of
 * ParentsLogin records, one per student, each with school, class and contact fields. The nested
 * Bit type is also the wrapper CompanyDetailsResponse imports for its feature rights, so changing
 * its shape changes both replies. Keys are matched exactly, and a missing key leaves objects null
 * and ints 0.
 */
package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the parent login reply: every student linked to the login mobile.
 */
public class ParentsLoginResponse {
    @SerializedName("Success")
    private int success;
    /**
     * There is one record per linked student. The list may be empty or null, and nothing here
     * picks one student out of several.
     */
    @SerializedName("ParentsLogin")
    private List<ParentsLogin> parentsLogin;

    public int getSuccess() {
        return success;
    }

    /**
     * Returns the parsed list itself rather than a copy, so edits made through the setters below
     * reach every holder of it.
     */
    public List<ParentsLogin> getParentsLogin() {
        return parentsLogin;
    }

    /**
     * A BIT column as the server sends it, e.g. {"type":"Buffer","data":[1]}.
     */
    public static class Bit {
        /**
         * Gson fills only data from the buffer object; the type key is dropped because no field
         * names it. The flag is the single element, so data [1] is set and [0] is clear. A null
         * Bit or an empty list must be handled by the reader.
         */
        @SerializedName("data")
        private List<Integer> data;

        public List<Integer> getData() {
            return data;
        }
    }

    public static class ParentsLogin {
        @SerializedName("Address")
        private String address;
        @SerializedName("AdmissionDate")
        private String admissionDate;
        /**
         * The key here is Cmpkey with a lower-case k, while the company reply uses CmpKey; each
         * string must match its own reply exactly.
         */
        @SerializedName("Cmpkey")
        private String cmpkey;
        @SerializedName("CmpName")
        private String cmpName;
        /**
         * The field names dOB and gRNo only shape the getter names getdOB and getgRNo; the JSON
         * keys come from the annotations.
         */
        @SerializedName("DOB")
        private String dOB;
        @SerializedName("Division")
        private String division;
        @SerializedName("Email")
        private String email;
        @SerializedName("GRNo")
        private String gRNo;
        /**
         * Gender arrives as a buffer, not as text, so it is a Bit, read the same way as the
         * feature rights.
         */
        @SerializedName("Gender")
        private Bit gender;
        /**
         * An absent MemID leaves 0, which cannot be told apart from a real 0.
         */
        @SerializedName("MemID")
        private int memID;
        @SerializedName("Mobile1")
        private String mobile1;
        @SerializedName("Mobile2")
        private String mobile2;
        @SerializedName("Mobile3")
        private String mobile3;
        @SerializedName("Name")
        private String name;
        @SerializedName("Photo")
        private String photo;
        @SerializedName("Logo")
        private String logo;
        @SerializedName("RollNo")
        private String rollNo;
        /**
         * Status is a Bit as well, and it has only a getter, so unlike most text fields it cannot
         * be overwritten after parsing.
         */
        @SerializedName("Status")
        private Bit status;
        @SerializedName("Std")
        private String std;
        @SerializedName("DisplayType")
        private String displayType;
        @SerializedName("DealerType")
        private String dealerType;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAdmissionDate() {
            return admissionDate;
        }

        public void setAdmissionDate(String admissionDate) {
            this.admissionDate = admissionDate;
        }

        public String getCmpkey() {
            return cmpkey;
        }

        public void setCmpkey(String cmpkey) {
            this.cmpkey = cmpkey;
        }

        public String getCmpName() {
            return cmpName;
        }

        public void setCmpName(String cmpName) {
            this.cmpName = cmpName;
        }

        public String getdOB() {
            return dOB;
        }

        public void setdOB(String dOB) {
            this.dOB = dOB;
        }

        public String getDivision() {
            return division;
        }

        public void setDivision(String division) {
            this.division = division;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getgRNo() {
            return gRNo;
        }

        public void setgRNo(String gRNo) {
            this.gRNo = gRNo;
        }

        public Bit getGender() {
            return gender;
        }

        public int getMemID() {
            return memID;
        }

        public void setMemID(int memID) {
            this.memID = memID;
        }

        public String getMobile1() {
            return mobile1;
        }

        public void setMobile1(String mobile1) {
            this.mobile1 = mobile1;
        }

        public String getMobile2() {
            return mobile2;
        }

        public void setMobile2(String mobile2) {
            this.mobile2 = mobile2;
        }

        public String getMobile3() {
            return mobile3;
        }

        public void setMobile3(String mobile3) {
            this.mobile3 = mobile3;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getLogo() {
            return logo;
        }

        public String getRollNo() {
            return rollNo;
        }

        public void setRollNo(String rollNo) {
            this.rollNo = rollNo;
        }

        public Bit getStatus() {
            return status;
        }

        public String getStd() {
            return std;
        }

        public void setStd(String std) {
            this.std = std;
        }

        public String getDisplayType() {
            return displayType;
        }

        public String getDealerType() {
            return dealerType;
        }
    }
}
