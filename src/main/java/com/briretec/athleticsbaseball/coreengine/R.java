package com.briretec.athleticsbaseball.coreengine;

public final class R {
    public static final class drawable {
        public static int ic_launcher=2130837599;
    }
    public static final class string {
        public static int app_name=2131230746;
    }

    public static final class style {
        public static int AppBaseTheme=2131296389;
        public static int AppTheme=2131296390;
    }
}
