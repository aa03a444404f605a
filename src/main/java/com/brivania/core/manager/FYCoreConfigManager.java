/*
 * Loads fy_config.properties from the app assets once and caches it in a static field shared by
 * every caller, FYCombineConfigManager included. The singleton exposes only FY_GAME_ORIENTATION
 * from that file. FYAPP.onCreate must have run first; otherwise FYAPP.getInstance() is null.
 */
package com.brivania.core.manager;

import com.brivania.core.base.FYAPP;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FYCoreConfigManager {
    private static final String CONFIG_FILE = "fy_config.properties";
    private static FYCoreConfigManager instance;
    private static Properties config;

    /** "0" landscape, "1" portrait. */
    public String FY_GAME_ORIENTATION;

    private FYCoreConfigManager() {
        FY_GAME_ORIENTATION = loadConfig().getProperty("FY_GAME_ORIENTATION");
    }

    public static synchronized FYCoreConfigManager getInstance() {
        if (instance == null) {
            instance = new FYCoreConfigManager();
        }
        return instance;
    }

    /** The settings that ship in the app's assets, read on first use. */
    public static synchronized Properties loadConfig() {
        if (config == null) {
            Properties read = new Properties();
            try (InputStream in = FYAPP.getInstance().getAssets().open(CONFIG_FILE)) {
                read.load(in);
            } catch (IOException e) {
                // A failed read leaves config null, so the next call tries the file again.
                throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
            }
            // Assigned only after a complete load, so a partly read file is never cached.
            config = read;
        }
        return config;
    }
}
