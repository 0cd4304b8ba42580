/*
 * Shows a one-to-one chat panel and carries its messages over a data-message transport. Typed text
 * is serialized to JSON, sent with a sequence ID, and held as pending until an ack or a failure
 * arrives. Outgoing text goes through sendInputText, sendChatText and dispatchMessage to the
 * sender. Acks return through onReceiveAckMessage and failures through PendingMessage, and both
 * are posted to the UI thread before they change a message's status. Incoming messages are parsed
 * in onReceiveDataMessage and appended on the UI thread, raising an unread badge when the list is
 * not at the bottom. Until setData creates the adapter, sends are refused with a toast.
 */
package com.syvatro.live.control.bo2o.chat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.bo2o.dataMsg.DataMsgAckEntity;
import com.syvatro.live.control.bo2o.dataMsg.DataMsgChatEntity;
import com.syvatro.live.control.bo2o.dataMsg.DataMsgTransport;
import com.syvatro.live.control.bo2o.entity.ChatMessageEntity;
import com.syvatro.live.control.bo2o.webrtc.XRTCSendMessageCallback;
import com.syvatro.live.control.live.chat.ChatAdapter;
import com.syvatro.live.control.live.chat.ChatAdapterMsg;
import com.syvatro.live.control.live.chat.UserInfo;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.XToast;

import java.lang.ref.WeakReference;

public class BChatView extends FrameLayout implements DataMsgTransport.KDataReceiveInterface {
    /**
     * Upper bound for unreadCount; the badge text itself never shows more than 99+.
     */
    public final static int MSG_MAX_COUNT = 1500;

    private final static String TAG = "BChatView";
    /**
     * Static, so every BChatView in the process draws from one counter; each dispatch takes the
     * current value and then increments it, starting at 1.
     */
    private static int sendSeqId = 1;
    private EditText inputEdit;
    private TextView sendButton;
    private ImageView backButton;

    private TextView newMsgHint;
    private RecyclerView listView;
    private ChatAdapter adapter;

    private String chatKey;
    private String sessionId;

    private int unreadCount = 0;

    private DataMsgTransport.KDataSenderInterface messageSender;
    /**
     * Sent messages still awaiting an outcome, keyed by their sequence ID, with the int key
     * widened to long for this map.
     */
    private LongSparseArray<PendingMessage> pendingMessages = new LongSparseArray<PendingMessage>();
    private Gson gson = new Gson();

    public BChatView(Context context) {
        super(context);
        initView(context);
    }

    public BChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BChatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Room-wide ban, which the whitelist overrides; isBanned is a per-user ban with no override,
     * and only enableInput reads either flag.
     */
    private boolean chatRoomBanned;
    private boolean isBanned = false;

    /**
     * Hides the badge at zero or below and otherwise shows the count, capped in text: 5 shows 5,
     * while 150 shows 99+.
     */
    private void updateUnreadBadge() {
        if (unreadCount <= 0) {
            newMsgHint.setVisibility(GONE);
            return;
        }
        newMsgHint.setVisibility(VISIBLE);
        String badgeText;
        if (unreadCount > 99) {
            badgeText = 99 + "+";
        } else {
            badgeText = String.valueOf(unreadCount);
        }
        newMsgHint.setText(badgeText);
    }

    /**
     * Input is blocked when the user is banned, or when the room is banned and the user is not
     * whitelisted; for example, room banned, whitelist on and no user ban leaves input enabled.
     * When enabled, the send button still follows whether the box holds any text.
     */
    private void enableInput() {
        if (isBanned || (chatRoomBanned && !isWhiteList)) {
            inputEdit.setEnabled(false);
            inputEdit.setFocusable(false);
            inputEdit.setFocusableInTouchMode(false);
            inputEdit.clearFocus();
            sendButton.setEnabled(false);
            return;
        }
        sendButton.setEnabled(inputEdit.length() > 0);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        inputEdit.setEnabled(true);
        inputEdit.setHint(R.string.chat_edit_hint);
    }

    private void postSendResult(final int seqId, final boolean success, final String reason) {
        // Posting makes handleSendResult run on the UI thread, whatever thread reported the
        // result.
        this.post(() -> handleSendResult(seqId, success, reason));
    }

    private void clearUnreadCount() {
        unreadCount = 0;
        updateUnreadBadge();
        scrollToBottom();
    }

    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == sendButton) {
                sendInputText();
            } else if (v == newMsgHint) {
                clearUnreadCount();
            }
        }
    };

    /**
     * Refuses with a toast when not logged in, when the trimmed text is empty, or before setData
     * has created the adapter; the box is cleared only when the message actually goes out.
     */
    private void sendInputText() {
        if (!AccountManager.getInstance().hasUserLogined()) {
            XToast.show(getContext(), R.string.chat_not_login, null, 0);
            return;
        }
        String inputText = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(inputText)) {
            XToast.show(getContext(), R.string.chat_send_empty, null, 0);
            return;
        }
        if (adapter != null) {
            inputEdit.setText(null);
            sendChatText(inputText);
        } else {
            XToast.show(getContext(), R.string.zboo_room_chat_not_init, null, 0);
        }
    }

    private void hideKeyboard() {
        KeyBoardUtil.hideKeyboard(getContext(), inputEdit);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_chat, this, true);

        listView = root.findViewById(R.id.chat_listview);
        backButton = root.findViewById(R.id.chat_image_back);
        inputEdit = root.findViewById(R.id.chat_input_edittext);
        sendButton = root.findViewById(R.id.chat_input_send_textview);
        newMsgHint = root.findViewById(R.id.chat_text_new_message);

        // With no ban flags set yet, enableInput takes its enabled branch and focuses the box.
        bindListeners();
        enableInput();
        sendButton.setEnabled(false);
    }

    /**
     * Marks every still-pending message as 1 or 2 and empties the map, so a later ack for any of
     * them finds nothing to update.
     */
    private void updatePendingStatus(boolean success) {
        for (int i = pendingMessages.size() - 1; i >= 0; i--) {
            PendingMessage value = pendingMessages.valueAt(i);
            if (value != null && value.entity != null) {
                value.entity.setStatus(success ? 1 : 2);
            }
        }
        pendingMessages.clear();
        updateList();
    }

    /**
     * Sequence IDs that are unknown or already settled are ignored. A success settles just this
     * message with status 1. A failure marks it 2 and then fails every other pending message too,
     * through batchSetAckMessage.
     */
    private void handleSendResult(int seqId, boolean success, String reason) {
        PendingMessage pendingMsg = pendingMessages.get(seqId);
        if (pendingMsg != null) {
            if (success) {
                if (pendingMsg.entity != null) {
                    pendingMsg.entity.setStatus(1);
                    updateList();
                }
                pendingMessages.remove(seqId);
            } else {
                KLog.w(TAG, "send message fail, seqId: " + seqId + ", " + reason);
                if (pendingMsg.entity != null) {
                    pendingMsg.entity.setStatus(2);
                    updateList();
                }
                batchSetAckMessage(false);
            }
        }
    }

    /**
     * Sorts and redraws after adding. If the list cannot scroll further down, the reader is at the
     * bottom, so the list follows the new message. Otherwise the unread count grows, capped at
     * MSG_MAX_COUNT.
     */
    private void appendMessage(ChatAdapterMsg msg) {
        adapter.addNewMessage(msg);
        adapter.sort();
        adapter.notifyDataSetChanged();
        if (!listView.canScrollVertically(1)) {
            unreadCount = 0;
            updateUnreadBadge();
            scrollToBottom();
        } else {
            unreadCount++;
            unreadCount = Math.min(unreadCount, MSG_MAX_COUNT);
            updateUnreadBadge();
        }
    }


    /**
     * Returning true only for the IME send action consumes it; other actions fall through to
     * default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendInputText();
            return true;
        }
        return false;
    }

    private void requestInputFocus() {
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
    }

    /**
     * The message is shown locally at once. Its status changes later only if dispatchMessage
     * created a pending entry, which needs a message sender to be set.
     */
    private void sendChatText(String inputText) {
        ChatMessageEntity entity1 = new ChatMessageEntity(inputText);
        entity1.setSessionId(sessionId);
        dispatchMessage(entity1, false);
        entity1.setFromAccount(AccountManager.getInstance().getLoginStudentId());

        UserInfo info1 = new UserInfo();
        info1.setUserId(AccountManager.getInstance().getLoginStudentId());
        info1.setName(AccountManager.getInstance().getLoginStudent().getName());
        info1.setPortrait(AccountManager.getInstance().getLoginStudent().getPortraitUrl());
        ChatAdapterMsg r1 = new ChatAdapterMsg(0, System.currentTimeMillis(), entity1, info1);
        adapter.addNewMessage(r1);
        scrollToBottom();
    }

    private void dispatchMessage(ChatMessageEntity entity, boolean resend) {
        if (messageSender != null && entity != null) {
            // Each send, resends included, takes a fresh sequence ID, so an ack always refers to
            // one specific attempt.
            int seqId = sendSeqId++;
            DataMsgChatEntity msgEntity = DataMsgChatEntity.create(entity.getContent(), seqId);
            String text = gson.toJson(msgEntity);

            // The pending entry is stored before the send call, so a result reported for this
            // sequence ID can always find it.
            PendingMessage pending = new PendingMessage(this, seqId, entity);
            pendingMessages.put(seqId, pending);
            // 2: chat message type
            messageSender.sendDataMessage(2, text.getBytes(), pending);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        sendButton.setOnClickListener(clickListener);
        newMsgHint.setOnClickListener(clickListener);
        // A touch going down on the list hides the keyboard; returning false lets the list still
        // handle the touch normally.
        listView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reaching the bottom by scrolling clears the unread count.
                if (!recyclerView.canScrollVertically(1)) {
                    unreadCount = 0;
                    updateUnreadBadge();
                }
            }
        });
        inputEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, even whitespace, enables send; sendInputText trims the text and
                // rejects it when blank.
                sendButton.setEnabled(s.toString().length() > 0);
            }
        });
    }

    /**
     * Public entry for confirming or failing all pending messages at once, posted to the UI
     * thread.
     */
    public void batchSetAckMessage(boolean success) {
        this.post(() -> updatePendingStatus(success));
    }

    public RecyclerView getListView() {
        return listView;
    }

    public void handleBackClick() {
        hide();
    }

    /**
     * Only hides the keyboard; closing the surrounding popup is left to the caller.
     */
    public void hide() {
        hideKeyboard();
    }

    public void keyboardStateChange(boolean isOpen) {
        if (isOpen) {
            unreadCount = 0;
            updateUnreadBadge();
            scrollToBottom();
        }
    }

    /**
     * Expects a JSON ack whose type is 2, the chat type used when sending. Empty content makes
     * Gson return null, and the resulting NullPointerException is caught, so the null check below
     * returns. Acks only ever report success; failures arrive through PendingMessage.
     */
    public void onReceiveAckMessage(int ackId, byte[] content) {
        DataMsgAckEntity chatAckEntity = null;
        try {
            String msgText = new String(content);
            KLog.d(TAG, "receive chat ack message " + msgText);
            chatAckEntity = gson.fromJson(msgText, DataMsgAckEntity.class);
            if (chatAckEntity.mMessageType != 2) {
                KLog.w(TAG, "this is not a chat ack msg");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (chatAckEntity == null) {
            KLog.i(TAG, "parse chat ack message fail");
            return;
        }
        postSendResult(chatAckEntity.mAckId, true, "success");
    }

    /**
     * Bytes are decoded with the platform default charset and parsed as a chat entity, and content
     * that cannot be parsed is logged and dropped. The message carries the sender's ID, name and
     * avatar, has direct set to 1, and is appended on the UI thread.
     */
    @Override
    public void onReceiveDataMessage(String studentId, int messageId, byte[] content) {
        DataMsgChatEntity chatEntity = null;
        try {
            String msgText = new String(content);
            chatEntity = gson.fromJson(msgText, DataMsgChatEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (chatEntity == null) {
            KLog.i(TAG, "parse chat msg fail");
            return;
        }
        KLog.d(TAG, "receive chat msg: " + chatEntity.getUserName() + ": " + chatEntity.getMsg());
        ChatMessageEntity entity1 = new ChatMessageEntity(chatEntity.getMsg());
        entity1.setAccountName(chatEntity.getUserName());
        entity1.setDirect(1);
        entity1.setFromAccount(chatEntity.getUserId());

        UserInfo info1 = new UserInfo();
        info1.setUserId(chatEntity.getUserId());
        info1.setName(chatEntity.getUserName());
        info1.setPortrait(chatEntity.getUserAvatarUrl());
        ChatAdapterMsg r1 = new ChatAdapterMsg(0, System.currentTimeMillis(), entity1, info1);
        this.post(() -> appendMessage(r1));
    }

    /**
     * Resends only while input is enabled, so a banned user cannot resend. The status resets to 0,
     * and a new pending entry is created under a new sequence ID.
     */
    public void resendMessage(ChatMessageEntity entity) {
        if (entity == null) {
            return;
        }
        KLog.i(TAG, "resend message: " + entity.getContent());
        if (inputEdit.isEnabled()) {
            entity.setStatus(0);
            dispatchMessage(entity, true);
            updateList();
        }
    }

    /**
     * Does nothing until setData has created the adapter.
     */
    public void scrollToBottom() {
        if (adapter != null) {
            listView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Only the first call creates the layout manager and adapter. Later calls update sessionId for
     * outgoing messages, but the adapter keeps the session and teacher values it was built with.
     */
    public void setData(String sessionID, String chatKey,String teacherAccount,int teacherType) {
        this.sessionId = sessionID;
        this.chatKey = chatKey;
        enableInput();
        if (!inputEdit.isEnabled()) {
            hideKeyboard();
        }
        if (adapter == null) {
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new ChatAdapter(getContext(), sessionID,teacherAccount,teacherType,"zbOneOnOne");
            listView.setAdapter(adapter);
        }
    }

    public void setIsBaned(boolean isBaned) {
        this.isBanned = isBaned;
        enableInput();
        if (!inputEdit.isEnabled()) {
            hideKeyboard();
        }
    }

    public void setIsChatRoomBaned(boolean isBaned) {
        chatRoomBanned = isBaned;
        enableInput();
        if (!inputEdit.isEnabled()) {
            hideKeyboard();
        }
    }

    /**
     * Declared after the constructors, yet already false when initView calls enableInput, because
     * field initializers run right after the super constructor.
     */
    private boolean isWhiteList = false;

    public void setIsWhiteList(boolean isWhiteList) {
        this.isWhiteList = isWhiteList;
        enableInput();
        if (!inputEdit.isEnabled()) {
            hideKeyboard();
        }
    }

    public void setMessageSender(DataMsgTransport.KDataSenderInterface messageSender) {
        this.messageSender = messageSender;
    }

    /**
     * Resets unread state and scrolls down; if input is allowed, it makes the box focusable again
     * after a 300 ms delay.
     */
    public void show() {
        unreadCount = 0;
        updateUnreadBadge();
        scrollToBottom();
        if (inputEdit.isEnabled()) {
            postDelayed(() -> requestInputFocus(), 300);
        }
    }

    public void updateList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Send callback for one message. It holds the view weakly, so a transport that keeps the
     * callback does not keep the view alive. It reports only failures, since success comes from
     * the ack.
     */
    private static class PendingMessage implements XRTCSendMessageCallback {
        private final WeakReference<BChatView> viewRef;
        private int seqId;
        private ChatMessageEntity entity;

        PendingMessage(BChatView view, int seqId, ChatMessageEntity entity) {
            this.seqId = seqId;
            this.entity = entity;
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onMessageSend(boolean success, String reason) {
            BChatView view = viewRef.get();
            if (view != null && !success) {
                view.postSendResult(seqId, false, reason);
            }
        }
    }
}
