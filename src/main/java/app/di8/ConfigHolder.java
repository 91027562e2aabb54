/*
 * Wraps one WalletRepository in a public final field set at construction.
 */
package app.di8;

import app.wallet.rewards.WalletRepository;

public final class ConfigHolder {
    public final WalletRepository config;

    public ConfigHolder(WalletRepository config) {
        this.config = config;
    }
}
