// Replacement of the log service SDK's client: posts a log group as JSON over HTTPS to
// https://<project>.<endpoint>/logstores/<logStore> (OkHttp) and fails unless the service takes it.
package com.aliyun.sls.android.sdk;

import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LOGClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient http = new OkHttpClient();
    private final String endpoint, project;

    public LOGClient(String endpoint, String project) {
        this.endpoint = endpoint;
        this.project = project;
    }

    /** Sends the group in one request; throws when it is not sent or the service refuses it. */
    public void postLog(String logStore, LogGroup group) throws IOException {
        JSONObject body = new JSONObject();
        JSONArray logs = new JSONArray();
        try {
            body.put("__topic__", group.getTopic());
            body.put("__source__", group.getSource());
            for (Log log : group.getLogs()) {
                JSONObject line = new JSONObject();
                for (Map.Entry<String, Object> field : log.GetContent().entrySet()) {
                    line.put(field.getKey(), field.getValue() == null ? "" : String.valueOf(field.getValue()));
                }
                logs.put(line);
            }
            body.put("__logs__", logs);
        } catch (Exception e) {
            throw new IOException(e);
        }
        Request request = new Request.Builder()
                .url("https://" + project + "." + endpoint + "/logstores/" + logStore)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        try (Response response = http.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("log service answered " + response.code());
            }
        }
    }
}
