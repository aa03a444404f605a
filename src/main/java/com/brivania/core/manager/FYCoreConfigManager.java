package com.brivania.core.manager;

import com.brivania.core.base.FYAPP;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FYCoreConfigManager {
    private static final String CONFIG_FILE = "fy_config.properties";
    private static FYCoreConfigManager instance;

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

    /** Reads the settings that ship in the app's assets. */
    public static Properties loadConfig() {
        Properties config = new Properties();
        try (InputStream in = FYAPP.getInstance().getAssets().open(CONFIG_FILE)) {
            config.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
        }
        return config;
    }
}
