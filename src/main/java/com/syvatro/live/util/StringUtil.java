/*
 * Text formatting helpers: byte sizes with localized unit suffixes, two ways of spelling integers
 * in Chinese numerals, a badge count capped at "99+", trimming of trailing zeros in decimal
 * strings, and URL encoding. The two private size formatters share one algorithm and differ only
 * in which string resources they read; the public getters choose which one to use and whether
 * limitMax trims to one decimal. formatInteger is table-driven by chineseUnits and chineseDigits,
 * while numberToCH builds its text recursively through toChineseDigit.
 */
package com.syvatro.live.util;

import android.content.Context;

import com.syvatro.live.R;

import java.net.URLEncoder;
import java.util.Locale;

public class StringUtil {

    /**
     * Indexed by a digit's position counted from the right. Only indexes 0–3 serve as in-group
     * units, and 4, 8 and 12 supply the 万 and 亿 group markers.
     */
    private static String[] chineseUnits = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
    private static char[] chineseDigits = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * Divides by 1024 while the value exceeds 900, so the unit changes before 1024 is reached: 950
     * bytes becomes 0.93 of the kilobyte unit. A null Context returns "".
     */
    private static String formatSdFileSize(Context context, final long size, final boolean limitMax) {
        if (context == null) {
            return "";
        }
        float result = size;
        int suffix = R.string.sd_byteShort;
        if (result > 900) {
            suffix = R.string.sd_kilobyteShort;
            result = result / 1024;
        }
        if (result > 900) {
            suffix = R.string.sd_megabyteShort;
            result = result / 1024;
        }
        if (result > 900) {
            suffix = R.string.sd_gigabyteShort;
            result = result / 1024;
        }
        if (result > 900) {
            suffix = R.string.sd_terabyteShort;
            result = result / 1024;
        }
        if (result > 900) {
            suffix = R.string.sd_petabyteShort;
            result = result / 1024;
        }
        String value;
        // Values under 1 get two decimals, and values under 100 get one decimal with limitMax or
        // two without it; anything larger has none. For 5,000,000 bytes, two divisions give 4.768,
        // shown as "4.8" with limitMax or "4.77" without.
        if (result  < 1) {
            value = String.format(Locale.US, "%.2f", result);
        } else if (result  < 10) {
            if (limitMax) {
                value = String.format(Locale.US, "%.1f", result);
            } else {
                value = String.format(Locale.US, "%.2f", result);
            }
        } else if (result  < 100) {
            if (limitMax) {
                value = String.format(Locale.US, "%.1f", result);
            } else {
                value = String.format(Locale.US, "%.2f", result);
            }
        } else {
            value = String.format(Locale.US, "%.0f", result);
        }
        return context.getResources().getString(R.string.sd_fileSizeSuffix, value,
                context.getString(suffix));
    }

    /**
     * Same algorithm as formatSdFileSize, but the suffixes come from the utils_ string resources.
     */
    private static String formatFileSize(Context context, final long size, final boolean limitMax) {
        if (context == null) {
            return "";
        }
        float result = size;
        int suffix = R.string.utils_byteShort;
        if (result > 900) {
            suffix = R.string.utils_kilobyteShort;
            result = result / 1024;
        }
        if (result > 900) {
            suffix = R.string.utils_megabyteShort;
            result = result / 1024;
        }
        if (result > 900) {
            suffix = R.string.utils_gigabyteShort;
            result = result / 1024;
        }
        if (result > 900) {
            suffix = R.string.utils_terabyteShort;
            result = result / 1024;
        }
        if (result > 900) {
            suffix = R.string.utils_petabyteShort;
            result = result / 1024;
        }
        String value;
        if (result  < 1) {
            value = String.format(Locale.US, "%.2f", result);
        } else if (result  < 10) {
            if (limitMax) {
                value = String.format(Locale.US, "%.1f", result);
            } else {
                value = String.format(Locale.US, "%.2f", result);
            }
        } else if (result  < 100) {
            if (limitMax) {
                value = String.format(Locale.US, "%.1f", result);
            } else {
                value = String.format(Locale.US, "%.2f", result);
            }
        } else {
            value = String.format(Locale.US, "%.0f", result);
        }
        return context.getResources().getString(R.string.utils_fileSizeSuffix, value,
                context.getString(suffix));
    }

    /**
     * 数字 转化为中文
     */

    public static String formatInteger(int num) {

        // Single digits, including 0 as 零, come straight from the table. A negative num also takes
        // this branch and indexes outside the array.
        if (num < 10) {
            return String.valueOf(chineseDigits[num]);
        }
        // 预处理
        char[] val = String.valueOf(num).toCharArray();
        StringBuilder builder = new StringBuilder();
        int valLen = val.length;

        for (int i = 0; i < valLen; i++) {
            // 真实值
            int realVal = Integer.valueOf("" + val[i]);
            boolean isZero;
            // The unit comes from the digit's position within its group of four, counted from the
            // right, and 万 or 亿 follows a group that is not all zero. For example, 105 gives 一百,
            // then 零, then 五.
            int pos = valLen - 1 - i;
            String unit = chineseUnits[pos % 4];

            // 0的预处理
            if (realVal == 0) {
                isZero = true;
            } else {
                isZero = false;
            }

            if (isZero) {
                // 连续的0只写一个
            } else {
                // A 零 is written only before a non-zero digit that follows a 0, so a run of zeros
                // collapses to one, and 1005 becomes 一千零五.
                if (i > 0 && '0' == val[i - 1]) {
                    builder.append(chineseDigits[0]);
                }
                builder.append(chineseDigits[realVal]);
                builder.append(unit);
            }
            // The group marker is added at positions 4 and 8 only if that group is non-zero. 10000
            // gives 一 then 万, while 100000000 gives 一亿 without a 万, because 10000 % 10000 is 0. A
            // leading 1 in the tens keeps its 一, so 12 gives 一十二.
            if (pos % 4 == 0 && pos > 0 && num / (int) Math.pow(10, pos) % 10000 != 0) {
                builder.append(chineseUnits[pos]);
            }
        }

        return builder.toString();
    }

    /**
     * Negative sizes give ""; limitMax trims small values to one decimal.
     */
    public static String getDownloadSizeText(final Context context, final long downloadBytes) {
        String text = "";
        if (downloadBytes >= 0) {
            text = formatFileSize(context, downloadBytes, true);
        }
        return text;
    }

    public static String getRedPointNumText(final int num) {
        String text;
        // Counts above 99 show as "99+", and smaller or negative counts are shown as they are.
        if (num > 99) {
            text = String.valueOf(99) + "+";
        } else {
            text = String.valueOf(num);
        }
        return text;
    }

    /**
     * Uses the sd_ resource variant with limitMax on.
     */
    public static String getSdSizeText(final Context context, final long size) {
        String text = "";
        if (size >= 0) {
            text = formatSdFileSize(context, size, true);
        }
        return text;
    }

    /**
     * limitMax is off, so values under 100 keep two decimals.
     */
    public static String getSizeText(final Context context, final long size) {
        String text = "";
        if (size >= 0) {
            text = formatFileSize(context, size, false);
        }
        return text;
    }

    /**
     * Handles one to five digits; six or more digits fall through every branch and return "".
     */
    public static String numberToCH(int number) {
        String str = "";
        str = String.valueOf(number);
        int len = str.length();
        //按一位数、两位数、三位数、四位数、五位数分别处理
        String sy = "";
        if (len == 1) {
            // toChineseDigit returns "" for 0, so zero remainders in the recursive calls add
            // nothing: 20 becomes 二十.
            return sy += toChineseDigit(number);
        } else if (str.length() == 2) {
            //判断是否为10到19之间的数
            String test = str.substring(0, 1);
            // Numbers from 10 to 19 drop the leading 一, so 15 becomes 十五.
            if (test.equals("1")) {
                sy += "";
            } else {
                //第二位是几
                sy += toChineseDigit(number / 10);
            }
            sy += "十";
            sy += numberToCH(number % 10);
        } else if (str.length() == 3) {
            sy += toChineseDigit(number / 100);
            sy += "百";
            int test = number % 100;
            // A 零 is inserted when a non-zero remainder has fewer digits than its place allows,
            // so 105 becomes "一百零五".
            if (test != 0 && String.valueOf(test).length() < 2) {
                sy += "零";
            }
            sy += numberToCH(number % 100);
        } else if (str.length() == 4) {
            sy += toChineseDigit(number / 1000);
            sy += "千";
            int test = number % 1000;
            // A 零 is added when the remainder has fewer than three digits, so 1050 becomes 一千零五十.
            if (test != 0 && String.valueOf(test).length() < 3) {
                sy += "零";
            }
            sy += numberToCH(number % 1000);
        } else if (str.length() == 5) {
            sy += toChineseDigit(number / 10000);
            // Ten-thousands use 萬, while formatInteger uses 万. 10005 becomes 一萬零五.
            sy += "萬";
            int test = number % 10000;
            if (test != 0 && String.valueOf(test).length() < 4) {
                sy += "零";
            }
            sy += numberToCH(number % 10000);
        }
        return sy;
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s){
        // Trimming happens only when a '.' appears after the first character, so integer strings
        // such as "100" keep their zeros. The anchored pattern removes all trailing zeros, then a
        // bare trailing dot: "1.500" becomes "1.5" and "2.00" becomes "2".
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public static String toURLEncoded(String paramString)
    {
        if (paramString == null || paramString.equals(""))
            return "";
        try {
            // getBytes uses the platform default charset and the bytes are read back as UTF-8.
            // URLEncoder then form-encodes the text, turning spaces into '+'.
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
            // A failure returns "", the same result as null or empty input.
            return "";
        }
    }

    /**
     * Maps 1–9 to their numerals. Every other value, including 0, gives "", which numberToCH
     * depends on.
     */
    private static String toChineseDigit(int number) {
        String sy = "";
        switch (number) {
            case 1:
                sy = "一";
                break;
            case 2:
                sy = "二";
                break;
            case 3:
                sy = "三";
                break;
            case 4:
                sy = "四";
                break;
            case 5:
                sy = "五";
                break;
            case 6:
                sy = "六";
                break;
            case 7:
                sy = "七";
                break;
            case 8:
                sy = "八";
                break;
            case 9:
                sy = "九";
                break;
        }
        return sy;
    }
}
