/*
 * Carries the kotlinx.serialization Json instance supplied by its creator in a public final field.
 */
package app.config4;

import kotlinx.serialization.json.Json;

public final class DataSourceProvider {
   public final Json codec;

   public DataSourceProvider(Json codec) {
      this.codec = codec;
   }
}
