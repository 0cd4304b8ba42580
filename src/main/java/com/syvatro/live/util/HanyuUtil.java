/*
 * Converts Chinese characters to toneless Hanyu Pinyin with pinyin4j and upper-cases the result.
 * getPingYinSuoXie builds initials from it and getStringPinYin returns the first character's
 * reading. Both use getCharacterPinYin, which gives "~" for a character without a reading. All
 * calls share one static output format.
 */
package com.syvatro.live.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class HanyuUtil {

    /**
     * Shared by all calls; its tone type is set again on every getCharacterPinYin call.
     */
    private static HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
    /**
     * 获取一个汉字的拼音
     *
     * @param ch
     *            一个需要转换为拼音的汉字
     * @return 返回传入汉字的拼音
     */

    public static String getCharacterPinYin(char ch)
    {
        // 输出设置：不带音标
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        String[] pinyin = null;

        try
        {
            // pinyin4j returns null for a character that is not Chinese. For a character with
            // several readings, only the first is used, so '张' gives "ZHANG".
            pinyin = PinyinHelper.toHanyuPinyinStringArray(ch, format);
        }
        catch (BadHanyuPinyinOutputFormatCombination e)
        {
            e.printStackTrace();
        }

        // 如果返回的数组不为空，则返回第一个成员
        if (pinyin == null)
        {
            return"~";
        }
        return pinyin[0].toUpperCase();
    }

    /**
     * 获取汉子的拼音首字母（大写）
     */
    public static String getPingYinSuoXie(String chinese)
    {
        if(chinese == null){
            return null;
        }
        //获取各个汉字的首字母
        chinese = chinese.trim();
        String pinyinName = "";
        for (int i = 0; i < chinese.length(); i++)
        {
            //对这个汉字进行处理
            char nameChar = chinese.charAt(i);
            // Each character adds the first letter of its reading, so "张三" gives "ZS". A character
            // without a reading adds '~', so "A张" gives "~Z".
            pinyinName += getCharacterPinYin(nameChar).trim().charAt(0);
        }
        return pinyinName;
    }

    /**
     * 获取第一个汉字的拼音（大写）
     */
    public static String getStringPinYin(String  chinese)
    {
        StringBuilder pybf = new StringBuilder();
        String ch = getCharacterPinYin(chinese.charAt(0));
        // A character without a reading is kept as it is, so "张三" gives "ZHANG" and "abc" gives
        // "A".
        if(ch==null || "~".equals(ch)){
            pybf.append(chinese.charAt(0));
        }else{
            pybf.append(ch);
        }
        return pybf.toString().toUpperCase();
    }
}
