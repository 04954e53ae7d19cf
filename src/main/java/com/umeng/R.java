package com.umeng;

public final class R {

    private R() {
    }

    public static final class drawable{

        private drawable() {
        }
        public static final int umeng_socialize_back_icon = 0x7f08014d;
        public static final int umeng_socialize_btn_bg = 0x7f08014e;
        public static final int umeng_socialize_copy = 0x7f08014f;
        public static final int umeng_socialize_copyurl = 0x7f080150;
        public static final int umeng_socialize_delete = 0x7f080151;
        public static final int umeng_socialize_edit_bg = 0x7f080152;
        public static final int umeng_socialize_menu_default = 0x7f080154;
        public static final int umeng_socialize_more = 0x7f080155;
        public static final int umeng_socialize_share_music = 0x7f080156;
        public static final int umeng_socialize_share_video = 0x7f080157;
        public static final int umeng_socialize_share_web = 0x7f080158;
    }

    public static final class id{

        private id() {
        }
        public static final int progress_bar_parent = 0x7f09066c;
        public static final int root = 0x7f09071f;
        public static final int socialize_image_view = 0x7f0907d4;
        public static final int socialize_text_view = 0x7f0907d5;
        public static final int umeng_back = 0x7f090999;
        public static final int umeng_del = 0x7f09099a;
        public static final int umeng_image_edge = 0x7f09099b;
        public static final int umeng_share_btn = 0x7f09099c;
        public static final int umeng_share_icon = 0x7f09099d;
        public static final int umeng_socialize_follow = 0x7f09099e;
        public static final int umeng_socialize_follow_check = 0x7f09099f;
        public static final int umeng_socialize_share_bottom_area = 0x7f0909a0;
        public static final int umeng_socialize_share_edittext = 0x7f0909a1;
        public static final int umeng_socialize_share_titlebar = 0x7f0909a2;
        public static final int umeng_socialize_share_word_num = 0x7f0909a3;
        public static final int umeng_socialize_titlebar = 0x7f0909a4;
        public static final int umeng_title = 0x7f0909a5;
        public static final int umeng_web_title = 0x7f0909a6;
        public static final int webView = 0x7f0909ed;
    }

    public static final class layout{
        private layout(){}
        public static final int socialize_share_menu_item = 2131493368;
        public static final int umeng_socialize_oauth_dialog = 0x7f0c020f;
        public static final int umeng_socialize_share = 0x7f0c0210;
    }


    public static final class string{
        private string(){}
        public static final int app_name = 2131755059;
        public static final int umeng_socialize_sharetodouban = 0x7f100165;
        public static final int umeng_socialize_sharetolinkin = 0x7f100166;
        public static final int umeng_socialize_sharetorenren = 0x7f100167;
        public static final int umeng_socialize_sharetosina = 0x7f100168;
        public static final int umeng_socialize_sharetotencent = 0x7f100169;
        public static final int umeng_socialize_sharetotwitter = 0x7f10016a;
    }


    public static final class style{
        private style(){}
        public static final int Theme_UMDefault = 2131821022;
        public static final int umeng_socialize_popup_dialog = 0x7f1102e7;
    }
}
