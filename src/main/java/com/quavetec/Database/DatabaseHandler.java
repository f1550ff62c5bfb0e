/*
 * Stores student rows, company details and five message feeds (chat, notice, homework, classwork
 * and news) in a local SQLite database, and turns them back into the app's response model objects.
 * The helper creates every table on first open and reruns the same creation on a version change.
 * Each add method takes a flat list of values and inserts one row, then closes the connection.
 * Each get method reopens that connection, maps every matching row field by field into a model
 * object, and closes only its cursor. All table and column names come from Android string
 * resources through the stored context, and the five feed tables share one column layout built
 * from the chat_ names.
 */
package com.quavetec.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavetec.Models.CompanyDetailsResponse;
import com.quavetec.Models.GetChatResponse;
import com.quavetec.Models.GetClassworkResponse;
import com.quavetec.Models.GetHomeworkResponse;
import com.quavetec.Models.GetNewsResponse;
import com.quavetec.Models.GetNoticeResponse;
import com.quavetec.Models.ParentsLoginResponse;
import com.quavetec.R;
import com.quavetec.utils.Constans;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass that owns one cached connection. Every public method fetches that
 * connection with getWritableDatabase, which opens it, and creates or upgrades it, whenever it is
 * not already open.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Used only to turn resource ids into table and column names. The helper keeps a reference to
     * whatever context is passed in for as long as the helper itself lives.
     */
    private Context mContext;

    /**
     * Builds the helper with the name and version held in Constans. Raising NEWDATABASE_VERSION is
     * what makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    public DatabaseHandler(Context context) {
        super(context, Constans.DB_NAME, null, Constans.NEWDATABASE_VERSION);
        // This must be set before getWritableDatabase is called just below, because onCreate
        // resolves every table and column name through mContext.
        this.mContext = context;

        // Any exception from the existence check or from creating the database is printed and
        // absorbed here, so the constructor does not throw for these errors.
        try {
            // When the file is missing, opening the database makes SQLiteOpenHelper create it and
            // run onCreate. When the file exists, nothing is opened here, and any upgrade waits
            // for the first method that calls getWritableDatabase.
            if (!checkDataBase()) {
                // Opening the database creates it on first use
                this.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every table and column name in this class passes through here. If a resource value is
     * renamed, new installs get the new name, but a table that already exists keeps its old
     * columns because onCreate never alters existing tables.
     */
    private String getString(int resId) {
        return mContext.getString(resId);
    }

    /**
     * Returns true only when a file exists at one fixed absolute path. It neither opens the file
     * nor looks at its tables. The path is written out separately from Constans.DB_NAME and from
     * the context's package, so the answer describes this helper's database only when both resolve
     * to that same file.
     */
    public boolean checkDataBase() {
        File dbFile = new File("/data/data/com.quavetec/databases/digitalDiary");
        // File.exists also returns false when the file's existence cannot be determined, and the
        // constructor treats that the same as a missing database.
        return dbFile.exists();
    }

    /**
     * Called by SQLiteOpenHelper when the database file is first created, and again from
     * onUpgrade. Every statement uses CREATE TABLE IF NOT EXISTS. Running it on a database that
     * already holds some of the tables therefore adds only the missing ones and leaves the
     * existing tables, their columns and their rows as they are.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Student table: an autoincrement integer key followed by nineteen TEXT columns, which
        // match the nineteen parameters of addStudents in order. Mem_ID is declared TEXT even
        // though getParentsDetails reads it back as an int.
        String studentTable = "CREATE TABLE IF NOT EXISTS " + getString(R.string.Table_student_list) + " ( " +
                getString(R.string.Field_Auto_Id) + " integer primary key autoincrement," +
                getString(R.string.Field_Address) + " TEXT," +
                getString(R.string.Field_AdmissionDate) + " TEXT," +
                getString(R.string.Field_Cmp_Key) + " TEXT," +
                getString(R.string.Field_Cmp_Name) + " TEXT," +
                getString(R.string.Field_DOB) + " TEXT," +
                getString(R.string.Field_Division) + " TEXT," +
                getString(R.string.Field_Email) + " TEXT," +
                getString(R.string.Field_GRNo) + " TEXT," +
                getString(R.string.Field_Gender) + " TEXT," +
                getString(R.string.Field_Mem_ID) + " TEXT," +
                getString(R.string.Field_Mobile1) + " TEXT," +
                getString(R.string.Field_Mobile2) + " TEXT," +
                getString(R.string.Field_Mobile3) + " TEXT," +
                getString(R.string.Field_Name) + " TEXT," +
                getString(R.string.Field_Photo) + " TEXT," +
                getString(R.string.Field_Logo) + " TEXT," +
                getString(R.string.Field_RollNo) + " TEXT," +
                getString(R.string.Field_Status) + " TEXT," +
                getString(R.string.Field_Std) + " TEXT );";
        // Company table: an autoincrement key and fourteen TEXT columns. The company key has no
        // UNIQUE constraint, so adding the same key twice stores two rows and getCompanyDetails
        // returns both. Removing a key's rows with DeleteCompanyDetails before adding them again
        // avoids the duplicate.
        String companyTable = "CREATE TABLE IF NOT EXISTS " + getString(R.string.tableCompany) + " ( " +
                getString(R.string.company_Auto_Id) + " integer primary key autoincrement," +
                getString(R.string.companyKey) + " TEXT," +
                getString(R.string.companyAddress) + " TEXT," +
                getString(R.string.companyCity) + " TEXT," +
                getString(R.string.companyCountry) + " TEXT," +
                getString(R.string.companyDistrict) + " TEXT," +
                getString(R.string.companyEmail) + " TEXT," +
                getString(R.string.companyGPSLocation) + " TEXT," +
                getString(R.string.companyMobile) + " TEXT," +
                getString(R.string.companyName) + " TEXT," +
                getString(R.string.companyOwner) + " TEXT," +
                getString(R.string.companyPincode) + " TEXT," +
                getString(R.string.companyState) + " TEXT," +
                getString(R.string.companyWebsite) + " TEXT," +
                getString(R.string.companyPageHeader) + " TEXT);";
        // Shared feed layout, with 23 data columns after the autoincrement key. There are three
        // attachment slots, each with a name, a thumbnail BLOB, a size and a type. Then come three
        // mobile status flags, the date, message, reply, message type, notification, reply type
        // and view flag, and finally the member id that every feed read and member-wise delete
        // filters on.
        String chatTable = "CREATE TABLE IF NOT EXISTS " + getString(R.string.Table_chat) + " ( " +
                getString(R.string.chat_Auto_Id) + " integer primary key autoincrement," +
                getString(R.string.chat_file1_name) + " TEXT," +
                getString(R.string.chat_file1_thumb) + " BLOB," +
                getString(R.string.chat_file1_size) + " TEXT," +
                getString(R.string.chat_file1_type) + " TEXT," +
                getString(R.string.chat_file2_name) + " TEXT," +
                getString(R.string.chat_file2_thumb) + " BLOB," +
                getString(R.string.chat_file2_size) + " TEXT," +
                getString(R.string.chat_file2_type) + " TEXT," +
                getString(R.string.chat_file3_name) + " TEXT," +
                getString(R.string.chat_file3_thumb) + " BLOB," +
                getString(R.string.chat_file3_size) + " TEXT," +
                getString(R.string.chat_file3_type) + " TEXT," +
                getString(R.string.chat_mobile_1_status) + " TEXT," +
                getString(R.string.chat_mobile_2_status) + " TEXT," +
                getString(R.string.chat_mobile_3_status) + " TEXT," +
                getString(R.string.chat_date) + " TEXT," +
                getString(R.string.chat_message) + " TEXT," +
                getString(R.string.chat_reply) + " TEXT," +
                getString(R.string.chat_message_type) + " TEXT," +
                getString(R.string.chat_notification) + " TEXT," +
                getString(R.string.chat_reply_type) + " TEXT," +
                getString(R.string.chat_view_message) + " TEXT," +
                getString(R.string.chat_member_id) + " TEXT );";
        // Notice table, with exactly the chat layout and the chat_ column names under a different
        // table name. Because the five feed tables share these names, a column change has to be
        // repeated in all five CREATE statements, all five add methods and all five list readers.
        String noticeTable = "CREATE TABLE IF NOT EXISTS " + getString(R.string.Table_Notice) + " ( " +
                getString(R.string.chat_Auto_Id) + " integer primary key autoincrement," +
                getString(R.string.chat_file1_name) + " TEXT," +
                getString(R.string.chat_file1_thumb) + " BLOB," +
                getString(R.string.chat_file1_size) + " TEXT," +
                getString(R.string.chat_file1_type) + " TEXT," +
                getString(R.string.chat_file2_name) + " TEXT," +
                getString(R.string.chat_file2_thumb) + " BLOB," +
                getString(R.string.chat_file2_size) + " TEXT," +
                getString(R.string.chat_file2_type) + " TEXT," +
                getString(R.string.chat_file3_name) + " TEXT," +
                getString(R.string.chat_file3_thumb) + " BLOB," +
                getString(R.string.chat_file3_size) + " TEXT," +
                getString(R.string.chat_file3_type) + " TEXT," +
                getString(R.string.chat_mobile_1_status) + " TEXT," +
                getString(R.string.chat_mobile_2_status) + " TEXT," +
                getString(R.string.chat_mobile_3_status) + " TEXT," +
                getString(R.string.chat_date) + " TEXT," +
                getString(R.string.chat_message) + " TEXT," +
                getString(R.string.chat_reply) + " TEXT," +
                getString(R.string.chat_message_type) + " TEXT," +
                getString(R.string.chat_notification) + " TEXT," +
                getString(R.string.chat_reply_type) + " TEXT," +
                getString(R.string.chat_view_message) + " TEXT," +
                getString(R.string.chat_member_id) + " TEXT );";
        // Homework table, using the same shared feed layout. addHomework writes it and
        // getHomeworkList reads it.
        String homeworkTable = "CREATE TABLE IF NOT EXISTS " + getString(R.string.Table_Homework) + " ( " +
                getString(R.string.chat_Auto_Id) + " integer primary key autoincrement," +
                getString(R.string.chat_file1_name) + " TEXT," +
                getString(R.string.chat_file1_thumb) + " BLOB," +
                getString(R.string.chat_file1_size) + " TEXT," +
                getString(R.string.chat_file1_type) + " TEXT," +
                getString(R.string.chat_file2_name) + " TEXT," +
                getString(R.string.chat_file2_thumb) + " BLOB," +
                getString(R.string.chat_file2_size) + " TEXT," +
                getString(R.string.chat_file2_type) + " TEXT," +
                getString(R.string.chat_file3_name) + " TEXT," +
                getString(R.string.chat_file3_thumb) + " BLOB," +
                getString(R.string.chat_file3_size) + " TEXT," +
                getString(R.string.chat_file3_type) + " TEXT," +
                getString(R.string.chat_mobile_1_status) + " TEXT," +
                getString(R.string.chat_mobile_2_status) + " TEXT," +
                getString(R.string.chat_mobile_3_status) + " TEXT," +
                getString(R.string.chat_date) + " TEXT," +
                getString(R.string.chat_message) + " TEXT," +
                getString(R.string.chat_reply) + " TEXT," +
                getString(R.string.chat_message_type) + " TEXT," +
                getString(R.string.chat_notification) + " TEXT," +
                getString(R.string.chat_reply_type) + " TEXT," +
                getString(R.string.chat_view_message) + " TEXT," +
                getString(R.string.chat_member_id) + " TEXT );";
        // Classwork table, using the same shared feed layout. addClasswork writes it and
        // getClassworkList reads it.
        String classworkTable = "CREATE TABLE IF NOT EXISTS " + getString(R.string.Table_Classwork) + " ( " +
                getString(R.string.chat_Auto_Id) + " integer primary key autoincrement," +
                getString(R.string.chat_file1_name) + " TEXT," +
                getString(R.string.chat_file1_thumb) + " BLOB," +
                getString(R.string.chat_file1_size) + " TEXT," +
                getString(R.string.chat_file1_type) + " TEXT," +
                getString(R.string.chat_file2_name) + " TEXT," +
                getString(R.string.chat_file2_thumb) + " BLOB," +
                getString(R.string.chat_file2_size) + " TEXT," +
                getString(R.string.chat_file2_type) + " TEXT," +
                getString(R.string.chat_file3_name) + " TEXT," +
                getString(R.string.chat_file3_thumb) + " BLOB," +
                getString(R.string.chat_file3_size) + " TEXT," +
                getString(R.string.chat_file3_type) + " TEXT," +
                getString(R.string.chat_mobile_1_status) + " TEXT," +
                getString(R.string.chat_mobile_2_status) + " TEXT," +
                getString(R.string.chat_mobile_3_status) + " TEXT," +
                getString(R.string.chat_date) + " TEXT," +
                getString(R.string.chat_message) + " TEXT," +
                getString(R.string.chat_reply) + " TEXT," +
                getString(R.string.chat_message_type) + " TEXT," +
                getString(R.string.chat_notification) + " TEXT," +
                getString(R.string.chat_reply_type) + " TEXT," +
                getString(R.string.chat_view_message) + " TEXT," +
                getString(R.string.chat_member_id) + " TEXT );";
        // News table, using the same shared feed layout. addNews writes it and getNewsList reads
        // it.
        String newsTable = "CREATE TABLE IF NOT EXISTS " + getString(R.string.Table_News) + " ( " +
                getString(R.string.chat_Auto_Id) + " integer primary key autoincrement," +
                getString(R.string.chat_file1_name) + " TEXT," +
                getString(R.string.chat_file1_thumb) + " BLOB," +
                getString(R.string.chat_file1_size) + " TEXT," +
                getString(R.string.chat_file1_type) + " TEXT," +
                getString(R.string.chat_file2_name) + " TEXT," +
                getString(R.string.chat_file2_thumb) + " BLOB," +
                getString(R.string.chat_file2_size) + " TEXT," +
                getString(R.string.chat_file2_type) + " TEXT," +
                getString(R.string.chat_file3_name) + " TEXT," +
                getString(R.string.chat_file3_thumb) + " BLOB," +
                getString(R.string.chat_file3_size) + " TEXT," +
                getString(R.string.chat_file3_type) + " TEXT," +
                getString(R.string.chat_mobile_1_status) + " TEXT," +
                getString(R.string.chat_mobile_2_status) + " TEXT," +
                getString(R.string.chat_mobile_3_status) + " TEXT," +
                getString(R.string.chat_date) + " TEXT," +
                getString(R.string.chat_message) + " TEXT," +
                getString(R.string.chat_reply) + " TEXT," +
                getString(R.string.chat_message_type) + " TEXT," +
                getString(R.string.chat_notification) + " TEXT," +
                getString(R.string.chat_reply_type) + " TEXT," +
                getString(R.string.chat_view_message) + " TEXT," +
                getString(R.string.chat_member_id) + " TEXT );";

        // No table references another, so the order of these statements carries no dependency.
        // SQLiteOpenHelper runs onCreate inside a transaction. If one statement throws, the whole
        // transaction is rolled back and the version is not recorded, so creation is attempted
        // again on the next open.
        db.execSQL(studentTable);
        db.execSQL(chatTable);
        db.execSQL(noticeTable);
        db.execSQL(homeworkTable);
        db.execSQL(classworkTable);
        db.execSQL(newsTable);
        db.execSQL(companyTable);
    }

    /**
     * Handles a version change by rerunning onCreate and ignores both version numbers. Tables
     * added to the schema appear on upgraded installs, but existing tables are neither dropped nor
     * altered. A column added to an existing table's CREATE statement is therefore absent on those
     * installs. getColumnIndex then returns -1 for it, and reading index -1 from the cursor fails.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Inserts one student row. Each argument goes to the column of the same name, and a null
     * argument is stored as SQL NULL. SQLite assigns the key, and nothing checks for an existing
     * row with the same member id, so calling this twice for one student stores two rows that
     * getParentsDetails both returns.
     */
    public void addStudents(String address, String admissionDate, String cmpKey, String cmpName, String dob, String division,
                            String email, String gRNo, String gender, String memID, String mobile1, String mobile2,
                            String mobile3, String name, String photo, String logo, String rollNo, String status,
                            String std) {
        // Fetches the helper's cached connection, opening it if an earlier method closed it.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(getString(R.string.Field_Address), address);
        values.put(getString(R.string.Field_AdmissionDate), admissionDate);
        values.put(getString(R.string.Field_Cmp_Key), cmpKey);
        values.put(getString(R.string.Field_Cmp_Name), cmpName);
        values.put(getString(R.string.Field_DOB), dob);
        values.put(getString(R.string.Field_Division), division);
        values.put(getString(R.string.Field_Email), email);
        values.put(getString(R.string.Field_GRNo), gRNo);
        values.put(getString(R.string.Field_Gender), gender);
        values.put(getString(R.string.Field_Mem_ID), memID);
        values.put(getString(R.string.Field_Mobile1), mobile1);
        values.put(getString(R.string.Field_Mobile2), mobile2);
        values.put(getString(R.string.Field_Mobile3), mobile3);
        values.put(getString(R.string.Field_Name), name);
        values.put(getString(R.string.Field_Photo), photo);
        values.put(getString(R.string.Field_Logo), logo);
        values.put(getString(R.string.Field_RollNo), rollNo);
        values.put(getString(R.string.Field_Status), status);
        values.put(getString(R.string.Field_Std), std);
        db.insert(getString(R.string.Table_student_list), null, values);
        // Closing here releases the helper's cached connection, and the next call to
        // getWritableDatabase opens the file again. The read methods do not close it, so a read
        // followed by a write reuses one open connection.
        db.close();
    }

    /**
     * Inserts one company row with fourteen string values. A null argument is stored as NULL. The
     * key is stored as given and is the value that getCompanyDetails and DeleteCompanyDetails
     * later compare against.
     */
    public void addCompanyDetails(String key, String address, String city, String country, String district, String email,
                                  String gpsLocation, String mobile, String name, String owner, String pincode,
                                  String state, String website, String pageHeader) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(getString(R.string.companyKey), key);
        values.put(getString(R.string.companyAddress), address);
        values.put(getString(R.string.companyCity), city);
        values.put(getString(R.string.companyCountry), country);
        values.put(getString(R.string.companyDistrict), district);
        values.put(getString(R.string.companyEmail), email);
        values.put(getString(R.string.companyGPSLocation), gpsLocation);
        values.put(getString(R.string.companyMobile), mobile);
        values.put(getString(R.string.companyName), name);
        values.put(getString(R.string.companyOwner), owner);
        values.put(getString(R.string.companyPincode), pincode);
        values.put(getString(R.string.companyState), state);
        values.put(getString(R.string.companyWebsite), website);
        values.put(getString(R.string.companyPageHeader), pageHeader);
        // A second call with the same key adds another row rather than replacing the first,
        // because the key column is not unique.
        db.insert(getString(R.string.tableCompany), null, values);
        db.close();
    }

    /**
     * Inserts one chat message for a member. A thumbnail array may be null for an empty slot; it
     * is stored as NULL and comes back as null from getBlob. The int flags are placed into TEXT
     * columns, and SQLite's TEXT affinity stores them as decimal text, so notification 0 is stored
     * as '0'.
     */
    public void addChat(String file1Name, byte[] file1Blob, String file1Size, String file1Type, String file2Name,
                        byte[] file2Blob, String file2Size, String file2Type, String file3Name, byte[] file3Blob,
                        String file3Size, String file3Type, int notiStatus1, int notiStatus2, int notiStatus3,
                        String date, String message, String reply, String message_type, int notification,
                        int reply_type, int viewMessage, String memberId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(getString(R.string.chat_file1_name), file1Name);
        values.put(getString(R.string.chat_file1_thumb), file1Blob);
        values.put(getString(R.string.chat_file1_size), file1Size);
        values.put(getString(R.string.chat_file1_type), file1Type);
        values.put(getString(R.string.chat_file2_name), file2Name);
        values.put(getString(R.string.chat_file2_thumb), file2Blob);
        values.put(getString(R.string.chat_file2_size), file2Size);
        values.put(getString(R.string.chat_file2_type), file2Type);
        values.put(getString(R.string.chat_file3_name), file3Name);
        values.put(getString(R.string.chat_file3_thumb), file3Blob);
        values.put(getString(R.string.chat_file3_size), file3Size);
        values.put(getString(R.string.chat_file3_type), file3Type);
        // The three statuses go in as ints and become text. getChatList parses each one back with
        // Integer.parseInt, so a status of 1 is stored as '1' and read back as 1.
        values.put(getString(R.string.chat_mobile_1_status), notiStatus1);
        values.put(getString(R.string.chat_mobile_2_status), notiStatus2);
        values.put(getString(R.string.chat_mobile_3_status), notiStatus3);
        values.put(getString(R.string.chat_date), date);
        values.put(getString(R.string.chat_message), message);
        // reply is a String parameter, but getChatList parses it as an int. Only integer text such
        // as '0' or '2' reads back. Null or non-numeric text makes that later read throw
        // NumberFormatException.
        values.put(getString(R.string.chat_reply), reply);
        values.put(getString(R.string.chat_message_type), message_type);
        values.put(getString(R.string.chat_notification), notification);
        values.put(getString(R.string.chat_reply_type), reply_type);
        values.put(getString(R.string.chat_view_message), viewMessage);
        // Rows for several members share one table. The member id is the only thing that separates
        // them for getChatList and DeleteAllChatMemberWise.
        values.put(getString(R.string.chat_member_id), memberId);
        db.insert(getString(R.string.Table_chat), null, values);
        db.close();
    }

    /**
     * Writes the same 23 feed columns as addChat, with the same parameter order, into the notice
     * table. The same rules apply: int flags become decimal text, and reply must be integer text
     * for getNoticeList to parse it. updateThumbnail1 to updateThumbnail3 update only the chat
     * table, so they cannot change the thumbnails stored here.
     */
    public void addNotice(String file1Name, byte[] file1Blob, String file1Size, String file1Type, String file2Name,
                          byte[] file2Blob, String file2Size, String file2Type, String file3Name, byte[] file3Blob,
                          String file3Size, String file3Type, int notiStatus1, int notiStatus2, int notiStatus3,
                          String date, String message, String reply, String message_type, int notification,
                          int reply_type, int viewMessage, String memberId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(getString(R.string.chat_file1_name), file1Name);
        values.put(getString(R.string.chat_file1_thumb), file1Blob);
        values.put(getString(R.string.chat_file1_size), file1Size);
        values.put(getString(R.string.chat_file1_type), file1Type);
        values.put(getString(R.string.chat_file2_name), file2Name);
        values.put(getString(R.string.chat_file2_thumb), file2Blob);
        values.put(getString(R.string.chat_file2_size), file2Size);
        values.put(getString(R.string.chat_file2_type), file2Type);
        values.put(getString(R.string.chat_file3_name), file3Name);
        values.put(getString(R.string.chat_file3_thumb), file3Blob);
        values.put(getString(R.string.chat_file3_size), file3Size);
        values.put(getString(R.string.chat_file3_type), file3Type);
        values.put(getString(R.string.chat_mobile_1_status), notiStatus1);
        values.put(getString(R.string.chat_mobile_2_status), notiStatus2);
        values.put(getString(R.string.chat_mobile_3_status), notiStatus3);
        values.put(getString(R.string.chat_date), date);
        values.put(getString(R.string.chat_message), message);
        values.put(getString(R.string.chat_reply), reply);
        values.put(getString(R.string.chat_message_type), message_type);
        values.put(getString(R.string.chat_notification), notification);
        values.put(getString(R.string.chat_reply_type), reply_type);
        values.put(getString(R.string.chat_view_message), viewMessage);
        values.put(getString(R.string.chat_member_id), memberId);
        // The target table is the only difference from addChat. A row with a given member id here
        // is read only by getNoticeList and removed by DeleteAllNoticeMemberWise or deleteAll.
        db.insert(getString(R.string.Table_Notice), null, values);
        db.close();
    }

    /**
     * Inserts one homework entry with the shared feed layout. A null thumbnail array leaves that
     * slot NULL. Each int argument, for example viewMessage 1, becomes the text '1' and is parsed
     * back by getHomeworkList.
     */
    public void addHomework(String file1Name, byte[] file1Blob, String file1Size, String file1Type, String file2Name,
                            byte[] file2Blob, String file2Size, String file2Type, String file3Name, byte[] file3Blob,
                            String file3Size, String file3Type, int notiStatus1, int notiStatus2, int notiStatus3,
                            String date, String message, String reply, String message_type, int notification,
                            int reply_type, int viewMessage, String memberId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(getString(R.string.chat_file1_name), file1Name);
        values.put(getString(R.string.chat_file1_thumb), file1Blob);
        values.put(getString(R.string.chat_file1_size), file1Size);
        values.put(getString(R.string.chat_file1_type), file1Type);
        values.put(getString(R.string.chat_file2_name), file2Name);
        values.put(getString(R.string.chat_file2_thumb), file2Blob);
        values.put(getString(R.string.chat_file2_size), file2Size);
        values.put(getString(R.string.chat_file2_type), file2Type);
        values.put(getString(R.string.chat_file3_name), file3Name);
        values.put(getString(R.string.chat_file3_thumb), file3Blob);
        values.put(getString(R.string.chat_file3_size), file3Size);
        values.put(getString(R.string.chat_file3_type), file3Type);
        values.put(getString(R.string.chat_mobile_1_status), notiStatus1);
        values.put(getString(R.string.chat_mobile_2_status), notiStatus2);
        values.put(getString(R.string.chat_mobile_3_status), notiStatus3);
        values.put(getString(R.string.chat_date), date);
        values.put(getString(R.string.chat_message), message);
        values.put(getString(R.string.chat_reply), reply);
        values.put(getString(R.string.chat_message_type), message_type);
        values.put(getString(R.string.chat_notification), notification);
        values.put(getString(R.string.chat_reply_type), reply_type);
        values.put(getString(R.string.chat_view_message), viewMessage);
        values.put(getString(R.string.chat_member_id), memberId);
        // The row is stored in the homework table, and DeleteAllHomeworkMemberWise removes it for
        // its member.
        db.insert(getString(R.string.Table_Homework), null, values);
        db.close();
    }

    /**
     * Inserts one classwork entry with the shared feed layout. reply has to be integer text,
     * because getClassworkList reads it with Integer.parseInt.
     */
    public void addClasswork(String file1Name, byte[] file1Blob, String file1Size, String file1Type, String file2Name,
                             byte[] file2Blob, String file2Size, String file2Type, String file3Name, byte[] file3Blob,
                             String file3Size, String file3Type, int notiStatus1, int notiStatus2, int notiStatus3,
                             String date, String message, String reply, String message_type, int notification,
                             int reply_type, int viewMessage, String memberId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(getString(R.string.chat_file1_name), file1Name);
        values.put(getString(R.string.chat_file1_thumb), file1Blob);
        values.put(getString(R.string.chat_file1_size), file1Size);
        values.put(getString(R.string.chat_file1_type), file1Type);
        values.put(getString(R.string.chat_file2_name), file2Name);
        values.put(getString(R.string.chat_file2_thumb), file2Blob);
        values.put(getString(R.string.chat_file2_size), file2Size);
        values.put(getString(R.string.chat_file2_type), file2Type);
        values.put(getString(R.string.chat_file3_name), file3Name);
        values.put(getString(R.string.chat_file3_thumb), file3Blob);
        values.put(getString(R.string.chat_file3_size), file3Size);
        values.put(getString(R.string.chat_file3_type), file3Type);
        values.put(getString(R.string.chat_mobile_1_status), notiStatus1);
        values.put(getString(R.string.chat_mobile_2_status), notiStatus2);
        values.put(getString(R.string.chat_mobile_3_status), notiStatus3);
        values.put(getString(R.string.chat_date), date);
        values.put(getString(R.string.chat_message), message);
        values.put(getString(R.string.chat_reply), reply);
        values.put(getString(R.string.chat_message_type), message_type);
        values.put(getString(R.string.chat_notification), notification);
        values.put(getString(R.string.chat_reply_type), reply_type);
        values.put(getString(R.string.chat_view_message), viewMessage);
        values.put(getString(R.string.chat_member_id), memberId);
        // The row is stored in the classwork table. No uniqueness rule applies, so inserting the
        // same entry twice gives two rows in getClassworkList.
        db.insert(getString(R.string.Table_Classwork), null, values);
        db.close();
    }

    /**
     * Inserts one news entry with the shared feed layout. Its member id decides which getNewsList
     * call returns the entry and which DeleteAllNewsMemberWise call removes it.
     */
    public void addNews(String file1Name, byte[] file1Blob, String file1Size, String file1Type, String file2Name,
                        byte[] file2Blob, String file2Size, String file2Type, String file3Name, byte[] file3Blob,
                        String file3Size, String file3Type, int notiStatus1, int notiStatus2, int notiStatus3,
                        String date, String message, String reply, String message_type, int notification,
                        int reply_type, int viewMessage, String memberId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(getString(R.string.chat_file1_name), file1Name);
        values.put(getString(R.string.chat_file1_thumb), file1Blob);
        values.put(getString(R.string.chat_file1_size), file1Size);
        values.put(getString(R.string.chat_file1_type), file1Type);
        values.put(getString(R.string.chat_file2_name), file2Name);
        values.put(getString(R.string.chat_file2_thumb), file2Blob);
        values.put(getString(R.string.chat_file2_size), file2Size);
        values.put(getString(R.string.chat_file2_type), file2Type);
        values.put(getString(R.string.chat_file3_name), file3Name);
        values.put(getString(R.string.chat_file3_thumb), file3Blob);
        values.put(getString(R.string.chat_file3_size), file3Size);
        values.put(getString(R.string.chat_file3_type), file3Type);
        values.put(getString(R.string.chat_mobile_1_status), notiStatus1);
        values.put(getString(R.string.chat_mobile_2_status), notiStatus2);
        values.put(getString(R.string.chat_mobile_3_status), notiStatus3);
        values.put(getString(R.string.chat_date), date);
        values.put(getString(R.string.chat_message), message);
        values.put(getString(R.string.chat_reply), reply);
        values.put(getString(R.string.chat_message_type), message_type);
        values.put(getString(R.string.chat_notification), notification);
        values.put(getString(R.string.chat_reply_type), reply_type);
        values.put(getString(R.string.chat_view_message), viewMessage);
        values.put(getString(R.string.chat_member_id), memberId);
        // The row is stored in the news table. The key SQLite assigns here is numbered separately
        // from the keys in the chat table.
        db.insert(getString(R.string.Table_News), null, values);
        db.close();
    }

    /**
     * Returns every company row whose key equals the argument, as model objects. An unknown key
     * gives an empty list, never null. The key is bound as a query parameter rather than pasted
     * into the SQL. String.valueOf turns a null key into the text 'null', which matches only rows
     * whose stored key is that literal text.
     */
    public List<CompanyDetailsResponse.Company> getCompanyDetails(String key) {
        List<CompanyDetailsResponse.Company> list = new ArrayList<>();
        // Reads through the same cached connection the writes use, and leaves it open afterwards.
        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + getString(R.string.tableCompany) + " WHERE " + getString(R.string.companyKey) + " = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(key)});

        // moveToFirst is false for an empty result, so the loop is skipped. Otherwise the do-while
        // handles the current row before advancing, which makes a single match give a list of one.
        if (cursor.moveToFirst()) {
            do {
                CompanyDetailsResponse.Company company = new CompanyDetailsResponse.Company();
                // The key comes from the argument, not from the cursor. The WHERE clause makes the
                // two equal, except that a null argument matches rows holding the text 'null'
                // while the object receives null.
                company.setCmpKey(key);
                company.setAddress(cursor.getString(cursor.getColumnIndex(getString(R.string.companyAddress))));
                company.setCity(cursor.getString(cursor.getColumnIndex(getString(R.string.companyCity))));
                company.setCountry(cursor.getString(cursor.getColumnIndex(getString(R.string.companyCountry))));
                company.setDistict(cursor.getString(cursor.getColumnIndex(getString(R.string.companyDistrict))));
                company.setEmail(cursor.getString(cursor.getColumnIndex(getString(R.string.companyEmail))));
                company.setGPSLocation(cursor.getString(cursor.getColumnIndex(getString(R.string.companyGPSLocation))));
                company.setMobile(cursor.getString(cursor.getColumnIndex(getString(R.string.companyMobile))));
                company.setName(cursor.getString(cursor.getColumnIndex(getString(R.string.companyName))));
                company.setOwner(cursor.getString(cursor.getColumnIndex(getString(R.string.companyOwner))));
                company.setPincode(cursor.getString(cursor.getColumnIndex(getString(R.string.companyPincode))));
                company.setState(cursor.getString(cursor.getColumnIndex(getString(R.string.companyState))));
                company.setWebsite(cursor.getString(cursor.getColumnIndex(getString(R.string.companyWebsite))));
                company.setPageHeader(cursor.getString(cursor.getColumnIndex(getString(R.string.companyPageHeader))));
                list.add(company);
            } while (cursor.moveToNext());
        }
        // The model objects hold values already copied out of the cursor, so closing it here does
        // not empty the returned list.
        cursor.close();
        return list;
    }


    /**
     * Reads every student row, unfiltered, into login model objects. There is no ORDER BY, so the
     * list follows whatever order SQLite returns. Gender, logo, status and the auto id are stored
     * by addStudents but are not copied onto these objects.
     */
    public List<ParentsLoginResponse.ParentsLogin> getParentsDetails() {
        List<ParentsLoginResponse.ParentsLogin> list = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "SELECT * FROM " + getString(R.string.Table_student_list);
        // rawQuery gets null as its argument array because this query has no placeholders.
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                ParentsLoginResponse.ParentsLogin studentDetail = new ParentsLoginResponse.ParentsLogin();
                studentDetail.setAddress(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_Address))));
                studentDetail.setAdmissionDate(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_AdmissionDate))));
                studentDetail.setCmpkey(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_Cmp_Key))));
                studentDetail.setCmpName(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_Cmp_Name))));
                studentDetail.setdOB(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_DOB))));
                studentDetail.setDivision(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_Division))));
                studentDetail.setEmail(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_Email))));
                studentDetail.setgRNo(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_GRNo))));
                // Mem_ID is stored as TEXT and converted here, so '1024' becomes 1024. A NULL or
                // non-numeric member id in any row makes Integer.parseInt throw
                // NumberFormatException, and then no list is returned at all.
                studentDetail.setMemID(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_Mem_ID)))));
                studentDetail.setMobile1(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_Mobile1))));
                studentDetail.setMobile2(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_Mobile2))));
                studentDetail.setMobile3(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_Mobile3))));
                studentDetail.setName(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_Name))));
                studentDetail.setPhoto(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_Photo))));
                studentDetail.setRollNo(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_RollNo))));
                studentDetail.setStd(cursor.getString(cursor.getColumnIndex(getString(R.string.Field_Std))));
                list.add(studentDetail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the chat rows for one member id, mapped field by field into
     * GetChatResponse.StudNotice. An id with no rows gives an empty list. The id is compared as
     * text, so '7' and '07' select different rows.
     */
    public List<GetChatResponse.StudNotice> getChatList(String memberId) {
        List<GetChatResponse.StudNotice> list = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "SELECT * FROM " + getString(R.string.Table_chat) + " WHERE " + getString(R.string.chat_member_id) + " = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(memberId)});
        if (cursor.moveToFirst()) {
            do {
                GetChatResponse.StudNotice notice = new GetChatResponse.StudNotice();
                // The autoincrement key is read as text and parsed back to an int. It is the value
                // that updateThumbnail1 to updateThumbnail3 match when they change a thumbnail.
                notice.setAutoId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_Auto_Id)))));
                notice.setFile1(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_name))));
                notice.setFile1Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_size))));
                notice.setFile1Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_type))));
                // getBlob returns the stored thumbnail bytes, or null for a slot that was written
                // with a null array.
                notice.setThumbnail1(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file1_thumb))));
                notice.setFile2(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_name))));
                notice.setFile2Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_size))));
                notice.setFile2Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_type))));
                notice.setThumbnail2(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file2_thumb))));
                notice.setFile3(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_name))));
                notice.setFile3Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_size))));
                notice.setFile3Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_type))));
                notice.setThumbnail3(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file3_thumb))));
                // This status, the other two, and reply, notification, reply type and view flag
                // below are all read as text and parsed. Every row for the member must hold
                // integer text in these seven columns; one NULL or non-numeric value throws
                // NumberFormatException and the method returns nothing.
                notice.setMobile1Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_1_status)))));
                notice.setMobile2Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_2_status)))));
                notice.setMobile3Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_3_status)))));
                notice.setNoticeDate(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_date))));
                notice.setNoticeMsg(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_message))));
                // addChat stored reply from a String, so it comes back as an int only when that
                // String was integer text, for example '2' becomes 2.
                notice.setNoticeReplay(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_reply)))));
                notice.setNoticeType(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_message_type))));
                notice.setNotification(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_notification)))));
                notice.setReplayType(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_reply_type)))));
                notice.setViewMessage(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_view_message)))));
                list.add(notice);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Reads the notice table with the same query shape and field mapping as getChatList, producing
     * GetNoticeResponse.StudNotice objects. The same parsing rules apply, so the seven int-valued
     * columns must hold integer text for every row of the member.
     */
    public List<GetNoticeResponse.StudNotice> getNoticeList(String memberId) {
        List<GetNoticeResponse.StudNotice> list = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "SELECT * FROM " + getString(R.string.Table_Notice) + " WHERE " + getString(R.string.chat_member_id) + " = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(memberId)});
        if (cursor.moveToFirst()) {
            do {
                GetNoticeResponse.StudNotice notice = new GetNoticeResponse.StudNotice();
                // The key comes from the notice table's own autoincrement sequence, so the same
                // number can also name an unrelated chat row.
                notice.setAutoId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_Auto_Id)))));
                notice.setFile1(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_name))));
                notice.setFile1Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_size))));
                notice.setFile1Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_type))));
                notice.setThumbnail1(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file1_thumb))));
                notice.setFile2(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_name))));
                notice.setFile2Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_size))));
                notice.setFile2Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_type))));
                notice.setThumbnail2(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file2_thumb))));
                notice.setFile3(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_name))));
                notice.setFile3Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_size))));
                notice.setFile3Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_type))));
                notice.setThumbnail3(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file3_thumb))));
                notice.setMobile1Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_1_status)))));
                notice.setMobile2Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_2_status)))));
                notice.setMobile3Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_3_status)))));
                notice.setNoticeDate(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_date))));
                notice.setNoticeMsg(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_message))));
                notice.setNoticeReplay(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_reply)))));
                notice.setNoticeType(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_message_type))));
                notice.setNotification(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_notification)))));
                notice.setReplayType(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_reply_type)))));
                notice.setViewMessage(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_view_message)))));
                list.add(notice);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Reads the homework table for one member into GetHomeworkResponse.StudNotice objects, using
     * the same mapping as getChatList. There is no ORDER BY, so the order is whatever SQLite
     * returns.
     */
    public List<GetHomeworkResponse.StudNotice> getHomeworkList(String memberId) {
        List<GetHomeworkResponse.StudNotice> list = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "SELECT * FROM " + getString(R.string.Table_Homework) + " WHERE " + getString(R.string.chat_member_id) + " = ?";
        // The member id is bound as a parameter; a member with no homework rows gives an empty
        // list.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(memberId)});
        if (cursor.moveToFirst()) {
            do {
                GetHomeworkResponse.StudNotice notice = new GetHomeworkResponse.StudNotice();
                notice.setAutoId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_Auto_Id)))));
                notice.setFile1(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_name))));
                notice.setFile1Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_size))));
                notice.setFile1Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_type))));
                notice.setThumbnail1(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file1_thumb))));
                notice.setFile2(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_name))));
                notice.setFile2Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_size))));
                notice.setFile2Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_type))));
                notice.setThumbnail2(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file2_thumb))));
                notice.setFile3(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_name))));
                notice.setFile3Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_size))));
                notice.setFile3Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_type))));
                notice.setThumbnail3(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file3_thumb))));
                notice.setMobile1Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_1_status)))));
                notice.setMobile2Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_2_status)))));
                notice.setMobile3Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_3_status)))));
                notice.setNoticeDate(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_date))));
                notice.setNoticeMsg(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_message))));
                notice.setNoticeReplay(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_reply)))));
                notice.setNoticeType(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_message_type))));
                notice.setNotification(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_notification)))));
                notice.setReplayType(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_reply_type)))));
                notice.setViewMessage(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_view_message)))));
                list.add(notice);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Reads the classwork table for one member into GetClassworkResponse.StudNotice objects, using
     * the same mapping and the same integer-text requirement on the flag columns as getChatList.
     */
    public List<GetClassworkResponse.StudNotice> getClassworkList(String memberId) {
        List<GetClassworkResponse.StudNotice> list = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "SELECT * FROM " + getString(R.string.Table_Classwork) + " WHERE " + getString(R.string.chat_member_id) + " = ?";
        // A null member id becomes the text 'null' through String.valueOf, so it matches only rows
        // stored with that text.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(memberId)});
        if (cursor.moveToFirst()) {
            do {
                GetClassworkResponse.StudNotice notice = new GetClassworkResponse.StudNotice();
                notice.setAutoId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_Auto_Id)))));
                notice.setFile1(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_name))));
                notice.setFile1Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_size))));
                notice.setFile1Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_type))));
                notice.setThumbnail1(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file1_thumb))));
                notice.setFile2(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_name))));
                notice.setFile2Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_size))));
                notice.setFile2Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_type))));
                notice.setThumbnail2(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file2_thumb))));
                notice.setFile3(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_name))));
                notice.setFile3Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_size))));
                notice.setFile3Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_type))));
                notice.setThumbnail3(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file3_thumb))));
                notice.setMobile1Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_1_status)))));
                notice.setMobile2Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_2_status)))));
                notice.setMobile3Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_3_status)))));
                notice.setNoticeDate(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_date))));
                notice.setNoticeMsg(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_message))));
                notice.setNoticeReplay(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_reply)))));
                notice.setNoticeType(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_message_type))));
                notice.setNotification(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_notification)))));
                notice.setReplayType(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_reply_type)))));
                notice.setViewMessage(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_view_message)))));
                list.add(notice);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Reads the news table for one member into GetNewsResponse.StudNotice objects, using the same
     * mapping as getChatList. Each thumbnail slot comes back as a byte array, or as null when it
     * was stored empty.
     */
    public List<GetNewsResponse.StudNotice> getNewsList(String memberId) {
        List<GetNewsResponse.StudNotice> list = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "SELECT * FROM " + getString(R.string.Table_News) + " WHERE " + getString(R.string.chat_member_id) + " = ?";
        // The filter is the shared member id column, the same one DeleteAllNewsMemberWise uses.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(memberId)});
        if (cursor.moveToFirst()) {
            do {
                GetNewsResponse.StudNotice notice = new GetNewsResponse.StudNotice();
                notice.setAutoId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_Auto_Id)))));
                notice.setFile1(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_name))));
                notice.setFile1Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_size))));
                notice.setFile1Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file1_type))));
                notice.setThumbnail1(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file1_thumb))));
                notice.setFile2(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_name))));
                notice.setFile2Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_size))));
                notice.setFile2Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file2_type))));
                notice.setThumbnail2(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file2_thumb))));
                notice.setFile3(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_name))));
                notice.setFile3Size(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_size))));
                notice.setFile3Type(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_file3_type))));
                notice.setThumbnail3(cursor.getBlob(cursor.getColumnIndex(getString(R.string.chat_file3_thumb))));
                notice.setMobile1Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_1_status)))));
                notice.setMobile2Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_2_status)))));
                notice.setMobile3Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_mobile_3_status)))));
                notice.setNoticeDate(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_date))));
                notice.setNoticeMsg(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_message))));
                notice.setNoticeReplay(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_reply)))));
                notice.setNoticeType(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_message_type))));
                notice.setNotification(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_notification)))));
                notice.setReplayType(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_reply_type)))));
                notice.setViewMessage(Integer.parseInt(cursor.getString(cursor.getColumnIndex(getString(R.string.chat_view_message)))));
                list.add(notice);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Removes every student row but keeps the table; a null where clause makes
     * SQLiteDatabase.delete match all rows. An AUTOINCREMENT key is not reset by a delete, so rows
     * added afterwards continue numbering above the highest key used before.
     */
    public void DeleteAllStudents() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(getString(R.string.Table_student_list), null, null);
        db.close();
    }

    /**
     * Empties the company table for all keys. DeleteCompanyDetails, by contrast, removes only the
     * rows of one key.
     */
    public void DeleteCompany() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(getString(R.string.tableCompany), null, null);
        db.close();
    }

    /**
     * Deletes only the chat rows whose member id equals the argument, which is bound as a
     * parameter. Other members' rows stay, and a member with no rows leaves the table unchanged.
     */
    public void DeleteAllChatMemberWise(String memberId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(getString(R.string.Table_chat), getString(R.string.chat_member_id) + " = ?", new String[]{String.valueOf(memberId)});
        db.close();
    }

    /**
     * Removes one member's news rows and leaves the news of other members in place.
     */
    public void DeleteAllNewsMemberWise(String memberId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(getString(R.string.Table_News), getString(R.string.chat_member_id) + " = ?", new String[]{String.valueOf(memberId)});
        db.close();
    }

    /**
     * Removes one member's notice rows. The member id is matched as exact text, as in
     * getNoticeList.
     */
    public void DeleteAllNoticeMemberWise(String memberId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(getString(R.string.Table_Notice), getString(R.string.chat_member_id) + " = ?", new String[]{String.valueOf(memberId)});
        db.close();
    }

    /**
     * Removes one member's homework rows. Homework stored for other member ids is kept.
     */
    public void DeleteAllHomeworkMemberWise(String memberId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(getString(R.string.Table_Homework), getString(R.string.chat_member_id) + " = ?", new String[]{String.valueOf(memberId)});
        db.close();
    }

    /**
     * Removes one member's classwork rows. Deleting with a member id that has no rows does
     * nothing.
     */
    public void DeleteAllClassworkMemberWise(String memberId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(getString(R.string.Table_Classwork), getString(R.string.chat_member_id) + " = ?", new String[]{String.valueOf(memberId)});
        db.close();
    }

    /**
     * Removes every company row stored with this key, which includes any duplicates that repeated
     * addCompanyDetails calls left. Rows of other keys stay.
     */
    public void DeleteCompanyDetails(String key) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(getString(R.string.tableCompany), getString(R.string.companyKey) + " = ?", new String[]{String.valueOf(key)});
        db.close();
    }

    /**
     * Empties the chat table for every member at once. The other four feed tables are left as they
     * are.
     */
    public void DeleteAllChat() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(getString(R.string.Table_chat), null, null);
        db.close();
    }

    /**
     * Replaces the first attachment thumbnail of one chat row and returns the number of rows
     * changed: 1 when autoId matches a row, 0 when none does. Only the chat table is touched, so
     * feed rows in other tables with the same key stay as they were. A null blob sets the column
     * to NULL.
     */
    public long updateThumbnail1(int autoId, byte[] blob) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(getString(R.string.chat_file1_thumb), blob);
        // The int id is joined into the where clause as text. For autoId 42 the clause is the auto
        // id column name followed by ' =42', and because the value is an int it can contain only
        // digits and a minus sign. update returns an int, which this method widens to long.
        long value = db.update(getString(R.string.Table_chat),
                values, getString(R.string.chat_Auto_Id) + " =" + autoId, null);
        // The row count is already held in value before the connection is closed, so closing does
        // not affect what is returned.
        db.close();
        return value;
    }

    /**
     * Same as updateThumbnail1 but for the second attachment slot of one chat row. It returns 1
     * when a row with that key exists and 0 otherwise.
     */
    public long updateThumbnail2(int autoId, byte[] blob) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(getString(R.string.chat_file2_thumb), blob);
        long value = db.update(getString(R.string.Table_chat),
                values, getString(R.string.chat_Auto_Id) + " =" + autoId, null);
        db.close();
        return value;
    }

    /**
     * Same as updateThumbnail1 but for the third attachment slot of one chat row. A null blob
     * clears this slot only, leaving slots one and two unchanged.
     */
    public long updateThumbnail3(int autoId, byte[] blob) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(getString(R.string.chat_file3_thumb), blob);
        long value = db.update(getString(R.string.Table_chat),
                values, getString(R.string.chat_Auto_Id) + " =" + autoId, null);
        db.close();
        return value;
    }


    /**
     * Deletes every row of the named table and keeps the table itself. The name is placed straight
     * into the DELETE statement, so it has to be the exact stored table name. A table that does
     * not exist makes SQLiteDatabase.delete throw SQLiteException, and checkForTableExists can
     * rule that case out first.
     */
    public void deleteAll(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(tableName, null, null);
        db.close();
    }


    /**
     * Looks the name up in sqlite_master, SQLite's list of schema objects, restricted to type
     * 'table', so a view or an index with that name does not count. The match uses SQLite's
     * default binary comparison, which is case-sensitive: a table created as 'News' is not found
     * by 'news'.
     */
    public boolean checkForTableExists(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tableName)});
        // Only the row count matters; any count above zero means a table with that exact name
        // exists.
        if (cursor.getCount() > 0) {
            // The cursor is closed on both return paths before the answer is given, and the
            // connection is left open.
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

}
