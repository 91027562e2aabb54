package app.config4;

import app.json.JsonCodec;

/**
 * Keeps the JSON codec given at construction; it is never reassigned.
 */
public final class DataSourceProvider {
   public final JsonCodec codec;

   public DataSourceProvider(JsonCodec codec) {
      this.codec = codec;
   }
}
