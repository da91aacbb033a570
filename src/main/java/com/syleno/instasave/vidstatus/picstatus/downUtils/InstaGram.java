/*
 * Downloads the media and profile picture behind an Instagram link. It fetches the page over HTTP,
 * cuts video, image and profile-picture URLs out of the raw HTML with regular expressions, and
 * hands each URL to FileDownloader to save on external storage or in the app's files directory.
 * Every public entry point calls parsingHTML first, which fills the shared HTML field that all
 * later parsing reads. downUserName must run before downAll or downIGVideo so that accountNumber
 * and userImgUrl are set. Per-item details reach the download callbacks through a Map tag, and
 * those callbacks write rows through DownPageFragment.dao. toastSUCCESS decides when a batch is
 * finished by comparing the counter num with the static mDownloadNumber.
 */
package com.syleno.instasave.vidstatus.picstatus.downUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.syleno.instasave.vidstatus.picstatus.Interface.DownloadedBack;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.base.FileUtils;
import com.syleno.instasave.vidstatus.picstatus.fragment.DownPageFragment;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance carries the state for one link: the fetched page, the parsed account, the caption
 * and the finished-item counter. The parsing methods and the download callbacks read and write
 * these fields in turn.
 */
public class InstaGram extends Exception {
    /**
     * Receives every progress, error and finish callback. It is used without a null check, so
     * onDwonloader must be called before any entry point.
     */
    public DownloadedBack downBack;
    /**
     * Holds the page read by the latest parsingHTML call. Each fetch replaces it, so imgSource,
     * when called from imgS or downAll, parses the new page from then on.
     */
    String HTML = null;
    /**
     * Set only when a single item finishes in DownloadMethod. It is the task's total bytes, sent
     * as the final progress so a byte-based bar ends full.
     */
    int contentLength = 0;
    /**
     * Counts items that finished downloading or were found already on disk. It is only ever
     * incremented here, and toastSUCCESS reports the batch done when it equals mDownloadNumber.
     */
    private int num = 0;
    /**
     * Expected item count, shared by all instances because it is static. A value of 1 switches
     * progress reports from item counts to bytes, and each failed download lowers it by one.
     */
    public static int mDownloadNumber;     //下载总数
    String prefix = "Instagram_";        //文件名前缀
    /**
     * Relative folder used when the dao reports the account as status 1. It is appended to the
     * external storage root in getFileSavePath and stored in row paths.
     */
    public static final String imageDownloaderLock = "/.imageDownloadLock/";   //存放图片的路径  /storage/emulated/0/.imageDownloadLock/
    public static final String imageDownloader = "/imageDownloader/";          //存放图片的路径  /storage/emulated/0/imageDownloader/
    /**
     * Appended to the app's private files directory, not external storage, for profile pictures
     * saved as profile_<account>.png.
     */
    public static final String imageDownloaderUser = "/imageDownloaderUser/";  //存放头像的路径  /data/data/com.syleno.instasave.vidstatus.picstatus/files/imageDownloaderUser/
    /**
     * Static profile-picture URL set by whichever parser ran last. downAll tests it together with
     * the media list to decide whether to fall back to imgSource.
     */
    public static String userImgUrl;
    /**
     * The handle cut from after "@" in page text. When no handle can be cut out, the current time
     * in milliseconds, as a string, takes its place so file names and rows still have a key.
     */
    public String accountNumber;    //账户名(唯一标示)
    private String username;    //用户名
    private String downPathResult;  //结果地址下载地址
    /**
     * Caption text parsed in downUserName. DownloadMethod's completed callback appends it to the
     * stored page address after an "@@" separator.
     */
    public String userContentDB = null; //用户说明
    /**
     * Page address with any query removed. imgS reduces it to its last path segment before
     * building a profile address for imgSource.
     */
    private String downPath;   //左侧下载地址
    /**
     * Replaced by the full URL list each time downAll or downIGVideo runs.
     */
    public static List<String> listToVideoUrl;
    /**
     * Filled lazily from MainActivity.activity by getMyListener the first time toastSUCCESS runs.
     */
    private MyListener myListener;

    //---------------------------------------------------------------解析下载地址---------------------------------------------------------------
    public void imgIG(String url, Context context) throws Exception {
        // Video-only path: fetch, name the account, then queue only the mp4 URLs. Unlike img, it
        // keeps the query string, skips the private check and lets fetch errors reach the caller.
        // FileDownloader.setup must come before any getImpl call in the download methods.
        FileDownloader.setup(context);
        downPath = url;
        //解析网页
        parsingHTML(downPath);

        //获取用户名，加入数据库
        downUserName(context);

        //解析视频地址
        downIGVideo();

    }

    /**
     * 解析地址
     *
     * @param url
     * @throws Exception
     */
    public void img(String url, Context context) throws Exception {
        FileDownloader.setup(context);
        // The query is stripped so the fetched page and the stored address do not depend on
        // tracking parameters, for example "a/b/?x=1" becomes "a/b/".
        downPath = subString(url); //去除？后面字符
        try {
            //解析网页
            parsingHTML(downPath);

            //判断私人账号
            Pattern p = Pattern.compile("\"is_private\"(.*?)\"");
            Matcher m = p.matcher(HTML);
            if ((m.find()) && (m.group().contains("true"))) {
                //实施页面回调
                downBack.onDownloadNetError();
                return;
            }

            //获取用户名，加入数据库
            downUserName(context);

            //解析jpg、mp4地址
            downAll(context);
        } catch (Exception e) {
            // Any exception from the fetch, the name parsing or downAll, including imgSource
            // reached from downAll, ends here as onDownloadNoExist.
            FileUtils.setLog("下载页面-解析网页失败");
            downBack.onDownloadNoExist();
        }
    }

    /**
     * 只解析用户名和头像
     *
     * @param url
     * @throws Exception
     */
    public void imgS(String url, Context context) throws Exception {
        // Profile-only path. It takes the picture from the og:image meta tag and the names from
        // the first "meta content...name" match, then saves the picture twice: as
        // profile_<account>.png in the app files and as a counted jpg item in the media folder.
        // With no og:image it falls back to imgSource.
        FileDownloader.setup(context);
        downPath = subString(url); //去除？后面字符
        //解析网页
        parsingHTML(downPath);

        //获取头像地址
        Pattern p = Pattern.compile("og:image(.*?)https:(.*?)jpg(.*?)\"");    //jpg地址的正则表达式
        Matcher m = p.matcher(HTML);
        userImgUrl = null;
        while (m.find()) {
            try {
                String resultMatch = m.group();
                userImgUrl = resultMatch.substring(resultMatch.lastIndexOf("https"), resultMatch.lastIndexOf("\""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Exactly one item is expected, which makes the download listeners report progress in
        // bytes.
        mDownloadNumber = 1;

        //获取用户信息和用户头像地址
        //头像地址
        if (userImgUrl != null) {
            Pattern pU = Pattern.compile("meta content(.*?)name");    //描述
            Matcher mU = pU.matcher(HTML);
            if (mU.find()) {
                String resultMatchHead = mU.group();
                try {
                    // For text ending "from Name (@handle)", the account is "handle", between the
                    // last "@" and the last ")". The name starts five characters after "from",
                    // skipping "from ", and ends two characters before "@", dropping " (", which
                    // gives "Name".
                    accountNumber = resultMatchHead.substring(resultMatchHead.lastIndexOf("@") + 1, resultMatchHead.lastIndexOf(")"));
                    username = resultMatchHead.substring(resultMatchHead.lastIndexOf("from") + 5, resultMatchHead.indexOf("@") - 2);
                    // Order matters here: "&amp;quot;" first becomes "& quot;", which the next
                    // replacement turns into a double quote.
                    if (username.contains("amp;")) {
                        username = username.replaceAll("amp;", " ");
                    }
                    if (username.contains("& quot;")) {
                        username = username.replaceAll("& quot;", "\"");

                    }
                } catch (Exception e) {
                    // Missing markers make substring throw, so a timestamp becomes both the
                    // account and the name.
                    accountNumber = String.valueOf(System.currentTimeMillis());
                    username = accountNumber;
                }
            }

            // Also covers a page with no matching meta tag. A value left from an earlier call on
            // this instance is kept.
            if (accountNumber == null) {
                accountNumber = String.valueOf(System.currentTimeMillis());
                username = accountNumber;
            }
            //解码
            userImgUrl = unicodeToString(userImgUrl);
            try {
                // toFileName keeps a handle containing a slash from creating or escaping into
                // subfolders.
                String imageName = toFileName(prefix + "profile_" + accountNumber + ".png");//文件名
                long time = System.currentTimeMillis();
                final String downPath = this.downPath;

                File fileUserImg = new File(context.getApplicationContext().getFilesDir() + imageDownloaderUser + imageName);    //用户图片存放路径
                //用来传入下载框架——
                Map mapImg = new HashMap();
                mapImg.put("username", username);
                mapImg.put("accountNumber", accountNumber);
                mapImg.put("imageName", imageName);
                mapImg.put("downPath", downPath);
                mapImg.put("time", time);
                // If the picture is already saved, no download starts; only the user row is added
                // or refreshed.
                if (fileUserImg.exists()) {
                    fileUserExist(imageName, time, username, accountNumber, downPath);
                } else {//如果不存在就下载
                    DownloadUserMethod(userImgUrl, fileUserImg.toString(), mapImg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure leaves a "systemImg" placeholder row if the account has none yet.
                userImgDownlaodError(username, accountNumber, downPath, System.currentTimeMillis());
            }

            //显示结果
            try {
                //截取搜索到的字符串，得到文件名
                String urlFileName = userImgUrl.substring(userImgUrl.lastIndexOf("/") + 1, userImgUrl.length());
                String imageName = toFileName(prefix + accountNumber + "_" + urlFileName.substring(0, urlFileName.indexOf(".")) + ".jpg");//文件名
                mDownloadNumber = 1;

                userImgUrl = unicodeToString(userImgUrl);

                //传入下载页面
                downBack.onDownloadMax(mDownloadNumber);
                downBack.onDownloadProgress(0);

                // A status of 1 picks the lock folder and is also the last flag stored with each
                // row.
                final int status = DownPageFragment.dao.selectAccountNumberIsLock(accountNumber);//0不锁定，1锁定
                final File file = getFileSavePath(accountNumber, imageName, status);

                long time = System.currentTimeMillis();
                final String downPathResult = this.downPathResult;
                final String imageNameResult = imageName;
                final String userContentDB = this.userContentDB;
                final String downPath = this.downPath;
                //用来传入下载框架——
                Map map = new HashMap();
                map.put("username", username);
                map.put("accountNumber", accountNumber);
                map.put("downPathResult", downPathResult);
                map.put("status", status);
                map.put("isImage", true);
                map.put("imageName", imageNameResult);
                map.put("userContentDB", userContentDB);
                map.put("downPath", downPath);
                map.put("time", time);
                if (file.exists()) {
                    fileExist(true, status, imageName, time, username, accountNumber, downPathResult);
                } else {//如果不存在就下载
                    DownloadMethod(userImgUrl, file.toString(), map);
                }
                // If the file already existed, fileExist has raised num to 1 and this call
                // finishes the batch. Otherwise the completed callback calls it again later.
                toastSUCCESS();
            } catch (Exception e) {
                e.printStackTrace();
                downBack.onDownloadParsingError();
            }
        } else {//为空开始解析用户名
            // For "x/handle/" the trailing slash goes first, leaving "handle", which is rebuilt
            // into the instagram.com profile address.
            if (downPath.endsWith("/")) downPath = downPath.substring(0, downPath.length() - 1);
            downPath = downPath.substring(downPath.lastIndexOf("/") + 1);
            imgSource("https://instagram.com/" + downPath, context);
        }
    }

    /**
     * 根据图片地址头像
     *
     * @param url
     * @throws Exception
     */
    public void imgSource(String url, Context context) throws Exception {
        // Profile-page parser, used directly or as a fallback from imgS and downAll. It reads
        // profile_pic_url_hd and the title, then saves the picture both as the app-private profile
        // png and as a counted jpg item.
        FileDownloader.setup(context);
        downPath = subString(url); //去除？后面字符
        //解析网页
        parsingHTML(downPath);
        mDownloadNumber = 1;

        //获取头像地址
        Pattern p = Pattern.compile("profile_pic_url_hd(.*?)https:(.*?)jpg(.*?)\"");    //大头像地址
        Matcher m = p.matcher(HTML);
        userImgUrl = null;
        while (m.find()) {
            try {
                String resultMatchHead = m.group();
                userImgUrl = resultMatchHead.substring(resultMatchHead.lastIndexOf("https"), resultMatchHead.lastIndexOf("\""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //获取用户名
        Pattern pU = Pattern.compile("title(.*?)Instagram");    //用户相关
        Matcher mU = pU.matcher(HTML);
        if (mU.find()) {
            String resultMatchHead = mU.group();
            try {
                accountNumber = resultMatchHead.substring(resultMatchHead.lastIndexOf("@") + 1, resultMatchHead.lastIndexOf(")"));
                // The name runs from just after the last double quote in the match to two
                // characters before the first "@", dropping " (" as in imgS.
                username = resultMatchHead.substring(resultMatchHead.lastIndexOf("\"") + 1, resultMatchHead.indexOf("@") - 2);
                if (username.contains("amp;")) {
                    username = username.replaceAll("amp;", " ");

                }
                if (username.contains("& quot;")) {
                    username = username.replaceAll("& quot;", "\"");
                }
            } catch (Exception e) {
                accountNumber = String.valueOf(System.currentTimeMillis());
                username = accountNumber;
            }
        }

        if (accountNumber == null) {
            accountNumber = String.valueOf(System.currentTimeMillis());
            username = accountNumber;
        }
        //解码
        userImgUrl = unicodeToString(userImgUrl);
        if (userImgUrl != null) {
            //开始下载
            try {
                String imageName = toFileName(prefix + "profile_" + accountNumber + ".png");//文件名
                // The decoded URL is kept for both downloads and for naming the jpg item.
                final String headUrl = userImgUrl;
                FileUtils.setLog("下载页面-解析的头像 = " + headUrl);

                File fileUserImg = new File(context.getApplicationContext().getFilesDir() + imageDownloaderUser + imageName);    //用户图片存放路径
                long time = System.currentTimeMillis();
                //用来传入下载框架——
                Map mapImg = new HashMap();
                mapImg.put("username", username);
                mapImg.put("accountNumber", accountNumber);
                mapImg.put("imageName", imageName);
                mapImg.put("downPath", downPath);
                mapImg.put("time", time);
                if (fileUserImg.exists()) {
                    fileUserExist(imageName, time, username, accountNumber, downPath);
                } else {
                    DownloadUserMethod(userImgUrl, fileUserImg.toString(), mapImg);
                }


                //截取搜索到的字符串，得到文件名
                String urlFileName = headUrl.substring(headUrl.lastIndexOf("/") + 1, headUrl.length());

                // Uses the same stem rule as imgS: "Instagram_<account>_<stem>.jpg". Both maps
                // share the single timestamp taken above.
                String imageName2 = toFileName(prefix + accountNumber + "_" + urlFileName.substring(0, urlFileName.indexOf(".")) + ".jpg");//文件名

                final int status = DownPageFragment.dao.selectAccountNumberIsLock(accountNumber);//0不锁定，1锁定
                final File file = getFileSavePath(accountNumber, imageName2, status);
                //用来传入下载框架——
                Map map = new HashMap();
                map.put("username", username);
                map.put("accountNumber", accountNumber);
                map.put("downPathResult", downPathResult);
                map.put("status", status);
                map.put("isImage", true);
                map.put("imageName", imageName2);
                map.put("userContentDB", userContentDB);
                map.put("downPath", downPath);
                map.put("time", time);
                if (file.exists()) {
                    fileExist(true, status, imageName2, time, username, accountNumber, downPathResult);
                } else {//如果不存在就下载
                    DownloadMethod(headUrl, file.toString(), map);
                }

            } catch (Exception e) {
                e.printStackTrace();
                downBack.onDownloadParsingError();
                FileUtils.setLog("下载页面-解析失败");
            }
        } else {
            // With no picture URL the parse error is raised. toastSUCCESS below still runs and can
            // report it a second time.
            FileUtils.setLog("下载页面-解析失败");
            downBack.onDownloadParsingError();
        }
        toastSUCCESS();
    }

    /**
     * ----下载IG用户名
     */
    private void downUserName(Context context) {
        //获取用户名，加入数据库
        Pattern p = Pattern.compile("description(.*?)\\)");    //描述
        // The match stops at the first ")". For "... - Name (@handle)", the account is "handle"
        // and the name runs from two characters past the first "-" to two characters before "@",
        // which gives "Name".
        Matcher m = p.matcher(HTML);
        if (m.find()) {
            String description = m.group();
            try {
                accountNumber = description.substring(description.lastIndexOf("@") + 1, description.lastIndexOf(")"));
                username = description.substring(description.indexOf("-") + 2, description.indexOf("@") - 2);
                if (username.contains("amp;")) {
                    username = username.replaceAll("amp;", " ");
                }
                if (username.contains("& quot;")) {
                    username = username.replaceAll("& quot;", "\"");
                }
            } catch (Exception e) {
                //解析失败，解析方式2
                Pattern p2 = Pattern.compile("description(.*?) on Instagram");
                // Second format, ending " on Instagram". The account is cut from after the last
                // "@" to just before the space that precedes "on", so "@handle on Instagram" gives
                // "handle".
                Matcher m2 = p2.matcher(HTML);
                if (m2.find()) {
                    try {
                        String resultMatch = m2.group();
                        accountNumber = resultMatch.substring(resultMatch.lastIndexOf("@") + 1, resultMatch.lastIndexOf("on") - 1);
                        username = accountNumber;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        accountNumber = String.valueOf(System.currentTimeMillis());
                        username = accountNumber;
                    }
                }
            }

        }

        // Reached when the first pattern found nothing, or when its fallback found no match
        // either.
        if (accountNumber == null) {
            //解析方式2
            Pattern p2 = Pattern.compile("description(.*?) on Instagram");
            Matcher m2 = p2.matcher(HTML);
            if (m2.find()) {
                try {
                    String resultMatch = m2.group();
                    accountNumber = resultMatch.substring(resultMatch.lastIndexOf("@") + 1, resultMatch.lastIndexOf("on") - 1);
                    username = accountNumber;
                } catch (Exception e) {
                    e.printStackTrace();
                    accountNumber = String.valueOf(System.currentTimeMillis());
                    username = accountNumber;
                }
            }
        }

        if (accountNumber == null) {
            accountNumber = String.valueOf(System.currentTimeMillis());
            username = accountNumber;
        }


        //获取用户说明
        try {
            // Keeps the last {"text":"..."} group. With none, groupMsg stays null, replaceAll
            // throws, and userContentDB keeps its previous value.
            Pattern pattern = Pattern.compile("\\{\"text\":\"(.*?)\"\\}");
            Matcher matcher = pattern.matcher(HTML);
            String groupMsg = null;
            //循环至最后一个匹配项
            while (matcher.find()) {
                groupMsg = matcher.group(1);
            }
            String value = groupMsg.replaceAll("\"", "");
            value = unicodeToString(value);
            if (value == null) {
                userContentDB = null;
            } else {
                // Quotes were already stripped above, so an escaped quote is left as a lone
                // backslash, which becomes a quote again here. Literal "\n" sequences are
                // converted first so their backslashes are not turned into quotes.
                userContentDB = value.replaceAll("\\\\n", "\n").replaceAll("\\\\", "\"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //获取用户头像
        String userId = null;
        Pattern pUserId = Pattern.compile("instapp:owner_user_id(.*?)>");    //用来寻找userId
        Matcher mUserId = pUserId.matcher(HTML);
        List<String> listId = new ArrayList();
        while (mUserId.find()) {
            try {
                String resultMatchHead = mUserId.group();
                // The offset 9 skips `content="`, which is 7 letters plus `="`, so `content="123"`
                // gives "123". The last match wins.
                userId = resultMatchHead.substring(resultMatchHead.indexOf("content") + 9, resultMatchHead.lastIndexOf("\""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String jpg = null;
        if (userId != null) {
            jpg = "id\":\"" + userId + "\"(.*?).jpg(.*?)\"";
        }
        userImgUrl = null;
        if (jpg != null) {
            Pattern p3 = Pattern.compile(jpg);    //jpg地址的正则表达式
            Matcher m3 = p3.matcher(HTML);
            if (m3.find()) {
                try {
                    String resultMatch = m3.group();
                    userImgUrl = resultMatch.substring(resultMatch.lastIndexOf("https://"), resultMatch.length() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    userImgUrl = null;
                }
            }
        }
        //解码
        userImgUrl = unicodeToString(userImgUrl);

        long time = System.currentTimeMillis();
        if (userImgUrl == null) {
            FileUtils.setLog("下载页面-解析用户头像失败");
            // No picture URL: the account still gets a placeholder row so it can be listed.
            userImgDownlaodError(username, accountNumber, downPath, time);
        } else {
            //开始下载
            try {
                String imageName = toFileName(prefix + "profile_" + accountNumber + ".png");//文件名

                File fileUserImg = new File(context.getApplicationContext().getFilesDir() + imageDownloaderUser + imageName);    //用户图片存放路径
                //用来传入下载框架——
                Map mapImg = new HashMap();
                mapImg.put("username", username);
                mapImg.put("accountNumber", accountNumber);
                mapImg.put("imageName", imageName);
                mapImg.put("downPath", downPath);
                mapImg.put("time", time);
                if (fileUserImg.exists()) {
                    fileUserExist(imageName, time, username, accountNumber, downPath);
                } else {
                    // A placeholder row is written before the download so the account has a row
                    // even if the download never completes. completed then updates it once
                    // selectUserInfo reports an existing row.
                    userImgDownlaodError(username, accountNumber, downPath, time);
                    DownloadUserMethod(userImgUrl, fileUserImg.toString(), mapImg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                userImgDownlaodError(username, accountNumber, downPath, time);
            }
        }
    }

    /**
     * 下载所有   jpg/mp4
     */
    private void downAll(Context context) throws Exception {
        //mp4地址和图片混合解析
        Pattern p = Pattern.compile("\"video_url\":\"(.*?)mp4(.*?)\"");    //mp4地址的正则表达式
        // Collects every video URL in page order, cut from its last "https" to its closing quote
        // and then unescaped.
        Matcher m = p.matcher(HTML);
        List<String> list = new ArrayList();
        while (m.find()) {
            try {
                String resultMatch = m.group();
                list.add(unicodeToString(resultMatch.substring(resultMatch.lastIndexOf("https"), resultMatch.lastIndexOf("\""))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //解析1080图片
        Pattern p2 = Pattern.compile("\"src\":\"(.*?)jpg(.*?)config_width\":1080");    //可能是jpg地址的正则表达式,去除方图叠加现象
        Matcher m2 = p2.matcher(HTML);
        List<String> list2 = new ArrayList();
        while (m2.find()) {
            String resultMatch = m2.group();
            try {
                list2.add(unicodeToString(resultMatch.substring(resultMatch.lastIndexOf("http"), resultMatch.lastIndexOf("config_width") - 3)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //移除叠加图片,加入集合
        //第一步解析方图1080地址，如图和mp4关联图为1080：1080
        if (list.size() != 0) {
            // Runs only when videos exist. Each match is narrowed from its last ":750" to its last
            // "http", then to the URL before "config_width", ending at the first quote. Addresses
            // found this way are removed from the 1080 image list.
            Pattern p3 = Pattern.compile("\"src\":\"(.*?)jpg(.*?)1080(.*?)mp4");    //可能是jpg地址的正则表达式,去除方图叠加现象
            Matcher m3 = p3.matcher(HTML);
            List<String> list3 = new ArrayList();
            while (m3.find()) {
                try {
                    String resultMatch3 = m3.group();
                    resultMatch3 = resultMatch3.substring(resultMatch3.lastIndexOf(":750"), resultMatch3.lastIndexOf("http"));
                    resultMatch3 = resultMatch3.substring(resultMatch3.lastIndexOf("http"), resultMatch3.lastIndexOf("config_width"));
                    list3.add(unicodeToString(resultMatch3.substring(resultMatch3.lastIndexOf("http"), resultMatch3.indexOf("\""))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            list2.removeAll(list3);
        }
        // Videos come first and images after. removeDuplicate keeps each URL's first position.
        list.addAll(list2);
        //去除重复地址
        removeDuplicate(list);

        //实施页面回调
        downBack.onDownloadMax(list.size());
        downBack.onDownloadProgress(0);

        mDownloadNumber = list.size();
        // No media and no profile picture: the link is treated as a profile page and parsed by
        // imgSource instead.
        if (userImgUrl == null && list.size() == 0) { //开始解析主页
            FileUtils.setLog("下载页面-解析主页链接");
            imgSource(downPath, context);
        } else {
            FileUtils.setLog("下载页面-解析资源个数 = " + mDownloadNumber + ", url = " + list.toString().trim());

            listToVideoUrl = list;

            //开始下载
            try {
                for (String url : list) {
                    //截取mp4或者jpg
                    Object object[] = getImageName(url, null, true);
                    boolean isImage = (boolean) object[0];
                    String imageNameResult = (String) object[1];

                    String imageName = toFileName(prefix + accountNumber + "_" + imageNameResult);//文件名

                    //判断文件是否存在
                    final int status = DownPageFragment.dao.selectAccountNumberIsLock(accountNumber);//0不锁定，1锁定
                    final File file = getFileSavePath(accountNumber, imageName, status);

                    long time = System.currentTimeMillis();
                    final String downPathResult = this.downPathResult;
                    final String imageNameResult2 = imageName;
                    final String userContentDB = this.userContentDB;
                    final String downPath = this.downPath;
                    //用来传入下载框架——
                    Map map = new HashMap();
                    map.put("username", username);
                    map.put("accountNumber", accountNumber);
                    map.put("downPathResult", downPathResult);
                    map.put("status", status);
                    map.put("isImage", isImage);
                    map.put("imageName", imageNameResult2);
                    map.put("userContentDB", userContentDB);
                    map.put("downPath", downPath);
                    map.put("time", time);
                    // An item already on disk is counted as done through fileExist instead of
                    // being downloaded again.
                    if (file.exists()) {
                        fileExist(isImage, status, imageName, time, username, accountNumber, downPathResult);
                    } else {//如果不存在就下载
                        DownloadMethod(url, file.toString(), map);
                    }
                }
                // Reports the run when every item already existed, or a page with no media as a
                // parse error.
                toastSUCCESS();
            } catch (Exception e) {
                e.printStackTrace();
                downBack.onDownloadParsingError();
            }
        }
    }

    /**
     * 1.解析IG视频
     */
    private void downIGVideo() throws Exception {
        // Video-only counterpart of downAll. It reads only video_url entries and removes
        // duplicates, with no image filtering and no profile fallback.
        List<String> list = new ArrayList();
        //mp4地址和图片混合解析
        Pattern p = Pattern.compile("\"video_url\":\"(.*?)mp4(.*?)\"");    //mp4地址的正则表达式
        Matcher m = p.matcher(HTML);
        while (m.find()) {
            try {
                String resultMatch = m.group();
                list.add(unicodeToString(resultMatch.substring(resultMatch.lastIndexOf("https"), resultMatch.lastIndexOf("\""))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //去除重复地址
        removeDuplicate(list);

        //实施页面回调
        downBack.onDownloadMax(list.size());
        downBack.onDownloadProgress(0);

        mDownloadNumber = list.size();
        listToVideoUrl = list;

        //开始下载
        try {
            // Reports a page with no video as a parse error; otherwise nothing has finished yet.
            toastSUCCESS();
            for (String url : list) {
                //截取mp4或者jpg
                Object object[] = getImageName(url, null, true);
                boolean isImage = (boolean) object[0];
                String imageNameResult = (String) object[1];

                String imageName = toFileName(prefix + accountNumber + "_" + imageNameResult);//文件名

                //判断文件是否存在
                final int status = DownPageFragment.dao.selectAccountNumberIsLock(accountNumber);//0不锁定，1锁定
                final File file = getFileSavePath(accountNumber, imageName, status);
                long time = System.currentTimeMillis();
                //用来传入下载框架——
                final String downPathResult = this.downPathResult;
                final String imageNameResult2 = imageName;
                final String userContentDB = this.userContentDB;
                final String downPath = this.downPath;
                Map map = new HashMap();
                map.put("username", username);
                map.put("accountNumber", accountNumber);
                map.put("downPathResult", downPathResult);
                map.put("status", status);
                map.put("isImage", isImage);
                map.put("imageName", imageNameResult2);
                map.put("userContentDB", userContentDB);
                map.put("downPath", downPath);
                map.put("time", time);
                if (file.exists()) {
                    fileExist(isImage, status, imageName, time, username, accountNumber, downPathResult);
                } else {//如果不存在就下载
                    DownloadMethod(url, file.toString(), map);
                }
                // Called after each item, so when every file already existed the last iteration
                // completes the batch.
                toastSUCCESS();
            }
        } catch (Exception e) {
            e.printStackTrace();
            downBack.onDownloadParsingError();
        }
    }

    /**
     * 解析网页
     *
     * @param url
     * @throws Exception
     */
    private void parsingHTML(String url) throws Exception {
        // Reads the whole response body into HTML using the platform's default connection
        // settings. Network errors are thrown to the caller.
        FileUtils.setLog("下载页面-正在解析网页 url = " + url);
        //开始解析网页
        URL u = new URL(url);
        URLConnection urlCon = u.openConnection();
        InputStream is = urlCon.getInputStream();
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");
        char bs[] = new char[1024];
        int len;
        StringBuffer sb = new StringBuffer();
        // Reads until the stream reports no more characters, decoded as UTF-8.
        try {
            while ((len = reader.read(bs, 0, bs.length)) > 0) {
                sb.append(bs, 0, len);
            }
        } finally {
            // Closing the underlying stream in finally releases the connection even when a read
            // fails.
            is.close();
        }

        HTML = sb.toString();
        FileUtils.setLog("下载页面-解析网页成功");
    }

    //---------------------------------------------------------------下载---------------------------------------------------------------

    /**
     * 用户头像下载引擎
     *
     * @param url
     * @param path
     * @param map
     */
    private void DownloadUserMethod(String url, String path, final Map map) {
        // Downloads the profile picture. setForceReDownload makes FileDownloader fetch again even
        // if the target exists. The tag map carries the user details, because the listener
        // callbacks receive only the task.
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setForceReDownload(true)//重新下载
                .setTag(map)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // With one item expected, the shared bar is rescaled to this file's bytes.
                        // This listener and DownloadMethod's both feed it.
                        if (mDownloadNumber == 1) {
                            downBack.onDownloadMax(totalBytes);
                            downBack.onDownloadProgress(soFarBytes);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Map map = (Map) task.getTag();
                        String downPath = (String) map.get("downPath");
                        String imageNameResult = (String) map.get("imageName");
                        String accountNumber = (String) map.get("accountNumber");
                        String username = (String) map.get("username");
                        long time = (long) map.get("time");

                        // Adds the user row when selectUserInfo reports none for the account,
                        // otherwise points the existing row at the new picture path.
                        int num = 0;
                        if (accountNumber != null) {
                            num = DownPageFragment.dao.selectUserInfo(accountNumber);
                        }
                        if (num == 0) {
                            DownPageFragment.dao.addUserImg(username, accountNumber, downPath, imageDownloaderUser + imageNameResult, 1, 0, 0, time);
                        } else {
                            DownPageFragment.dao.updateUserImg(accountNumber, imageDownloaderUser + imageNameResult, 1);
                        }
                        FileUtils.setLog("下载页面-头像下载成功");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failed profile download falls back to the placeholder row, just as
                        // when no URL was found.
                        Map map = (Map) task.getTag();
                        long time = (long) map.get("time");
                        String downPath = (String) map.get("downPath");
                        String accountNumber = (String) map.get("accountNumber");
                        String username = (String) map.get("username");
                        userImgDownlaodError(username, accountNumber, downPath, time);
                        FileUtils.setLog("下载页面-头像下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();

    }

    /**
     * 下载实现  变量task.getPath() = 当前下载地址
     *
     * @param url
     * @param path
     */
    private void DownloadMethod(String url, String path, final Map map) {
        // Downloads one media item to the given path. The completion callback records it, advances
        // progress, notifies the media scanner and rechecks whether the batch is finished.
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setForceReDownload(true)//重新下载
                .setTag(map)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (mDownloadNumber == 1) {
                            downBack.onDownloadMax(totalBytes);
                            downBack.onDownloadProgress(soFarBytes);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Map map = (Map) task.getTag();

                        String userContentDB = (String) map.get("userContentDB");
                        String downPath = (String) map.get("downPath");
                        String downPathResult = (String) map.get("downPathResult");
                        String imageNameResult = (String) map.get("imageName");
                        boolean isImage = (boolean) map.get("isImage");
                        int status = (int) map.get("status");
                        String accountNumber = (String) map.get("accountNumber");
                        String username = (String) map.get("username");
                        long time = (long) map.get("time");
                        String path = task.getPath();
                        if (userContentDB != null) {
                            // The caption is stored together with the page address, joined by
                            // "@@".
                            downPath = downPath + "@@" + userContentDB;
                        }

                        // A status of 1 stores the lock-folder path with the flag 1. Otherwise the
                        // normal folder path is stored with 0, matching the folder chosen by
                        // getFileSavePath.
                        if (status == 1) {
                            if (isImage) {
                                DownPageFragment.dao.addUserImg(username, accountNumber, downPath, imageDownloaderLock + imageNameResult,
                                        0, 0, 1, time);
                            } else {
                                DownPageFragment.dao.addUserVideo(username, accountNumber, downPath, imageDownloaderLock + imageNameResult,
                                        0, 0, 1, time);
                            }
                        } else {
                            if (isImage) {
                                DownPageFragment.dao.addUserImg(username, accountNumber, downPath, imageDownloader + imageNameResult,
                                        0, 0, 0, time);
                            } else {
                                DownPageFragment.dao.addUserVideo(username, accountNumber, downPath, imageDownloader + imageNameResult,
                                        0, 0, 0, time);
                            }
                        }

                        // A single item ends the byte-based bar at its total size. Otherwise
                        // progress is the finished-item count. Either way num grows by one.
                        if (mDownloadNumber == 1) {
                            num++;
                            contentLength = task.getSmallFileTotalBytes();
                            downBack.onDownloadProgress(contentLength);
                        } else {
                            num++;
                            downBack.onDownloadProgress(num);
                        }
                        FileUtils.setLog("下载页面-解析 url 成功");

                        MainActivity.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

                        toastSUCCESS();

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        FileUtils.setLog("下载页面-解析 url 失败");
                        // A failure lowers the expected count so the batch can still finish. For
                        // example, with 3 items, 2 completed and 1 failed, num and mDownloadNumber
                        // both reach 2. If every item fails the count reaches 0 and toastSUCCESS
                        // reports a parse error.
                        mDownloadNumber--;
                        toastSUCCESS();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }

    //---------------------------------------------------------------下载解析地址---------------------------------------------------------------

    private File getFileSavePath(String accountNumber, String imageName, int status) {
        // The same status value decides the stored path prefix in DownloadMethod and fileExist, so
        // the rows match where files actually live.
        if (status == 1) {
            return new File(Environment.getExternalStorageDirectory() + imageDownloaderLock + imageName);
        } else {
            return new File(Environment.getExternalStorageDirectory() + imageDownloader + imageName);
        }
    }

    //---------------------------------------------------------------判断下载结果---------------------------------------------------------------

    /**
     * 用户头像解析异常
     */
    private void userImgDownlaodError(String username, String accountNumber, String downPath, long time) {
        try {
            // Writes a "systemImg" placeholder only when the account has no user row yet. Errors
            // from the dao are printed and swallowed.
            int num = DownPageFragment.dao.selectUserInfo(accountNumber);
            if (num == 0) {
                DownPageFragment.dao.addUserImg(username, accountNumber, downPath, "systemImg", 1, 0, 0, time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户头像地址已存在
     *
     * @param imageName
     */
    private void fileUserExist(String imageName, long time, String username, String accountNumber, String downPath) {
        // Adds or updates the user row for an already-saved picture, then sets the account's show
        // status to "1" with the given time.
        if (DownPageFragment.dao.selectUserImg(accountNumber) == 0) {
            DownPageFragment.dao.addUserImg(username, accountNumber, downPath, imageDownloaderUser + imageName, 1, 0, 0, time);
        } else {
            DownPageFragment.dao.updateUserImg(accountNumber, imageDownloaderUser + imageName, 1);
        }
        DownPageFragment.dao.updateShowStatus(accountNumber, "1", time);
        FileUtils.setLog("下载页面-已存在");
    }

    /**
     * 文件已存在
     *
     * @param isImage
     * @param status
     * @param imageName
     * @param time
     * @param username
     * @param accountNumber
     * @param downPath
     */
    private void fileExist(boolean isImage, int status, String imageName, long time, String username, String accountNumber, String downPath) {
        // For a file already on disk, the matching image or video row's time is refreshed, and a
        // row is added if selectOneImage or selectOneVideo returns 0.
        if (isImage) {
            //判断数据库文件是否存在
            if (status == 1) {
                Integer img = DownPageFragment.dao.selectOneImage(accountNumber, imageDownloaderLock + imageName);
                DownPageFragment.dao.updateImageDownTime(imageDownloaderLock + imageName);
                if (img == 0) {
                    DownPageFragment.dao.addUserImg(username, accountNumber, downPath, imageDownloaderLock + imageName, 0, 0, 1, time);
                }
            } else {
                //判断数据库文件是否存在
                Integer
                        img = DownPageFragment.dao.selectOneImage(accountNumber, imageDownloader + imageName);
                DownPageFragment.dao.updateImageDownTime(imageDownloader + imageName);
                if (img == 0) {
                    DownPageFragment.dao.addUserImg(username, accountNumber, downPath, imageDownloader + imageName, 0, 0, 0, time);
                }
            }
        } else {
            if (status == 1) {
                Integer video = DownPageFragment.dao.selectOneVideo(accountNumber, imageDownloaderLock + imageName);
                DownPageFragment.dao.updateVideoDownTime(imageDownloaderLock + imageName);
                if (video == 0) {
                    DownPageFragment.dao.addUserVideo(username, accountNumber, downPath, imageDownloaderLock + imageName, 0, 0, 1, time);
                }
            } else {
                Integer video = DownPageFragment.dao.selectOneVideo(accountNumber, imageDownloader + imageName);
                DownPageFragment.dao.updateVideoDownTime(imageDownloader + imageName);
                if (video == 0) {
                    DownPageFragment.dao.addUserVideo(username, accountNumber, downPath, imageDownloader + imageName, 0, 0, 0, time);
                }
            }
        }

        if (isImage) {
            DownPageFragment.dao.updateVideoDownTime(imageDownloader + imageName);
        } else {
            DownPageFragment.dao.updateImageDownTime(imageDownloader + imageName);
        }

        // The skipped item counts toward num, so a batch whose files all existed still reaches
        // mDownloadNumber.
        if (mDownloadNumber == 1) {
            num++;
            downBack.onDownloadProgress(num);
        } else {
            num++;
            downBack.onDownloadProgress(num);
        }
        FileUtils.setLog("下载页面-已存在");
    }


    private static void removeDuplicate(List<String> list) {
        // Works in place and keeps the first occurrence of each URL in its original order, for
        // example [a, b, a] becomes [a, b].
        HashSet h = new HashSet(list.size());
        List tempList = new ArrayList(list.size());
        for (String str : list) {
            if (h.add(str)) {
                tempList.add(str);
            }
        }
        list.clear();
        list.addAll(tempList);
    }

    //---------------------------------------------------------------工具类---------------------------------------------------------------

    /**
     * 添加监听
     *
     * @param downBack
     */
    public void onDwonloader(DownloadedBack downBack) {
        // Must be called before any entry point, because every parser and callback reports through
        // this field.
        this.downBack = downBack;
    }

    /**
     * 获取图片的名字
     *
     * @param url
     * @param imageName
     * @param isImage
     * @return
     */
    public Object[] getImageName(String url, String imageName, boolean isImage) {
        // mp4 is checked before jpg. A URL containing neither returns the imageName and isImage
        // passed in; the callers here pass null and true.
        if (url.contains("mp4")) {
            String resultMatch = url.substring(0, url.lastIndexOf("mp4") + 3);
            imageName = resultMatch.substring(resultMatch.lastIndexOf("/") + 1);
            isImage = false;
        } else if (url.contains("jpg")) {
            String resultMatch = url.substring(0, url.lastIndexOf("jpg") + 3);
            imageName = resultMatch.substring(resultMatch.lastIndexOf("/") + 1);
            isImage = true;
        }
        return new Object[]{isImage, imageName};
    }

    public MyListener getMyListener() {
        // MainActivity.activity must implement MyListener, or this cast throws ClassCastException.
        myListener = (MyListener) MainActivity.activity;
        return myListener;
    }

    //结束下载回调
    public void toastSUCCESS() {
        // The listener is fetched only once per instance and then reused for later calls.
        if (myListener == null) {
            getMyListener();
        }
        // This runs after every finished or failed download, after the skipped items and after a
        // page with no items. Zero expected items means nothing was parsed. The finished callback
        // fires only when the completed counter num equals mDownloadNumber.
        if (mDownloadNumber == 0) {
            downBack.onDownloadParsingError();
        } else if (mDownloadNumber == num) {
            FileUtils.setLog("下载页面-解析完成的资源个数 = " + mDownloadNumber);
            downBack.onDownloaded(accountNumber, String.valueOf(mDownloadNumber));
            myListener.sendContent("1");
        }
    }

    public interface MyListener {
        /**
         * toastSUCCESS calls this with "1" once a batch has finished.
         */
        void sendContent(String name);
    }

    /**
     * 去除？号后面地址
     *
     * @param url
     * @return
     */
    public String subString(String url) {
        // Everything from the first "?" on is dropped, for example "a/b?x=1" becomes "a/b". A URL
        // without "?" is returned unchanged.
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        return url;
    }

    /**
     * 文件名中不含路径分隔符
     *
     * @param name
     * @return
     */
    private static String toFileName(String name) {
        // Replaces both slash kinds with underscores, for example "a/b\c" becomes "a_b_c".
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * unicode转中文
     *
     * @param unicode
     **/
    public static String unicodeToString(String unicode) {
        if (unicode != null) {
            StringBuffer str = new StringBuffer();
            String reg = "(\\\\u(\\p{XDigit}{4}))";
            Pattern p = Pattern.compile(reg);
            Matcher m = p.matcher(unicode);
            while (m.find()) {
                String strTemp = m.group(1);
                // Each replacement covers every copy of that escape at once. The matcher keeps
                // scanning the original input, so a later duplicate finds nothing left to replace.
                str = new StringBuffer(unicode.replace(strTemp, (char) Integer.parseInt(m.group(2), 16) + ""));
                unicode = str.toString();
            }
        }
        return unicode;
    }
}
