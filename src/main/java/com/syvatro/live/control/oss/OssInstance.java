/*
 * Holds one process-wide OSS client, built lazily and rebuilt only when a different endpoint is
 * requested. Credentials come from a federation provider that fetches an STS token from the server
 * synchronously whenever the SDK asks for one.
 */
package com.syvatro.live.control.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.syvatro.live.MainApplication;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.storage.homework.StsToken;

import java.io.IOException;

import retrofit2.Call;

public class OssInstance {
    private OSS oss;
    private String host;

    /**
     * The holder class is initialised on the first call, which gives a lazily created single
     * instance without explicit locking.
     */
    public static OssInstance getInstance(){
        return InstanceHolder.instance;
    }

    public OSS getOSS(){
        return oss;
    }

    public void initOssIfNecessary(String endpoint){
        // oss is null on first use, so the host comparison is never reached while host is still
        // null.
        if(oss == null || !host.equals(endpoint)){
            host = endpoint;
            OSSFederationCredentialProvider provider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    // execute() blocks the calling thread; a null body or an IOException yields
                    // null instead of a token.
                    Call<StsToken> call = KRetrofit.getInstance().getXiaoHttpService().getOssApi().getStsToken();
                    try {
                        StsToken stsToken = call.execute().body();
                        if (stsToken == null) {
                            return null;
                        }
                        return new OSSFederationToken(stsToken.getAccessKeyId(), stsToken.getAccessKeySecret(),
                                stsToken.getSecurityToken(), stsToken.getExpiration());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            };
            ClientConfiguration config = new ClientConfiguration();
            // 15-second connect and socket timeouts, at most 5 concurrent requests, and 2 retries
            // per failed request.
            config.setConnectionTimeout(15000);
            config.setSocketTimeout(15000);
            config.setMaxConcurrentRequest(5);
            config.setMaxErrorRetry(2);
            oss = new OSSClient(MainApplication.getApplication(), host, provider, config);
        }
    }

    private static class InstanceHolder{
        private static final OssInstance instance = new OssInstance();
    }
}
