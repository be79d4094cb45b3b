package com.example.cdpinterface;

public final class R {

    public static final class drawable {
        public static final int ic_launcher=0x7f0200ac;
    }
    public static final class string {
        public static final int app_name=0x7f050022;
    }
    public static final class style {
        /** Base application theme. */
        public static final int AppBaseTheme=0x7f090000;
        /** Application theme. */
        public static final int AppTheme=0x7f09003e;
    }
}
