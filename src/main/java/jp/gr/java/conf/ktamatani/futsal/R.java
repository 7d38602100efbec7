package jp.gr.java.conf.ktamatani.futsal;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f040002;
        public static final int padding_medium=0x7f040001;
        public static final int padding_small=0x7f040000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int ball1=0x7f020001;
        public static final int finger=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int kicker=0x7f020004;
        public static final int kicker2=0x7f020005;
        public static final int title_back=0x7f020006;
        public static final int titleball=0x7f020007;
    }
    public static final class id {
        public static final int adlistener=0x7f070002;
        public static final int ball_view=0x7f070009;
        public static final int help_button=0x7f070005;
        public static final int help_text=0x7f070003;
        public static final int helpball_image=0x7f070000;
        public static final int helpfinger_image=0x7f070001;
        public static final int kicker_view=0x7f070008;
        public static final int mute_check=0x7f070007;
        public static final int score_text=0x7f070006;
        public static final int start_button=0x7f070004;
    }
    public static final class layout {
        public static final int activity_help=0x7f030000;
        public static final int activity_main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int help=0x7f050005;
        public static final int hiscore=0x7f050003;
        public static final int mute=0x7f050004;
        public static final int title_help=0x7f050002;
        public static final int title_start=0x7f050001;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
