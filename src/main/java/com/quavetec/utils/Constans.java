/*
 * Holds app-wide values: web service and media base paths, the relative endpoint paths that
 * ApiInterface annotates its methods with, and local folder and database names. It also holds the
 * SharedPreferences file name and the key names that PreferencesHandler reads and writes. A few
 * non-final static fields serve as state any class can read or reassign. Two helpers round it out:
 * a SHA-1 hex routine, and a banner-ad routine that sizes an adaptive AdView to the screen width
 * and starts loading it.
 */
package com.quavetec.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.quavetec.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Constans {


    public static class AeSimpleSHA1 {

        /**
         * Turns each byte into two lowercase hex digits, high nibble first, so a 20-byte SHA-1
         * digest becomes 40 characters. For example, byte 0x0F gives "0f", keeping the leading
         * zero.
         */
        private static String convertToHex(byte[] data) {
            StringBuilder buf = new StringBuilder();
            for (byte b : data) {
                // b is sign-extended to int before the shift, so -85 (0xAB) becomes 0xFFFFFFAB and
                // >>> 4 gives 0x0FFFFFFA. The & 0x0F mask then leaves 0xA, which prints as 'a'.
                int halfbyte = (b >>> 4) & 0x0F;
                int two_halfs = 0;
                do {
                    buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                    halfbyte = b & 0x0F;
                } while (two_halfs++ < 1);
            }
            return buf.toString();
        }

        /**
         * Hashes the text's ISO-8859-1 bytes, one byte per character, and returns the hex digest.
         * Every Java platform must support both ISO-8859-1 and SHA-1, so the two checked
         * exceptions do not arise in practice.
         */
        public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
            MessageDigest md;
            md = MessageDigest.getInstance("SHA-1");
            byte[] sha1hash;
            byte[] textBytes = text.getBytes("iso-8859-1");
            md.update(textBytes, 0, textBytes.length);
            sha1hash = md.digest();
            return convertToHex(sha1hash);
        }
    }

    /**
     * These non-final statics behave as global variables. Any class can reassign them, and their
     * values last only as long as the process.
     */
    public static String cmpId = "cmpId";
    public static boolean PNOTICECHECK;
    public static int Student_pos = 0;

    public static final String mediaPath = "http://www.schoolnotes.example/img/notice/";
    public static final String GalleryPath = "http://www.schoolnotes.example/img/";
    public static final String WebservicePath_old = "http://schoolnotes.example/Service/ParentsService.svc/";
    public static final String WebservicePath = "http://schoolnotes.example:5000/";

    /**
     * Endpoint paths are relative, so Retrofit resolves them against its base URL. Most end with a
     * slash, but TAG_ADD_NOTICE, TAG_ADD_PARENTS_LOGIN and the Delete paths do not.
     */
    public static final String TAG_SET_LAST_VISIT = "SetLastVisit/";
    public static final String TAG_GET_OTP = "GetOTP/";
    public static final String TAG_GET_COMPANY_DETAILS = "GetCompany/";
    public static final String TAG_GET_FEES = "GetFees/";


    public static final String TAG_GET_TIME_TABLE = "GetTimetable/";


    public static final String TAG_GetLeave = "GetLeave/";
    public static final String TAG_ADD_LEAVE = "SetLeave/";
    public static final String TAG_ADD_NOTICE = "SetNotices";


    public static final String TAG_DELETE_PHOTOS = "DeletePhoto/{PhotoID}";


    public static final String TAG_GET_PHOTOS = "GetPhotoGallery/";
    public static final String TAG_GET_VIDEO = "GetVideoGallery/";
    public static final String TAG_GET_PDF = "GetPDFGallery/";

    public static final String TAG_GetExam = "GetExam/";
    public static final String TAG_DELETE_PDF = "DeletePDF/{PDFID}";
    public static final String TAG_GET_MONTH_WISE_ATTENDANCE = "GetMonthlyAttendances/";
    public static final String TAG_GET_DAILY_ATTENDANCE = "GetDailyAttendance/";

    public static final String TAG_GET_MONTHLY_TEST = "GetMonthlyTests/";
    public static final String TAG_DELETE_VIDEO = "DeleteVideo/{VID}";
    public static final String TAG_ADD_PARENTS_LOGIN = "GetParentsLoginTokenBase64";
    public static final String TAG_GET_PUBLICNOTICE = "GetPublicNotice/";

    public static final String TAG_GET_SUBJECTS = "SubjectList/";
    public static final String TAG_GetNotice = "GetNoticeMobilebased/";

    public static String USERLOGINMOBILE = "userloginmobile";
    public static final String DB_FOLDER = "DigitalDiary";
    public static final String APP_FOLDER = "digitalDiaryApp";
    public static final String IMAGE_FOLDER = "digitalDiaryApp/image";
    public static final String headermediaPath = "http://www.schoolnotes.example/img/appheader/";
    public static final String media_folder = "digitalDiaryApp/Compressed";
    public static final String PDF_FOLDER = "digitalDiaryApp/pdf";

    /**
     * This names the one SharedPreferences file that every PreferencesHandler method opens.
     * Renaming it would leave earlier saved values unread.
     */
    public static String PREFERENCES_NAME = "ASMAN_QUAVETEC";
    /**
     * These are key names, not values. clearPreferences blanks the five string keys here and sets
     * IS_LOGIN to false.
     */
    public static String SELECTED_MOBILE_NUMBER = "SELECTED_MOBILE_NUMBER";
    public static String SELECTED_STANDARD = "SELECTED_STANDARD";
    public static String SELECTED_DIVISION = "SELECTED_DIVISION";
    public static String LOGIN_MOBILE_NUMBER = "LOGIN_MOBILE_NUMBER";
    public static String LOGIN_PASSWORD = "LOGIN_PASSWORD";
    public static String IS_LOGIN = "IS_LOGIN";
    public static final int NEWDATABASE_VERSION = 2;
    public static String semiBoldFont = "opensans_semibold.ttf";

    public static final String PACKAGE_NAME = "com.quavetec";
    public static final String DB_NAME = "digitalDiary";
    public static final String DB_NAME1 = "digitalDiary1";
    public static final int DATABASE_VERSION = 1;

    public static final String PHOTO_BROADCAST = "PHOTO_BROADCAST";
    public static String Dealer_Type = "";

    /**
     * Starts Mobile Ads initialization without waiting for it to finish. It then adds a new AdView
     * to the activity's ad_view_container view and begins loading. The activity's layout must
     * contain that id, or addView is called on null.
     */
    public static void BannerAd(Activity mActivity, FrameLayout adContainerView) {
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = mActivity.findViewById(R.id.ad_view_container);
        AdView adView = new AdView(mActivity);
        adView.setAdUnitId(mActivity.getString(R.string.BannerAdId));
        adContainerView.addView(adView);
        loadBanner(mActivity, adView);
    }

    private static void loadBanner(Activity mActivity, AdView adView) {
        AdRequest mAdRequest = new AdRequest.Builder().build();
        // The size is set before loadAd because an AdView needs both its unit id and its size in
        // place before it can load.
        AdSize mAdSize = getAdSize(mActivity);
        adView.setAdSize(mAdSize);
        adView.loadAd(mAdRequest);
    }
    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner. For example,
     * 1080 px at density 2.625 gives 411.43, which the int cast truncates to 411 dp.
     */
    private static AdSize getAdSize(Activity mActivity) {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }
    /**
     * These are the feature key names that PreferencesHandler.clearRights stores as booleans.
     * attendanceMemberID starts empty and is not one of those keys.
     */
    public static String attendance = "attendance";
    public static String attendanceMemberID = "";
    public static String class_attendance = "class_attendance";
    public static String lecture_attendance = "lecture_attendance";
    public static String auto_attendance = "auto_attendance";
    public static String timetable = "timetable";
    public static String test = "test";
    public static String leave = "leave";
    public static String homework = "homework";
    public static String fees = "fees";
    public static String exam = "exam";
    public static String classwork = "classwork";
    public static String chat = "chat";
    public static String news = "news";
    public static String notice = "notice";
    public static String photo_gallery = "photo_gallery";
    public static String video = "video";
    public static String pdf_gallery = "pdf_gallery";
}
