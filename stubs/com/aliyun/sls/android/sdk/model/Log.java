// Replacement of the log service SDK's log record: the key/value contents of one log line, which
// LOGClient posts to the log service.
package com.aliyun.sls.android.sdk.model;

import java.util.HashMap;
import java.util.Map;

public class Log {
    private final Map<String, Object> content = new HashMap<>();

    public void PutContent(String key, String value) {
        content.put(key, value);
    }

    public Map<String, Object> GetContent() {
        return content;
    }
}
