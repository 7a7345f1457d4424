// Stand-in for the chat view library's ChatMessage (not served by any registry): one message.
package chat;

public class ChatMessage {
    /** type of the user's own messages */
    public static final int TYPE_OWN = 1;
    /** type of the bot's messages */
    public static final int TYPE_BOT = 2;

    public String text;
    public String iconUri;
    public String name;
    /** seconds since the epoch */
    public long time;
    public boolean isRead;
    public int type;
    public int status;
    public boolean answered;
}
