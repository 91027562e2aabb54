/*
 * Holds the Context given at construction and nothing else.
 */
package app.context;

import android.content.Context;

public final class InvoiceMapper {
  public final Context context;

  public InvoiceMapper(Context context) {
    this.context = context;
  }
}
