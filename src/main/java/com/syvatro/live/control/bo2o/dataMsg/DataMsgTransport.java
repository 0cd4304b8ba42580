/*
 * Splits byte messages into framed pieces for sending and rebuilds them on receipt, with a type
 * byte carried alongside each message. Outgoing data passes from sendDataMessage through
 * sendSingleChunkDataMessage to the raw sender set by setMessageSender. Each piece carries a
 * 15-byte little-endian header: version, type, total length, flags and piece index. Incoming
 * pieces go to onReceiveRawDataMessage, which collects them per stream id and hands each finished
 * message to the receiver set by setMessageReceiver. Both setters must be called before use, or
 * sends fail through the callback and finished messages are dropped.
 */
package com.syvatro.live.control.bo2o.dataMsg;

import com.syvatro.live.control.bo2o.webrtc.XRTCSendMessageCallback;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.NumUtil;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class DataMsgTransport {

    public interface KRawDataReceiverInterface{
        public void onReceiveRawDataMessage(String streamId, byte[] data);
    }

    public interface KRawDataSenderInterface {
        public void sendRawDataMessage(final ByteBuffer rawMsg, final XRTCSendMessageCallback callback);
    }

    public interface KDataSenderInterface {
        public void sendDataMessage(final int type, final byte[] data, final XRTCSendMessageCallback callback);
    }

    public interface KDataReceiveInterface {
        void onReceiveDataMessage(String streamId, int type, byte[] data);
    }

    public static class KDataMessageAdapter implements  KRawDataReceiverInterface, DataMsgTransport.KDataSenderInterface{
        private KRawDataSenderInterface rawSender;
        private KDataReceiveInterface dataReceiver;
        /**
         * Holds one partly filled message buffer per stream id, so messages on different streams
         * are kept apart; within one stream, pieces are appended in arrival order because
         * pieceIndex is only used to spot a first piece.
         */
        private HashMap<String, ByteBuffer> incomingMessageBuffers = new HashMap<>();

        public void setMessageReceiver(KDataReceiveInterface dataMsgReceiver){
            dataReceiver = dataMsgReceiver;
        }

        public void setMessageSender(KRawDataSenderInterface rawMsgSender){
            rawSender = rawMsgSender;
        }

        /**
         * Starts a fresh buffer of exactly the announced total length on a first piece, replacing
         * any unfinished one for that stream; otherwise it keeps appending to the stored buffer.
         */
        private ByteBuffer getBufferForIncomingMessage(String streamId, boolean isFirst, int capcity){
            ByteBuffer incomingBuffer = incomingMessageBuffers.get(streamId);
            if(incomingBuffer == null || isFirst) {
                incomingBuffer = ByteBuffer.allocate(capcity);
                incomingMessageBuffers.put(streamId, incomingBuffer);
            }
            return incomingBuffer;
        }

        /**
         * Requires data.length to equal totalLen, so the header's length always describes the
         * whole message, not this piece; each piece sends at most 16369 bytes from startPos.
         */
        private void sendSingleChunkDataMessage(byte[] data, int startPos, long totalLen, int type,  char flags, int pieceIndex, XRTCSendMessageCallback callback){
            if(data == null || data.length != totalLen){
                KLog.w("KDataMessageAdapter","invalid org msg to send");
                if(callback!=null){
                    callback.onMessageSend(false,"invalid org msg to send");
                }
                return;
            }
            //ver, type, len, flags, pieceIndex (15 header bytes), then data
            ByteBuffer chunkBuf = ByteBuffer.allocate(16384);
            chunkBuf.put((byte) 1);
            chunkBuf.put((byte)type);
            chunkBuf.put(NumUtil.long2LittleEndianBytes(totalLen));
            chunkBuf.put((byte)flags);
            chunkBuf.put(NumUtil.int2LittleEndianBytes(pieceIndex));
            // Copies the lesser of the bytes left and 16369, which is 16384 minus the 15 header
            // bytes. For 40000 bytes the piece at startPos 32738 copies 7262.
            chunkBuf.put(data,startPos,(int)(totalLen - startPos > 16369L ? 16369L : totalLen - startPos));
            chunkBuf.flip();
            if(rawSender!=null){
                rawSender.sendRawDataMessage(chunkBuf,callback);
            }else{
                if(callback != null){
                    callback.onMessageSend(false,"sender is empty");
                }
            }
        }

        @Override
        public void onReceiveRawDataMessage(String streamId, byte[] data) {

            // Drops anything shorter than the 15-byte header; because the checks below reject
            // negative bytes, only types and flags from 0 to 127 get through.
            if(data == null || data.length < 15){
                KLog.w("KDataMessageAdapter", "receive invalid data message");
                return;
            }
            byte ver = data[0];
            byte type = data[1];
            long totalLen = NumUtil.longFromLittleEndianBytes(data,2);
            byte flags = data[10];
            int pieceIndex = NumUtil.intFromLittleEndianBytes(data,11);
            if(ver <0 || type < 0|| totalLen<0 || totalLen > Integer.MAX_VALUE || flags<0 || pieceIndex<0){
                KLog.w("KDataMessageAdapter", "receive invalid data message");
                return;
            }
            // Caps a single allocation at 50,000,000 bytes, because totalLen comes from the sender
            // and sizes the buffer directly.
            if(totalLen > 50L * 1000 * 1000){
                KLog.w("KDataMessageAdapter","refuse to alloc more than 50Mb onetime >>>"+totalLen);
                return;
            }
            ByteBuffer buffer = getBufferForIncomingMessage(streamId,flags<=0 || pieceIndex == 0,(int)totalLen);
            // Copies no more than the buffer still has room for, so extra bytes past the announced
            // length are dropped instead of overflowing.
            int copyLen = Math.min(data.length - 15,buffer.remaining());
            buffer.put(data,15,copyLen);
            // Flags of 0 marks a message sent whole, which is delivered at once; a multi-piece
            // message is delivered once the buffer reaches totalLen. The delivered array is the
            // buffer's whole backing array, totalLen bytes long.
            if(flags <=0 ||buffer.position() >= totalLen){
                //get whole org msg
                buffer.flip();
                if(dataReceiver!=null){
                    dataReceiver.onReceiveDataMessage(streamId,type,buffer.array() );
                }
                incomingMessageBuffers.remove(streamId);
            }

        }

        @Override
        public void sendDataMessage(int type, byte[] data, XRTCSendMessageCallback callback) {
            //check first
            if(rawSender == null || data == null){
                if(callback != null){
                    callback.onMessageSend(false,"sender is empty");
                }
                return;
            }
            //split into pieces (at most 16369 data bytes per piece)
            int dataLen = data.length;
            if(dataLen > 16369){
                int startPos = 0;
                int pieceIdx = 0;
                while(startPos < dataLen){
                    // Only piece 0 gets the callback, so the caller hears once, about the first
                    // piece. Example: 40000 bytes go out as pieces 0, 1 and 2 at offsets 0, 16369
                    // and 32738, each flagged 1.
                    sendSingleChunkDataMessage(data,startPos,dataLen,type,(char)1,pieceIdx,pieceIdx==0?callback:null);
                    startPos += 16369;
                    pieceIdx ++;
                }
            }else{
                sendSingleChunkDataMessage(data, 0, dataLen, type, (char) 0, 0, callback);
            }
        }
    }
}
