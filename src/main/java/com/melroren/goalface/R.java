package com.melroren.goalface;

public final class R {
    public static final class attr {
        public static final int background = 0x7f01000a;
        public static final int foreground = 0x7f010009;
        public static final int innerShadowColor = 0x7f010000;
        public static final int innerShadowDx = 0x7f010002;
        public static final int innerShadowDy = 0x7f010003;
        public static final int innerShadowRadius = 0x7f010001;
        public static final int outerShadowColor = 0x7f010004;
        public static final int outerShadowDx = 0x7f010006;
        public static final int outerShadowDy = 0x7f010007;
        public static final int outerShadowRadius = 0x7f010005;
        public static final int strokeColor = 0x7f01000d;
        public static final int strokeJoinStyle = 0x7f01000e;
        public static final int strokeMiter = 0x7f01000c;
        public static final int strokeWidth = 0x7f01000b;
        public static final int typeface = 0x7f010008;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
        public static final int title_text_size = 0x7f050002;
    }
    public static final class drawable {
        public static final int algeria = 0x7f020000;
        public static final int aperture_btn = 0x7f020001;
        public static final int argentina = 0x7f020002;
        public static final int australia = 0x7f020003;
        public static final int belgium = 0x7f020004;
        public static final int blonde_wood = 0x7f020005;
        public static final int blonde_wood_for_transparency = 0x7f020006;
        public static final int bosnia = 0x7f020007;
        public static final int brazil = 0x7f020008;
        public static final int cameroon = 0x7f020009;
        public static final int cancel_btn = 0x7f02000a;
        public static final int check_btn = 0x7f02000b;
        public static final int chile = 0x7f02000c;
        public static final int melroren_logo = 0x7f02000d;
        public static final int colombia = 0x7f02000e;
        public static final int colored_bar = 0x7f02000f;
        public static final int costarica = 0x7f020010;
        public static final int cote = 0x7f020011;
        public static final int croatia = 0x7f020012;
        public static final int ecuador = 0x7f020013;
        public static final int edit_btn = 0x7f020014;
        public static final int england = 0x7f020015;
        public static final int eye_marker = 0x7f020016;
        public static final int eye_overlay = 0x7f020017;
        public static final int face_overlay = 0x7f020018;
        public static final int face_overlay_with_handles = 0x7f020019;
        public static final int fb_btn = 0x7f02001a;
        public static final int feathered_overlay = 0x7f02001b;
        public static final int flipcamera_btn = 0x7f02001c;
        public static final int france = 0x7f02001d;
        public static final int germany = 0x7f02001e;
        public static final int ghana = 0x7f02001f;
        public static final int goalface = 0x7f020020;
        public static final int greece = 0x7f020021;
        public static final int hashtag_overlay = 0x7f020022;
        public static final int head_glow = 0x7f020023;
        public static final int honduras = 0x7f020024;
        public static final int ic_launcher = 0x7f020025;
        public static final int imageroll_btn = 0x7f020026;
        public static final int iran = 0x7f020027;
        public static final int italy = 0x7f020028;
        public static final int japan = 0x7f020029;
        public static final int mexico = 0x7f02002a;
        public static final int mouth_marker = 0x7f02002b;
        public static final int mouth_marker_medium = 0x7f02002c;
        public static final int mouth_marker_thin = 0x7f02002d;
        public static final int mouth_overlay = 0x7f02002e;
        public static final int mouth_overlay_medium = 0x7f02002f;
        public static final int mouth_overlay_thin = 0x7f020030;
        public static final int netherlands = 0x7f020031;
        public static final int nigeria = 0x7f020032;
        public static final int paint_algeria = 0x7f020033;
        public static final int paint_argentina = 0x7f020034;
        public static final int paint_australia = 0x7f020035;
        public static final int paint_belgium = 0x7f020036;
        public static final int paint_bosnia = 0x7f020037;
        public static final int paint_brazil = 0x7f020038;
        public static final int paint_cameroon = 0x7f020039;
        public static final int paint_chile = 0x7f02003a;
        public static final int paint_columbia = 0x7f02003b;
        public static final int paint_croatia = 0x7f02003c;
        public static final int paint_ecuador = 0x7f02003d;
        public static final int paint_england = 0x7f02003e;
        public static final int paint_france = 0x7f02003f;
        public static final int paint_germany = 0x7f020040;
        public static final int paint_ghana = 0x7f020041;
        public static final int paint_greece = 0x7f020042;
        public static final int paint_honduras = 0x7f020043;
        public static final int paint_iran = 0x7f020044;
        public static final int paint_italy = 0x7f020045;
        public static final int paint_ivorycoast = 0x7f020046;
        public static final int paint_japan = 0x7f020047;
        public static final int paint_mexico = 0x7f020048;
        public static final int paint_netherlands = 0x7f020049;
        public static final int paint_nigeria = 0x7f02004a;
        public static final int paint_portugal = 0x7f02004b;
        public static final int paint_russia = 0x7f02004c;
        public static final int paint_southkorea = 0x7f02004d;
        public static final int paint_spain = 0x7f02004e;
        public static final int paint_switzerland = 0x7f02004f;
        public static final int paint_unknown = 0x7f020050;
        public static final int paint_uruguay = 0x7f020051;
        public static final int paint_usa = 0x7f020052;
        public static final int portugal = 0x7f020053;
        public static final int redo_btn = 0x7f020054;
        public static final int russia = 0x7f020055;
        public static final int slider_btn = 0x7f020056;
        public static final int southkorea = 0x7f020057;
        public static final int spain = 0x7f020058;
        public static final int switzerland = 0x7f020059;
        public static final int twitter_btn = 0x7f02005a;
        public static final int unitedstates = 0x7f02005b;
        public static final int uruguay = 0x7f02005c;
        public static final int wood_bg = 0x7f02005d;
    }
    public static final class id {
        public static final int accept_button = 0x7f040018;
        public static final int action_settings = 0x7f040031;
        public static final int at = 0x7f04000f;
        public static final int bevel = 0x7f040001;
        public static final int body = 0x7f04000a;
        public static final int bottom_bar = 0x7f040016;
        public static final int camera_box_bottom = 0x7f040014;
        public static final int camera_box_top = 0x7f040012;
        public static final int camera_preview = 0x7f04002e;
        public static final int camera_preview_parent = 0x7f04002d;
        public static final int cancel_button = 0x7f040017;
        public static final int capture_button = 0x7f040030;
        public static final int captured_image = 0x7f040013;
        public static final int melroren_logo = 0x7f040028;
        public static final int choose_flag = 0x7f040021;
        public static final int colored_bar = 0x7f040009;
        public static final int congrats = 0x7f040005;
        public static final int container = 0x7f040003;
        public static final int every = 0x7f04000d;
        public static final int face_overlay = 0x7f040015;
        public static final int face_overlay_with_handles = 0x7f04001c;
        public static final int face_paint_overlay = 0x7f040019;
        public static final int flag_scroll_container = 0x7f040023;
        public static final int flip_camera_button = 0x7f04002f;
        public static final int forget = 0x7f04000b;
        public static final int gallery_button = 0x7f04001b;
        public static final int goal_face = 0x7f040029;
        public static final int header_container = 0x7f040004;
        public static final int hint_text = 0x7f040026;
        public static final int hint_text2 = 0x7f040027;
        public static final int imageView = 0x7f040008;
        public static final int left_eye_marker = 0x7f04001d;
        public static final int match = 0x7f04000e;
        public static final int miter = 0x7f040000;
        public static final int mouth_marker = 0x7f04001f;
        public static final int opacity_bar = 0x7f04001a;
        public static final int redo_button = 0x7f04002b;
        public static final int right_eye_marker = 0x7f04001e;
        public static final int round = 0x7f040002;
        public static final int scroll_view = 0x7f040022;
        public static final int share_button = 0x7f04002c;
        public static final int shared = 0x7f040007;
        public static final int tip_container = 0x7f040025;
        public static final int tip_view = 0x7f040024;
        public static final int title_text = 0x7f040011;
        public static final int top_bar = 0x7f040010;
        public static final int watch = 0x7f04000c;
        public static final int welcome_message = 0x7f04002a;
        public static final int you_just = 0x7f040006;
        public static final int zoom_frame = 0x7f040020;
    }
    public static final class layout {
        public static final int activity_congrats = 0x7f030000;
        public static final int activity_crop_photo = 0x7f030001;
        public static final int activity_flag_opacity = 0x7f030002;
        public static final int activity_flag_overlay = 0x7f030003;
        public static final int activity_main = 0x7f030004;
        public static final int activity_share_photo = 0x7f030005;
        public static final int camera_preview = 0x7f030006;
    }
    public static final class menu {
        public static final int camera = 0x7f080000;
        public static final int flag_overlay = 0x7f080001;
        public static final int main = 0x7f080002;
    }
    public static final class string {
        public static final int action_settings = 0x7f060000;
        public static final int app_name = 0x7f060001;
        public static final int at = 0x7f060002;
        public static final int change_shape = 0x7f060003;
        public static final int choose_flag = 0x7f060004;
        public static final int congrats = 0x7f060005;
        public static final int customize = 0x7f060006;
        public static final int every = 0x7f060007;
        public static final int flags = 0x7f060008;
        public static final int flurry_api_key = 0x7f060009;
        public static final int forget = 0x7f06000a;
        public static final int hello_world = 0x7f06000b;
        public static final int match = 0x7f06000c;
        public static final int move_scale = 0x7f06000d;
        public static final int redo = 0x7f06000e;
        public static final int share = 0x7f06000f;
        public static final int shared = 0x7f060010;
        public static final int take_photo = 0x7f060011;
        public static final int tap_mouth = 0x7f060012;
        public static final int tips = 0x7f060013;
        public static final int title_activity_camera = 0x7f060014;
        public static final int title_activity_congrats = 0x7f060015;
        public static final int title_activity_crop_photo = 0x7f060016;
        public static final int title_activity_flag_opacity = 0x7f060017;
        public static final int title_activity_flag_overlay = 0x7f060018;
        public static final int title_activity_share_photo = 0x7f060019;
        public static final int watch = 0x7f06001a;
        public static final int welcome_message = 0x7f06001b;
        public static final int you_just = 0x7f06001c;
    }
    public static final class style {
        public static final int AppTheme = 0x7f070000;
        public static final int Buttons = 0x7f070001;
        public static final int GroverGreen = 0x7f070002;
        public static final int GroverRed = 0x7f070003;
        public static final int TitleText = 0x7f070004;
    }
    public static final class styleable {
        public static final int[] MagicTextView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e
        };
        public static final int MagicTextView_innerShadowColor = 0;
        public static final int MagicTextView_innerShadowRadius = 1;
        public static final int MagicTextView_innerShadowDx = 2;
        public static final int MagicTextView_innerShadowDy = 3;
        public static final int MagicTextView_outerShadowColor = 4;
        public static final int MagicTextView_outerShadowRadius = 5;
        public static final int MagicTextView_outerShadowDx = 6;
        public static final int MagicTextView_outerShadowDy = 7;
        public static final int MagicTextView_typeface = 8;
        public static final int MagicTextView_foreground = 9;
        public static final int MagicTextView_background = 10;
        public static final int MagicTextView_strokeWidth = 11;
        public static final int MagicTextView_strokeMiter = 12;
        public static final int MagicTextView_strokeColor = 13;
        public static final int MagicTextView_strokeJoinStyle = 14;
    }
}
