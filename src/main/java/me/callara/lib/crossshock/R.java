package me.callara.lib.crossshock;

public final class R {
    public static final class color {
        public static final int border=0x7f060001;
        public static final int default_bg=0x7f060000;
        public static final int popup_btn_text=0x7f060006;
        public static final int store_bg=0x7f060003;
        public static final int store_list_divider=0x7f060004;
        public static final int store_yellow=0x7f060005;
        public static final int theme_b_divider=0x7f060008;
        public static final int white=0x7f060007;
        public static final int yellow=0x7f060002;
    }
    public static final class drawable {
        public static final int ad_header=0x7f020000;
        public static final int ad_icon_dummy=0x7f020001;
        public static final int ad_list_background=0x7f020002;
        public static final int bg_popup=0x7f020003;
        public static final int borderline=0x7f020004;
        public static final int btn_join_next=0x7f020005;
        public static final int btn_next_off=0x7f020006;
        public static final int btn_next_on=0x7f020007;
        public static final int btn_phonebook_invite=0x7f020008;
        public static final int btn_popup_cancel=0x7f020009;
        public static final int btn_popup_later=0x7f02000a;
        public static final int btn_popup_ok=0x7f02000b;
        public static final int check_off=0x7f020011;
        public static final int check_on=0x7f020012;
        public static final int check_point=0x7f020013;
        public static final int checkbox=0x7f020014;
        public static final int phonebook_header=0x7f020039;
        public static final int phonebook_list_background=0x7f02003a;
        public static final int phonebook_photo_dummy=0x7f02003b;
        public static final int point_mark=0x7f02003c;
        public static final int popup_btn_cancel_off=0x7f02003d;
        public static final int popup_btn_cancel_on=0x7f02003e;
        public static final int popup_btn_later_off=0x7f02003f;
        public static final int popup_btn_later_on=0x7f020040;
        public static final int popup_btn_ok_off=0x7f020041;
        public static final int popup_btn_ok_on=0x7f020042;
        public static final int receive_point=0x7f020047;
    }
    public static final class id {
        public static final int ad_listview=0x7f07002d;
        public static final int imageViewBtnCheckPoint=0x7f07002a;
        public static final int imageViewBtnReceivePoint=0x7f07002b;
        public static final int imageViewPointIcon=0x7f070029;
        public static final int iv_banner=0x7f07002f;
        public static final int line_divider=0x7f07002e;
        public static final int ll_fragment=0x7f07002c;
        public static final int missionTextView=0x7f070031;
        public static final int rewardTextView=0x7f070028;
        public static final int reward_info=0x7f070032;
        public static final int tag_default_res=0x7f070001;
        public static final int tag_holder=0x7f070000;
        public static final int titleTextView=0x7f070030;
    }
    public static final class layout {
        public static final int crossshock_ad=0x7f030000;
        public static final int crossshock_ad_list=0x7f030001;
        public static final int crossshock_ad_list_item=0x7f030002;
    }
    public static final class string {
        public static final int lbl_charge=0x7f080004;
        public static final int lbl_invite=0x7f080006;
        public static final int lbl_join01=0x7f080000;
        public static final int lbl_join02=0x7f080001;
        public static final int lbl_join03=0x7f080002;
        public static final int lbl_message=0x7f080008;
        public static final int lbl_rating=0x7f080007;
        public static final int msg_agree=0x7f080003;
        public static final int txt_not_exists_appurl=0x7f080005;
    }
    public static final class style {
        public static final int AlertDialogCustom=0x7f090001;
        public static final int ProgressDialog=0x7f090000;
        public static final int dialog_title=0x7f090005;
        public static final int mypoint_text_point_data=0x7f090004;
        public static final int text_data=0x7f090003;
        public static final int text_data_multi=0x7f090002;
    }
}
