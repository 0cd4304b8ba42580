/*
 * Copies every top-level entry of jsonOther into jsonDest, overwriting any keys already there.
 * jsonOther is turned into text and parsed by fastjson into a string map. Any exception during
 * parsing or copying is swallowed, so jsonDest may end up partly updated. jsonOther must not be
 * null, because its toString call runs outside the try.
 */
package com.xiao.tracking.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import org.json.JSONObject;

/**
 * JsonObject 相互添加数据
 */

public final class JsonMerger {

    /**
     * JSONObject 合并
     *
     * @param jsonDest  传入的源，也是结果
     * @param jsonOther 要添加的其它数据
     */
    public static void mergeInto(JSONObject jsonDest, JSONObject jsonOther) {

        String jsonString = jsonOther.toString();
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        try {
            Map<String, String> map = JSON.parseObject(jsonString, new TypeReference<Map<String, String>>() {
            });
            if (map.isEmpty()) {
                return;
            }

            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonDest.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            // 转换错误时忽略
        }
    }
}
