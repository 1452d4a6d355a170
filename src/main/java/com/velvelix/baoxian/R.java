package com.velvelix.baoxian;

public final class R {
    public static final class attr {
        public static final int buttonBarButtonStyle=0x7f010001;
        public static final int buttonBarStyle=0x7f010000;
    }

    public static final class color {
        public static final int black_overlay=0x7f040000;
    }

    public static final class drawable {
        public static final int appt0=0x7f020000;
        public static final int appt1=0x7f020001;
        public static final int appt3=0x7f020002;
        public static final int appt4=0x7f020003;
        public static final int appt5=0x7f020004;
        public static final int back=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int mm_title_functionframe_line=0x7f020007;
        public static final int mm_title_functionframe_pressed=0x7f020008;
        public static final int press=0x7f020009;
        public static final int title_function_bg=0x7f02000a;
    }

    public static final class id {
        public static final int imageButton1=0x7f070000;
        public static final int imageButton2=0x7f070002;
        public static final int imageButton3=0x7f070010;
        public static final int imageButton4=0x7f070012;
        public static final int imageButton_1=0x7f07000b;
        public static final int imageButton_2=0x7f07000a;
        public static final int list_item=0x7f07000d;
        public static final int listtextview=0x7f07000e;
        public static final int main_btn_a=0x7f070005;
        public static final int main_btn_b=0x7f070006;
        public static final int main_btn_c=0x7f070007;
        public static final int main_btn_d=0x7f070008;
        public static final int main_butns=0x7f070004;
        public static final int main_webview=0x7f070003;
        public static final int textView1=0x7f070001;
        public static final int textView2=0x7f070009;
        public static final int textView3=0x7f070011;
        public static final int title_list=0x7f07000f;
        public static final int webView=0x7f07000c;
        public static final int webView_user=0x7f070013;
    }

    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int content=0x7f030001;
        public static final int list_content=0x7f030002;
        public static final int title_popup=0x7f030003;
        public static final int user_content=0x7f030004;
    }

    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int dummy_button=0x7f050001;
        public static final int dummy_content=0x7f050002;
    }

    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int ButtonBar=0x7f060003;
        public static final int ButtonBarButton=0x7f060004;
        public static final int FullscreenActionBarStyle=0x7f060005;
        public static final int FullscreenTheme=0x7f060002;
    }

    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = {
            0x7f010000, 0x7f010001
        };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
    };
}
