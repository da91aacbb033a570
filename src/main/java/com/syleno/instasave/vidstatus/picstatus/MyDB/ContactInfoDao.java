/*
 * Reads and writes the instagram_file SQLite table, where rows with userImg = 1 are per-account
 * profile entries and other rows are saved images or videos of that account. Each method opens a
 * fresh MyDBOpenHelper on MainActivity.mContext, so that static context must already be set. It
 * runs one statement, copies any cursor rows into InstaGramItem objects or a count, and closes
 * cursor and database before returning, so no connection is held between calls. The per-row flags
 * showStatus, hideStatus and likeStatus decide what the list queries return, and updateTime orders
 * most lists newest first.
 */
package com.syleno.instasave.vidstatus.picstatus.MyDB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.Pojo.InstaGramItem;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoDao {
    /**
     * Written into showStatus by addUserImg only, so every row it inserts starts with showStatus
     * "1"; addUserVideo does not set that column.
     */
    private String showStatus_show = "1";

    //查询账号的图片和视频列表
    public List<InstaGramItem> selectAllImg(String accountNumber) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Excludes the profile row through userImg != 1, so only the account's media paths come
        // back, in the table's default order. accountNumber must not be null, because Android's
        // rawQuery rejects null selection arguments.
        Cursor cursor = database.rawQuery("select imgPath,videoPath  from instagram_file where accountNumber = ? and userImg != 1", new String[]{accountNumber});
        List<InstaGramItem> instaGramItems = new ArrayList<>();
        while (cursor.moveToNext()) {
            InstaGramItem instaGramItem = new InstaGramItem();
            instaGramItem.setImgPath(cursor.getString(0));
            instaGramItem.setVideoPath(cursor.getString(1));
            instaGramItems.add(instaGramItem);
        }
        cursor.close();
        database.close();
        return instaGramItems;
    }

    public String selectUsernameImg(String accountNumber) {
        // Returns an empty string for a null account but null when the account has no profile row.
        if (accountNumber == null) return "";
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select imgPath  from instagram_file where accountNumber = ? and userImg == 1", new String[]{accountNumber});
        String imgPath = null;
        // With duplicate profile rows, the loop keeps whichever row the cursor yields last.
        while (cursor.moveToNext()) {
            imgPath = cursor.getString(0);
        }
        cursor.close();
        database.close();
        return imgPath;
    }

    //删除账号的全部数据
    public void deleteTotalData(String accountNumber) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // There is no userImg filter, so the profile row is removed along with all of the
        // account's media rows.
        database.execSQL("DELETE FROM instagram_file WHERE accountNumber = ?;", new Object[]{accountNumber});
        database.close();
    }

    //删除记录
    public void deleteImage(int id) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Removes by primary id; the String overload below removes by imgPath instead.
        database.execSQL("DELETE FROM instagram_file WHERE id = ?;", new Object[]{id});
        database.close();
    }

    //查询封面
    public InstaGramItem selectSealPage(String accountNumber) {
        // A null account yields null, but an account with no media still yields a non-null item
        // whose paths were never set, so callers must check the paths, not just the reference.
        if (accountNumber == null) return null;
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // limit 1 picks the most recently updated media row, which updateImageDownTime,
        // updateVideoDownTime and updateLikeStatus can change by bumping updateTime.
        Cursor cursor = database.rawQuery("select imgPath,videoPath  from instagram_file where accountNumber = ? and userImg != 1 order by updateTime desc limit 1", new String[]{accountNumber});
        InstaGramItem instaGramItem = new InstaGramItem();
        while (cursor.moveToNext()) {
            instaGramItem.setImgPath(cursor.getString(0));
            instaGramItem.setVideoPath(cursor.getString(1));
        }
        cursor.close();
        database.close();
        return instaGramItem;
    }

    //查询是否有头像
    public Integer selectUserImg(String accountNumber) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // count(*) always produces exactly one row, so the loop below runs once and the discarded
        // getCount() call has no effect on the result. For example, two profile rows give 2, which
        // deleteRepeat(String) would reduce to 1.
        Cursor cursor = database.rawQuery("select count(*) from instagram_file where accountNumber = ? and userImg = 1", new String[]{accountNumber});
        cursor.getCount();
        int total = 0;
        while (cursor.moveToNext()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return total;
    }

    //查询是否有视频数据
    public Integer selectOneVideo(String accountNumber, String videoPath) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Works as a duplicate check: 0 means this video path is not yet stored for the account.
        // Neither argument may be null, because null bind arguments are rejected.
        Cursor cursor = database.rawQuery("select count(*) from instagram_file where accountNumber = ? and videoPath = ?", new String[]{accountNumber, videoPath});
        cursor.getCount();
        int total = 0;
        while (cursor.moveToNext()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return total;
    }


    public Integer selectOneImage(String accountNumber, String imgPath) {
        // Only the account is null-guarded; imgPath is still bound as given and must not be null.
        if (accountNumber == null) return 0;
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select count(*) from instagram_file where accountNumber = ? and imgPath = ?", new String[]{accountNumber, imgPath});
        cursor.getCount();
        int total = 0;
        while (cursor.moveToNext()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return total;
    }


    public void addUserImg(String username, String accountNumber, String downPath, String imgPath, Integer userImg, int status, int hideStatus, long updateTime) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // The status parameter fills likeStatus, not the status column, and userImg decides
        // whether the row counts as the profile row (1) or as media.
        database.execSQL("insert into instagram_file (username,accountNumber,downPath,imgPath,userImg,showStatus,updateTime,likeStatus,hideStatus) values (?,?,?,?,?,?,?,?,?);", new Object[]{username, accountNumber, downPath, imgPath, userImg, showStatus_show, updateTime, status, hideStatus});
        database.close();
    }

    public void addUserVideo(String username, String accountNumber, String downPath, String videoPath, Integer userImg, int status, int hideStatus, long updateTime) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Same column mapping as addUserImg, minus imgPath and showStatus. The message prints only
        // after execSQL has returned without throwing.
        database.execSQL("insert into instagram_file (username,accountNumber,downPath,videoPath,userImg,updateTime,likeStatus,hideStatus) values (?,?,?,?,?,?,?,?);", new Object[]{username, accountNumber, downPath, videoPath, userImg, updateTime, status, hideStatus});
        database.close();
        System.out.println("保存完毕");
    }

    public void updateImageDownTime(String imgPath) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Every row with this imgPath is touched, whatever its account.
        database.execSQL("update instagram_file SET updateTime = ? WHERE imgPath = ?;", new Object[]{System.currentTimeMillis(), imgPath});
        database.close();
    }

    public void updateVideoDownTime(String videoPath) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Like the image variant, this matches on path alone across all accounts, and the new time
        // moves those rows to the front of updateTime-ordered lists.
        database.execSQL("update instagram_file SET updateTime = ? WHERE videoPath = ?;", new Object[]{System.currentTimeMillis(), videoPath});
        database.close();
    }

    /**
     * Updates zero rows when the account has no profile row; it never inserts one.
     */
    public void updateUserImg(String accountNumber, String imgPath, int showStatus) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Only the account's profile row changes.
        database.execSQL("update instagram_file SET imgPath = ?,showStatus = ? WHERE userImg = 1 and accountNumber = ?;", new Object[]{imgPath, showStatus, accountNumber});
        database.close();
    }

    public int selectUserInfo(String accountNumber) {
        if (accountNumber == null) return 0;
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Same count as selectUserImg, but a null account returns 0 instead of being bound.
        Cursor cursor = database.rawQuery("select count(*) from instagram_file where userImg = 1 and accountNumber = ?", new String[]{accountNumber});
        cursor.getCount();
        int total = 0;
        while (cursor.moveToNext()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return total;
    }


    public int selectItemNum() {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Counts profile rows across all accounts, hidden ones included. For example, three
        // accounts with one profile row each, one of them hidden, give 3, while selectListAll
        // returns 2 items.
        Cursor cursor = database.rawQuery("select count(*) from instagram_file where userImg =1", null);
        cursor.getCount();
        int total = 0;
        while (cursor.moveToNext()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return total;
    }

    public List<InstaGramItem> selectListAll() {
        List<InstaGramItem> instaGramItems = new ArrayList<>();
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Reads profile rows only, newest first; hidden accounts are filtered in Java below rather
        // than in the SQL.
        Cursor cursor = database.rawQuery("select username,accountNumber,imgPath,status,showStatus,hideStatus,id from instagram_file where userImg = 1 order by updateTime desc", null);
        while (cursor.moveToNext()) {
            InstaGramItem instaGramItem = new InstaGramItem();
            String username = cursor.getString(0);
            instaGramItem.setUsername(username);
            instaGramItem.setAccountNumber(cursor.getString(1));
            instaGramItem.setUsername(username);
            instaGramItem.setImgPath(cursor.getString(2));
            instaGramItem.setStatus(cursor.getString(3));
            instaGramItem.setShowStatus(cursor.getString(4));
            int hideStatus = cursor.getInt(5);
            instaGramItem.setId(cursor.getInt(6));
            // Any hideStatus other than 1 keeps the account, so this list and selectLockImage
            // split the profile rows between them.
            if (hideStatus != 1)
                instaGramItems.add(instaGramItem);
        }
        cursor.close();
        database.close();
        return instaGramItems;
    }

    public int selectImgTotal(String accountNumber) {
        if (accountNumber == null) return 0;
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Counts the same rows that selectAllImg returns for the account, so the two agree in
        // size.
        Cursor cursor = database.rawQuery("select count(*) from instagram_file where userImg != 1 and accountNumber = ?;", new String[]{accountNumber});
        int total = 0;
        while (cursor.moveToNext()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return total;
    }

    //查询详情
    public List<InstaGramItem> selectItemList(String accountNumber) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        List<InstaGramItem> instaGramItems = new ArrayList<>();
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Ordered by id, which is insertion order, while selectItemListByNumber orders by
        // updateTime; a re-downloaded item therefore keeps its place here.
        Cursor cursor = database.rawQuery("select username,accountNumber,imgPath,videoPath,status,id from instagram_file where userImg != 1 and accountNumber = ? Order by id desc;", new String[]{accountNumber});
        while (cursor.moveToNext()) {
            InstaGramItem instaGramItem = new InstaGramItem();
            instaGramItem.setUsername(cursor.getString(0));
            instaGramItem.setAccountNumber(cursor.getString(1));
            instaGramItem.setImgPath(cursor.getString(2));
            instaGramItem.setVideoPath(cursor.getString(3));
            instaGramItem.setStatus(cursor.getString(4));
            instaGramItem.setId(cursor.getInt(5));
            instaGramItems.add(instaGramItem);
        }
        cursor.close();
        database.close();
        return instaGramItems;
    }

    public List<InstaGramItem> selectItemListByNumber(String accountNumber, String hardNumber) throws Exception {
        // A null account returns null rather than an empty list.
        if (accountNumber == null) return null;
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        String sql;
        String[] params;
        // A null hardNumber returns all media, newest first.
        if (hardNumber == null) {
            params = new String[]{accountNumber};
            sql = "select username,accountNumber,imgPath,videoPath,status,downPath,id,likeStatus,id from instagram_file where userImg != 1 and accountNumber = ? Order by updateTime desc;";
        } else {
            params = new String[]{accountNumber, hardNumber};
            // The inner query keeps the hardNumber most recently updated rows, and the outer query
            // reverses them to oldest first. With updateTimes 10, 20, 30, 40, 50 and hardNumber
            // "3", rows 50, 40, 30 are taken and returned as 30, 40, 50. hardNumber is bound as
            // text to LIMIT, which SQLite accepts when the text converts losslessly to an integer.
            sql = "select username,accountNumber,imgPath,videoPath,status,downPath,id,likeStatus,id from (select username,accountNumber,imgPath,videoPath,status,downPath,id,updateTime,likeStatus from instagram_file where userImg != 1 and accountNumber = ? order by updateTime desc limit ?) s order by s.updateTime asc;";
        }
        List<InstaGramItem> instaGramItems = new ArrayList<>();
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(sql, params);
        while (cursor.moveToNext()) {
            InstaGramItem instaGramItem = new InstaGramItem();
            instaGramItem.setUsername(cursor.getString(0));
            instaGramItem.setAccountNumber(cursor.getString(1));
            instaGramItem.setImgPath(cursor.getString(2));
            instaGramItem.setVideoPath(cursor.getString(3));
            instaGramItem.setStatus(cursor.getString(4));
            instaGramItem.setDownPath(cursor.getString(5));
            instaGramItem.setId(cursor.getInt(6));
            instaGramItem.setLikeStatus(cursor.getInt(7));
            // Column 8 is id again, so this sets the same value as column 6.
            instaGramItem.setId(cursor.getInt(8));
            instaGramItems.add(instaGramItem);
        }
        cursor.close();
        database.close();
        return instaGramItems;
    }

    public List<InstaGramItem> selectLikeItemList() {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Rows whose hideStatus is NULL fail hideStatus = 0 and are left out, as are all rows of
        // an account hidden through updateHideStatus.
        Cursor cursor = database.rawQuery("select username,accountNumber,imgPath,videoPath,status,downPath,id,likeStatus from instagram_file where likeStatus = 1 and hideStatus = 0 order by updateTime desc;", null);
        List<InstaGramItem> instaGramItems = new ArrayList<>();
        while (cursor.moveToNext()) {
            InstaGramItem instaGramItem = new InstaGramItem();
            instaGramItem.setUsername(cursor.getString(0));
            instaGramItem.setAccountNumber(cursor.getString(1));
            instaGramItem.setImgPath(cursor.getString(2));
            instaGramItem.setVideoPath(cursor.getString(3));
            instaGramItem.setStatus(cursor.getString(4));
            instaGramItem.setDownPath(cursor.getString(5));
            instaGramItem.setId(cursor.getInt(6));
            instaGramItem.setLikeStatus(cursor.getInt(7));
            instaGramItems.add(instaGramItem);
        }
        cursor.close();
        database.close();
        return instaGramItems;
    }

    //修改主页显示
    public void updateShowStatus(String accountNumber, String showStatus) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Only the account's profile row changes; its media rows keep their showStatus.
        database.execSQL("update instagram_file SET showStatus = ? WHERE userImg = 1 and accountNumber = ?;", new Object[]{showStatus, accountNumber});
        database.close();
    }

    //修改主页显示
    public void updateShowStatus(String accountNumber, String showStatus,long updateTime) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Also sets updateTime, which moves the account within the updateTime-ordered lists
        // selectListAll and selectLockImage.
        database.execSQL("update instagram_file SET showStatus = ?,updateTime = ? WHERE userImg = 1 and accountNumber = ?;", new Object[]{showStatus,updateTime, accountNumber,});
        database.close();
    }

    public void deleteImage(String imgPath) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Deletes every row with this imgPath, in any account, including a profile row that has
        // the same path.
        database.execSQL("DELETE FROM instagram_file WHERE imgPath = ?;", new Object[]{imgPath});
        database.close();
    }

    public void deleteVideo(String videoPath) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Deletes every row with this videoPath, whatever its account.
        database.execSQL("DELETE FROM instagram_file WHERE videoPath = ?;", new Object[]{videoPath});
        database.close();
    }

    //删除重复账号中最早的头像记录
    public void deleteRepeat() {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Each call removes only the lowest-id profile row of each account that has more than one.
        // An account with three profile rows, ids 2, 5 and 8, loses id 2 on the first call and id
        // 5 on the second, so repeated calls are needed to get down to one.
        database.execSQL("delete from instagram_file where id in (select min(id ) from instagram_file where userImg = 1 group by accountNumber having count(accountNumber) > 1);", new Object[]{});
        database.close();
    }

    //删除该账号重复的头像记录，只保留最新一条
    public void deleteRepeat(String accountNumber) {
        // Keeps only the highest-id profile row of the account. With ids 4, 9 and 12, max(id) is
        // 12, so rows 4 and 9 are deleted.
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // When the account has a single profile row, the subquery yields no row, "id < NULL" is
        // never true, and nothing is deleted.
        database.execSQL("delete from instagram_file  where accountNumber = ? and userImg = 1  and  id < ( select max(id) from instagram_file t2 where t2.accountNumber = ? and t2.userImg = 1 group by accountNumber having count(t2.accountNumber) > 1 );", new Object[]{accountNumber, accountNumber});
        database.close();
    }


    //查找头像记录重复的账号
    public List<String> selectRepeatAccountNumber() {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        List<String> accountNumbers = new ArrayList<>();
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // The inner query counts profile rows per account, and the outer query keeps accounts with
        // more than one. Passing each result to deleteRepeat(String) leaves one profile row per
        // account.
        Cursor cursor = database.rawQuery("select s.accountNumber accountNumber from (select count(*) count, * from instagram_file where userImg = 1 group by accountNumber) s where count > 1;", new String[]{});
        while (cursor.moveToNext()) {
            accountNumbers.add(cursor.getString(0));
        }
        cursor.close();
        database.close();
        return accountNumbers;
    }

    public void updateLikeStatus(int id, int status) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Also sets updateTime to now, so the item moves to the top of updateTime-ordered lists
        // and can become the cover returned by selectSealPage.
        database.execSQL("update instagram_file SET likeStatus = ?,updateTime = ? WHERE id = ?;", new Object[]{status, System.currentTimeMillis(), id});
        database.close();
    }

    public List<InstaGramItem> selectLikeImageAll() {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        List<InstaGramItem> instaGramItems = new ArrayList<>();
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // LIMIT 1 means the list holds at most one item, the most recently updated liked item of a
        // visible account, and is empty when nothing is liked.
        Cursor cursor = database.rawQuery("select imgPath,videoPath,updateTime from instagram_file where likeStatus = 1 and hideStatus = 0 order by updateTime desc LIMIT 1;", new String[]{});
        while (cursor.moveToNext()) {
            InstaGramItem instaGramItem = new InstaGramItem();
            instaGramItem.setImgPath(cursor.getString(0));
            instaGramItem.setVideoPath(cursor.getString(1));
            instaGramItems.add(instaGramItem);
        }
        cursor.close();
        database.close();
        return instaGramItems;
    }

    public int selectLikeImgTotal() {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Same filter as the liked list in selectLikeItemList(), so the count matches its
        // size.
        Cursor cursor = database.rawQuery("select count(*) from instagram_file where likeStatus = 1 and hideStatus == 0;", null);
        int total = 0;
        while (cursor.moveToNext()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return total;
    }

    //查询已隐藏的账号
    public List<InstaGramItem> selectLockImage() {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        List<InstaGramItem> instaGramItems = new ArrayList<>();
        // Returns the profile rows of hidden accounts, the ones that selectListAll drops.
        Cursor cursor = database.rawQuery("select username,accountNumber,imgPath,status,showStatus from instagram_file where userImg = 1 and hideStatus = 1 order by updateTime desc", null);
        while (cursor.moveToNext()) {
            InstaGramItem instaGramItem = new InstaGramItem();
            String username = cursor.getString(0);
            instaGramItem.setUsername(username);
            instaGramItem.setAccountNumber(cursor.getString(1));
            instaGramItem.setUsername(username);
            instaGramItem.setImgPath(cursor.getString(2));
            instaGramItem.setStatus(cursor.getString(3));
            instaGramItem.setShowStatus(cursor.getString(4));
            instaGramItems.add(instaGramItem);
        }
        cursor.close();
        database.close();
        return instaGramItems;
    }

    //添加或移除隐藏
    public void updateHideStatus(String accountNumber,int status) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Applies to every row of the account, profile and media alike, so hiding an account also
        // removes its liked media from selectLikeItemList, selectLikeImgTotal and
        // selectLikeImageAll.
        database.execSQL("update instagram_file SET hideStatus = ? WHERE accountNumber = ?;", new Object[]{status,accountNumber});
        database.close();
    }


    //查询已隐藏的账号
    public List<InstaGramItem> selectLike() {
        List<InstaGramItem> instaGramItems = new ArrayList<>();
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Same query as selectLockImage: it returns hidden accounts' profile rows and does not
        // filter on likeStatus.
        Cursor cursor = database.rawQuery("select username,accountNumber,imgPath,status,showStatus from instagram_file where userImg = 1 and hideStatus = 1 order by updateTime desc", null);
        while (cursor.moveToNext()) {
            InstaGramItem instaGramItem = new InstaGramItem();
            instaGramItem.setUsername(cursor.getString(0));
            instaGramItem.setAccountNumber(cursor.getString(1));
            instaGramItem.setImgPath(cursor.getString(2));
            instaGramItem.setStatus(cursor.getString(3));
            instaGramItem.setShowStatus(cursor.getString(4));
            instaGramItems.add(instaGramItem);
        }
        cursor.close();
        database.close();
        return instaGramItems;
    }

    //更新路径
    public void updateHideImgPath(int id, String imagePath) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Targets a single row by id, unlike the path-based updates, which touch every matching
        // row.
        database.execSQL("update instagram_file SET imgPath = ? WHERE id = ?;", new Object[]{imagePath, id});
        database.close();
    }

    //更新路径
    public void updateHideVideoPath(int id, String videoPath) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        database.execSQL("update instagram_file SET videoPath = ? WHERE id = ?;", new Object[]{videoPath, id});
        database.close();
    }

    public int selectAccountNumberIsLock(String accountNumber) {
        if (accountNumber == null) return 0;
        int hideStatus = 0;
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Returns the profile row's hideStatus, or 0 when the account is null or has no profile
        // row; with duplicate profile rows, the last row the cursor yields wins.
        Cursor cursor = database.rawQuery("select hideStatus from instagram_file where  userImg = 1 and accountNumber = ?", new String[]{accountNumber});
        while (cursor.moveToNext()) {
            hideStatus = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return hideStatus;
    }

    public int selectItemForVideo(String videoPath) {
        int id = 0;
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Returns 0 when no row matches. If several rows share the path, the id of whichever the
        // cursor yields last is returned, since the query has no order.
        Cursor cursor = database.rawQuery("select id from instagram_file where videoPath = ?", new String[]{videoPath});
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        database.close();
        return id;
    }

    public void updateItemForVideo(int id, String videoPath) {
        MyDBOpenHelper dbOpenHelper = new MyDBOpenHelper(MainActivity.mContext);
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Same statement as updateHideVideoPath: it rewrites the path of the one row whose id is
        // given, for example an id found by selectItemForVideo.
        database.execSQL("update instagram_file SET videoPath = ? WHERE id = ?;", new Object[]{videoPath, id});
        database.close();
    }
}
