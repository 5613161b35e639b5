package com.beltavex.book;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int z_black_text=0x7f050000;
        public static final int z_grey_border=0x7f050001;
        public static final int z_grey_text=0x7f050002;
        public static final int z_magenta=0x7f050003;
        public static final int z_white=0x7f050004;
    }
    public static final class drawable {
        public static final int books_reader_fold_tablet=0x7f020000;
        public static final int books_reader_illustration_phone_stub=0x7f020001;
        public static final int books_reader_left_tablet=0x7f020002;
        public static final int books_reader_page_next_phone=0x7f020003;
        public static final int books_reader_page_next_tablet=0x7f020004;
        public static final int books_reader_page_prev_phone=0x7f020005;
        public static final int books_reader_page_prev_tablet=0x7f020006;
        public static final int books_reader_right_tablet=0x7f020007;
        public static final int books_reader_text_bg_tablet=0x7f020008;
        public static final int books_reader_video_phone_overlay=0x7f020009;
        public static final int books_reader_video_tablet_overlay=0x7f02000a;
        public static final int cover=0x7f02000b;
        public static final int g_background_gradient=0x7f02000c;
        public static final int g_hairline_border=0x7f02000d;
        public static final int g_video_play_overlay=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int page_1=0x7f020010;
        public static final int page_10=0x7f020011;
        public static final int page_11=0x7f020012;
        public static final int page_12=0x7f020013;
        public static final int page_13=0x7f020014;
        public static final int page_14=0x7f020015;
        public static final int page_15=0x7f020016;
        public static final int page_16=0x7f020017;
        public static final int page_17=0x7f020018;
        public static final int page_18=0x7f020019;
        public static final int page_2=0x7f02001a;
        public static final int page_3=0x7f02001b;
        public static final int page_4=0x7f02001c;
        public static final int page_5=0x7f02001d;
        public static final int page_6=0x7f02001e;
        public static final int page_7=0x7f02001f;
        public static final int page_8=0x7f020020;
        public static final int page_9=0x7f020021;
        public static final int snapshot=0x7f020022;
        public static final int beltavex_logo=0x7f020023;
    }
    public static final class id {
        public static final int about_debug_flag=0x7f080002;
        public static final int about_package_name=0x7f080000;
        public static final int about_version_name=0x7f080001;
        public static final int book_content=0x7f080017;
        public static final int bookplay_background=0x7f080016;
        public static final int bookplay_content=0x7f08001c;
        public static final int flip_left_illustration_empty=0x7f080005;
        public static final int flip_left_illustration_please_wait=0x7f080006;
        public static final int left_flip_frame=0x7f080003;
        public static final int left_frame=0x7f08001d;
        public static final int page_current=0x7f08001b;
        public static final int page_flip_left_arrow=0x7f080007;
        public static final int page_flip_right_arrow=0x7f08000c;
        public static final int page_left_arrow=0x7f08000e;
        public static final int page_right_arrow=0x7f080015;
        public static final int right_flip_frame=0x7f080008;
        public static final int right_flip_frame_linear=0x7f080009;
        public static final int right_frame=0x7f08001e;
        public static final int storybook_flip_illustration=0x7f080004;
        public static final int storybook_flip_page_text=0x7f08000a;
        public static final int storybook_flip_video=0x7f08000b;
        public static final int storybook_illustration=0x7f08000d;
        public static final int storybook_illustration_empty=0x7f080019;
        public static final int storybook_illustration_frame=0x7f080018;
        public static final int storybook_illustration_please_wait=0x7f08001a;
        public static final int storybook_page_text=0x7f08000f;
        public static final int storybook_pause_icon=0x7f080012;
        public static final int storybook_spine_image=0x7f08001f;
        public static final int storybook_video=0x7f080011;
        public static final int storybook_video_empty=0x7f080013;
        public static final int storybook_video_frame=0x7f080010;
        public static final int storybook_video_please_wait=0x7f080014;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int books_reader_flip_left_tablet=0x7f030001;
        public static final int books_reader_flip_right_tablet=0x7f030002;
        public static final int books_reader_page_left_tablet=0x7f030003;
        public static final int books_reader_page_right_tablet=0x7f030004;
        public static final int books_reader_phone=0x7f030005;
        public static final int books_reader_tablet=0x7f030006;
        public static final int launcher=0x7f030007;
    }
    public static final class raw {
        public static final int page_1=0x7f040000;
        public static final int page_10=0x7f040001;
        public static final int page_11=0x7f040002;
        public static final int page_12=0x7f040003;
        public static final int page_13=0x7f040004;
        public static final int page_14=0x7f040005;
        public static final int page_15=0x7f040006;
        public static final int page_16=0x7f040007;
        public static final int page_17=0x7f040008;
        public static final int page_18=0x7f040009;
        public static final int page_2=0x7f04000a;
        public static final int page_3=0x7f04000b;
        public static final int page_4=0x7f04000c;
        public static final int page_5=0x7f04000d;
        public static final int page_6=0x7f04000e;
        public static final int page_7=0x7f04000f;
        public static final int page_8=0x7f040010;
        public static final int page_9=0x7f040011;
        public static final int startup=0x7f040012;
    }
    public static final class string {
        public static final int about_menu_title=0x7f060000;
        public static final int app_name=0x7f060001;
        public static final int books_page_number=0x7f060002;
        public static final int flurry_key=0x7f060016;
        public static final int num_pages=0x7f060015;
        public static final int page_1=0x7f060009;
        public static final int page_10=0x7f060014;
        public static final int page_11=0x7f060005;
        public static final int page_12=0x7f060008;
        public static final int page_13=0x7f06000c;
        public static final int page_14=0x7f06000f;
        public static final int page_15=0x7f060012;
        public static final int page_16=0x7f060003;
        public static final int page_17=0x7f060006;
        public static final int page_18=0x7f06000a;
        public static final int page_2=0x7f06000d;
        public static final int page_3=0x7f060010;
        public static final int page_4=0x7f060013;
        public static final int page_5=0x7f060004;
        public static final int page_6=0x7f060007;
        public static final int page_7=0x7f06000b;
        public static final int page_8=0x7f06000e;
        public static final int page_9=0x7f060011;
    }
    public static final class style {
        public static final int grey_footer_text=0x7f070000;
        public static final int presents_text=0x7f070001;
    }
}
