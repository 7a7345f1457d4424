// Stand-in for the chat view library's ChatView (not served by any registry): a scrolling list of
// ChatMessages, each row a plain icon placeholder (blue for the user, green for the bot) and the
// message with its time. Tapping an icon asks the ImagePickListener for a new one.
package com.dortezo.chatview;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import chat.ChatMessage;

public class ChatView extends ScrollView {
    private final LinearLayout rows;
    private List<ChatMessage> list = new ArrayList<>();
    private ImagePickListener imagePickListener;

    public interface ImagePickListener {
        /** which: the type of the message whose icon was tapped (1 the user's, 2 the bot's) */
        void pickImage(int which);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public List<ChatMessage> getList() {
        return list;
    }

    public void setList(List<ChatMessage> list) {
        this.list = list;
        rows.removeAllViews();
        for (ChatMessage message : list) rows.addView(row(message));
    }

    public void setImagePickListener(ImagePickListener listener) {
        this.imagePickListener = listener;
    }

    /** A bot message with the given text and icon, stamped now. */
    public ChatMessage buildMessage(String text, String iconUri) {
        ChatMessage message = new ChatMessage();
        message.text = text;
        message.iconUri = iconUri;
        message.name = "";
        message.time = System.currentTimeMillis() / 1000;
        message.type = ChatMessage.TYPE_BOT;
        return message;
    }

    public void addMessage(ChatMessage message) {
        list.add(message);
        rows.addView(row(message));
    }

    /** The message at index, or null. */
    public ChatMessage getMessage(int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Redraws every row, for example after icons changed. */
    public void refresh() {
        setList(list);
    }

    private View row(ChatMessage message) {
        boolean own = message.type == ChatMessage.TYPE_OWN;
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(own ? Gravity.END : Gravity.START);
        row.setPadding(8, 8, 8, 8);
        View icon = new View(getContext());
        icon.setBackgroundColor(own ? Color.rgb(33, 99, 200) : Color.rgb(30, 140, 60));
        icon.setContentDescription(message.iconUri);
        icon.setOnClickListener(v -> {
            if (imagePickListener != null) imagePickListener.pickImage(message.type);
        });
        TextView text = new TextView(getContext());
        text.setTextColor(Color.BLACK);
        text.setPadding(16, 0, 16, 0);
        text.setText(message.text + "\n" + DateFormat.format("HH:mm", new Date(message.time * 1000)));
        LinearLayout.LayoutParams iconSize = new LinearLayout.LayoutParams(48, 48);
        if (own) {
            row.addView(text);
            row.addView(icon, iconSize);
        } else {
            row.addView(icon, iconSize);
            row.addView(text);
        }
        return row;
    }
}
