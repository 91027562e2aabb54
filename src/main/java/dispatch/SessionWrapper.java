/*
 * Immutable wrapper holding one MessageList in its session field.
 */
package dispatch;

public final class SessionWrapper {
    public final MessageList session;

    public SessionWrapper(MessageList messageList) {
        this.session = messageList;
    }
}
