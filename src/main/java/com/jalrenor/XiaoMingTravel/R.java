package com.jalrenor.XiaoMingTravel;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int app_banner = 2130837589;
        public static final int app_icon = 2130837590;

        private drawable() {}
    }

    public static final class style {
        public static final int UnityThemeSelector = 2131427372;
        public static final int UnityThemeSelector_Translucent = 2131427661;

        private style() {}
    }

    public static final class string {
        public static final int app_name = 2131296450;

        private string() {}
    }
}
