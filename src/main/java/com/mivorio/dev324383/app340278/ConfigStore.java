/*
 * Singleton with a private constructor, built when its nested holder class loads.
 */
package com.mivorio.dev324383.app340278;

final public class ConfigStore {
    private ConfigStore() {
    }

    static class ConfigStoreHolder {
        public static final ConfigStore INSTANCE = new ConfigStore();
    }
}
