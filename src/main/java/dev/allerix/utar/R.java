package dev.allerix.utar;

public final class R {

    private R() {
    }

    public static final class color {
        public static int utar_background = 2130968582;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_social_reddit = 2131034118;
        public static int ic_social_tiktok = 2131034119;
        public static int ic_social_youtube = 2131034120;
        public static int utar_splash_transparent = 2131034134;

        private drawable() {
        }
    }

    public static final class string {
        public static int app_name = 2131427331;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Utar = 2131492877;
        public static int Theme_Utar_Game = 2131492878;

        private style() {
        }
    }
}
