/*
 * Callback interface with two events: one carrying a UUID and an SDK adapter, the other carrying a
 * record built from two holders.
 */
package app.listeners;

import app.holder.MultiHolder;

import receipt.holders.NullableValueHolder;

import java.util.UUID;

import app.bag4.SdkAdapter;

public interface UuidEventListener {
    void onUuidEvent(UUID uuid, SdkAdapter sdkAdapter);

    void onRecordEvent(MultiHolder multiHolder, NullableValueHolder nullableValueHolder);
}
