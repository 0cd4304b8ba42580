/*
 * Creates XPeerConnection objects from a shared XRTCSetting and PeerConnectionFactory and keeps
 * them in a map keyed by connection id. createPeerConnection builds the RTC configuration, has the
 * factory create the library connection with the new XPeerConnection as observer, sets bitrate
 * limits, attaches it and starts its data channel before storing it. The close methods take
 * entries out of the map before closing them.
 */
package com.syvatro.live.control.bo2o.webrtc.connection;

import androidx.annotation.Nullable;

import com.syvatro.live.control.bo2o.webrtc.XRTCSetting;
import com.syvatro.live.util.KLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

/**
 * PeerConnection 管理类，保存当前通话连接
 */
public class XPeerConnectionManager {
    private XRTCSetting setting; //连接配置项
    private PeerConnectionFactory factory; //PeerConnection 工厂类
    /**
     * Holds only connections whose library peer connection was created. Putting the same id again
     * replaces the stored entry.
     */
    private HashMap<String, XPeerConnection> connections;

    public XPeerConnectionManager(XRTCSetting setting, PeerConnectionFactory factory) {
        this.setting = setting;
        this.factory = factory;
        this.connections = new HashMap<>();
    }

    /**
     * 关闭当前所有连接
     */
    public void closeAllConnections() {
        // The field is cleared before closing, so get and getAll stop returning connections that
        // are being torn down.
        HashMap<String, XPeerConnection> connections = new HashMap<>(this.connections);
        this.connections.clear();
        //关闭所有存活 PeerConnection
        Collection<XPeerConnection> list = connections.values();
        for (XPeerConnection connection : list) {
            connection.close();
            KLog.i("RTCPeerConnectionManager", "peer connection close, its connection id: " + connection.getConnectionId());
        }
        connections.clear();
    }

    /**
     * 关闭指定 id 的连接
     */
    public void closeConnection(String connectionId) {
        // An unknown id gives null from remove, and nothing is closed.
        XPeerConnection connection = this.connections.remove(connectionId);
        if (connection != null)
            connection.close();
    }

    /**
     * 创建 PeerConnection，失败时返回 null
     */
    @Nullable
    public XPeerConnection createPeerConnection(String connectionId, LinkedList<PeerConnection.IceServer> iceServers) {
        if (connectionId != null) {
            PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
            // Turns off TCP candidates, bundles all media on one transport, requires RTCP
            // multiplexing, uses an ECDSA DTLS certificate and enables DTLS-SRTP.
            rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
            rtcConfig.enableDtlsSrtp = true;
            boolean useTurn = false; //是否使用turn协议进行通信
            //判断iceServers有没有包含turn
            if (iceServers.size() > 0) {
                // Any server whose uri contains "turn", for example one starting with "turn:" or
                // "turns:", makes ICE relay-only. Otherwise all candidate types are used.
                for (PeerConnection.IceServer iceServer : iceServers) {
                    if (iceServer.uri.contains("turn")) {
                        useTurn = true;
                        break;
                    }
                }
            }
            rtcConfig.iceTransportsType = useTurn ? PeerConnection.IceTransportsType.RELAY :
                    PeerConnection.IceTransportsType.ALL; //根据是否使用turn设置局域网穿透方式

            // For example, video 1000000 plus audio 32000 gives 1032000, passed as the current
            // bitrate between the setting's min and max.
            int recommendedTotalBitrate = setting.getVideoBitrate() + setting.getAudioBitrate(); //设置推荐的总码率值
            XPeerConnection connection = new XPeerConnection(connectionId, this.setting);
            // The XPeerConnection exists first because it is the observer handed to the factory. A
            // null result falls through to return null without storing it.
            PeerConnection peerConnection = this.factory.createPeerConnection(rtcConfig, connection);
            if (peerConnection != null) {
                peerConnection.setBitrate(setting.getMinBitrate(), recommendedTotalBitrate, setting.getMaxBitrate());
                // The order matters: createDataChannel posts a task that uses peerConnection, so
                // the connection has to be attached first.
                connection.setPeerConnection(peerConnection);
                connection.createDataChannel();
                this.connections.put(connectionId, connection);
                KLog.i("RTCPeerConnectionManager", "peer connection created. id = " + connectionId);
                return connection;
            }
        } else {
            KLog.e("RTCPeerConnectionManager", "create peer connection fail: invalid params");
        }
        return null;
    }

    public XPeerConnection get(String connId) {
        return this.connections.get(connId);
    }

    public Collection<XPeerConnection> getAll() {
        // Returns the HashMap's live values view, so later puts and removals show through it.
        return this.connections.values();
    }
}
