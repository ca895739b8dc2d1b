package com.welratec.remote;

/**
 * Auto-generated file. Do not edit!
 */
public final class R {

    public static final class style {
        // Titanium App Theme
        public static final int Theme_Titanium = 0x7f030000;
    }
    
    public static final class drawable {
        // App Icon
        public static final int appicon = 0x7f020000;
        // App Background image
        public static final int background = 0x7f020001;
    }
    
    public static final class attr {
    }
}
