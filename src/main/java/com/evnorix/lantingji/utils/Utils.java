package com.evnorix.lantingji.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Small helpers used all over the app: toasts, input checks, money formatting, HTML stripping.
 */
public class Utils {

    private static final String TAG = "Utils";

    /** Mainland mobile number: 11 digits, 1 followed by 3-9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Password: 6 to 20 letters or digits ("请输入6～20位数字或字母组合"). */
    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,20}$");

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern LINE_BREAK = Pattern.compile("<br\\s*/?>|</p\\s*>|</div\\s*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG_ANY = Pattern.compile("<[^>]+>");

    private Utils() {
    }

    /** Shows a short toast (posted to the main thread when called from another thread). */
    public static void showToast(final Context context, final String msg) {
        if (context == null || msg == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** True if the trimmed text of the field is empty. */
    public static boolean isEmptyEdit(EditText editText) {
        return editText == null || editText.getText() == null
                || editText.getText().toString().trim().length() == 0;
    }

    /** True for null, blank, or the literal "null" a server sometimes sends for a missing value. */
    public static boolean isEmptyStr(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /** Mainland China mobile number (11 digits starting with 13-19). */
    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** 6 to 20 letters or digits. */
    public static boolean isPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    /** Both entries equal (e.g. new password and its confirmation). */
    public static boolean isSame(String first, String second) {
        return first != null && first.equals(second);
    }

    /** Formats a number with exactly two decimals ("12.5" becomes "12.50", "1.0E7" becomes "10000000.00"). */
    public static String getFloat2(String number) {
        if (number == null || number.trim().length() == 0) {
            return "0.00";
        }
        try {
            return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /** Removes script/style blocks and HTML tags; block ends and <br> become line breaks. */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        String text = SCRIPT.matcher(html).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        text = LINE_BREAK.matcher(text).replaceAll("\n");
        text = TAG_ANY.matcher(text).replaceAll("");
        return text.trim();
    }

    /** Writes the bitmap as a JPEG into the given file (parent folders are created). */
    public static void saveBitmapFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveBitmapFile " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
