package com.JaldaVio.JaldaVioBatteries;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int aboutmugen=0x7f020000;
        public static final int background=0x7f020001;
        public static final int bgbody=0x7f020002;
        public static final int extl=0x7f020003;
        public static final int extl_cu=0x7f020004;
        public static final int extl_na=0x7f020005;
        public static final int extl_u=0x7f020006;
        public static final int extn=0x7f020007;
        public static final int extn_cu=0x7f020008;
        public static final int extn_na=0x7f020009;
        public static final int extn_u=0x7f02000a;
        public static final int ic_menu_shopping=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int iconnormal=0x7f02000d;
        public static final int iconnotsmile=0x7f02000e;
        public static final int mpb=0x7f02000f;
        public static final int mugen_button=0x7f020010;
        public static final int mugendroid=0x7f020011;
        public static final int mugendroid_smile=0x7f020012;
        public static final int pa=0x7f020013;
        public static final int pc=0x7f020014;
        public static final int pn=0x7f020015;
        public static final int splash=0x7f020016;
        public static final int start_icon=0x7f020017;
        public static final int start_icon_small=0x7f020018;
        public static final int stock=0x7f020019;
        public static final int stock_cu=0x7f02001a;
        public static final int stock_na=0x7f02001b;
        public static final int stock_u=0x7f02001c;
    }
    public static final class id {
        public static final int OriginalApp=0x7f09000d;
        public static final int actprofile=0x7f090007;
        public static final int autostart=0x7f09001d;
        public static final int batNfo=0x7f09000b;
        public static final int battery_level=0x7f090002;
        public static final int battstatus=0x7f090005;
        public static final int changefive=0x7f09001b;
        public static final int changefour=0x7f09001a;
        public static final int changeone=0x7f090018;
        public static final int changethree=0x7f090019;
        public static final int changetwo=0x7f09001c;
        public static final int currentbatt=0x7f090003;
        public static final int currentbatttwo=0x7f090004;
        public static final int extlcal=0x7f090012;
        public static final int extldate=0x7f090013;
        public static final int extncal=0x7f090010;
        public static final int extndate=0x7f090011;
        public static final int mainlayout=0x7f090000;
        public static final int menuAbout=0x7f09001f;
        public static final int menuFAQ=0x7f090020;
        public static final int menuPreferences=0x7f09001e;
        public static final int menuShare=0x7f090021;
        public static final int notiTurnOn=0x7f09000c;
        public static final int picextl=0x7f09000a;
        public static final int picextn=0x7f090009;
        public static final int picstock=0x7f090008;
        public static final int radioExtl=0x7f090017;
        public static final int radioExtn=0x7f090016;
        public static final int radioGroup1=0x7f090014;
        public static final int radioStock=0x7f090015;
        public static final int scrllvwNo1=0x7f090006;
        public static final int stockcal=0x7f09000e;
        public static final int stockdate=0x7f09000f;
        public static final int widgetBG=0x7f090001;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int battery_widget=0x7f030001;
        public static final int battery_widget_smile=0x7f030002;
        public static final int calibrate=0x7f030003;
        public static final int faq=0x7f030004;
        public static final int main=0x7f030005;
        public static final int main_layout=0x7f030006;
        public static final int profiler=0x7f030007;
        public static final int selector=0x7f030008;
        public static final int splash=0x7f030009;
        public static final int turnoff=0x7f03000a;
        public static final int wizzard=0x7f03000b;
    }
    public static final class menu {
        public static final int main_menu=0x7f080000;
        public static final int start_menu=0x7f080001;
    }
    public static final class raw {
        public static final int beep1=0x7f050000;
    }
    public static final class string {
        public static final int About=0x7f060007;
        public static final int Behaviour=0x7f060011;
        public static final int FAQ=0x7f06000a;
        public static final int GergelyMarosi=0x7f060058;
        public static final int MyEmail=0x7f060059;
        public static final int Notifications=0x7f060014;
        public static final int PossibleToSelectNonCal=0x7f060041;
        public static final int Preferences=0x7f060006;
        public static final int Screen=0x7f06001e;
        public static final int ScreenBrightness=0x7f06001f;
        public static final int ScreenBrightnessNFO=0x7f060020;
        public static final int ScreenNeverTurnsOff=0x7f060021;
        public static final int ScreenNeverTurnsOffNFO=0x7f060022;
        public static final int Share=0x7f060009;
        public static final int Shop=0x7f060008;
        public static final int a0=0x7f06004c;
        public static final int a1=0x7f060050;
        public static final int a1link=0x7f060051;
        public static final int a2=0x7f060053;
        public static final int a2link=0x7f060054;
        public static final int a3=0x7f06004e;
        public static final int activeProfile=0x7f060023;
        public static final int answer=0x7f06004a;
        public static final int app_name=0x7f060000;
        public static final int app_nameABOUT=0x7f060003;
        public static final int app_nameFAQ=0x7f060004;
        public static final int app_nameLONG=0x7f060001;
        public static final int app_nameSETTINGS=0x7f060002;
        public static final int autostartButton=0x7f060044;
        public static final int availableProfiles=0x7f060039;
        public static final int beep100=0x7f06001a;
        public static final int beep100NFO=0x7f06001b;
        public static final int beepmah=0x7f060018;
        public static final int beepmahNFO=0x7f060019;
        public static final int calibrateProfile=0x7f060028;
        public static final int calibrated=0x7f060024;
        public static final int copyright=0x7f060055;
        public static final int currentCharge=0x7f060035;
        public static final int currentProfile=0x7f06003a;
        public static final int developer=0x7f060057;
        public static final int extl=0x7f060010;
        public static final int extlb=0x7f06000d;
        public static final int extn=0x7f06000f;
        public static final int extnb=0x7f06000c;
        public static final int faq=0x7f06003d;
        public static final int fullChargeIsAround=0x7f060032;
        public static final int haveToCalTheProfile=0x7f06002c;
        public static final int iWantToBuyBat=0x7f06003c;
        public static final int iWantToChangeBat=0x7f06003b;
        public static final int nextButton=0x7f060046;
        public static final int no=0x7f060026;
        public static final int nosp=0x7f06002b;
        public static final int notAvailable=0x7f060029;
        public static final int notChrgComp=0x7f060048;
        public static final int notTitle=0x7f060047;
        public static final int notifieme=0x7f060015;
        public static final int notifiemeNFOoff=0x7f060017;
        public static final int notifiemeNFOon=0x7f060016;
        public static final int profileIsCalButOld=0x7f06002e;
        public static final int profileIsCalibrated=0x7f06002d;
        public static final int q0=0x7f06004b;
        public static final int q1=0x7f06004f;
        public static final int q2=0x7f060052;
        public static final int q3=0x7f06004d;
        public static final int question=0x7f060049;
        public static final int redony=0x7f06001c;
        public static final int redonyNFO=0x7f06001d;
        public static final int resetProfiler=0x7f060012;
        public static final int resetProfilerNFO=0x7f060013;
        public static final int sendFeedback=0x7f060056;
        public static final int stepfive=0x7f060034;
        public static final int stepfour=0x7f060033;
        public static final int stepone=0x7f06002f;
        public static final int stepthree=0x7f060031;
        public static final int steptwo=0x7f060030;
        public static final int stock=0x7f06000e;
        public static final int stockb=0x7f06000b;
        public static final int turnOffButton=0x7f060043;
        public static final int turnOffWith=0x7f060042;
        public static final int turnOffYourPhoneTCone=0x7f06003f;
        public static final int turnOffYourPhoneTCtwo=0x7f060040;
        public static final int turnOffYourPhoneTP=0x7f06003e;
        public static final int versionCode=0x7f060005;
        public static final int welcome=0x7f060036;
        public static final int when=0x7f060027;
        public static final int witchBatteryinInThePDA=0x7f060045;
        public static final int wizzardone=0x7f060037;
        public static final int wizzardtwo=0x7f060038;
        public static final int yes=0x7f060025;
        public static final int yessp=0x7f06002a;
    }
    public static final class style {

        public static final int MugenTextAppearance=0x7f070001;

        public static final int MugenTheme=0x7f070000;
    }
    public static final class xml {
        public static final int appwidget_info=0x7f040000;
        public static final int preferences=0x7f040001;
    }
}
