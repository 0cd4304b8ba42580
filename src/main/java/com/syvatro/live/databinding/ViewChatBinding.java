/*
 * Binds the chat layout: a FrameLayout root with a back ImageView, an input EditText, a send
 * TextView, a RecyclerView list and a new-message TextView. inflate creates the hierarchy without
 * attaching it, optionally adds it to the parent, then calls bind. bind resolves the five children
 * in a fixed order. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find. The fields are final, so a binding
 * never changes after construction.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ViewChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView chatImageBack;

  @NonNull
  public final EditText chatInputEdittext;

  @NonNull
  public final TextView chatInputSendTextview;

  @NonNull
  public final RecyclerView chatListview;

  @NonNull
  public final TextView chatTextNewMessage;

  private ViewChatBinding(@NonNull FrameLayout rootView, @NonNull ImageView chatImageBack,
      @NonNull EditText chatInputEdittext, @NonNull TextView chatInputSendTextview,
      @NonNull RecyclerView chatListview, @NonNull TextView chatTextNewMessage) {
    this.rootView = rootView;
    this.chatImageBack = chatImageBack;
    this.chatInputEdittext = chatInputEdittext;
    this.chatInputSendTextview = chatInputSendTextview;
    this.chatListview = chatListview;
    this.chatTextNewMessage = chatTextNewMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this form when no parent is known: the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it without adding
    // the view. Adding happens just below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.chat_image_back;
      ImageView chatImageBack = rootView.findViewById(id);
      if (chatImageBack == null) {
        break missingId;
      }

      id = R.id.chat_input_edittext;
      EditText chatInputEdittext = rootView.findViewById(id);
      if (chatInputEdittext == null) {
        break missingId;
      }

      id = R.id.chat_input_send_textview;
      TextView chatInputSendTextview = rootView.findViewById(id);
      if (chatInputSendTextview == null) {
        break missingId;
      }

      id = R.id.chat_listview;
      RecyclerView chatListview = rootView.findViewById(id);
      if (chatListview == null) {
        break missingId;
      }

      id = R.id.chat_text_new_message;
      TextView chatTextNewMessage = rootView.findViewById(id);
      if (chatTextNewMessage == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast assumes the layout root is a FrameLayout.
      return new ViewChatBinding((FrameLayout) rootView, chatImageBack, chatInputEdittext,
          chatInputSendTextview, chatListview, chatTextNewMessage);
    }
    // id still holds the last id tried, so if only the send TextView was absent, the message names
    // the chat_input_send_textview resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
