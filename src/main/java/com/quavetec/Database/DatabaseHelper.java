/*
 * Stores a local SQLite copy of student profile rows, company rows and five message tables (chat,
 * notice, homework, classwork, news), and turns rows back into the app's response model objects.
 * Every table and column name is looked up from string resources through mContext at call time, so
 * the same resource strings drive both the CREATE statements and every read and write. Every write
 * method opens the database, inserts, deletes or updates, and closes it again. Every read method
 * opens it, walks a cursor into a new list, closes the cursor and leaves the database handle open.
 * The five message tables share one column layout, so their add and get methods differ only in
 * table name and model class.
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
 * SQLiteOpenHelper opens the database lazily: onCreate runs the first time getWritableDatabase
 * finds no database file, and onUpgrade runs when Constans.DATABASE_VERSION is higher than the
 * version stored in the file. Every public method here calls getWritableDatabase itself, so no
 * caller in this class is handed the SQLiteDatabase directly.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Used for every getString lookup of a table or column name. It is held for the helper's whole
     * life, so whatever Context is passed in stays referenced as long as the helper does.
     */
    private Context mContext;

    /**
     * Builds the helper and, when the file tested by checkDataBase is absent, opens the database
     * once right away so onCreate builds all seven tables now rather than on the first read or
     * write.
     */
    public DatabaseHelper(Context context)
    {
        // Name and version both come from Constans; raising DATABASE_VERSION makes the next open
        // call onUpgrade. A null CursorFactory means the platform's default cursors are used.
        super(context, Constans.DB_NAME1, null, Constans.DATABASE_VERSION);
        mContext = context;

        try
        {
            // checkDataBase tests a fixed path and not the path the helper derives from DB_NAME1
            // and the Context. This branch only decides whether the database is opened eagerly,
            // and opening an existing file that is already at the current version does not run
            // onCreate again.
            if (!checkDataBase())
            {
                // getWritableDatabase creates the file and runs onCreate if it does not exist yet.
                // The returned handle is neither stored nor closed here, because the helper keeps
                // it cached for later calls.
                this.getWritableDatabase(); //create database
            }
        }

        catch (Exception e)
        {
            // A failure while creating, for example a SQL error in a statement built from the
            // resources, is only printed. The object is still constructed, and the next method
            // that calls getWritableDatabase tries the open again and throws then if the cause
            // remains.
            e.printStackTrace();
        }
    }

    //____________________________________ To check database exist or not ___________________________________________________
    public boolean checkDataBase()
    {
        // Tests an absolute path under the app's data directory instead of asking the Context for
        // the database path. Only existence is checked, so an empty or partly written file at that
        // path counts as present.
        File dbFile = new File("/data/data/com.quavetec/databases/digitalDiary1");

        // A true result means some file system entry with that name exists. The constructor reads
        // false as "open the database now".
        return dbFile.exists();
    }

    //____________________________________ Create All Tables ________________________________________________
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {

        // Profile table. Every field is TEXT, including the member id and the dates, so
        // getParentsDetails has to parse the member id back into an int. The integer primary key
        // autoincrement column gives each inserted row a new id that SQLite never reuses, even
        // after DeleteAllStudents empties the table.
        String query_table_Students = "CREATE TABLE IF NOT EXISTS " + mContext.getString(R.string.Table_student_list) + " ( "
                + mContext.getString(R.string.Field_Auto_Id) + " integer primary key autoincrement,"
                + mContext.getString(R.string.Field_Address) + " TEXT,"
                + mContext.getString(R.string.Field_AdmissionDate) + " TEXT,"
                + mContext.getString(R.string.Field_Cmp_Key) + " TEXT,"
                + mContext.getString(R.string.Field_Cmp_Name) + " TEXT,"
                + mContext.getString(R.string.Field_DOB) + " TEXT,"
                + mContext.getString(R.string.Field_Division) + " TEXT,"
                + mContext.getString(R.string.Field_Email) + " TEXT,"
                + mContext.getString(R.string.Field_GRNo) + " TEXT,"
                + mContext.getString(R.string.Field_Gender) + " TEXT,"
                + mContext.getString(R.string.Field_Mem_ID) + " TEXT,"
                + mContext.getString(R.string.Field_Mobile1) + " TEXT,"
                + mContext.getString(R.string.Field_Mobile2) + " TEXT,"
                + mContext.getString(R.string.Field_Mobile3) + " TEXT,"
                + mContext.getString(R.string.Field_Name) + " TEXT,"
                + mContext.getString(R.string.Field_Photo) + " TEXT,"
                + mContext.getString(R.string.Field_Logo) + " TEXT,"
                + mContext.getString(R.string.Field_RollNo) + " TEXT,"
                + mContext.getString(R.string.Field_Status) + " TEXT,"
                + mContext.getString(R.string.Field_Std) + " TEXT );";


        // Company table. The company key column carries no UNIQUE constraint, so calling
        // addCompanyDetails twice with the same key stores two rows, and getCompanyDetails then
        // returns both of them.
        String query_table_Company = "CREATE TABLE IF NOT EXISTS " + mContext.getString(R.string.tableCompany) + " ( "
                + mContext.getString(R.string.company_Auto_Id) + " integer primary key autoincrement,"
                + mContext.getString(R.string.companyKey) + " TEXT,"
                + mContext.getString(R.string.companyAddress) + " TEXT,"
                + mContext.getString(R.string.companyCity) + " TEXT,"
                + mContext.getString(R.string.companyCountry) + " TEXT,"
                + mContext.getString(R.string.companyDistrict) + " TEXT,"
                + mContext.getString(R.string.companyEmail) + " TEXT,"
                + mContext.getString(R.string.companyGPSLocation) + " TEXT,"
                + mContext.getString(R.string.companyMobile) + " TEXT,"
                + mContext.getString(R.string.companyName) + " TEXT,"
                + mContext.getString(R.string.companyOwner) + " TEXT,"
                + mContext.getString(R.string.companyPincode) + " TEXT,"
                + mContext.getString(R.string.companyState) + " TEXT,"
                + mContext.getString(R.string.companyWebsite) + " TEXT,"
                + mContext.getString(R.string.companyCmpId) + " TEXT,"
                + mContext.getString(R.string.companyDealerType) + " TEXT,"
                + mContext.getString(R.string.companyFB) + " TEXT,"
                + mContext.getString(R.string.companyWP) + " TEXT,"
                + mContext.getString(R.string.companyInsta) + " TEXT,"
                + mContext.getString(R.string.companyTwitter) + " TEXT,"
                + mContext.getString(R.string.companyYoutube) + " TEXT,"
                + mContext.getString(R.string.companyPageHeader) + " TEXT,"
                + mContext.getString(R.string.companyPageHeader1) + " TEXT,"
                + mContext.getString(R.string.companyPageHeader2) + " TEXT);";


        // Chat table. Each of the three file slots has a name, a BLOB thumbnail, a size and a
        // type. The mobile status, notification, reply type and view columns are declared TEXT but
        // are written as ints by addChat, so SQLite's TEXT affinity stores them as text (1 becomes
        // '1'), and the readers parse them back with Integer.parseInt.
        String query_table_chat = "CREATE TABLE IF NOT EXISTS " + mContext.getString(R.string.Table_chat) + " ( "
                + mContext.getString(R.string.chat_Auto_Id) + " integer primary key autoincrement,"
                + mContext.getString(R.string.chat_file1_name) + " TEXT,"
                + mContext.getString(R.string.chat_file1_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file1_size) + " TEXT,"
                + mContext.getString(R.string.chat_file1_type) + " TEXT,"
                + mContext.getString(R.string.chat_file2_name) + " TEXT,"
                + mContext.getString(R.string.chat_file2_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file2_size) + " TEXT,"
                + mContext.getString(R.string.chat_file2_type) + " TEXT,"
                + mContext.getString(R.string.chat_file3_name) + " TEXT,"
                + mContext.getString(R.string.chat_file3_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file3_size) + " TEXT,"
                + mContext.getString(R.string.chat_file3_type) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_1_status) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_2_status) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_3_status)+ " TEXT,"
                + mContext.getString(R.string.chat_date) + " TEXT,"
                + mContext.getString(R.string.chat_message) + " TEXT,"
                + mContext.getString(R.string.chat_reply) + " TEXT,"
                + mContext.getString(R.string.chat_message_type) + " TEXT,"
                + mContext.getString(R.string.chat_notification) + " TEXT,"
                + mContext.getString(R.string.chat_reply_type) + " TEXT,"
                + mContext.getString(R.string.chat_view_message) + " TEXT,"
                + mContext.getString(R.string.chat_member_id) + " TEXT );";

        // Notice table. It uses exactly the chat_* column names and types, and only the table name
        // differs. getNoticeList depends on this when it reuses the chat_* resource names to read
        // the columns.
        String query_table_notice = "CREATE TABLE IF NOT EXISTS " + mContext.getString(R.string.Table_Notice) + " ( "
                + mContext.getString(R.string.chat_Auto_Id) + " integer primary key autoincrement,"
                + mContext.getString(R.string.chat_file1_name) + " TEXT,"
                + mContext.getString(R.string.chat_file1_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file1_size) + " TEXT,"
                + mContext.getString(R.string.chat_file1_type) + " TEXT,"
                + mContext.getString(R.string.chat_file2_name) + " TEXT,"
                + mContext.getString(R.string.chat_file2_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file2_size) + " TEXT,"
                + mContext.getString(R.string.chat_file2_type) + " TEXT,"
                + mContext.getString(R.string.chat_file3_name) + " TEXT,"
                + mContext.getString(R.string.chat_file3_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file3_size) + " TEXT,"
                + mContext.getString(R.string.chat_file3_type) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_1_status) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_2_status) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_3_status)+ " TEXT,"
                + mContext.getString(R.string.chat_date) + " TEXT,"
                + mContext.getString(R.string.chat_message) + " TEXT,"
                + mContext.getString(R.string.chat_reply) + " TEXT,"
                + mContext.getString(R.string.chat_message_type) + " TEXT,"
                + mContext.getString(R.string.chat_notification) + " TEXT,"
                + mContext.getString(R.string.chat_reply_type) + " TEXT,"
                + mContext.getString(R.string.chat_view_message) + " TEXT,"
                + mContext.getString(R.string.chat_member_id) + " TEXT );";

        // Homework table, with the same layout as the chat table. Each add and get method lists
        // the columns itself, so a column added to one of these five definitions must also be
        // added by hand to the matching add and get methods.
        String query_table_Homework = "CREATE TABLE IF NOT EXISTS " + mContext.getString(R.string.Table_Homework) + " ( "
                + mContext.getString(R.string.chat_Auto_Id) + " integer primary key autoincrement,"
                + mContext.getString(R.string.chat_file1_name) + " TEXT,"
                + mContext.getString(R.string.chat_file1_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file1_size) + " TEXT,"
                + mContext.getString(R.string.chat_file1_type) + " TEXT,"
                + mContext.getString(R.string.chat_file2_name) + " TEXT,"
                + mContext.getString(R.string.chat_file2_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file2_size) + " TEXT,"
                + mContext.getString(R.string.chat_file2_type) + " TEXT,"
                + mContext.getString(R.string.chat_file3_name) + " TEXT,"
                + mContext.getString(R.string.chat_file3_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file3_size) + " TEXT,"
                + mContext.getString(R.string.chat_file3_type) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_1_status) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_2_status) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_3_status)+ " TEXT,"
                + mContext.getString(R.string.chat_date) + " TEXT,"
                + mContext.getString(R.string.chat_message) + " TEXT,"
                + mContext.getString(R.string.chat_reply) + " TEXT,"
                + mContext.getString(R.string.chat_message_type) + " TEXT,"
                + mContext.getString(R.string.chat_notification) + " TEXT,"
                + mContext.getString(R.string.chat_reply_type) + " TEXT,"
                + mContext.getString(R.string.chat_view_message) + " TEXT,"
                + mContext.getString(R.string.chat_member_id) + " TEXT );";

        // Classwork table, with the same layout again. Because the statement uses IF NOT EXISTS, a
        // table that already exists keeps the columns it was first created with, even if this
        // definition later changes.
        String query_table_Classwork = "CREATE TABLE IF NOT EXISTS " + mContext.getString(R.string.Table_Classwork) + " ( "
                + mContext.getString(R.string.chat_Auto_Id) + " integer primary key autoincrement,"
                + mContext.getString(R.string.chat_file1_name) + " TEXT,"
                + mContext.getString(R.string.chat_file1_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file1_size) + " TEXT,"
                + mContext.getString(R.string.chat_file1_type) + " TEXT,"
                + mContext.getString(R.string.chat_file2_name) + " TEXT,"
                + mContext.getString(R.string.chat_file2_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file2_size) + " TEXT,"
                + mContext.getString(R.string.chat_file2_type) + " TEXT,"
                + mContext.getString(R.string.chat_file3_name) + " TEXT,"
                + mContext.getString(R.string.chat_file3_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file3_size) + " TEXT,"
                + mContext.getString(R.string.chat_file3_type) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_1_status) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_2_status) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_3_status)+ " TEXT,"
                + mContext.getString(R.string.chat_date) + " TEXT,"
                + mContext.getString(R.string.chat_message) + " TEXT,"
                + mContext.getString(R.string.chat_reply) + " TEXT,"
                + mContext.getString(R.string.chat_message_type) + " TEXT,"
                + mContext.getString(R.string.chat_notification) + " TEXT,"
                + mContext.getString(R.string.chat_reply_type) + " TEXT,"
                + mContext.getString(R.string.chat_view_message) + " TEXT,"
                + mContext.getString(R.string.chat_member_id) + " TEXT );";

        // News table, the last of the five with the shared message layout. Each row carries its
        // member id as TEXT, so the list and delete calls can filter by member.
        String query_table_News = "CREATE TABLE IF NOT EXISTS " + mContext.getString(R.string.Table_News) + " ( "
                + mContext.getString(R.string.chat_Auto_Id) + " integer primary key autoincrement,"
                + mContext.getString(R.string.chat_file1_name) + " TEXT,"
                + mContext.getString(R.string.chat_file1_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file1_size) + " TEXT,"
                + mContext.getString(R.string.chat_file1_type) + " TEXT,"
                + mContext.getString(R.string.chat_file2_name) + " TEXT,"
                + mContext.getString(R.string.chat_file2_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file2_size) + " TEXT,"
                + mContext.getString(R.string.chat_file2_type) + " TEXT,"
                + mContext.getString(R.string.chat_file3_name) + " TEXT,"
                + mContext.getString(R.string.chat_file3_thumb) + " BLOB,"
                + mContext.getString(R.string.chat_file3_size) + " TEXT,"
                + mContext.getString(R.string.chat_file3_type) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_1_status) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_2_status) + " TEXT,"
                + mContext.getString(R.string.chat_mobile_3_status)+ " TEXT,"
                + mContext.getString(R.string.chat_date) + " TEXT,"
                + mContext.getString(R.string.chat_message) + " TEXT,"
                + mContext.getString(R.string.chat_reply) + " TEXT,"
                + mContext.getString(R.string.chat_message_type) + " TEXT,"
                + mContext.getString(R.string.chat_notification) + " TEXT,"
                + mContext.getString(R.string.chat_reply_type) + " TEXT,"
                + mContext.getString(R.string.chat_view_message) + " TEXT,"
                + mContext.getString(R.string.chat_member_id) + " TEXT );";

        // The statements run inside the transaction that SQLiteOpenHelper opens around onCreate.
        // If any of them throws, none of the tables from this call are kept and the open fails.
        sqLiteDatabase.execSQL(query_table_Students);
        sqLiteDatabase.execSQL(query_table_chat);
        sqLiteDatabase.execSQL(query_table_notice);
        sqLiteDatabase.execSQL(query_table_Homework);
        sqLiteDatabase.execSQL(query_table_Classwork);
        sqLiteDatabase.execSQL(query_table_News);
        // The company table is created last. The order does not matter, because no table here
        // references another.
        sqLiteDatabase.execSQL(query_table_Company);
    }

    /**
     * Called by the helper when the version stored in the file is lower than
     * Constans.DATABASE_VERSION. The new version is recorded in the same transaction after this
     * method returns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        // Reusing onCreate creates only the tables that are missing, because every statement uses
        // IF NOT EXISTS. Existing tables and their rows are kept unchanged. For example, a new
        // table added to onCreate appears on upgrade, but a column added to an existing table's
        // definition does not.
        onCreate(sqLiteDatabase);
    }

    //__________________________________ Add Parents Details __________________________________________________________________
    public void addStudents(String address, String admissionDate, String cmpKey, String cmpName, String dob, String division, String email, String grNo, String gender, String memId,
                            String mobile1, String mobile2, String mobile3, String name, String photo, String logo, String rollNo, String status, String std)
    {
        // Opens the writable handle, or reuses the cached one. It is closed at the end of this
        // method, so the next call to any method opens the file again.
        SQLiteDatabase db = this.getWritableDatabase();

        // The keys are column names looked up from the same resources onCreate used. A null
        // argument is stored as SQL NULL, because ContentValues.put accepts null for a String
        // value.
        ContentValues contentValues = new ContentValues();
        contentValues.put(mContext.getString(R.string.Field_Address), address);
        contentValues.put(mContext.getString(R.string.Field_AdmissionDate), admissionDate);
        contentValues.put(mContext.getString(R.string.Field_Cmp_Key), cmpKey);
        contentValues.put(mContext.getString(R.string.Field_Cmp_Name), cmpName);
        contentValues.put(mContext.getString(R.string.Field_DOB), dob);
        contentValues.put(mContext.getString(R.string.Field_Division), division);
        contentValues.put(mContext.getString(R.string.Field_Email), email);
        contentValues.put(mContext.getString(R.string.Field_GRNo), grNo);
        contentValues.put(mContext.getString(R.string.Field_Gender), gender);
        contentValues.put(mContext.getString(R.string.Field_Mem_ID), memId);
        contentValues.put(mContext.getString(R.string.Field_Mobile1), mobile1);
        contentValues.put(mContext.getString(R.string.Field_Mobile2), mobile2);
        contentValues.put(mContext.getString(R.string.Field_Mobile3), mobile3);
        contentValues.put(mContext.getString(R.string.Field_Name), name);
        contentValues.put(mContext.getString(R.string.Field_Photo), photo);
        contentValues.put(mContext.getString(R.string.Field_Logo), logo);
        contentValues.put(mContext.getString(R.string.Field_RollNo), rollNo);
        contentValues.put(mContext.getString(R.string.Field_Status), status);
        contentValues.put(mContext.getString(R.string.Field_Std), std);

        // No duplicate check is made: two calls with the same memId store two rows, and
        // getParentsDetails returns both. The row id returned by insert, or -1 on failure, is not
        // passed on, because this method returns nothing.
        db.insert(mContext.getString(R.string.Table_student_list), null, contentValues);
        // Closing releases the handle the helper had cached; a later getWritableDatabase opens a
        // fresh one.
        db.close(); // Closing database connection
    }

    //__________________________________ Add Company Details __________________________________________________________________
    public void addCompanyDetails(String cmpKey, String address, String city, String country, String district, String email, String gPSLocation, String mobile,
                            String name, String owner, String pincode, String state, String website, String cmpId, String dealerType, String fb, String wp, String insta,
                            String twitter, String youtube, String pageHeader, String pageHeader1, String pageHeader2)
    {
        // Follows the same open, insert and close sequence as addStudents. This method only
        // inserts, so replacing a company means removing its old rows first with
        // DeleteCompanyDetails or DeleteCompany; otherwise a second copy is added.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        // All 23 parameters are Strings, each put into the company column of matching role.
        // Callers must keep the parameter order, because the compiler cannot catch two swapped
        // arguments of the same type.
        contentValues.put(mContext.getString(R.string.companyKey), cmpKey);
        contentValues.put(mContext.getString(R.string.companyAddress), address);
        contentValues.put(mContext.getString(R.string.companyCity), city);
        contentValues.put(mContext.getString(R.string.companyCountry), country);
        contentValues.put(mContext.getString(R.string.companyDistrict), district);
        contentValues.put(mContext.getString(R.string.companyEmail), email);
        contentValues.put(mContext.getString(R.string.companyGPSLocation), gPSLocation);
        contentValues.put(mContext.getString(R.string.companyMobile), mobile);
        contentValues.put(mContext.getString(R.string.companyName), name);
        contentValues.put(mContext.getString(R.string.companyOwner), owner);
        contentValues.put(mContext.getString(R.string.companyPincode), pincode);
        contentValues.put(mContext.getString(R.string.companyState), state);
        contentValues.put(mContext.getString(R.string.companyWebsite), website);
        contentValues.put(mContext.getString(R.string.companyCmpId), cmpId);
        contentValues.put(mContext.getString(R.string.companyDealerType), dealerType);
        contentValues.put(mContext.getString(R.string.companyFB), fb);
        contentValues.put(mContext.getString(R.string.companyWP), wp);
        contentValues.put(mContext.getString(R.string.companyInsta), insta);
        contentValues.put(mContext.getString(R.string.companyTwitter), twitter);
        contentValues.put(mContext.getString(R.string.companyYoutube), youtube);
        contentValues.put(mContext.getString(R.string.companyPageHeader), pageHeader);
        contentValues.put(mContext.getString(R.string.companyPageHeader1), pageHeader1);
        contentValues.put(mContext.getString(R.string.companyPageHeader2), pageHeader2);

        // The table name comes from the same resource the CREATE statement used, so the two change
        // together when that resource changes.
        db.insert(mContext.getString(R.string.tableCompany), null, contentValues);
        db.close(); // Closing database connection
    }

    //_____________________________ Add Chat_____________________________________________________________________
    public void addChat(String file1, byte[] thumbnail1, String file1size, String file1type, String file2, byte[] thumbnail2, String file2size, String file2type,
                        String file3, byte[] thumbnail3, String file3size, String file3type, int mob1status, int mob2status, int mob3status, String noticeDate,
                        String noticeMsg, String noticeReplay, String noticeType, int notification, int replayType, int viewMsg, String memberId)
    {
        // Writes one message row. The 23 parameters fill every column except the auto id, which
        // SQLite assigns.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(mContext.getString(R.string.chat_file1_name), file1);
        // A null byte array stores SQL NULL in the BLOB column. getChatList then passes null to
        // setThumbnail1, and updateThumbnail1 can fill the slot later by auto id.
        contentValues.put(mContext.getString(R.string.chat_file1_thumb), thumbnail1);
        contentValues.put(mContext.getString(R.string.chat_file1_size), file1size);
        contentValues.put(mContext.getString(R.string.chat_file1_type), file1type);
        contentValues.put(mContext.getString(R.string.chat_file2_name), file2);
        contentValues.put(mContext.getString(R.string.chat_file2_thumb), thumbnail2);
        contentValues.put(mContext.getString(R.string.chat_file2_size), file2size);
        contentValues.put(mContext.getString(R.string.chat_file2_type), file2type);
        contentValues.put(mContext.getString(R.string.chat_file3_name), file3);
        contentValues.put(mContext.getString(R.string.chat_file3_thumb), thumbnail3);
        contentValues.put(mContext.getString(R.string.chat_file3_size), file3size);
        contentValues.put(mContext.getString(R.string.chat_file3_type), file3type);
        // The int statuses go into TEXT columns, where SQLite stores their decimal text: 0 becomes
        // '0', and Integer.parseInt in getChatList turns it back into 0.
        contentValues.put(mContext.getString(R.string.chat_mobile_1_status), mob1status);
        contentValues.put(mContext.getString(R.string.chat_mobile_2_status), mob2status);
        contentValues.put(mContext.getString(R.string.chat_mobile_3_status), mob3status);
        contentValues.put(mContext.getString(R.string.chat_date), noticeDate);
        contentValues.put(mContext.getString(R.string.chat_message), noticeMsg);
        // noticeReplay is taken as a String, but getChatList reads it with Integer.parseInt. It
        // must therefore be numeric text such as '3'; null or text such as 'yes' makes parseInt
        // throw NumberFormatException while the list is being built.
        contentValues.put(mContext.getString(R.string.chat_reply), noticeReplay);
        contentValues.put(mContext.getString(R.string.chat_message_type), noticeType);
        contentValues.put(mContext.getString(R.string.chat_notification), notification);
        contentValues.put(mContext.getString(R.string.chat_reply_type), replayType);
        contentValues.put(mContext.getString(R.string.chat_view_message), viewMsg);
        // memberId is the filter key for getChatList and DeleteAllChatMemberWise. The same text
        // must be passed there, because '07' and '7' are different TEXT values and would not
        // match.
        contentValues.put(mContext.getString(R.string.chat_member_id), memberId);

        // The message is not checked for uniqueness, so inserting the same one again creates a
        // second row with a new auto id.
        db.insert(mContext.getString(R.string.Table_chat), null, contentValues);
        // After this close, the next method call opens a new handle.
        db.close(); // Closing database connection
    }

    //_____________________________ Add Notice_____________________________________________________________________
    public void addNotice(String file1, byte[] thumbnail1, String file1size, String file1type, String file2, byte[] thumbnail2, String file2size, String file2type,
                        String file3, byte[] thumbnail3, String file3size, String file3type, int mob1status, int mob2status, int mob3status, String noticeDate,
                        String noticeMsg, String noticeReplay, String noticeType, int notification, int replayType, int viewMsg, String memberId)
    {
        // Identical to addChat except for the target table. A notice row has the same 24 columns
        // and follows the same reading rules in getNoticeList, including numeric text for
        // noticeReplay.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(mContext.getString(R.string.chat_file1_name), file1);
        contentValues.put(mContext.getString(R.string.chat_file1_thumb), thumbnail1);
        contentValues.put(mContext.getString(R.string.chat_file1_size), file1size);
        contentValues.put(mContext.getString(R.string.chat_file1_type), file1type);
        contentValues.put(mContext.getString(R.string.chat_file2_name), file2);
        contentValues.put(mContext.getString(R.string.chat_file2_thumb), thumbnail2);
        contentValues.put(mContext.getString(R.string.chat_file2_size), file2size);
        contentValues.put(mContext.getString(R.string.chat_file2_type), file2type);
        contentValues.put(mContext.getString(R.string.chat_file3_name), file3);
        contentValues.put(mContext.getString(R.string.chat_file3_thumb), thumbnail3);
        contentValues.put(mContext.getString(R.string.chat_file3_size), file3size);
        contentValues.put(mContext.getString(R.string.chat_file3_type), file3type);
        contentValues.put(mContext.getString(R.string.chat_mobile_1_status), mob1status);
        contentValues.put(mContext.getString(R.string.chat_mobile_2_status), mob2status);
        contentValues.put(mContext.getString(R.string.chat_mobile_3_status), mob3status);
        contentValues.put(mContext.getString(R.string.chat_date), noticeDate);
        contentValues.put(mContext.getString(R.string.chat_message), noticeMsg);
        contentValues.put(mContext.getString(R.string.chat_reply), noticeReplay);
        contentValues.put(mContext.getString(R.string.chat_message_type), noticeType);
        contentValues.put(mContext.getString(R.string.chat_notification), notification);
        contentValues.put(mContext.getString(R.string.chat_reply_type), replayType);
        contentValues.put(mContext.getString(R.string.chat_view_message), viewMsg);
        contentValues.put(mContext.getString(R.string.chat_member_id), memberId);

        // Only this table name differs from addChat. Because all five message tables share one
        // layout, the same values would fit any of them.
        db.insert(mContext.getString(R.string.Table_Notice), null, contentValues);
        db.close(); // Closing database connection
    }

    //_____________________________ Add Homework_____________________________________________________________________
    public void addHomework(String file1, byte[] thumbnail1, String file1size, String file1type, String file2, byte[] thumbnail2, String file2size, String file2type,
                        String file3, byte[] thumbnail3, String file3size, String file3type, int mob1status, int mob2status, int mob3status, String noticeDate,
                        String noticeMsg, String noticeReplay, String noticeType, int notification, int replayType, int viewMsg, String memberId)
    {
        // Writes one homework row with the shared message layout. The int arguments become text in
        // the TEXT columns, and getHomeworkList parses them back.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(mContext.getString(R.string.chat_file1_name), file1);
        contentValues.put(mContext.getString(R.string.chat_file1_thumb), thumbnail1);
        contentValues.put(mContext.getString(R.string.chat_file1_size), file1size);
        contentValues.put(mContext.getString(R.string.chat_file1_type), file1type);
        contentValues.put(mContext.getString(R.string.chat_file2_name), file2);
        contentValues.put(mContext.getString(R.string.chat_file2_thumb), thumbnail2);
        contentValues.put(mContext.getString(R.string.chat_file2_size), file2size);
        contentValues.put(mContext.getString(R.string.chat_file2_type), file2type);
        contentValues.put(mContext.getString(R.string.chat_file3_name), file3);
        contentValues.put(mContext.getString(R.string.chat_file3_thumb), thumbnail3);
        contentValues.put(mContext.getString(R.string.chat_file3_size), file3size);
        contentValues.put(mContext.getString(R.string.chat_file3_type), file3type);
        contentValues.put(mContext.getString(R.string.chat_mobile_1_status), mob1status);
        contentValues.put(mContext.getString(R.string.chat_mobile_2_status), mob2status);
        contentValues.put(mContext.getString(R.string.chat_mobile_3_status), mob3status);
        contentValues.put(mContext.getString(R.string.chat_date), noticeDate);
        contentValues.put(mContext.getString(R.string.chat_message), noticeMsg);
        contentValues.put(mContext.getString(R.string.chat_reply), noticeReplay);
        contentValues.put(mContext.getString(R.string.chat_message_type), noticeType);
        contentValues.put(mContext.getString(R.string.chat_notification), notification);
        contentValues.put(mContext.getString(R.string.chat_reply_type), replayType);
        contentValues.put(mContext.getString(R.string.chat_view_message), viewMsg);
        contentValues.put(mContext.getString(R.string.chat_member_id), memberId);

        // The homework table is chosen here; the rows can be filtered later by memberId in
        // getHomeworkList and DeleteAllHomeworkMemberWise.
        db.insert(mContext.getString(R.string.Table_Homework), null, contentValues);
        db.close(); // Closing database connection
    }


    //_____________________________ Add Classwork_____________________________________________________________________
    public void addClasswork(String file1, byte[] thumbnail1, String file1size, String file1type, String file2, byte[] thumbnail2, String file2size, String file2type,
                        String file3, byte[] thumbnail3, String file3size, String file3type, int mob1status, int mob2status, int mob3status, String noticeDate,
                        String noticeMsg, String noticeReplay, String noticeType, int notification, int replayType, int viewMsg, String memberId)
    {
        // Writes one classwork row. Its arguments and storage rules are the same as addChat's,
        // including numeric text for noticeReplay so that getClassworkList can parse it.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(mContext.getString(R.string.chat_file1_name), file1);
        contentValues.put(mContext.getString(R.string.chat_file1_thumb), thumbnail1);
        contentValues.put(mContext.getString(R.string.chat_file1_size), file1size);
        contentValues.put(mContext.getString(R.string.chat_file1_type), file1type);
        contentValues.put(mContext.getString(R.string.chat_file2_name), file2);
        contentValues.put(mContext.getString(R.string.chat_file2_thumb), thumbnail2);
        contentValues.put(mContext.getString(R.string.chat_file2_size), file2size);
        contentValues.put(mContext.getString(R.string.chat_file2_type), file2type);
        contentValues.put(mContext.getString(R.string.chat_file3_name), file3);
        contentValues.put(mContext.getString(R.string.chat_file3_thumb), thumbnail3);
        contentValues.put(mContext.getString(R.string.chat_file3_size), file3size);
        contentValues.put(mContext.getString(R.string.chat_file3_type), file3type);
        contentValues.put(mContext.getString(R.string.chat_mobile_1_status), mob1status);
        contentValues.put(mContext.getString(R.string.chat_mobile_2_status), mob2status);
        contentValues.put(mContext.getString(R.string.chat_mobile_3_status), mob3status);
        contentValues.put(mContext.getString(R.string.chat_date), noticeDate);
        contentValues.put(mContext.getString(R.string.chat_message), noticeMsg);
        contentValues.put(mContext.getString(R.string.chat_reply), noticeReplay);
        contentValues.put(mContext.getString(R.string.chat_message_type), noticeType);
        contentValues.put(mContext.getString(R.string.chat_notification), notification);
        contentValues.put(mContext.getString(R.string.chat_reply_type), replayType);
        contentValues.put(mContext.getString(R.string.chat_view_message), viewMsg);
        contentValues.put(mContext.getString(R.string.chat_member_id), memberId);

        // The classwork table receives the row, and the handle is closed right after.
        db.insert(mContext.getString(R.string.Table_Classwork), null, contentValues);
        db.close(); // Closing database connection
    }

    //_____________________________ Add News_____________________________________________________________________
    public void addNews(String file1, byte[] thumbnail1, String file1size, String file1type, String file2, byte[] thumbnail2, String file2size, String file2type,
                        String file3, byte[] thumbnail3, String file3size, String file3type, int mob1status, int mob2status, int mob3status, String noticeDate,
                        String noticeMsg, String noticeReplay, String noticeType, int notification, int replayType, int viewMsg, String memberId)
    {
        // Writes one news row with the shared message layout. Any of the three thumbnails may be
        // null, and its column then holds SQL NULL.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(mContext.getString(R.string.chat_file1_name), file1);
        contentValues.put(mContext.getString(R.string.chat_file1_thumb), thumbnail1);
        contentValues.put(mContext.getString(R.string.chat_file1_size), file1size);
        contentValues.put(mContext.getString(R.string.chat_file1_type), file1type);
        contentValues.put(mContext.getString(R.string.chat_file2_name), file2);
        contentValues.put(mContext.getString(R.string.chat_file2_thumb), thumbnail2);
        contentValues.put(mContext.getString(R.string.chat_file2_size), file2size);
        contentValues.put(mContext.getString(R.string.chat_file2_type), file2type);
        contentValues.put(mContext.getString(R.string.chat_file3_name), file3);
        contentValues.put(mContext.getString(R.string.chat_file3_thumb), thumbnail3);
        contentValues.put(mContext.getString(R.string.chat_file3_size), file3size);
        contentValues.put(mContext.getString(R.string.chat_file3_type), file3type);
        contentValues.put(mContext.getString(R.string.chat_mobile_1_status), mob1status);
        contentValues.put(mContext.getString(R.string.chat_mobile_2_status), mob2status);
        contentValues.put(mContext.getString(R.string.chat_mobile_3_status), mob3status);
        contentValues.put(mContext.getString(R.string.chat_date), noticeDate);
        contentValues.put(mContext.getString(R.string.chat_message), noticeMsg);
        contentValues.put(mContext.getString(R.string.chat_reply), noticeReplay);
        contentValues.put(mContext.getString(R.string.chat_message_type), noticeType);
        contentValues.put(mContext.getString(R.string.chat_notification), notification);
        contentValues.put(mContext.getString(R.string.chat_reply_type), replayType);
        contentValues.put(mContext.getString(R.string.chat_view_message), viewMsg);
        contentValues.put(mContext.getString(R.string.chat_member_id), memberId);

        // The news table receives the row. getNewsList and DeleteAllNewsMemberWise match rows by
        // the memberId stored here.
        db.insert(mContext.getString(R.string.Table_News), null, contentValues);
        db.close(); // Closing database connection
    }

    //__________________________________________________ Get Company List __________________________________________________
    public List<CompanyDetailsResponse.Company> getCompanyDetails(String companyKey)
    {
        // Returns an empty list, never null, when no row has the key.
        List<CompanyDetailsResponse.Company> companies = new ArrayList<>();

        // The key is bound as a parameter rather than written into the SQL text, so any quotes in
        // it are matched literally.
        String selectQuery = "SELECT * FROM " + mContext.getString(R.string.tableCompany) + " WHERE " + mContext.getString(R.string.companyKey) + " = ?";
        // The read also uses the writable handle, which runs onCreate if the file is missing. The
        // handle is left open so it stays cached for the next call.
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf(Object) turns a null key into the text 'null'. A null companyKey
        // therefore searches for rows whose key is literally that text instead of throwing.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(companyKey)});
        // moveToFirst returns false on an empty result, so the loop is skipped. Otherwise the
        // do-while visits each matched row exactly once.
        if (cursor.moveToFirst())
        {
            do
            {
                CompanyDetailsResponse.Company company = new CompanyDetailsResponse.Company();

                // The key is copied from the argument rather than from the row. Every matched row
                // has that key anyway, because of the WHERE clause.
                company.setCmpKey(companyKey);
                company.setAddress(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyAddress))));
                company.setCity(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyCity))));
                company.setCountry(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyCountry))));
                company.setDistict(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyDistrict))));
                company.setEmail(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyEmail))));
                company.setGPSLocation(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyGPSLocation))));
                company.setMobile(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyMobile))));
                company.setName((cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyName)))));
                company.setOwner(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyOwner))));
                company.setPincode(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyPincode))));
                company.setState(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyState))));
                company.setWebsite(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyWebsite))));
                // Only the fields set above are filled. The company id, dealer type, social links
                // and the two extra page headers stored by addCompanyDetails are not read back
                // here.
                company.setPageHeader(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.companyPageHeader))));

                companies.add(company);

            }
            while (cursor.moveToNext());
        }
        // The cursor is closed but the database is not, which leaves the cached handle for the
        // next call.
        cursor.close();
        return companies;
    }


    //__________________________________________________ Get Paret Details __________________________________________________
    public List<ParentsLoginResponse.ParentsLogin> getParentsDetails()
    {
        // Returns every row of the profile table, in SQLite's scan order because the query has no
        // ORDER BY. An empty table gives an empty list.
        List<ParentsLoginResponse.ParentsLogin> parentsDetails = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + mContext.getString(R.string.Table_student_list);
        SQLiteDatabase db = this.getWritableDatabase();
        // Passing null selection arguments is correct here, because the query has no placeholders.
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ParentsLoginResponse.ParentsLogin parentsLogin = new ParentsLoginResponse.ParentsLogin();
                parentsLogin.setAddress(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_Address))));
                parentsLogin.setAdmissionDate(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_AdmissionDate))));
                parentsLogin.setCmpkey(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_Cmp_Key))));
                parentsLogin.setCmpName(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_Cmp_Name))));
                parentsLogin.setdOB(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_DOB))));
                parentsLogin.setDivision(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_Division))));
                parentsLogin.setEmail(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_Email))));
                parentsLogin.setgRNo(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_GRNo))));
                // The member id column is TEXT, so its value is parsed here: '42' becomes 42. A
                // null or non-numeric stored value throws NumberFormatException, and no list is
                // returned.
                parentsLogin.setMemID(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_Mem_ID)))));
                parentsLogin.setMobile1(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_Mobile1))));
                parentsLogin.setMobile2(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_Mobile2))));
                parentsLogin.setMobile3(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_Mobile3))));
                parentsLogin.setName(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_Name))));
                parentsLogin.setPhoto(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_Photo))));
                parentsLogin.setRollNo(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_RollNo))));
                // Gender, logo and status are stored by addStudents but are not copied into the
                // model here.
                parentsLogin.setStd(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.Field_Std))));

                parentsDetails.add(parentsLogin);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return parentsDetails;
    }



    //___________________________________________________ Get Chat List __________________________________________________________
    public List<GetChatResponse.StudNotice> getChatList(String memberId)
    {
        // Builds one model for each matching row. The order follows SQLite's scan, because the
        // query has no ORDER BY.
        List<GetChatResponse.StudNotice> chatList = new ArrayList<GetChatResponse.StudNotice>();

        // Only rows whose member id equals memberId are returned. The comparison is textual,
        // because the column is TEXT.
        String selectQuery = "SELECT * FROM " + mContext.getString(R.string.Table_chat) + " WHERE " + mContext.getString(R.string.chat_member_id) + " = ?";
        // Uses the same cached writable handle as the other readers, and leaves it open.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(memberId)});
        if (cursor.moveToFirst()) {
            do {
                GetChatResponse.StudNotice studNotice = new GetChatResponse.StudNotice();

                // The auto id is fetched as text and then parsed. An INTEGER value such as 12
                // comes back from getString as '12', and parseInt yields 12.
                studNotice.setAutoId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_Auto_Id)))));
                studNotice.setFile1(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_name))));
                studNotice.setFile1Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_size))));
                studNotice.setFile1Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_type))));
                // getBlob returns the stored bytes, or null when this slot was stored as NULL or
                // never filled.
                studNotice.setThumbnail1(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_thumb))));
                studNotice.setFile2(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_name))));
                studNotice.setFile2Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_size))));
                studNotice.setFile2Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_type))));
                studNotice.setThumbnail2(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_thumb))));
                studNotice.setFile3(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_name))));
                studNotice.setFile3Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_size))));
                studNotice.setFile3Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_type))));
                studNotice.setThumbnail3(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_thumb))));
                // Reverses the conversion done in addChat: the int was stored as text, so '1'
                // parses back to 1.
                studNotice.setMobile1Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_1_status)))));
                studNotice.setMobile2Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_2_status)))));
                studNotice.setMobile3Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_3_status)))));
                studNotice.setNoticeDate(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_date))));
                studNotice.setNoticeMsg(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_message))));
                // addChat wrote this column from a String. It must hold numeric text for this
                // parse to succeed.
                studNotice.setNoticeReplay(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_reply)))));
                studNotice.setNoticeType(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_message_type))));
                studNotice.setNotification(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_notification)))));
                studNotice.setReplayType(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_reply_type)))));
                // The member id column is not copied into the model, because every row here
                // already matches memberId.
                studNotice.setViewMessage(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_view_message)))));

                chatList.add(studNotice);

            } while (cursor.moveToNext());
        }
        // Only the cursor is released; the database handle stays open and cached.
        cursor.close();
        return chatList;
    }

    //___________________________________________________ Get Notice List __________________________________________________________
    public List<GetNoticeResponse.StudNotice> getNoticeList(String memberId)
    {
        // Runs the same query and mapping as getChatList over the notice table, producing
        // GetNoticeResponse models.
        List<GetNoticeResponse.StudNotice> noticeList = new ArrayList<GetNoticeResponse.StudNotice>();

        // The column names are the chat_* resources, because the notice table was created with
        // them.
        String selectQuery = "SELECT * FROM " + mContext.getString(R.string.Table_Notice) + " WHERE " + mContext.getString(R.string.chat_member_id) + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(memberId)});
        if (cursor.moveToFirst()) {
            do {
                GetNoticeResponse.StudNotice studNotice = new GetNoticeResponse.StudNotice();

                // Each row needs numeric text in all eight parsed columns (auto id, three
                // statuses, reply, notification, reply type and view). If any parse throws, the
                // partly built list is discarded.
                studNotice.setAutoId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_Auto_Id)))));
                studNotice.setFile1(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_name))));
                studNotice.setFile1Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_size))));
                studNotice.setFile1Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_type))));
                studNotice.setThumbnail1(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_thumb))));
                studNotice.setFile2(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_name))));
                studNotice.setFile2Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_size))));
                studNotice.setFile2Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_type))));
                studNotice.setThumbnail2(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_thumb))));
                studNotice.setFile3(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_name))));
                studNotice.setFile3Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_size))));
                studNotice.setFile3Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_type))));
                studNotice.setThumbnail3(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_thumb))));
                studNotice.setMobile1Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_1_status)))));
                studNotice.setMobile2Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_2_status)))));
                studNotice.setMobile3Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_3_status)))));
                studNotice.setNoticeDate(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_date))));
                studNotice.setNoticeMsg(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_message))));
                studNotice.setNoticeReplay(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_reply)))));
                studNotice.setNoticeType(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_message_type))));
                studNotice.setNotification(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_notification)))));
                studNotice.setReplayType(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_reply_type)))));
                studNotice.setViewMessage(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_view_message)))));

                noticeList.add(studNotice);

            } while (cursor.moveToNext());
        }
        // The cursor is closed after the loop, whether or not any rows matched.
        cursor.close();
        return noticeList;
    }

    //___________________________________________________ Get Homework List __________________________________________________________
    public List<GetHomeworkResponse.StudNotice> getHomeworkList(String memberId)
    {
        // Follows the same pattern as getChatList, over the homework table. An unmatched memberId
        // gives an empty list.
        List<GetHomeworkResponse.StudNotice> homeworkList = new ArrayList<GetHomeworkResponse.StudNotice>();

        // The member filter is bound as a parameter; a null memberId is searched as the text
        // 'null'.
        String selectQuery = "SELECT * FROM " + mContext.getString(R.string.Table_Homework) + " WHERE " + mContext.getString(R.string.chat_member_id) + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(memberId)});
        if (cursor.moveToFirst()) {
            do {
                GetHomeworkResponse.StudNotice studNotice = new GetHomeworkResponse.StudNotice();

                // Uses the same text-to-int parsing rules as the other message readers, so every
                // stored numeric column must hold digits.
                studNotice.setAutoId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_Auto_Id)))));
                studNotice.setFile1(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_name))));
                studNotice.setFile1Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_size))));
                studNotice.setFile1Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_type))));
                studNotice.setThumbnail1(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_thumb))));
                studNotice.setFile2(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_name))));
                studNotice.setFile2Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_size))));
                studNotice.setFile2Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_type))));
                studNotice.setThumbnail2(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_thumb))));
                studNotice.setFile3(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_name))));
                studNotice.setFile3Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_size))));
                studNotice.setFile3Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_type))));
                studNotice.setThumbnail3(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_thumb))));
                studNotice.setMobile1Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_1_status)))));
                studNotice.setMobile2Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_2_status)))));
                studNotice.setMobile3Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_3_status)))));
                studNotice.setNoticeDate(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_date))));
                studNotice.setNoticeMsg(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_message))));
                studNotice.setNoticeReplay(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_reply)))));
                studNotice.setNoticeType(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_message_type))));
                studNotice.setNotification(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_notification)))));
                studNotice.setReplayType(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_reply_type)))));
                studNotice.setViewMessage(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_view_message)))));

                homeworkList.add(studNotice);

            } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the handle stays open for reuse.
        cursor.close();
        return homeworkList;
    }

    //___________________________________________________ Get Classwork List __________________________________________________________
    public List<GetClassworkResponse.StudNotice> getClassworkList(String memberId)
    {
        // Follows the same pattern as getChatList, over the classwork table. The rows come back in
        // scan order.
        List<GetClassworkResponse.StudNotice> classworkList = new ArrayList<GetClassworkResponse.StudNotice>();

        // Column names are again the shared chat_* resources, matching the classwork table's
        // CREATE statement.
        String selectQuery = "SELECT * FROM " + mContext.getString(R.string.Table_Classwork) + " WHERE " + mContext.getString(R.string.chat_member_id) + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(memberId)});
        if (cursor.moveToFirst()) {
            do {
                GetClassworkResponse.StudNotice studNotice = new GetClassworkResponse.StudNotice();

                // The auto id read here is the key that identifies a row in this table.
                studNotice.setAutoId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_Auto_Id)))));
                studNotice.setFile1(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_name))));
                studNotice.setFile1Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_size))));
                studNotice.setFile1Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_type))));
                studNotice.setThumbnail1(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_thumb))));
                studNotice.setFile2(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_name))));
                studNotice.setFile2Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_size))));
                studNotice.setFile2Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_type))));
                studNotice.setThumbnail2(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_thumb))));
                studNotice.setFile3(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_name))));
                studNotice.setFile3Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_size))));
                studNotice.setFile3Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_type))));
                studNotice.setThumbnail3(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_thumb))));
                studNotice.setMobile1Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_1_status)))));
                studNotice.setMobile2Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_2_status)))));
                studNotice.setMobile3Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_3_status)))));
                studNotice.setNoticeDate(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_date))));
                studNotice.setNoticeMsg(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_message))));
                studNotice.setNoticeReplay(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_reply)))));
                studNotice.setNoticeType(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_message_type))));
                studNotice.setNotification(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_notification)))));
                studNotice.setReplayType(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_reply_type)))));
                studNotice.setViewMessage(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_view_message)))));

                classworkList.add(studNotice);

            } while (cursor.moveToNext());
        }
        // Closes the cursor and returns the list, which is empty when nothing matched.
        cursor.close();
        return classworkList;
    }

    //___________________________________________________ Get News List __________________________________________________________
    public List<GetNewsResponse.StudNotice> getNewsList(String memberId)
    {
        // Follows the same pattern as getChatList, over the news table, producing GetNewsResponse
        // models.
        List<GetNewsResponse.StudNotice> newsList = new ArrayList<GetNewsResponse.StudNotice>();

        // Filters on the member id column, so rows belonging to other members are never returned.
        String selectQuery = "SELECT * FROM " + mContext.getString(R.string.Table_News) + " WHERE " + mContext.getString(R.string.chat_member_id) + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(memberId)});
        if (cursor.moveToFirst()) {
            do {
                GetNewsResponse.StudNotice studNotice = new GetNewsResponse.StudNotice();

                // Parses the auto id from its text form, for example '3' becomes 3.
                studNotice.setAutoId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_Auto_Id)))));
                studNotice.setFile1(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_name))));
                studNotice.setFile1Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_size))));
                studNotice.setFile1Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_type))));
                studNotice.setThumbnail1(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file1_thumb))));
                studNotice.setFile2(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_name))));
                studNotice.setFile2Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_size))));
                studNotice.setFile2Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_type))));
                studNotice.setThumbnail2(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file2_thumb))));
                studNotice.setFile3(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_name))));
                studNotice.setFile3Size(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_size))));
                studNotice.setFile3Type(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_type))));
                studNotice.setThumbnail3(cursor.getBlob(cursor.getColumnIndex(mContext.getString(R.string.chat_file3_thumb))));
                studNotice.setMobile1Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_1_status)))));
                studNotice.setMobile2Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_2_status)))));
                studNotice.setMobile3Status(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_mobile_3_status)))));
                studNotice.setNoticeDate(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_date))));
                studNotice.setNoticeMsg(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_message))));
                studNotice.setNoticeReplay(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_reply)))));
                studNotice.setNoticeType(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_message_type))));
                studNotice.setNotification(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_notification)))));
                studNotice.setReplayType(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_reply_type)))));
                studNotice.setViewMessage(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mContext.getString(R.string.chat_view_message)))));

                newsList.add(studNotice);

            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here, as in the other readers.
        cursor.close();
        return newsList;
    }

    //___________________________ Delete ALL Students ____________________________________________________
    public void DeleteAllStudents()
    {
        // Removes every profile row, because a null where clause makes delete match all rows. The
        // autoincrement counter is not reset, so the next student inserted gets an id above the
        // highest one ever used.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(mContext.getString(R.string.Table_student_list), null, null);
        db.close(); // Closing database connection
    }

    //___________________________ Delete ALL Company ____________________________________________________
    public void DeleteCompany()
    {
        // Clears all company rows, whatever their key. DeleteCompanyDetails is the variant that
        // deletes by key.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(mContext.getString(R.string.tableCompany), null, null);
        db.close(); // Closing database connection
    }

    //___________________________ Delete ALL Chat Member Wise ____________________________________________________
    public void DeleteAllChatMemberWise(String memberId)
    {
        // Deletes only the chat rows whose member id text equals memberId, leaving other members'
        // rows in place. The count returned by delete is not passed on.
        SQLiteDatabase db = this.getWritableDatabase();
        // memberId is bound as a parameter; String.valueOf turns a null into the text 'null',
        // which matches only rows stored with that text.
        db.delete(mContext.getString(R.string.Table_chat), mContext.getString(R.string.chat_member_id) + " = ?", new String[]{String.valueOf(memberId)});
        db.close(); // Closing database connection
    }

    //___________________________ Delete ALL News Member Wise ____________________________________________________
    public void DeleteAllNewsMemberWise(String memberId)
    {
        // Clears one member's news rows, using the same textual match that getNewsList uses.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(mContext.getString(R.string.Table_News), mContext.getString(R.string.chat_member_id) + " = ?", new String[]{String.valueOf(memberId)});
        db.close(); // Closing database connection
    }

    //___________________________ Delete ALL Notice Member Wise ____________________________________________________
    public void DeleteAllNoticeMemberWise(String memberId)
    {
        // Clears one member's notice rows. Rows for any other member id stay.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(mContext.getString(R.string.Table_Notice), mContext.getString(R.string.chat_member_id) + " = ?", new String[]{String.valueOf(memberId)});
        db.close(); // Closing database connection
    }

    //___________________________ Delete ALL Homework Member Wise ____________________________________________________
    public void DeleteAllHomeworkMemberWise(String memberId)
    {
        // Clears one member's homework rows. An unmatched id deletes nothing and raises no error.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(mContext.getString(R.string.Table_Homework), mContext.getString(R.string.chat_member_id) + " = ?", new String[]{String.valueOf(memberId)});
        db.close(); // Closing database connection
    }

    //___________________________ Delete ALL Classwork Member Wise ____________________________________________________
    public void DeleteAllClassworkMemberWise(String memberId)
    {
        // Clears one member's classwork rows, then closes the handle.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(mContext.getString(R.string.Table_Classwork), mContext.getString(R.string.chat_member_id) + " = ?", new String[]{String.valueOf(memberId)});
        db.close(); // Closing database connection
    }

    //_______________________ Delete Company Details ___________________________________________
    public void DeleteCompanyDetails(String cmpKey)
    {
        // Removes the rows for one company key. Because the key is not unique, every row with that
        // key is removed.
        SQLiteDatabase db = this.getWritableDatabase();
        // The key is bound, so it is compared as exact text; a null key becomes the text 'null'.
        db.delete(mContext.getString(R.string.tableCompany), mContext.getString(R.string.companyKey) + " = ?", new String[]{String.valueOf(cmpKey)});
        db.close();
    }

    //___________________________ Delete ALL Chat ____________________________________________________
    public void DeleteAllChat()
    {
        // Unlike DeleteAllChatMemberWise, this removes chat rows for every member.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(mContext.getString(R.string.Table_chat), null, null);
        db.close(); // Closing database connection
    }


    //_____________________ Update Chat File1 Thumbnail ______________________________________
    public long updateThumbnail1(int autoId, byte[] thumbnail) {
        // Returns the number of rows changed: 1 when a chat row with that auto id exists, 0
        // otherwise, because the auto id is the primary key. The int from update is widened to
        // long.
        long updatedRows = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the first thumbnail column is in the values, so the row's other columns are left as
        // they are. A null array sets the thumbnail to SQL NULL.
        values.put(mContext.getString(R.string.chat_file1_thumb), thumbnail);

        // The where clause is built by appending the int, so autoId 5 produces the auto id column
        // name followed by ' =5'. Only the chat table is updated here.
        updatedRows = db.update(mContext.getString(R.string.Table_chat), values, mContext.getString(R.string.chat_Auto_Id) + " =" + autoId, null);
        // The handle is closed after the update, as in every other write method.
        db.close();
        return updatedRows;
    }

    //_____________________ Update Chat File2 Thumbnail ______________________________________
    public long updateThumbnail2(int autoId, byte[] thumbnail) {
        // Same as updateThumbnail1, for the second file slot. It returns 0 when no chat row has
        // that auto id.
        long updatedRows = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(mContext.getString(R.string.chat_file2_thumb), thumbnail);

        // The target is the chat table, and the row is matched by its auto id.
        updatedRows = db.update(mContext.getString(R.string.Table_chat), values, mContext.getString(R.string.chat_Auto_Id) + " =" + autoId, null);
        db.close();
        return updatedRows;
    }

    //_____________________ Update Chat File3 Thumbnail ______________________________________
    public long updateThumbnail3(int autoId, byte[] thumbnail) {
        // Same as updateThumbnail1, for the third file slot.
        long updatedRows = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(mContext.getString(R.string.chat_file3_thumb), thumbnail);

        // Changes at most one row, because the auto id is the primary key.
        updatedRows = db.update(mContext.getString(R.string.Table_chat), values, mContext.getString(R.string.chat_Auto_Id) + " =" + autoId, null);
        db.close();
        return updatedRows;
    }



    /**
     * Deletes every row of the table named by the caller. The name is placed directly into the
     * statement, so it must name an existing table, or delete throws SQLiteException.
     */
    public void deleteAll(String tblName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(tblName, null, null);
        db.close();
    }

    //_______________________________ Check Table is exist or not on Sqlite ___________________________
    public boolean checkForTableExists(String tableName)
    {
        // Opening the writable handle first may run onCreate, so asking for any of the seven table
        // names created there returns true.
        SQLiteDatabase db = this.getWritableDatabase();
        boolean isTableExists = false;

        // sqlite_master holds one row per schema object; restricting the type to 'table' excludes
        // indexes and views with the same name. The name is bound, so it is compared as plain
        // text.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{String.valueOf(tableName)});
        // Any matching row means the table exists; the count is 0 or 1 for a single name.
        if (cursor.getCount()>0)
        {
            isTableExists = true;
        }
        cursor.close();

        // Only the cursor was closed; the database handle remains open and cached.
        return isTableExists;
    }
}
