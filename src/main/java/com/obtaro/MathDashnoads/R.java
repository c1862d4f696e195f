package com.obtaro.MathDashnoads;

public final class R {
    public static final class array {
        public static final int ST_ACHIEVEMENTS=0x7f060000;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f050000;
        public static final int ga_reportUncaughtExceptions=0x7f050001;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int more_divmob_game_banner=0x7f020001;
    }
    public static final class id {
        public static final int AndEngineGameScreen=0x7f070002;
        public static final int ads=0x7f070004;
        public static final int btndivmob=0x7f070005;
        public static final int butHighScoreBack=0x7f070007;
        public static final int butHighScoreForward=0x7f070009;
        public static final int butSubmit=0x7f07000d;
        public static final int lblAchievementTitle=0x7f070000;
        public static final int lblHighScoreDifficulty=0x7f070008;
        public static final int lblHighScoreTitle=0x7f070006;
        public static final int lblSubmitText=0x7f07000b;
        public static final int pnlAchievement=0x7f070001;
        public static final int pnlHighscore=0x7f07000a;
        public static final int top_LinearLayout=0x7f070003;
        public static final int txtHighScoreName=0x7f07000c;
    }
    public static final class layout {
        public static final int achievement=0x7f030000;
        public static final int game=0x7f030001;
        public static final int highscore=0x7f030002;
        public static final int submithighscore=0x7f030003;
    }
    public static final class string {
        public static final int ACHIEVEMENT_CONGRATULATION=0x7f040004;
        public static final int AdmobInterstitialAds_id=0x7f040006;
        public static final int amazonads_id=0x7f040005;
        public static final int app_name=0x7f040003;
        public static final int com_obtaro_MathDashnoads=0x7f040001;
        public static final int ga_trackingId=0x7f040000;
        public static final int hello=0x7f040002;
    }
}
