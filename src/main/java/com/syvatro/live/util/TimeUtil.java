/*
 * Static helpers that turn epoch times into display strings, compute countdown and duration text,
 * and classify a time against the device clock. Most methods take milliseconds; the double-typed
 * ones take seconds and multiply by 1000, and getNowTime, getAgoTime and getStartNowTimebyMonth
 * work in seconds. Day checks such as judgeDate, judgeDailyDay, isToday and isYesterday build
 * Calendars truncated to local midnight and compare against them. The formatters mostly combine
 * formatDate, judgeWeek and those checks. The class has no fields, so no state is shared between
 * calls, and each call reads the clock, default time zone and locale afresh.
 */
package com.syvatro.live.util;

import android.content.Context;

import com.syvatro.live.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Zero-pads a non-negative value to at least two digits, so 5 gives "05" and 123 stays "123";
     * a negative value yields null, which StringBuilder.append in getTimeBetweenFromLong would
     * print as "null".
     */
    private static String padTwoDigits(long i) {
        if (i < 0L) {
            return null;
        }

        final StringBuilder builder = new StringBuilder();
        if (i < 10) {
            builder.append("0");
            builder.append(Long.toString(i));
        } else {
            builder.append(Long.toString(i));
        }

        return builder.toString();
    }

    /**
     * Maps a 0-based weekday index to its long-form name, where index 0 is Sunday, matching the
     * value getNowWeekNum returns. Negative input is clamped to 0, but indices above 6 are not
     * clamped and the array access throws.
     */
    public static String changeToWeek(int week) {
        String str;
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        if (week < 0) {
            week = 0;
        }
        str = weekDays[week];
        return str;
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone, so
     * callers may pass any pattern and no formatter instance is shared between threads.
     */
    public static String formatDate(Date date, String s) {
        SimpleDateFormat sdf = new SimpleDateFormat(s);
        return sdf.format(date);
    }

    /**
     * 获取领取倒计时
     */
    public static String formatReceiveCountDownTime(long second) {
        // The input is in seconds and minutes are not wrapped at 60: 125 gives minute 2 and second
        // 5, formatted "02分05秒", while 3725 gives "62分05秒".
        long minute = second / 60;
        long sec = second % 60;

        StringBuilder builder = new StringBuilder();
        builder.append(String.format(Locale.US, "%02d分%02d秒", minute, sec));
        return builder.toString();
    }

    public static String generateTime(long position) {
        // The position is in milliseconds; dividing by 1000.0 and casting to int drops the
        // fraction, so 3,725,999 ms becomes 3725 s, which formats as "01:02:05". Under an hour the
        // hours field is left out, so 65,000 ms gives "01:05".
        int totalSeconds = (int) (position / 1000.0);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)).toString();
        } else {
            builder.append(String.format(Locale.US, "%02d:%02d", minutes, seconds)).toString();
        }
        return builder.toString();
    }


    /**
     * Subtracts whole days in seconds from the current time in seconds, so ago = 1 yields now
     * minus 86400. The product is computed in int before it is widened to long.
     */
    public static long getAgoTime(int ago) {
        return getNowTime() - ago * 24 * 60 * 60;
    }

    /**
     * 当前时间戳按15分钟向下取整
     */
    public static String getAvatarTimeStamp() {
        long currTimeStamp = System.currentTimeMillis();
        // Rounds the millisecond clock down to a multiple of 900,000 (15 minutes), so every call
        // within the same window returns the same string; for example 1,000,000 becomes 900,000.
        currTimeStamp = currTimeStamp - currTimeStamp % (1000 * 60 * 15);
        return String.valueOf(currTimeStamp);
    }

    /**
     * Formats start and end as "HH:mm-HH:mm" with no date, so a range that crosses midnight shows
     * an end time earlier than the start.
     */
    public static String getCalendarTime(long startTime, long endTime) {
        StringBuilder builder = new StringBuilder();
        builder.append(formatDate(new Date(startTime), "HH:mm"));
        builder.append("-");
        builder.append(formatDate(new Date(endTime), "HH:mm"));

        return builder.toString();
    }

    /**
     * Takes milliseconds and delegates to getConversationFormatDate.
     */
    public static String getChatTimeString(Context context, long time) {
        return getConversationFormatDate(context, new Date(time));
    }

    /**
     * Picks the layout from judgeDate's bucket. Code 0 covers both the far past and the far
     * future, so those times show the full date with year, while today shows only the time.
     * Yesterday and tomorrow wrap the time in the resource templates.
     */
    public static String getConversationFormatDate(Context context, Date date) {
        if (date == null) {
            return "";
        }

        String result = null;
        // judgeDate only returns 0 to 3, so one of the cases below always sets result for a
        // non-null date.
        int day = judgeDate(date);
        switch (day) {
            case 0:
                result = formatDate(date, "yyyy-M-d HH:mm");
                break;
            case 1:
                result = formatDate(date, "HH:mm");
                break;
            case 2:
                result = String.format(context.getString(R.string.chat_yesterday_format), formatDate(date, "HH:mm"));
                break;
            case 3:
                result = String.format(context.getString(R.string.chat_tomorrow_format), formatDate(date, "HH:mm"));
                break;
        }

        return result;
    }

    /**
     * The input is in whole seconds rather than the milliseconds generateTime takes; 3725 gives
     * "01:02:05", and 65 gives "01:05" because the hours field is dropped when it is zero.
     */
    public static String getCountDownSecString(int delayTime) {
        int seconds = delayTime % 60;
        int minutes = (delayTime / 60) % 60;
        int hours = delayTime / 3600;

        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            builder.append(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        }

        return builder.toString();
    }

    /**
     * Produces date, space, short weekday, a "|" separator and the time, with no padding on month
     * or day.
     */
    public static String getCourseDetailListTime(long time) {
        StringBuilder result = new StringBuilder();
        result.append(formatDate(new Date(time), "yyyy-M-d"));
        result.append(" ");
        result.append(judgeWeek(time));
        result.append("|");
        result.append(formatDate(new Date(time), "HH:mm"));
        return result.toString();
    }

    public static String getCourseListTime(long time) {
        StringBuilder result = new StringBuilder();

        // The year is only printed when the time falls outside the current year, as isThisYear
        // decides against the system clock.
        if (isThisYear(time)) {
            result.append(formatDate(new Date(time), "M月d日"));
        } else {
            result.append(formatDate(new Date(time), "yyyy年M月d日"));
        }

        result.append("   ");
        result.append(judgeWeek(time));
        result.append("  ");
        result.append(formatDate(new Date(time), "HH:mm"));
        return result.toString();
    }

    /**
     * serverTime is in seconds (possibly fractional) and is converted to milliseconds before both
     * the Calendar and the year check. Calendar.MONTH is 0-based, hence the +1.
     */
    public static String getCurriculumDateString(Context context, double serverTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) (serverTime * 1000));
        if (TimeUtil.isThisYear((long) (serverTime * 1000))) {
            return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        } else {
            return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        }
    }

    /**
     * startTime is in seconds. The weekday index comes straight from Calendar.DAY_OF_WEEK (1 for
     * Sunday through 7 for Saturday) with no -1, so the week_day resource array must hold at least
     * eight entries, with index 0 never read.
     */
    public static String getCurriculumTimeString(Context context, double startTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) (startTime * 1000));
        String timeDescription = "";
        if (!isThisYear((long) (startTime * 1000))) {
            timeDescription += calendar.get(Calendar.YEAR) + "年";
        }
        timeDescription += (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        // When the start is today, the whole date prefix built above, including any year, is
        // replaced rather than extended.
        if (isToday((long) (startTime * 1000))) {
            timeDescription = "今天";
        }

        timeDescription += " " + context.getResources().getStringArray(R.array.week_day)[w] + " ";

        timeDescription += formatDate(calendar.getTime(), "HH:mm");
        return timeDescription;
    }

    /**
     * month is 1-based here. Calendar.set treats it as a 0-based month, which is the following
     * month, and day 0 rolls back to the last day of the month before it. So month 2 in a non-leap
     * year returns 28, and month 12 rolls into the next year's January and returns 31.
     */
    public static int getDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 0);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getHomepageHeaderFormatDate(long time) {
        // An interval of 0 or below shows as today and 1 as tomorrow. Larger values print the
        // interval itself, so an interval of 3 shows "3天后".
        long interval = intervalDay(System.currentTimeMillis(), time);
        // intervalDay counts calendar days between local midnights, so a time later tonight is 0
        // and one just after midnight is 1. Past times give negative values, which also fall into
        // the first branch.
        if (interval <= 0) {
            return "今天 · " + judgeWeek(time);
        } else if (interval == 1) {
            return "明天 · " + judgeWeek(time);
        } else {
            return interval + "天后 · " + judgeWeek(time);
        }
    }

    /**
     * Shows the date, with the year only outside the current year, followed by " | " and the short
     * weekday.
     */
    public static String getHomepageLiveDate(long time) {
        StringBuilder builder = new StringBuilder();
        if (isThisYear(time)) {
            builder.append(formatDate(new Date(time), "M月d日"));
        } else {
            builder.append(formatDate(new Date(time), "yyyy年M月d日"));
        }
        builder.append(" | ");
        builder.append(judgeWeek(time));
        return builder.toString();
    }

    public static String getHomepageLiveTime(long startTime, long endTime) {
        StringBuilder builder = new StringBuilder();
        builder.append(formatDate(new Date(startTime), "HH:mm"));
        builder.append("-");
        builder.append(formatDate(new Date(endTime), "HH:mm"));
        return builder.toString();
    }

    /**
     * Only startTime decides the date, year and weekday, and endTime contributes just its clock
     * time.
     */
    public static String getHomepageTime(long startTime, long endTime) {
        StringBuilder time = new StringBuilder();
        if (isThisYear(startTime)) {
            time.append(formatDate(new Date(startTime), "M月d日"));
        } else {
            time.append(formatDate(new Date(startTime), "yyyy年M月d日"));
        }

        time.append("   ");
        time.append(judgeWeek(startTime));
        time.append(" | ");
        time.append(formatDate(new Date(startTime), "HH:mm"));
        time.append("-");
        time.append(formatDate(new Date(endTime), "HH:mm"));

        return time.toString();
    }

    /**
     * Unlike getHomepageTime, the year is never shown, even when startTime lies in another year.
     */
    public static String getKeciTime(long startTime, long endTime) {
        StringBuilder time = new StringBuilder();
        time.append(formatDate(new Date(startTime), "M月d日"));
        time.append("   ");
        time.append(judgeWeek(startTime));
        time.append("  |  ");
        time.append(formatDate(new Date(startTime), "HH:mm"));
        time.append("-");
        time.append(formatDate(new Date(endTime), "HH:mm"));

        return time.toString();
    }


    /**
     * Both times are in seconds. As in getCurriculumTimeString, the week_day array is indexed by
     * the raw DAY_OF_WEEK value from 1 to 7.
     */
    public static String getLessonTimeString(Context context, double startTime, double endTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) (startTime * 1000));
        String timeDescription = "";

        timeDescription += (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 ";
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        timeDescription += context.getResources().getStringArray(R.array.week_day)[w] + "  ";
        timeDescription += formatDate(new Date((long) (startTime * 1000)), "HH:mm") + " - " + formatDate(new Date((long) (endTime * 1000)), "HH:mm");
        return timeDescription;
    }

    /**
     * Takes milliseconds and adds the year only outside the current year.
     */
    public static String getLiveStartTime(long ts) {
        if (isThisYear(ts)) {
            return formatDate(new Date(ts), "M月d日 HH:mm");
        } else {
            return formatDate(new Date(ts), "yyyy年M月d日 HH:mm");
        }
    }

    /**
     * Same arithmetic as generateTime, from milliseconds, but with unit suffixes instead of
     * colons: 3,725,000 ms gives "01时02分05秒", and under an hour the hour part is dropped.
     */
    public static String getMainPageCountdownTime(long position) {
        int totalSeconds = (int) (position / 1000.0);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(String.format(Locale.US, "%02d时%02d分%02d秒", hours, minutes, seconds)).toString();
        } else {
            builder.append(String.format(Locale.US, "%02d分%02d秒", minutes, seconds)).toString();
        }
        return builder.toString();
    }

    /**
     * The input is in seconds and minutes are not wrapped into hours, so 3725 gives "62:05".
     */
    public static String getMinSecString(int time) {
        int sec = time % 60;
        int min = time / 60;
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * 获取多少个月前的月份
     *
     * @param ago 间隔
     * @return int类型的月分, eg:1,2,...,12
     */
    public static int getMonthAgoMonthNum(int ago) {
        // Counts months on a single scale as year*12 + month - ago, then takes the remainder, with
        // 0 mapped back to 12. If the current month is 3 and ago is 5, temp is 12Y - 2 and its
        // remainder is 10; if ago is 3, the remainder is 0 and the result is 12.
        int month = getNowMonthNum();
        int temp = getNowYearNum() * 12 + month - ago;
        temp = temp % 12;
        return temp == 0 ? 12 : temp;
    }

    /**
     * 获取多少个月前的年份
     *
     * @param ago 间隔
     * @return int类型的年份, eg:2019,2020,...
     */
    public static int getMonthAgoYearNum(int ago) {
        // Uses the same month count as getMonthAgoMonthNum. An exact multiple of 12 stands for
        // December of the previous year, hence the -1. If the current month is 3 and ago is 3,
        // temp is 12Y, mod is 0, and the result is Y - 1.
        int month = getNowMonthNum();
        int temp = getNowYearNum() * 12 + month - ago;
        int mod = temp % 12;
        int result = temp / 12;
        return mod == 0 ? result - 1 : result;
    }

    /**
     * Compares against the caller's currentTime rather than the system clock, so the "today" label
     * follows whatever reference time is passed in. Unlike the other formatters, month and day are
     * zero-padded here.
     */
    public static String getMsgLessonStartTimeString(Context context, long startTime, long currentTime) {
        if (isSameDay(startTime, currentTime)) {
            return context.getString(R.string.today) + " " + formatDate(new Date(startTime), "HH:mm");
        } else if (isSameYear(startTime, currentTime)) {
            return formatDate(new Date(startTime), "MM-dd HH:mm");
        } else {
            return formatDate(new Date(startTime), "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * Returns the 1-based day of the current month.
     */
    public static int getNowDayhNum() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.MONTH is 0-based, so the +1 gives 1 for January through 12 for December, the range
     * getMonthAgo* and getStartNowTimebyMonth expect.
     */
    public static int getNowMonthNum() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Returns the current time in whole seconds, truncated.
     */
    public static long getNowTime() {
        Date date = Calendar.getInstance().getTime();
        return date.getTime() / 1000;
    }

    /**
     * Returns 0 for Sunday through 6 for Saturday, the same index changeToWeek and judgeWeek use.
     */
    public static int getNowWeekNum() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getNowYearNum() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * time is in seconds, and the year is always printed.
     */
    public static String getOOGFFADateString(double time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) (time * 1000));
        String timeDescription = "";

        timeDescription += calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        return timeDescription;
    }

    /**
     * Both times are in seconds; the year is shown only outside the current year, and no weekday
     * is included.
     */
    public static String getOOKTFKCourseTimeString(double startTime, double endTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) (startTime * 1000));
        String timeDescription = "";
        if (!isThisYear((long) (startTime * 1000))) {
            timeDescription += calendar.get(Calendar.YEAR) + "年";
        }

        timeDescription += (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日  ";
        timeDescription += formatDate(new Date((long) (startTime * 1000)), "HH:mm") + " - " + formatDate(new Date((long) (endTime * 1000)), "HH:mm");
        return timeDescription;
    }

    public static String getOONextLessonTimeString(Context context, double startTime, double endTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) (startTime * 1000));
        String timeDescription = "";
        if (!isThisYear((long) (startTime * 1000))) {
            timeDescription += calendar.get(Calendar.YEAR) + "年";
        }

        timeDescription += (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 ";
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        // For a start today, the date prefix is discarded and replaced by the today label, and the
        // weekday and time range are still appended after it.
        if (isToday((long) (startTime * 1000))) {
            timeDescription = "今天  ";
        }
        timeDescription += context.getResources().getStringArray(R.array.week_day)[w] + "  ";
        timeDescription += formatDate(new Date((long) (startTime * 1000)), "HH:mm") + " - " + formatDate(new Date((long) (endTime * 1000)), "HH:mm");
        return timeDescription;
    }

    public static String getSingleYear(long time) {
        return formatDate(new Date(time), "yyyy");
    }

    /**
     * Used by getZbStageTestFormatDate. Unlike getCalendarTime, it puts spaces around the dash.
     */
    public static String getStartAndEndFormatDate(long startTime, long endTime) {
        StringBuilder result = new StringBuilder();
        result.append(formatDate(new Date(startTime), "HH:mm"));
        result.append(" - ");
        result.append(formatDate(new Date(endTime), "HH:mm"));
        return result.toString();
    }

    /**
     * Returns [start, end] in seconds for a 1-based month. The start is local midnight of its
     * first day. For the current month the end is now; otherwise it is the last day's midnight
     * plus 86400, which is the next month's first midnight unless a daylight-saving shift falls in
     * that span.
     */
    public static long[] getStartNowTimebyMonth(int year, int month) {
        long[] tmps = new long[2];
        try {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            // SimpleDateFormat parsing is lenient by default, so the zero padding only keeps the
            // string in the yyyy-MM-dd shape.
            if (month < 10) {
                date = sdf.parse(year + "-0" + month + "-01");
            } else {
                date = sdf.parse(year + "-" + month + "-01");
            }

            tmps[0] = date.getTime() / 1000;

            if (getNowYearNum() == year && getNowMonthNum() == month) {
                tmps[1] = getNowTime();
            } else {
                // getDayOfMonth takes the same 1-based month and returns that month's length, for
                // example 30 for month 4, so the parsed date is the last day of the month.
                int day = getDayOfMonth(year, month);
                String tmp;
                if (month < 10) {
                    tmp = year + "-0" + month + (day < 10 ? "-0" + day : "-" + day);
                } else {
                    tmp = year + "-" + month + (day < 10 ? "-0" + day : "-" + day);
                }

                Date date2 = sdf.parse(tmp);
                tmps[1] = date2.getTime() / 1000 + 24 * 60 * 60;
            }
        } catch (ParseException e) {
            // On a parse failure the exception is only printed, and any slot not yet filled stays
            // 0.
            e.printStackTrace();
        }

        return tmps;

    }

    /**
     * Same bucket logic as getConversationFormatDate, but code 0 drops the year for dates in the
     * current year, and today uses the chat_today_format template instead of a bare time.
     */
    public static String getSubjectMsgFormatDate(Context mContext, long time) {
        String result = null;
        int day = judgeDate(new Date(time));
        switch (day) {
            case 0:
                if (isSameYear(time, System.currentTimeMillis())) {
                    result = formatDate(new Date(time), "M月d日 HH:mm");
                } else {
                    result = formatDate(new Date(time), "yyyy年M月d日 HH:mm");
                }
                break;
            case 1:
                result = String.format(mContext.getString(R.string.chat_today_format), formatDate(new Date(time), "HH:mm"));
                break;
            case 2:
                result = String.format(mContext.getString(R.string.chat_yesterday_format), formatDate(new Date(time), "HH:mm"));
                break;
            case 3:
                result = String.format(mContext.getString(R.string.chat_tomorrow_format), formatDate(new Date(time), "HH:mm"));
                break;
        }
        return result;
    }

    public static String getTestListTime(long time) {
        StringBuilder result = new StringBuilder();
        result.append(formatDate(new Date(time), "yyyy-M-d"));
        result.append(" ");
        result.append(judgeWeek(time));
        return result.toString();
    }

    /**
     * Returns the values in reverse order: index 0 holds the day of the month, index 1 the 1-based
     * month, and index 2 the year.
     */
    public static int[] getTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int[] f_time = new int[3];
        f_time[2] = year;
        f_time[1] = month + 1;
        f_time[0] = calendar.get(Calendar.DAY_OF_MONTH);
        return f_time;
    }

    /**
     * time is in seconds. The hours field appears only when it is non-zero and is padded but not
     * wrapped, so 3725 gives "01:02:05", 65 gives "01:05", and a negative value returns null.
     */
    public static String getTimeBetweenFromLong(long time) {
        if (time < 0) {
            return null;
        }

        final long hours = time / 3600;
        final long minutes = (time % 3600) / 60;
        final long seconds = time % 60;

        final StringBuilder builder = new StringBuilder();

        if (hours != 0) {
            builder.append(padTwoDigits(hours));
            builder.append(":");
        }
        builder.append(padTwoDigits(minutes));
        builder.append(":");
        builder.append(padTwoDigits(seconds));


        return builder.toString();
    }

    /**
     * month is 1-based and converted for Calendar. MILLISECOND is not set, so the result keeps the
     * millisecond field of the moment of the call.
     */
    public static long getTimeInMillis(int year, int month, int day, int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * time is in seconds and leftover seconds are dropped: 3725 prints 1 with the hour string and
     * then 2 with the minute string, 59 prints 0 minutes, and a negative value returns null.
     */
    public static String getTimeStringFromLong(Context context, long time) {
        if (time < 0) {
            return null;
        }
        final long hours = time / 3600;
        final long minutes = (time % 3600) / 60;

        final StringBuilder builder = new StringBuilder();
        if (hours != 0) {
            builder.append(Long.toString(hours));
            builder.append(context.getString(R.string.hour));
        }
        builder.append(Long.toString(minutes));
        builder.append(context.getString(R.string.minute));

        return builder.toString();
    }

    public static String getTotalTime(long duration) {
        // The input is in seconds and integer division truncates, so 119 counts as 1 minute.
        return "共" + duration / 60 + "分钟";
    }

    public static String getWrongTitleDateString(long time) {
        // The checks run in order, so a time that counts as today never reaches the yesterday or
        // year branches. Both labelled branches still append the weekday.
        if (isToday(time)) {
            return "今天 " + judgeWeek(time);
        } else if (isYesterday(time)) {
            return "昨天 " + judgeWeek(time);
        } else {
            if (isThisYear(time)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + judgeWeek(time);
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + judgeWeek(time);
            }
        }
    }

    /**
     * Combines the relative day label from judgeDailyDay, the short weekday and the "HH:mm -
     * HH:mm" range.
     */
    public static String getZbStageTestFormatDate(long startTime, long endTime) {
        StringBuilder time = new StringBuilder();
        time.append(judgeDailyDay(startTime));
        time.append(" ");
        time.append(judgeWeek(startTime));
        time.append(" ");
        time.append(getStartAndEndFormatDate(startTime, endTime));

        return time.toString();
    }

    /**
     * 获取两个日期之间间隔天数
     */
    public static int intervalDay(long startTime, long endTime) {
        // Both times are truncated to local midnight before subtracting. The result is a
        // difference in calendar days, not elapsed 24-hour periods: 23:00 today to 01:00 tomorrow
        // gives 1, and an endTime before startTime gives a negative count.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(startTime);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(endTime);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        // Each midnight is converted to a whole day number by integer division, and the difference
        // of those numbers is returned. Both values carry the same time-zone offset, so the offset
        // cancels out unless a daylight-saving change falls between the two days.
        return (int) ((calendar2.getTimeInMillis() / 1000 / 60 / 60 / 24 - calendar1.getTimeInMillis() / 1000 / 60 / 60 / 24));
    }

    /**
     * Compares year, month and day fields in the default time zone, so the result depends on local
     * calendar dates rather than on the 24-hour distance between the times.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        return calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameYear(long time1, long time2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time1);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time2);
        return calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR);
    }

    /**
     * Two timestamps in the same judgeDate bucket need a gap over 60,000 ms to show a time.
     * Because bucket 0 lumps together all days before yesterday and after tomorrow, two messages
     * from different older days are still treated as one bucket.
     */
    public static boolean isShowChatTime(long currentTime, long previousTime) {
        if (judgeDate(new Date(currentTime)) == judgeDate(new Date(previousTime))) {
            return currentTime - previousTime > 60000;
        } else {
            return true;
        }
    }

    public static boolean isThisYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int timeYear = calendar.get(Calendar.YEAR);
        // Reuses the same Calendar for the current time after reading the target year.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        return timeYear == currentYear;
    }

    public static boolean isToday(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR) &&
                calendar.get(Calendar.MONTH) == calendar1.get(Calendar.MONTH) &&
                calendar.get(Calendar.DAY_OF_MONTH) == calendar1.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Compares DAY_OF_YEAR only when both times share the current year, so a time just past a year
     * boundary never matches. The yesterday label is assigned but still makes the method return
     * false.
     */
    public static boolean isTodayOrTomorrow(long time) {
        String strWeek = "";
        // 创建日历类，将它的时间设置成传入的时间
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarTime = Calendar.getInstance();
        calendarTime.setTimeInMillis(time);

        if (calendarNow.get(Calendar.YEAR) == calendarTime.get(Calendar.YEAR)) {
            int time2 = calendarNow.get(Calendar.DAY_OF_YEAR) - calendarTime.get(Calendar.DAY_OF_YEAR);
            switch (time2) {
                case -1:
                    strWeek = "明天";
                    break;
                case 0:
                    strWeek = "今天";
                    break;
                case 1:
                    strWeek = "昨天";
                    break;
                default:
            }
        }

        return strWeek.equals("今天") || strWeek.equals("明天");
    }

    /**
     * Both comparisons are strict, so a time exactly at yesterday's midnight returns false, and
     * today's midnight itself is excluded too.
     */
    public static boolean isYesterday(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        Calendar caltoday = Calendar.getInstance();
        caltoday.set(Calendar.HOUR_OF_DAY, 0);
        caltoday.set(Calendar.MINUTE, 0);
        caltoday.set(Calendar.SECOND, 0);
        caltoday.set(Calendar.MILLISECOND, 0);

        Calendar calyesterday = Calendar.getInstance();
        calyesterday.add(Calendar.DAY_OF_MONTH, -1);
        calyesterday.set(Calendar.HOUR_OF_DAY, 0);
        calyesterday.set(Calendar.MINUTE, 0);
        calyesterday.set(Calendar.SECOND, 0);
        calyesterday.set(Calendar.MILLISECOND, 0);
        return calendar.after(calyesterday) && calendar.before(caltoday);
    }

    /**
     * All range checks use strict after and before, so a time exactly at any of the midnights
     * falls through to the date branch; judgeDate counts those instants inside the later day. The
     * fallback prints the year only when it differs from the current year.
     */
    public static String judgeDailyDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        Calendar caltoday = Calendar.getInstance();
        caltoday.set(Calendar.HOUR_OF_DAY, 0);
        caltoday.set(Calendar.MINUTE, 0);
        caltoday.set(Calendar.SECOND, 0);
        caltoday.set(Calendar.MILLISECOND, 0);

        Calendar calyesterday = Calendar.getInstance();
        calyesterday.add(Calendar.DAY_OF_MONTH, -1);
        calyesterday.set(Calendar.HOUR_OF_DAY, 0);
        calyesterday.set(Calendar.MINUTE, 0);
        calyesterday.set(Calendar.SECOND, 0);
        calyesterday.set(Calendar.MILLISECOND, 0);

        Calendar caltomorrow = Calendar.getInstance();
        caltomorrow.add(Calendar.DAY_OF_MONTH, 1);
        caltomorrow.set(Calendar.HOUR_OF_DAY, 0);
        caltomorrow.set(Calendar.MINUTE, 0);
        caltomorrow.set(Calendar.SECOND, 0);
        caltomorrow.set(Calendar.MILLISECOND, 0);

        Calendar cal_after_tomorrow = Calendar.getInstance();
        cal_after_tomorrow.add(Calendar.DAY_OF_MONTH, 2);
        cal_after_tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        cal_after_tomorrow.set(Calendar.MINUTE, 0);
        cal_after_tomorrow.set(Calendar.SECOND, 0);
        cal_after_tomorrow.set(Calendar.MILLISECOND, 0);

        if (calendar.after(caltoday) && calendar.before(caltomorrow)) {
            return "今天";
        } else if (calendar.after(calyesterday) && calendar.before(caltoday)) {
            return "昨天";
        } else if (calendar.after(caltomorrow) && calendar.before(cal_after_tomorrow)) {
            return "明天";
        } else {
            if (caltoday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                return formatDate(new Date(time), "M月d日");
            } else {
                return formatDate(new Date(time), "yyyy年M月d日");
            }
        }
    }

    /**
     * Returns 1 for today, 2 for yesterday, 3 for tomorrow, and 0 otherwise. Code 0 covers
     * everything before yesterday's midnight, plus everything from the day-after-tomorrow's
     * midnight on.
     */
    public static int judgeDate(Date date) {
        Calendar caltoday = Calendar.getInstance();
        caltoday.set(Calendar.HOUR_OF_DAY, 0);
        caltoday.set(Calendar.MINUTE, 0);
        caltoday.set(Calendar.SECOND, 0);
        caltoday.set(Calendar.MILLISECOND, 0);

        Calendar calyesterday = Calendar.getInstance();
        calyesterday.add(Calendar.DAY_OF_MONTH, -1);
        calyesterday.set(Calendar.HOUR_OF_DAY, 0);
        calyesterday.set(Calendar.MINUTE, 0);
        calyesterday.set(Calendar.SECOND, 0);
        calyesterday.set(Calendar.MILLISECOND, 0);

        Calendar caltomorrow = Calendar.getInstance();
        caltomorrow.add(Calendar.DAY_OF_MONTH, 1);
        caltomorrow.set(Calendar.HOUR_OF_DAY, 0);
        caltomorrow.set(Calendar.MINUTE, 0);
        caltomorrow.set(Calendar.SECOND, 0);
        caltomorrow.set(Calendar.MILLISECOND, 0);

        Calendar cal_after_tomorrow = Calendar.getInstance();
        cal_after_tomorrow.add(Calendar.DAY_OF_MONTH, 2);
        cal_after_tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        cal_after_tomorrow.set(Calendar.MINUTE, 0);
        cal_after_tomorrow.set(Calendar.SECOND, 0);
        cal_after_tomorrow.set(Calendar.MILLISECOND, 0);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // before is strict and the checks run in increasing order, so each bucket includes its own
        // midnight: exactly today's midnight returns 1, and exactly the day-after-tomorrow's
        // midnight returns 0.
        if (cal.before(calyesterday)) {
            return 0;
        } else if (cal.before(caltoday)) {
            return 2;
        } else if (cal.before(caltomorrow)) {
            return 1;
        } else if (cal.before(cal_after_tomorrow)) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an index from 0
     * to 6 into the short names, with index 0 being Sunday.
     */
    public static String judgeWeek(long time) {
        String strWeek;
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time); // 创建日历类，将它的时间设置成传入的时间
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1; // 获取指定日期转换成星期几
        if (w < 0) {
            w = 0;
        }
        strWeek = weekDays[w];
        return strWeek;
    }

    /**
     * Produces a fixed 14-digit year-to-second string, which sorts chronologically as plain text
     * within the same time zone.
     */
    public static String toTimeFormatString(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(new Date(time));
    }

    public static String toWeek(long time) {
        // A zero timestamp is treated as unset and shown as "--" rather than formatted as the
        // epoch.
        if (time == 0) {
            return "--";
        }
        String strWeek;
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time); // 创建日历类，将它的时间设置成传入的时间
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1; // 获取指定日期转换成星期几
        if (w < 0) {
            w = 0;
        }
        strWeek = weekDays[w];
        return (formatDate(calendar.getTime(), "yyyy-MM-dd")) + " " + strWeek;
    }

    /**
     * The weekday text is spliced into the date pattern; SimpleDateFormat treats only ASCII
     * letters as pattern letters, so its non-ASCII characters are copied literally.
     */
    public static String getKeciTime(long startTime) {
        StringBuilder time = new StringBuilder();
        time.append(formatDate(new Date(startTime), "M月d日 " + judgeWeek(startTime)));
        return time.toString();
    }

    /**
     * Same result as the Context-taking overload: serverTime is in seconds, and the year is shown
     * only outside the current year.
     */
    public static String getCurriculumDateString(double serverTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) (serverTime * 1000));
        if (TimeUtil.isThisYear((long) (serverTime * 1000))) {
            return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        } else {
            return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        }
    }
}
