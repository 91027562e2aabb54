/*
 * Holds one java.util.Stack per instance, exposed as a public final field.
 */
package app.util.stack;

import java.util.Stack;

public final class CallStack {
    public final Stack stack = new Stack<>();
}
