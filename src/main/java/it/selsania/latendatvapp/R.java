package it.selsania.latendatvapp;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ab_background_textured_customactionbarstyle=0x7f020000;
        public static final int ab_bottom_solid_customactionbarstyle=0x7f020001;
        public static final int ab_solid_customactionbarstyle=0x7f020002;
        public static final int ab_stacked_solid_customactionbarstyle=0x7f020003;
        public static final int ab_texture_tile_customactionbarstyle=0x7f020004;
        public static final int ab_transparent_customactionbarstyle=0x7f020005;
        public static final int actionbar_tab_indicator=0x7f020006;
        public static final int btn_cab_done_customactionbarstyle=0x7f020007;
        public static final int btn_cab_done_default_customactionbarstyle=0x7f020008;
        public static final int btn_cab_done_focused_customactionbarstyle=0x7f020009;
        public static final int btn_cab_done_pressed_customactionbarstyle=0x7f02000a;
        public static final int cab_background_bottom_customactionbarstyle=0x7f02000b;
        public static final int cab_background_top_customactionbarstyle=0x7f02000c;
        public static final int home_news_border_ui=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int ic_launcher_df=0x7f02000f;
        public static final int ic_livestream_button=0x7f020010;
        public static final int ic_loading=0x7f020011;
        public static final int img_logo=0x7f020012;
        public static final int list_focused_customactionbarstyle=0x7f020013;
        public static final int list_pressed_customactionbarstyle=0x7f020014;
        public static final int livestream_button_imgnnn=0x7f020015;
        public static final int livestream_custom_button=0x7f020016;
        public static final int logoprova=0x7f020017;
        public static final int logoprovannn=0x7f020018;
        public static final int menu_dropdown_panel_customactionbarstyle=0x7f020019;
        public static final int news_row_news_tile=0x7f02001a;
        public static final int progress_bg_customactionbarstyle=0x7f02001b;
        public static final int progress_horizontal_customactionbarstyle=0x7f02001c;
        public static final int progress_primary_customactionbarstyle=0x7f02001d;
        public static final int progress_secondary_customactionbarstyle=0x7f02001e;
        public static final int selectable_background_customactionbarstyle=0x7f02001f;
        public static final int spinner_ab_default_customactionbarstyle=0x7f020020;
        public static final int spinner_ab_disabled_customactionbarstyle=0x7f020021;
        public static final int spinner_ab_focused_customactionbarstyle=0x7f020022;
        public static final int spinner_ab_pressed_customactionbarstyle=0x7f020023;
        public static final int spinner_background_ab_customactionbarstyle=0x7f020024;
        public static final int tab_indicator_ab_customactionbarstyle=0x7f020025;
        public static final int tab_selected_customactionbarstyle=0x7f020026;
        public static final int tab_selected_focused_customactionbarstyle=0x7f020027;
        public static final int tab_selected_pressed_customactionbarstyle=0x7f020028;
        public static final int tab_unselected_customactionbarstyle=0x7f020029;
        public static final int tab_unselected_focused_customactionbarstyle=0x7f02002a;
        public static final int tab_unselected_pressed_customactionbarstyle=0x7f02002b;
    }
    public static final class id {
        public static final int action_info=0x7f080026;
        public static final int action_tutorial=0x7f080025;
        public static final int home_livestream_button=0x7f080002;
        public static final int home_logo=0x7f080001;
        public static final int home_video_textview_1=0x7f080004;
        public static final int home_video_textview_2=0x7f080005;
        public static final int home_video_thumbnail_1=0x7f080007;
        public static final int home_video_thumbnail_2=0x7f080008;
        public static final int home_videos_thumbnaillayout=0x7f080006;
        public static final int home_videos_titlelayout=0x7f080003;
        public static final int info_author=0x7f08000f;
        public static final int info_channels=0x7f08000d;
        public static final int info_contact_email=0x7f08000c;
        public static final int info_contact_facebook=0x7f08000b;
        public static final int info_contact_location=0x7f080009;
        public static final int info_contact_mobile=0x7f08000a;
        public static final int info_version=0x7f08000e;
        public static final int news_header=0x7f080010;
        public static final int news_listview=0x7f080011;
        public static final int news_text_content=0x7f080012;
        public static final int pager=0x7f080000;
        public static final int tutorial_exit_button=0x7f080014;
        public static final int tutorial_fake_news=0x7f08001b;
        public static final int tutorial_fake_news_longclick=0x7f08001d;
        public static final int tutorial_final_exit_button=0x7f08001f;
        public static final int tutorial_home_continue_button=0x7f080017;
        public static final int tutorial_home_text=0x7f080018;
        public static final int tutorial_livestream_button=0x7f080019;
        public static final int tutorial_news_longclick_text=0x7f08001c;
        public static final int tutorial_news_text=0x7f08001a;
        public static final int tutorial_tabs_continue_button=0x7f080015;
        public static final int tutorial_tabs_text=0x7f080016;
        public static final int tutorial_videos_text=0x7f08001e;
        public static final int tutorial_welcome_message=0x7f080013;
        public static final int video_description=0x7f080024;
        public static final int video_thumbnail=0x7f080022;
        public static final int video_title=0x7f080023;
        public static final int videos_listview=0x7f080021;
        public static final int videos_livestream_button=0x7f080020;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int home_fragment=0x7f030001;
        public static final int info=0x7f030002;
        public static final int news_fragment=0x7f030003;
        public static final int news_row_news=0x7f030004;
        public static final int tutorial=0x7f030005;
        public static final int videos_fragment=0x7f030006;
        public static final int videos_row_video=0x7f030007;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_info=0x7f050006;
        public static final int action_settings=0x7f050005;
        public static final int action_tutorial=0x7f050004;
        public static final int activity_info=0x7f050003;
        public static final int activity_settings=0x7f050002;
        public static final int activity_tutorial=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int home_logo_dscr=0x7f05000a;
        public static final int info_author=0x7f05001b;
        public static final int info_channels=0x7f050019;
        public static final int info_contact_email=0x7f050018;
        public static final int info_contact_facebook=0x7f050017;
        public static final int info_contact_location=0x7f050015;
        public static final int info_contact_mobile=0x7f050016;
        public static final int info_version=0x7f05001a;
        public static final int livestream_button_dscr=0x7f050007;
        public static final int news_img_news_content_dscr=0x7f050009;
        public static final int tutorial_exit_button=0x7f05000d;
        public static final int tutorial_home_continue_button=0x7f050010;
        public static final int tutorial_home_text=0x7f050011;
        public static final int tutorial_news_longclick_text=0x7f050013;
        public static final int tutorial_news_text=0x7f050012;
        public static final int tutorial_tabs_continue_button=0x7f05000e;
        public static final int tutorial_tabs_text=0x7f05000f;
        public static final int tutorial_videos_text=0x7f050014;
        public static final int tutorial_welcome_message=0x7f05000c;
        public static final int txt_news_header=0x7f05000b;
        public static final int video_thumbnail_des=0x7f050008;
    }
    public static final class style {
        public static final int ActionBarTabStyle_Customactionbarstyle=0x7f060006;
        public static final int ActionBar_Solid_Customactionbarstyle=0x7f060002;
        public static final int ActionBar_Transparent_Customactionbarstyle=0x7f060003;
        public static final int ActionButton_CloseMode_Customactionbarstyle=0x7f060009;
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int DropDownListView_Customactionbarstyle=0x7f060005;
        public static final int DropDownNav_Customactionbarstyle=0x7f060007;
        public static final int PopupMenu_Customactionbarstyle=0x7f060004;
        public static final int ProgressBar_Customactionbarstyle=0x7f060008;
        public static final int Theme_Customactionbarstyle_Widget=0x7f06000a;
    }
}
