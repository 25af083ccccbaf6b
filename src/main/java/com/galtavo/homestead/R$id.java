/*
 * Holds a flat table of named int constants with no methods and no state that changes. Each field
 * is a public static final int set from a literal, so it is a compile-time constant: Java copies
 * its value into every class that reads it when that class is compiled, and editing a literal here
 * does not reach already-compiled readers until they are rebuilt. Every literal starts with the
 * hex digits 0x7f09, so the values differ only in their low 16 bits, and the top bit is clear,
 * which makes all of them positive ints.
 */
package com.galtavo.homestead;

/**
 * The class is final, so it cannot be subclassed, and it declares no methods. Its fields are read
 * through the class name, for example R$id.back. Because each field is a constant expression, it
 * can also serve as a case label in a switch over an int.
 */
public final class R$id {
    /**
     * For a worked value, 0x7f09000a is 2131296266 in decimal: the shared part 0x7f090000 is 127
     * times 16777216 plus 9 times 65536, which is 2131296256, and the low part 0x000a adds 10.
     */
    public static final int BLOCK=0x7f09000a;
    public static final int BOTTOM=0x7f090008;
    public static final int Big=0x7f090052;
    public static final int Closuretime=0x7f09004f;
    public static final int Complete=0x7f090100;
    public static final int Editdata=0x7f09005c;
    public static final int ItemImage=0x7f09018d;
    public static final int LEFT=0x7f09000d;
    public static final int LinearLayout01=0x7f09003a;
    public static final int Middle=0x7f090051;
    public static final int NORMAL=0x7f09000b;
    public static final int RIGHT=0x7f09000e;
    public static final int Small=0x7f090050;
    public static final int TOP=0x7f090009;
    public static final int TRIANGLE=0x7f09000c;
    public static final int account=0x7f09008e;
    public static final int active_bt=0x7f0900ce;
    public static final int ad_image=0x7f090264;
    public static final int again_pwd=0x7f090110;
    public static final int agree=0x7f090086;
    public static final int agreement=0x7f090025;
    public static final int aite=0x7f090170;
    public static final int aite_head=0x7f090195;
    public static final int aite_username=0x7f090196;
    public static final int ancrown=0x7f0901c0;
    public static final int app_sign=0x7f090183;
    public static final int apply=0x7f090026;
    public static final int apply_place=0x7f090084;
    public static final int apply_reason=0x7f090024;
    public static final int apply_time=0x7f090083;
    public static final int arc_menu=0x7f0900e7;
    public static final int article_layout=0x7f0901ce;
    public static final int article_top_layout=0x7f0901cf;
    public static final int auto_content=0x7f090125;
    public static final int auto_listview=0x7f09017e;
    /**
     * back is 0x7f09002f. The fields title_back, button_back, ib_back, ll_back, file_back,
     * choose_back, bv_back_lh, iv_back_vb and btn_back_app each have a value of their own, so code
     * that tests for one of them does not match any of the others.
     */
    public static final int back=0x7f09002f;
    public static final int bar_name=0x7f09017c;
    public static final int base_pull_refresh_view=0x7f09012d;
    public static final int baziliao=0x7f090173;
    public static final int bean_time=0x7f09008a;
    public static final int bg_menu=0x7f0900e6;
    public static final int bottom=0x7f090016;
    public static final int browsing_history=0x7f090189;
    public static final int btChatMenu=0x7f090138;
    public static final int bt_create=0x7f09017d;
    public static final int bt_enter_main=0x7f090076;
    public static final int bt_meun=0x7f0900dd;
    public static final int btn=0x7f090164;
    public static final int btn_back_app=0x7f0900a7;
    public static final int btn_neg=0x7f0902bf;
    public static final int btn_pos=0x7f0902c1;
    public static final int btn_right_lh=0x7f0900af;
    public static final int btpraise=0x7f090213;
    public static final int btshare=0x7f090212;
    public static final int button=0x7f09019a;
    public static final int button_back=0x7f09003f;
    public static final int button_more_columns=0x7f090251;
    public static final int button_next=0x7f090040;
    public static final int button_refresh=0x7f090041;
    public static final int buy_bt=0x7f090202;
    public static final int bv_back_lh=0x7f0900ab;
    public static final int cancel=0x7f090058;
    public static final int cancel_button=0x7f090158;
    public static final int cancel_follow=0x7f09017a;
    public static final int cash_count=0x7f090205;
    public static final int cat=0x7f09012f;
    public static final int category_line=0x7f090252;
    public static final int cb_photo_lpsi=0x7f090217;
    public static final int cgood_rl=0x7f09014d;
    public static final int chatLeft=0x7f0901a5;
    public static final int chatRight=0x7f0901a6;
    public static final int chat_bottom=0x7f090044;
    public static final int check=0x7f0900d9;
    public static final int check_code=0x7f09009f;
    public static final int check_title=0x7f09021d;
    public static final int choose_back=0x7f090236;
    public static final int circle=0x7f090018;
    public static final int clear_cache=0x7f090106;
    public static final int click_post=0x7f090248;
    public static final int closure_reason=0x7f090053;
    public static final int cmcvLeft=0x7f0901a4;
    public static final int cmcvRight=0x7f0901b1;
    public static final int cmtEmotion=0x7f09013f;
    public static final int code=0x7f0900f2;
    public static final int code_login=0x7f090090;
    public static final int collection_switch=0x7f0900ed;
    public static final int comgoodhandle=0x7f09014c;
    public static final int comment_container=0x7f090153;
    public static final int comment_good_iv=0x7f09014b;
    public static final int comment_img=0x7f09014f;
    public static final int comment_name=0x7f090154;
    public static final int comment_switch=0x7f0900ee;
    public static final int commodity_count=0x7f0901ff;
    public static final int commodity_img=0x7f0901fd;
    public static final int commodity_name=0x7f090200;
    public static final int commodity_price=0x7f090201;
    public static final int commodity_tag=0x7f0901fe;
    public static final int compound=0x7f090162;
    public static final int confirm_button=0x7f090159;
    /**
     * content is 0x7f0900b2. It is distinct from content_text, item_content, post_content,
     * push_content and the other names that contain content, each of which has its own literal.
     */
    public static final int content=0x7f0900b2;
    public static final int content_text=0x7f090157;
    public static final int control_hint=0x7f09011d;
    public static final int control_layout=0x7f09011c;
    /**
     * imageview_b is 0x7f09011e. Its siblings do not follow letter order in value: imageview_c is
     * 0x7f09011f, imageview_send 0x7f090120, imageview_d 0x7f090121, imageview_e 0x7f090122 and
     * imageview_a 0x7f090123. So imageview_c + 1 gives imageview_send, not imageview_d, and each
     * constant has to be named rather than reached by stepping from its neighbour.
     */
    public static final int imageview_b=0x7f09011e;
    public static final int controlbar=0x7f09003d;
    public static final int count=0x7f0901c3;
    public static final int create=0x7f090049;
    public static final int daoxu=0x7f0901c8;
    public static final int data=0x7f09004a;
    public static final int datasize=0x7f090107;
    public static final int delete=0x7f0900cb;
    public static final int demo_login_logSvring=0x7f09011a;
    public static final int detail_name=0x7f090203;
    public static final int dialog_cancel=0x7f090257;
    public static final int dialog_ok=0x7f090258;
    public static final int dialog_rg=0x7f09023c;
    public static final int dialog_text=0x7f090255;
    public static final int dress_up=0x7f090186;
    public static final int drop=0x7f090226;
    public static final int drop_down_list_view=0x7f090023;
    public static final int email=0x7f09001d;
    public static final int etReplyMessage=0x7f09013b;
    public static final int et_codes=0x7f090047;
    public static final int et_nickName=0x7f09010e;
    public static final int et_phoneCode=0x7f09009e;
    public static final int exchange_mall=0x7f09009c;
    public static final int explain=0x7f090099;
    public static final int expand_collapse=0x7f090007;
    public static final int expandable_text=0x7f090006;
    public static final int experience=0x7f0900d8;
    /**
     * eye_left, eyelid_left, eye_right and eyelid_right take the consecutive values 0x7f090130 to
     * 0x7f090133, interleaving left and right. An offset that seems to pair eye_left with
     * eye_right only works because of these particular literals.
     */
    public static final int eye_left=0x7f090130;
    public static final int eye_right=0x7f090132;
    public static final int eyelid_left=0x7f090131;
    public static final int eyelid_right=0x7f090133;
    public static final int fans=0x7f090028;
    public static final int female=0x7f090113;
    public static final int file=0x7f090233;
    public static final int fileGridView=0x7f090232;
    public static final int file_back=0x7f090234;
    public static final int file_image=0x7f090235;
    public static final int filenum=0x7f090237;
    public static final int fl_image=0x7f09018f;
    public static final int fl_postbar=0x7f0900e0;
    public static final int floor=0x7f090149;
    public static final int follow_count=0x7f0900d3;
    public static final int follow_listview=0x7f090166;
    public static final int follow_pull_refresh_view=0x7f090165;
    public static final int foolrs_name=0x7f0900c6;
    public static final int frame_content=0x7f090128;
    public static final int friend_head=0x7f090060;
    public static final int friend_name=0x7f090061;
    public static final int from_head=0x7f0901fb;
    public static final int from_name=0x7f0901fc;
    public static final int fullscreen=0x7f090011;
    public static final int gallery=0x7f09022c;
    public static final int gengduo=0x7f0901e9;
    public static final int gif=0x7f090191;
    public static final int good_img=0x7f09014e;
    public static final int graduallyTextView=0x7f090134;
    public static final int grid=0x7f090261;
    public static final int gridview=0x7f090089;
    public static final int groom_listview=0x7f090167;
    public static final int guanzhu=0x7f0900ff;
    public static final int gvEmotion=0x7f0901b3;
    public static final int gvExMenu=0x7f0901ed;
    public static final int gvLeft=0x7f0901a1;
    public static final int gvRight=0x7f0901ae;
    public static final int gv_photos_ar=0x7f0900b4;
    public static final int has_login=0x7f090182;
    /**
     * head (0x7f0900c1), header (0x7f09028d), headview (0x7f090230) and headerTitle (0x7f090231)
     * are four unrelated values despite the shared stem.
     */
    public static final int head=0x7f0900c1;
    public static final int header=0x7f09028d;
    public static final int headerTitle=0x7f090231;
    public static final int headview=0x7f090230;
    public static final int hide_item=0x7f0902d1;
    public static final int hide_text=0x7f0902d2;
    public static final int hl_head_ar=0x7f0900aa;
    public static final int hscroll=0x7f090260;
    public static final int huan=0x7f09012b;
    public static final int huifu=0x7f09016f;
    public static final int hvLeftHead=0x7f09019d;
    public static final int hvRightHead=0x7f0901a7;
    public static final int ib_back=0x7f0900dc;
    public static final int ib_switch=0x7f090127;
    public static final int id_txt_password=0x7f09015c;
    public static final int id_txt_username=0x7f09015b;
    public static final int image=0x7f090190;
    public static final int image1=0x7f090265;
    public static final int imageCount=0x7f09023a;
    public static final int image_container=0x7f090150;
    public static final int image_pinglun=0x7f0901df;
    public static final int image_postbarName=0x7f0901dd;
    public static final int image_zan=0x7f0901de;
    public static final int imageview_a=0x7f090123;
    public static final int imageview_c=0x7f09011f;
    public static final int imageview_d=0x7f090121;
    public static final int imageview_e=0x7f090122;
    public static final int imageview_send=0x7f090120;
    public static final int img=0x7f09010c;
    public static final int img_count=0x7f090146;
    public static final int img_line=0x7f0902c0;
    public static final int img_search=0x7f090124;
    public static final int indicator=0x7f090194;
    public static final int info_conetent=0x7f0900d2;
    public static final int info_img=0x7f09005b;
    public static final int invis=0x7f0900e1;
    public static final int ipiExMenu=0x7f09013e;
    public static final int isselected=0x7f0901be;
    public static final int item_abstract=0x7f0901d8;
    public static final int item_content=0x7f0901d3;
    public static final int item_divider=0x7f0901e0;
    public static final int item_grida_image=0x7f0901ec;
    /**
     * item_image_0, item_image_1 and item_image_2 are consecutive, 0x7f0901da to 0x7f0901dc.
     * Computing item_image_0 + i for i from 0 to 2 gives the matching field only while these three
     * literals stay consecutive.
     */
    public static final int item_image_0=0x7f0901da;
    public static final int item_image_1=0x7f0901db;
    public static final int item_image_2=0x7f0901dc;
    public static final int item_image_grid_text=0x7f0901bb;
    public static final int item_image_layout=0x7f0901d9;
    public static final int item_image_relativelayout=0x7f090239;
    public static final int item_layout=0x7f09011b;
    public static final int item_left=0x7f090220;
    public static final int item_popupwindows_Photo=0x7f0901e5;
    public static final int item_popupwindows_camera=0x7f0901e4;
    public static final int item_popupwindows_cancel=0x7f0901e6;
    public static final int item_popupwindows_delete=0x7f0901f2;
    public static final int item_popupwindows_disable=0x7f0901ee;
    public static final int item_popupwindows_report=0x7f0901f1;
    public static final int item_title=0x7f0901d2;
    public static final int iv=0x7f090101;
    public static final int ivChatMsgCard=0x7f0902c3;
    public static final int ivEmotionItem=0x7f0901b2;
    public static final int ivEmotionMenu=0x7f090137;
    public static final int ivLeftImage=0x7f09019f;
    public static final int ivRightImage=0x7f0901ad;
    public static final int ivRightWarning=0x7f0901aa;
    public static final int iv_album_la=0x7f09020d;
    public static final int iv_back_vb=0x7f0900ac;
    public static final int iv_content=0x7f09020b;
    public static final int iv_content_vpp=0x7f0902c8;
    public static final int iv_guanzhu=0x7f0900d5;
    public static final int iv_icon=0x7f09020a;
    public static final int iv_index_la=0x7f090210;
    public static final int iv_jiajing=0x7f0900cd;
    public static final int iv_photo_lpsi=0x7f090216;
    public static final int iv_showCode=0x7f090048;
    public static final int iv_tab_icon=0x7f09021b;
    public static final int iv_zhiding=0x7f0900cc;
    public static final int jiajing=0x7f0900c9;
    public static final int jiefeng=0x7f09008d;
    public static final int jinba=0x7f0900fe;
    public static final int jinyan=0x7f0901c6;
    public static final int jubao=0x7f0901c7;
    /**
     * key_data, key_view and key_layout hold 0x7f090001 to 0x7f090003. Together with selected_view
     * (0x7f090000) and tag (0x7f090004), they are among the smallest values in the table.
     */
    public static final int key_data=0x7f090001;
    public static final int key_layout=0x7f090003;
    public static final int key_view=0x7f090002;
    public static final int lLayout_bg=0x7f0902bd;
    public static final int lLayout_content=0x7f0902bb;
    public static final int lastCheckinsCount=0x7f0901b6;
    public static final int lay_down=0x7f09001a;
    public static final int layout=0x7f0902c6;
    public static final int layout_album_ar=0x7f0900b5;
    public static final int layout_chat_bottom=0x7f0900c0;
    public static final int layout_chat_controller=0x7f090135;
    public static final int layout_chat_menu_controller=0x7f09013c;
    public static final int layout_container=0x7f09015f;
    public static final int layout_emotion=0x7f090214;
    public static final int layout_image=0x7f0901d7;
    public static final int layout_left_la=0x7f09020c;
    public static final int layout_post_details=0x7f0900bf;
    public static final int layout_relpy_bt=0x7f090136;
    public static final int layout_shadow=0x7f09003e;
    public static final int layout_share_praise=0x7f090211;
    public static final int layout_toolbar_ar=0x7f0900b3;
    public static final int layout_top_app=0x7f0900a6;
    public static final int leaSetting=0x7f090032;
    public static final int leavMsg=0x7f09016c;
    public static final int left=0x7f09000f;
    public static final int leftBubble=0x7f09019e;
    public static final int leftContent=0x7f0901a0;
    public static final int left_image=0x7f0901d1;
    public static final int level=0x7f0900c4;
    public static final int levelName=0x7f0901c1;
    public static final int level_name=0x7f0900d7;
    public static final int line=0x7f0900b1;
    public static final int line2=0x7f0900ba;
    public static final int lins=0x7f0901ef;
    public static final int listView=0x7f090161;
    public static final int listview=0x7f090035;
    public static final int livVideoLeft=0x7f0901a2;
    public static final int livVideoRight=0x7f0901af;
    public static final int ll=0x7f090119;
    public static final int llSendStatus=0x7f0901a8;
    public static final int ll_Friends=0x7f090168;
    public static final int ll_account=0x7f09016b;
    public static final int ll_back=0x7f0900db;
    public static final int ll_baziliao=0x7f090172;
    public static final int ll_browsehistory=0x7f090174;
    public static final int ll_browse_istory=0x7f09016a;
    public static final int ll_bt=0x7f09012a;
    public static final int ll_buttons=0x7f090256;
    public static final int ll_collection=0x7f090169;
    public static final int ll_content=0x7f0901e7;
    public static final int ll_create=0x7f09017b;
    public static final int ll_delete=0x7f0901b8;
    public static final int ll_email=0x7f09001c;
    public static final int ll_exit=0x7f09010b;
    public static final int ll_fengjin=0x7f09002b;
    public static final int ll_head=0x7f090115;
    public static final int ll_home=0x7f090129;
    public static final int ll_hscroll=0x7f09025e;
    public static final int ll_huifu=0x7f0901ea;
    public static final int ll_image=0x7f0900cf;
    public static final int ll_kaohe=0x7f09002d;
    public static final int ll_layout=0x7f0901c4;
    public static final int ll_level=0x7f0900d6;
    public static final int ll_manage=0x7f0900c8;
    public static final int ll_menu=0x7f0901cb;
    public static final int ll_mian=0x7f0900f5;
    public static final int ll_more_columns=0x7f090250;
    public static final int ll_msg=0x7f090177;
    public static final int ll_myranking=0x7f090262;
    /**
     * ll_name (0x7f0900c2) and name (0x7f09021c) are unrelated values, as are the other ll_ forms
     * and their bare counterparts, for example ll_image 0x7f0900cf against image 0x7f090190.
     */
    public static final int ll_name=0x7f0900c2;
    public static final int ll_nickname=0x7f090116;
    public static final int ll_phone=0x7f090020;
    public static final int ll_pinglun=0x7f090238;
    public static final int ll_point=0x7f090077;
    public static final int ll_pop=0x7f0901f3;
    public static final int ll_popup=0x7f0901b4;
    public static final int ll_postBar=0x7f0900da;
    public static final int ll_reply=0x7f0901e8;
    public static final int ll_report=0x7f0901f0;
    public static final int ll_service_apply=0x7f090176;
    public static final int ll_service_center=0x7f090175;
    public static final int ll_session=0x7f09018a;
    public static final int ll_setting=0x7f09018c;
    public static final int ll_sex=0x7f090117;
    public static final int ll_share=0x7f090179;
    public static final int ll_shezhi=0x7f0901b9;
    public static final int ll_summary=0x7f090063;
    public static final int ll_tap=0x7f09021a;
    public static final int ll_title=0x7f0900bc;
    public static final int ll_tongzhi=0x7f090178;
    public static final int ll_website=0x7f09001e;
    public static final int ll_zhaiwu_manage=0x7f09002c;
    public static final int ll_zhaiwu_shenhe=0x7f09002e;
    public static final int ll_zhaiziliao=0x7f09002a;
    public static final int ll_zhiding_layout=0x7f09025d;
    public static final int load_text=0x7f09015e;
    public static final int loading=0x7f090192;
    public static final int locked_reason=0x7f09008c;
    public static final int locked_time=0x7f09008b;
    public static final int login=0x7f09007b;
    public static final int login_logSvring=0x7f090092;
    public static final int lv=0x7f09012c;
    public static final int lvChatContent=0x7f090045;
    public static final int lv_ablum_ar=0x7f0900b6;
    public static final int mColumnHorizontalScrollView=0x7f09024c;
    public static final int mRadioGroup_content=0x7f09024d;
    public static final int mViewPager=0x7f090253;
    public static final int main_frame=0x7f090093;
    public static final int male=0x7f090112;
    public static final int manage_count=0x7f09025f;
    public static final int margin=0x7f090012;
    public static final int max_listview=0x7f09007d;
    public static final int max_tv=0x7f09007c;
    public static final int menu_frame=0x7f090223;
    public static final int min_listview=0x7f09007f;
    public static final int min_tv=0x7f09007e;
    public static final int more=0x7f0901eb;
    public static final int mouse=0x7f09012e;
    public static final int msg=0x7f09015a;
    public static final int msg_count=0x7f0900df;
    public static final int msg_send=0x7f090139;
    public static final int my_collection=0x7f090188;
    public static final int my_pangci=0x7f090185;
    public static final int my_post=0x7f090187;
    public static final int name=0x7f09021c;
    public static final int nan=0x7f09023d;
    public static final int new_img=0x7f090144;
    public static final int new_time=0x7f090143;
    public static final int new_title=0x7f090142;
    public static final int newly_added=0x7f090029;
    public static final int niName=0x7f090082;
    public static final int nicheng=0x7f09005d;
    /**
     * nickname is 0x7f0900f1. et_nickName (0x7f09010e), niName (0x7f090082) and nicheng
     * (0x7f09005d) are three further separate constants.
     */
    public static final int nickname=0x7f0900f1;
    public static final int noScrollgridview=0x7f090103;
    public static final int none=0x7f090013;
    public static final int not_login=0x7f090184;
    public static final int not_read_msg=0x7f0900de;
    public static final int notification_large_icon=0x7f090228;
    public static final int notification_small_icon=0x7f09022b;
    public static final int notification_text=0x7f09022a;
    public static final int notification_title=0x7f090229;
    public static final int nv=0x7f09023e;
    public static final int other_collection=0x7f09006b;
    public static final int other_house_head=0x7f0901e1;
    public static final int other_house_name=0x7f0901e2;
    public static final int other_house_summary=0x7f0901e3;
    public static final int other_post=0x7f090065;
    public static final int other_postbar=0x7f090068;
    public static final int other_reply_post=0x7f09006e;
    public static final int other_zan_post=0x7f090071;
    public static final int pager=0x7f090193;
    public static final int password=0x7f09008f;
    public static final int pb=0x7f090096;
    public static final int pbRightUpload=0x7f0901ab;
    public static final int pb_loading_vpp=0x7f0902c7;
    public static final int pc_count=0x7f090181;
    public static final int pci_count=0x7f09009a;
    public static final int phone=0x7f090021;
    public static final int photo=0x7f09022d;
    public static final int photo_bt_del=0x7f0900a3;
    public static final int photo_bt_enter=0x7f0900a4;
    public static final int photo_bt_exit=0x7f0900a2;
    public static final int photo_relativeLayout=0x7f0900a1;
    public static final int pinglun=0x7f0901d6;
    public static final int pinglunCount=0x7f0901cd;
    public static final int play=0x7f090148;
    public static final int plun_arrow=0x7f090070;
    public static final int plun_yinsi=0x7f09006f;
    public static final int pop_tv=0x7f0901b5;
    public static final int postBar_Name=0x7f090199;
    public static final int post_arrow=0x7f090067;
    public static final int post_bar_summary=0x7f090222;
    public static final int post_content=0x7f090102;
    public static final int post_count=0x7f0900d4;
    public static final int post_head=0x7f0900d0;
    public static final int post_name=0x7f09005e;
    public static final int post_switch=0x7f0900eb;
    public static final int post_time=0x7f09023b;
    public static final int post_title=0x7f0900d1;
    public static final int post_yinsi=0x7f090066;
    public static final int postbarName=0x7f0901d4;
    public static final int postbar_arrow=0x7f09006a;
    public static final int postbar_content=0x7f09005f;
    public static final int postbar_name=0x7f090046;
    public static final int postbar_summary=0x7f0900fd;
    public static final int postbar_switch=0x7f0900ec;
    public static final int postbar_yinsi=0x7f090069;
    public static final int postsnumber=0x7f090221;
    public static final int privacy_settings=0x7f090105;
    public static final int progressPieView=0x7f090147;
    public static final int progress_bar_parent=0x7f090297;
    public static final int progress_indicator=0x7f0902b8;
    public static final int progressbar=0x7f090043;
    public static final int pull_out=0x7f09001b;
    public static final int pull_to_load_image=0x7f090242;
    /**
     * pull_to_load_layout (0x7f0900e9) and pull_to_load_progress (0x7f0900ea) sit far from
     * pull_to_load_image and pull_to_load_text (0x7f090242 and 0x7f090243). A shared prefix
     * therefore gives no contiguous range of values.
     */
    public static final int pull_to_load_layout=0x7f0900e9;
    public static final int pull_to_load_progress=0x7f0900ea;
    public static final int pull_to_load_text=0x7f090243;
    /**
     * The pull_to_refresh_ fields run from 0x7f090241 to 0x7f090247, with pull_to_load_image and
     * pull_to_load_text (0x7f090242 and 0x7f090243) placed between pull_to_refresh_header and
     * pull_to_refresh_progress.
     */
    public static final int pull_to_refresh_header=0x7f090241;
    public static final int pull_to_refresh_image=0x7f090245;
    public static final int pull_to_refresh_progress=0x7f090244;
    public static final int pull_to_refresh_text=0x7f090246;
    public static final int pull_to_refresh_updated_at=0x7f090247;
    public static final int push_content=0x7f090198;
    public static final int push_time=0x7f090197;
    public static final int pwd=0x7f09010f;
    public static final int queding=0x7f090059;
    public static final int quxiao=0x7f090088;
    public static final int radio_cancel=0x7f09023f;
    public static final int radio_confirm=0x7f090240;
    public static final int radiogroup=0x7f09016e;
    public static final int ranking_tv=0x7f0901bf;
    public static final int rb_abuse=0x7f0901f8;
    public static final int rb_advert=0x7f0901f5;
    public static final int rb_bar=0x7f09021f;
    public static final int rb_day=0x7f090039;
    public static final int rb_head=0x7f0901f9;
    public static final int rb_home=0x7f09021e;
    public static final int rb_jingping=0x7f09025b;
    public static final int rb_main_jingping=0x7f0900e4;
    public static final int rb_main_members=0x7f0900e5;
    public static final int rb_main_seestick=0x7f0900e3;
    public static final int rb_max=0x7f090080;
    public static final int rb_members=0x7f09025c;
    public static final int rb_min=0x7f090081;
    public static final int rb_reaction=0x7f0901f7;
    public static final int rb_seestick=0x7f09025a;
    public static final int rb_sexy=0x7f0901f6;
    public static final int rb_week=0x7f090038;
    public static final int rb_whole=0x7f090037;
    public static final int realtabcontent=0x7f0900fb;
    public static final int reason=0x7f0901bd;
    /**
     * reason1 to reason4 happen to be consecutive, 0x7f090054 to 0x7f090057, so reason1 + 3 equals
     * reason4. That follows from these literals and not from the names, as the imageview_ fields
     * show.
     */
    public static final int reason1=0x7f090054;
    public static final int reason2=0x7f090055;
    public static final int reason3=0x7f090056;
    public static final int reason4=0x7f090057;
    public static final int recharge=0x7f09009b;
    public static final int red_point=0x7f090078;
    public static final int refuse=0x7f090085;
    public static final int reg_bg=0x7f0900f0;
    public static final int reg_reg=0x7f0900f4;
    public static final int register=0x7f09007a;
    public static final int relativeLayout1=0x7f09017f;
    public static final int replyContent=0x7f0901b7;
    public static final int reply_content=0x7f0901c9;
    public static final int rg=0x7f090036;
    public static final int rg_mian=0x7f0900e2;
    public static final int rg_report=0x7f0901f4;
    public static final int right=0x7f090010;
    public static final int rightBubble=0x7f0901a9;
    public static final int rightContent=0x7f0901ac;
    public static final int right_bt=0x7f09004c;
    public static final int right_iv=0x7f09004d;
    public static final int right_tv=0x7f09010d;
    public static final int rl_aboutus=0x7f09010a;
    public static final int rl_column=0x7f09024b;
    public static final int rl_dialog_content=0x7f090254;
    public static final int rl_qrcode=0x7f090109;
    public static final int rootLayout=0x7f0900bb;
    public static final int round=0x7f090019;
    public static final int rtv_msg_tip=0x7f090219;
    public static final int sLayout_content=0x7f0902ba;
    public static final int save=0x7f09022f;
    public static final int sc=0x7f090180;
    public static final int sc_arrow=0x7f09006d;
    public static final int sc_yinsi=0x7f09006c;
    public static final int search=0x7f0900f6;
    public static final int search_rg=0x7f0900f7;
    public static final int search_text=0x7f09027f;
    public static final int searchinfopost=0x7f0900fc;
    public static final int section=0x7f09027d;
    public static final int select_avatar=0x7f09022e;
    /**
     * selected_view holds the smallest literal, 0x7f090000. Its low 16 bits are zero, but the int
     * itself is 2131296256, not zero.
     */
    public static final int selected_view=0x7f090000;
    public static final int send_bt=0x7f090074;
    public static final int send_time=0x7f0900c7;
    public static final int sendbt=0x7f090215;
    public static final int session_read=0x7f09018b;
    public static final int setting=0x7f09016d;
    public static final int sex=0x7f090062;
    public static final int sex_image=0x7f0900c5;
    public static final int shade_left=0x7f09024e;
    public static final int shade_right=0x7f09024f;
    public static final int share=0x7f0900bd;
    public static final int share_heart=0x7f090151;
    public static final int share_names=0x7f090152;
    public static final int shezhi=0x7f0901ba;
    public static final int shouchang=0x7f0901c5;
    public static final int show_item=0x7f0902cc;
    public static final int sign=0x7f090027;
    public static final int slideBar=0x7f090280;
    public static final int slidingmenumain=0x7f090259;
    public static final int soubar=0x7f0900f8;
    public static final int souren=0x7f0900fa;
    public static final int soutie=0x7f0900f9;
    public static final int str_time=0x7f090095;
    public static final int submit=0x7f0901fa;
    public static final int summary=0x7f090064;
    public static final int swipe=0x7f0901ca;
    public static final int sys_content=0x7f090208;
    /**
     * The sys_ fields run in the order sys_head 0x7f090206, sys_title 0x7f090207, sys_content
     * 0x7f090208 and sys_time 0x7f090209, which differs from the order of the lines here.
     */
    public static final int sys_head=0x7f090206;
    public static final int sys_msg=0x7f090171;
    public static final int sys_time=0x7f090209;
    public static final int sys_title=0x7f090207;
    public static final int tag=0x7f090004;
    public static final int tag_expandable_text_view_reused=0x7f090005;
    public static final int text=0x7f090163;
    public static final int textModeBar=0x7f09013a;
    public static final int time=0x7f09014a;
    public static final int tishi=0x7f090114;
    /**
     * title is 0x7f09003c. It is separate from title_bar, title_name, title_text, txt_title,
     * tv_title and the other title variants, each of which has its own literal.
     */
    public static final int title=0x7f09003c;
    public static final int titleImg_right=0x7f090033;
    public static final int titleText_right=0x7f090034;
    public static final int title_back=0x7f09003b;
    public static final int title_bar=0x7f09004b;
    public static final int title_image=0x7f090155;
    public static final int title_img=0x7f090030;
    public static final int title_layout=0x7f0901d0;
    public static final int title_name=0x7f090031;
    public static final int title_re=0x7f090227;
    public static final int title_text=0x7f090156;
    public static final int tl=0x7f090098;
    public static final int tl_2=0x7f090094;
    public static final int toast_text=0x7f090266;
    public static final int toname=0x7f09004e;
    public static final int toolbar=0x7f0900e8;
    public static final int top=0x7f090017;
    public static final int tourist=0x7f090079;
    public static final int touxiang=0x7f09005a;
    public static final int trash=0x7f0901cc;
    public static final int triangle=0x7f090014;
    public static final int tv=0x7f090160;
    public static final int tvCardUid=0x7f0902c5;
    public static final int tvExMenu=0x7f0901c2;
    public static final int tvLeftLocation=0x7f0901a3;
    public static final int tvRightLocation=0x7f0901b0;
    public static final int tvSenderName=0x7f0902c4;
    public static final int tvTag=0x7f09019c;
    public static final int tv_album_ar=0x7f0900b7;
    public static final int tv_camera_vc=0x7f0902c2;
    public static final int tv_count_la=0x7f09020f;
    public static final int tv_line_apu=0x7f0900a8;
    public static final int tv_line_ar=0x7f0900b8;
    public static final int tv_msg=0x7f090224;
    public static final int tv_myranking=0x7f090263;
    public static final int tv_name_la=0x7f09020e;
    public static final int tv_number=0x7f0900b0;
    public static final int tv_percent_app=0x7f0900a9;
    public static final int tv_preview_ar=0x7f0900b9;
    public static final int tv_prompt=0x7f090097;
    public static final int tv_sex=0x7f090118;
    public static final int tv_tab_title=0x7f090218;
    public static final int tv_time=0x7f090225;
    public static final int tv_title=0x7f090126;
    public static final int tv_title_lh=0x7f0900ae;
    public static final int tv_title_vb=0x7f0900ad;
    public static final int txt_cancel=0x7f0902bc;
    public static final int txt_msg=0x7f0902be;
    public static final int txt_title=0x7f0902b9;
    /**
     * The fields from here through umeng_xp_ScrollView share the umeng_ prefix, and their values
     * lie between 0x7f090267 and 0x7f0902b7. Other names fall inside that same range, such as
     * search_text 0x7f09027f, section 0x7f09027d, slideBar 0x7f090280, header 0x7f09028d and
     * progress_bar_parent 0x7f090297, so a value in that range does not imply the prefix.
     */
    public static final int umeng_common_icon_view=0x7f090275;
    public static final int umeng_common_notification=0x7f090279;
    public static final int umeng_common_notification_controller=0x7f090276;
    public static final int umeng_common_progress_bar=0x7f09027c;
    public static final int umeng_common_progress_text=0x7f09027b;
    public static final int umeng_common_rich_notification_cancel=0x7f090278;
    public static final int umeng_common_rich_notification_continue=0x7f090277;
    public static final int umeng_common_title=0x7f09027a;
    public static final int umeng_socialize_alert_body=0x7f090283;
    public static final int umeng_socialize_alert_button=0x7f090285;
    public static final int umeng_socialize_alert_footer=0x7f090284;
    public static final int umeng_socialize_avatar_imv=0x7f09026c;
    public static final int umeng_socialize_bind_cancel=0x7f09028c;
    public static final int umeng_socialize_bind_douban=0x7f09028a;
    public static final int umeng_socialize_bind_no_tip=0x7f09028b;
    public static final int umeng_socialize_bind_qzone=0x7f090286;
    public static final int umeng_socialize_bind_renren=0x7f090289;
    public static final int umeng_socialize_bind_sina=0x7f090288;
    public static final int umeng_socialize_bind_tel=0x7f090287;
    public static final int umeng_socialize_first_area=0x7f090290;
    public static final int umeng_socialize_first_area_title=0x7f09028f;
    public static final int umeng_socialize_follow=0x7f090295;
    public static final int umeng_socialize_follow_check=0x7f090296;
    public static final int umeng_socialize_follow_layout=0x7f09029b;
    public static final int umeng_socialize_full_alert_dialog_divider=0x7f090293;
    public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f09026e;
    public static final int umeng_socialize_full_alert_dialog_item_status=0x7f090270;
    public static final int umeng_socialize_full_alert_dialog_item_text=0x7f09026f;
    public static final int umeng_socialize_line_serach=0x7f09027e;
    public static final int umeng_socialize_list_fds=0x7f090269;
    public static final int umeng_socialize_list_fds_root=0x7f09026b;
    public static final int umeng_socialize_list_progress=0x7f09026a;
    public static final int umeng_socialize_list_recently_fds_root=0x7f090268;
    public static final int umeng_socialize_location_ic=0x7f09029d;
    public static final int umeng_socialize_location_progressbar=0x7f09029e;
    public static final int umeng_socialize_platforms_lv=0x7f090273;
    public static final int umeng_socialize_platforms_lv_second=0x7f090274;
    public static final int umeng_socialize_progress=0x7f090281;
    public static final int umeng_socialize_second_area=0x7f090292;
    public static final int umeng_socialize_second_area_title=0x7f090291;
    public static final int umeng_socialize_share_at=0x7f09029f;
    public static final int umeng_socialize_share_bottom_area=0x7f09029a;
    public static final int umeng_socialize_share_edittext=0x7f0902a3;
    public static final int umeng_socialize_share_info=0x7f090272;
    public static final int umeng_socialize_share_location=0x7f09029c;
    public static final int umeng_socialize_share_previewImg=0x7f0902a0;
    public static final int umeng_socialize_share_previewImg_progressbar=0x7f0902a2;
    public static final int umeng_socialize_share_previewImg_remove=0x7f0902a1;
    public static final int umeng_socialize_share_root=0x7f090298;
    public static final int umeng_socialize_share_titlebar=0x7f090299;
    public static final int umeng_socialize_share_word_num=0x7f0902a4;
    public static final int umeng_socialize_shareboard_image=0x7f0902a5;
    public static final int umeng_socialize_shareboard_pltform_name=0x7f0902a6;
    public static final int umeng_socialize_spinner_img=0x7f0902a7;
    public static final int umeng_socialize_spinner_txt=0x7f0902a8;
    public static final int umeng_socialize_switcher=0x7f090267;
    public static final int umeng_socialize_text_view=0x7f09026d;
    public static final int umeng_socialize_tipinfo=0x7f090282;
    public static final int umeng_socialize_title=0x7f090271;
    public static final int umeng_socialize_title_bar_leftBt=0x7f0902a9;
    public static final int umeng_socialize_title_bar_middleTv=0x7f0902aa;
    public static final int umeng_socialize_title_bar_middle_tab=0x7f0902ab;
    public static final int umeng_socialize_title_bar_rightBt=0x7f0902ae;
    public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0902af;
    public static final int umeng_socialize_title_middle_left=0x7f0902ac;
    public static final int umeng_socialize_title_middle_right=0x7f0902ad;
    public static final int umeng_socialize_titlebar=0x7f090294;
    /**
     * The umeng_update_ fields hold 0x7f0902b0 to 0x7f0902b7, but not in line order:
     * umeng_update_frame is the lowest and umeng_update_id_ignore the highest.
     */
    public static final int umeng_update_content=0x7f0902b3;
    public static final int umeng_update_frame=0x7f0902b0;
    public static final int umeng_update_id_cancel=0x7f0902b6;
    public static final int umeng_update_id_check=0x7f0902b4;
    public static final int umeng_update_id_close=0x7f0902b2;
    public static final int umeng_update_id_ignore=0x7f0902b7;
    public static final int umeng_update_id_ok=0x7f0902b5;
    public static final int umeng_update_wifi_indicator=0x7f0902b1;
    public static final int umeng_xp_ScrollView=0x7f09028e;
    public static final int underline=0x7f090015;
    public static final int update=0x7f090111;
    public static final int update_pwd=0x7f090104;
    public static final int use_protocol=0x7f090108;
    public static final int use_time=0x7f090204;
    public static final int userName=0x7f09019b;
    public static final int user_Name=0x7f09018e;
    public static final int user_head=0x7f090249;
    public static final int user_name=0x7f09024a;
    public static final int username=0x7f0900c3;
    public static final int version=0x7f090022;
    public static final int video_fullView=0x7f0900be;
    public static final int viewpager=0x7f0900a0;
    public static final int vp=0x7f090075;
    public static final int vpExMenu=0x7f09013d;
    public static final int vp_base_app=0x7f0900a5;
    public static final int wancheng=0x7f090087;
    public static final int wave_view=0x7f09015d;
    public static final int wb_details=0x7f090145;
    public static final int webView=0x7f090042;
    public static final int website=0x7f09001f;
    public static final int withdrawals=0x7f09009d;
    public static final int wj=0x7f090091;
    public static final int xieren=0x7f0901bc;
    /**
     * The xlistview_footer_ fields are 0x7f0902c9 to 0x7f0902cb. The xlistview_header_ fields are
     * split: xlistview_header_content and xlistview_header_progressbar are 0x7f090140 and
     * 0x7f090141, while the rest lie from 0x7f0902cd to 0x7f0902d0.
     */
    public static final int xlistview_footer_content=0x7f0902c9;
    public static final int xlistview_footer_hint_textview=0x7f0902cb;
    public static final int xlistview_footer_progressbar=0x7f0902ca;
    public static final int xlistview_header_arrow=0x7f0902d0;
    public static final int xlistview_header_content=0x7f090140;
    public static final int xlistview_header_hint_textview=0x7f0902ce;
    public static final int xlistview_header_progressbar=0x7f090141;
    public static final int xlistview_header_text=0x7f0902cd;
    public static final int xlistview_header_time=0x7f0902cf;
    public static final int yanzheng=0x7f0900f3;
    public static final int zan=0x7f0901d5;
    public static final int zan_arrow=0x7f090073;
    public static final int zan_switch=0x7f0900ef;
    public static final int zan_yinsi=0x7f090072;
    /**
     * zhiding is 0x7f0900ca, separate from iv_zhiding (0x7f0900cc) and ll_zhiding_layout
     * (0x7f09025d). Like every field above, it can be read only through the class and cannot be
     * reassigned.
     */
    public static final int zhiding=0x7f0900ca;
}
