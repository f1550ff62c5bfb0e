/*
 * Maps the school-details reply onto plain Java objects through Gson. The outer object carries a
 * success code and a list of Company records, and each record holds contact, social and header
 * text plus one Bit per feature right. Gson fills the private fields by reflection, matching each
 * @SerializedName key exactly and case-sensitively, and it ignores JSON keys that have no matching
 * field. Nothing here validates or converts values. A key that is absent from the reply leaves a
 * String or Bit field null and an int field 0, so readers must handle both.
 */
package com.quavetec.Models;

import com.google.gson.annotations.SerializedName;

import com.quavetec.Models.ParentsLoginResponse.Bit;

import java.util.List;

/**
 * Gson model for a school's details and its feature rights. Each right is a BIT column sent as
 * {"type":"Buffer","data":[0 or 1]}.
 */
public class CompanyDetailsResponse {
    /**
     * An absent Success key leaves this at 0, so a missing code and a sent 0 look the same here.
     */
    @SerializedName("Success")
    private int success;
    /**
     * The school arrives wrapped in a list, which is null when the key is absent and may be empty,
     * so a reader taking its first element must check both.
     */
    @SerializedName("Company")
    private List<Company> company;

    public int getSuccess() {
        return success;
    }

    /**
     * Returns the parsed list itself, not a copy, so edits made through the setters below reach
     * every holder of it.
     */
    public List<Company> getCompany() {
        return company;
    }

    public static class Company {
        @SerializedName("CmpKey")
        private String cmpKey;
        @SerializedName("CmpID")
        private int cmpID;
        @SerializedName("Address")
        private String address;
        @SerializedName("City")
        private String city;
        @SerializedName("Country")
        private String country;
        /**
         * The key string must stay exactly as the server sends it; any other spelling leaves this
         * field null with no error.
         */
        @SerializedName("Distict")
        private String distict;
        @SerializedName("Email")
        private String email;
        /**
         * Gson maps by the annotation, so the lower-case field name only shapes the getter name
         * getGPSLocation, not the JSON key.
         */
        @SerializedName("GPSLocation")
        private String gPSLocation;
        @SerializedName("Mobile")
        private String mobile;
        @SerializedName("Name")
        private String name;
        @SerializedName("Owner")
        private String owner;
        @SerializedName("Pincode")
        private String pincode;
        @SerializedName("State")
        private String state;
        @SerializedName("Website")
        private String website;
        @SerializedName("DealerType")
        private String dealerType;
        @SerializedName("Facebook")
        private String facebook;
        @SerializedName("WhatsApp")
        private String whatsApp;
        @SerializedName("Instagram")
        private String instagram;
        @SerializedName("Twitter")
        private String twitter;
        @SerializedName("Youtube")
        private String youtube;
        @SerializedName("PageHeader")
        private String pageHeader;
        @SerializedName("PageHeader1")
        private String pageHeader1;
        @SerializedName("PageHeader2")
        private String pageHeader2;
        /**
         * The rights below are Bit wrappers, not booleans, because each arrives as a buffer
         * object. The flag is the single element of data, so {"type":"Buffer","data":[1]} gives
         * getData() equal to [1]. The type key is dropped because Bit has no field for it.
         */
        @SerializedName("AutoAttendance")
        private Bit autoAttendance;
        @SerializedName("ClassAttendance")
        private Bit classAttendance;
        @SerializedName("LectureAttendance")
        private Bit lectureAttendance;
        @SerializedName("Timetable")
        private Bit timetable;
        @SerializedName("Test")
        private Bit test;
        @SerializedName("Leave")
        private Bit leave;
        @SerializedName("Homework")
        private Bit homework;
        @SerializedName("Exam")
        private Bit exam;
        @SerializedName("Classwork")
        private Bit classwork;
        @SerializedName("VideoGallery")
        private Bit videoGallery;
        @SerializedName("Notice")
        private Bit notice;
        @SerializedName("PhotoGallery")
        private Bit photoGallery;
        @SerializedName("Fees")
        private Bit fees;
        @SerializedName("News")
        private Bit news;
        @SerializedName("Chat")
        private Bit chat;

        public void setCmpKey(String cmpKey) {
            this.cmpKey = cmpKey;
        }

        public int getCmpID() {
            return cmpID;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Setters overwrite parsed values in place. Only some fields have them: DealerType, CmpID,
         * the social links, page headers 1 and 2 and every Bit right have none, so those stay as
         * parsed.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getDistict() {
            return distict;
        }

        public void setDistict(String distict) {
            this.distict = distict;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getGPSLocation() {
            return gPSLocation;
        }

        public void setGPSLocation(String gPSLocation) {
            this.gPSLocation = gPSLocation;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getPincode() {
            return pincode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getDealerType() {
            return dealerType;
        }

        public String getFacebook() {
            return facebook;
        }

        public String getWhatsApp() {
            return whatsApp;
        }

        public String getInstagram() {
            return instagram;
        }

        public String getTwitter() {
            return twitter;
        }

        public String getYoutube() {
            return youtube;
        }

        public String getPageHeader() {
            return pageHeader;
        }

        public void setPageHeader(String pageHeader) {
            this.pageHeader = pageHeader;
        }

        public String getPageHeader1() {
            return pageHeader1;
        }

        public String getPageHeader2() {
            return pageHeader2;
        }

        /**
         * Returns the wrapper as parsed, or null if AutoAttendance was absent; no default of 0 is
         * applied, and the same holds for every Bit getter below.
         */
        public Bit getAutoAttendance() {
            return autoAttendance;
        }

        public Bit getClassAttendance() {
            return classAttendance;
        }

        public Bit getLectureAttendance() {
            return lectureAttendance;
        }

        public Bit getTimetable() {
            return timetable;
        }

        public Bit getTest() {
            return test;
        }

        public Bit getLeave() {
            return leave;
        }

        public Bit getHomework() {
            return homework;
        }

        public Bit getExam() {
            return exam;
        }

        public Bit getClasswork() {
            return classwork;
        }

        public Bit getVideoGallery() {
            return videoGallery;
        }

        public Bit getNotice() {
            return notice;
        }

        public Bit getPhotoGallery() {
            return photoGallery;
        }

        public Bit getFees() {
            return fees;
        }

        public Bit getNews() {
            return news;
        }

        public Bit getChat() {
            return chat;
        }
    }
}
