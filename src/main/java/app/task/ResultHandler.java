/*
 * Message handler built on a TaskHandler with a Looper and an int. It dispatches on message.what:
 * 1 expects a Pair in obj, 2 expects a BasePendingResult, and any other code is logged.
 */
package app.task;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import account.deletion.Utils;
import app.api.ResultListener;
import app.logging.LogHelper;
import ipc.TaskHandler;

public final class ResultHandler extends TaskHandler {
    @Override // ipc.TaskHandler
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            if (what != 2) {
                // Unknown codes are reported with Log.wtf under the "BasePendingResult" tag. A new
                // Exception is attached so the log carries the current stack trace, for example
                // "Don't know how to handle message: 7".
                Log.wtf("BasePendingResult", Utils.concatInt(what, "Don't know how to handle message: "), new Exception());
            } else {
                ((BasePendingResult) message.obj).t(Status.h);
            }
        } else {
            Pair pair = (Pair) message.obj;
            if (pair.first != null) {
                throw new ClassCastException();
            }
            ResultListener resultListener = (ResultListener) pair.second;
            try {
                throw null;
            } catch (RuntimeException e) {
                LogHelper logger = BasePendingResult.j;
                throw e;
            }
        }
    }

    public ResultHandler(Looper looper, int i) {
        super(looper, i);
    }
}
