/*
 * A lazily created singleton that answers key lookups from the shared config Properties, returning
 * null for a missing key.
 */
package com.brivania.combine.manager;

import com.brivania.core.manager.FYCoreConfigManager;

import java.util.Properties;

/** This channel's extra settings, game_id among them. */
public class FYCombineConfigManager {
    private static FYCombineConfigManager instance;
    /**
     * Loaded during construction, so getInstance throws whatever loadConfig throws.
     */
    private final Properties extras = FYCoreConfigManager.loadConfig();

    public static synchronized FYCombineConfigManager getInstance() {
        if (instance == null) {
            instance = new FYCombineConfigManager();
        }
        return instance;
    }

    public String getCombineExtra(String key) {
        return extras.getProperty(key);
    }
}
