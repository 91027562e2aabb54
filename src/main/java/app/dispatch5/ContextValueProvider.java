/*
 * Captures an Android Context and a code as a Kotlin Function0. invoke passes the context to u_2.a
 * for code 0, and for every other code builds a client through AppUtils.createClient.
 */
package app.dispatch5;

import android.content.Context;

import app.shared.ui.AppUtils;

import com.braze.managers.u_2;

import kotlin.jvm.functions.Function0;

public final class ContextValueProvider implements Function0 {
   public final int type;
   public final Context context;

   public ContextValueProvider(Context context, int type) {
      this.type = type;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      switch(this.type) {
      case 0:
         return u_2.a(this.context);
      default:
         return AppUtils.createClient(this.context);
      }
   }
}
