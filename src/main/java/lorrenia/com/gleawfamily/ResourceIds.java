/*
 * Maps names to int identifiers, 587 of them, numbered in declaration order from 2131361792 up to
 * 2131362378 in steps of one, so no two fields share a value. Most fields get their number from a
 * literal and are compile-time constant variables. The remaining fields are blank finals, assigned
 * in the static block at the bottom with the number their position in the sequence calls for. Once
 * the class is initialized, both kinds read the same. Only the literal ones can appear in switch
 * case labels or annotation values, and Java inlines them into the classes that use them, so
 * changing one needs those classes recompiled.
 */
package lorrenia.com.gleawfamily;

/** View id constants. */
public final class ResourceIds {
    /**
     * First value of the run. Every later declaration, blank or not, is exactly one higher than
     * the one above it. For example, CTRL is 2131361792 + 1 = 2131361793, and SYM, five places
     * down, is 2131361797.
     */
    public static final int ALT = 2131361792;
    public static final int CTRL = 2131361793;
    public static final int FUNCTION = 2131361794;
    public static final int META = 2131361795;
    public static final int SHIFT = 2131361796;
    public static final int SYM = 2131361797;
    /**
     * SosView breaks the upper-case block ahead of the lower-case action names, yet still takes
     * the next number, 2131361797 + 1 = 2131361798. Values follow the order of declaration, not
     * any naming rule.
     */
    public static final int SosView = 2131361798;
    public static final int action0 = 2131361799;
    public static final int action_add = 2131361800;
    public static final int action_bar = 2131361801;
    public static final int action_bar_activity_content = 2131361802;
    public static final int action_bar_container = 2131361803;
    public static final int action_bar_root = 2131361804;
    public static final int action_bar_spinner = 2131361805;
    public static final int action_bar_subtitle = 2131361806;
    public static final int action_bar_title = 2131361807;
    public static final int action_container = 2131361808;
    public static final int action_context_bar = 2131361809;
    public static final int action_delete = 2131361810;
    public static final int action_divider = 2131361811;
    public static final int action_edit = 2131361812;
    public static final int action_enter_lorrenia = 2131361813;
    public static final int action_filter = 2131361814;
    public static final int action_hybride = 2131361815;
    public static final int action_image = 2131361816;
    public static final int action_mapIt = 2131361817;
    public static final int action_menu_divider = 2131361818;
    public static final int action_menu_presenter = 2131361819;
    public static final int action_mode_bar = 2131361820;
    public static final int action_mode_bar_stub = 2131361821;
    public static final int action_mode_close_button = 2131361822;
    public static final int action_normal = 2131361823;
    public static final int action_satelite = 2131361824;
    public static final int action_search = 2131361825;
    public static final int action_select_all = 2131361826;
    public static final int action_settings = 2131361827;
    public static final int action_terrian = 2131361828;
    public static final int action_text = 2131361829;
    public static final int actions = 2131361830;
    public static final int activity_chooser_view_content = 2131361831;
    public static final int activity_privacy_policy = 2131361832;
    public static final int add = 2131361833;
    public static final int adjacent = 2131361834;
    public static final int adjust_height = 2131361835;
    public static final int adjust_width = 2131361836;
    public static final int alertTitle = 2131361837;
    public static final int all = 2131361838;
    public static final int always = 2131361839;
    public static final int amu_text = 2131361840;
    public static final int async = 2131361841;
    public static final int auto = 2131361842;
    public static final int barrier = 2131361843;
    public static final int beginning = 2131361844;
    public static final int blocking = 2131361845;
    public static final int bottom = 2131361846;
    public static final int browser_actions_header_text = 2131361847;
    public static final int browser_actions_menu_item_icon = 2131361848;
    public static final int browser_actions_menu_item_text = 2131361849;
    public static final int browser_actions_menu_items = 2131361850;
    public static final int browser_actions_menu_view = 2131361851;
    public static final int btnAccept = 2131361852;
    public static final int btnAgree = 2131361853;
    public static final int btnCancelDownload = 2131361854;
    public static final int btnCoachMarkOk = 2131361855;
    public static final int btnDartCalculate = 2131361856;
    public static final int btnDecline = 2131361857;
    public static final int btnDisagree = 2131361858;
    public static final int btnDownload = 2131361859;
    public static final int btnGetLorrenia = 2131361860;
    public static final int btnLorreniaDart = 2131361861;
    public static final int btnLorreniaDirectory = 2131361862;
    public static final int btnLorreniaMap = 2131361863;
    public static final int btnLorreniaShare = 2131361864;
    public static final int btnLorreniaThisWay = 2131361865;
    public static final int btnLorreniaVerbal = 2131361866;
    public static final int btnOk = 2131361867;
    public static final int btnOkHint = 2131361868;
    public static final int btnSaveAndReturn = 2131361869;
    public static final int btnStartTest = 2131361870;
    public static final int btn_add_to_dir = 2131361871;
    public static final int btn_cancel = 2131361872;
    public static final int btn_close = 2131361873;
    public static final int btn_convert = 2131361874;
    public static final int btn_open = 2131361875;
    public static final int btn_show_all = 2131361876;
    public static final int buttonPanel = 2131361877;
    public static final int cancel_action = 2131361878;
    public static final int cancel_media_action = 2131361879;
    public static final int cardProgress = 2131361880;
    public static final int cbCommnunityShare1 = 2131361881;
    public static final int cbCommnunityShare2 = 2131361882;
    public static final int cbCommnunityShare3 = 2131361883;
    /**
     * Declared blank, so this is not a constant variable: a switch statement cannot use it as a
     * case label, while its neighbour cbCommnunityShare3 can. The static block gives it
     * 2131361884, which is cbCommnunityShare3's 2131361883 plus one and
     * cell_tv_section_description's 2131361885 minus one, keeping the run unbroken.
     */
    public static final int cell_tv_section;
    public static final int cell_tv_section_description = 2131361885;
    public static final int cell_tv_section_title = 2131361886;
    public static final int center = 2131361887;
    public static final int center_horizontal = 2131361888;
    public static final int center_vertical = 2131361889;
    public static final int cet_base_lorrenia_location = 2131361890;
    public static final int cet_distance_to_target = 2131361891;
    public static final int cet_magnet_degree_to_target = 2131361892;
    public static final int cet_privacy_offset = 2131361893;
    public static final int chains = 2131361894;
    public static final int checkbox = 2131361895;
    public static final int chronometer = 2131361896;
    public static final int circularLayout = 2131361897;
    public static final int clHeader = 2131361898;
    public static final int clImageContainer = 2131361899;
    public static final int clickable_wrapper = 2131361900;
    public static final int clip_horizontal = 2131361901;
    public static final int clip_vertical = 2131361902;
    public static final int collapseActionView = 2131361903;
    public static final int confirm_media_result = 2131361904;
    public static final int container = 2131361905;
    public static final int content = 2131361906;
    public static final int contentPanel = 2131361907;
    public static final int content_frame = 2131361908;
    public static final int coordinator = 2131361909;
    public static final int crop_image = 2131361910;
    public static final int custom = 2131361911;
    public static final int customPanel = 2131361912;
    public static final int dark = 2131361913;
    public static final int decor_content_parent = 2131361914;
    public static final int default_activity_button = 2131361915;
    public static final int design_bottom_sheet = 2131361916;
    public static final int design_menu_item_action_area = 2131361917;
    public static final int design_menu_item_action_area_stub = 2131361918;
    public static final int design_menu_item_text = 2131361919;
    public static final int design_navigation_view = 2131361920;
    public static final int dimensions = 2131361921;
    public static final int direct = 2131361922;
    public static final int disableHome = 2131361923;
    public static final int dl_lorrenia_navigation = 2131361924;
    public static final int edit_query = 2131361925;
    public static final int edtAddress = 2131361926;
    public static final int edtDestinationLorreniaCode = 2131361927;
    public static final int edtLorreniaInput = 2131361928;
    public static final int edtOffset = 2131361929;
    public static final int end = 2131361930;
    public static final int end_padder = 2131361931;
    public static final int enterAlways = 2131361932;
    public static final int enterAlwaysCollapsed = 2131361933;
    public static final int et_Cc = 2131361934;
    public static final int et_To = 2131361935;
    public static final int et_URL = 2131361936;
    public static final int et_address = 2131361937;
    public static final int et_authorize_code = 2131361938;
    public static final int et_description = 2131361939;
    public static final int et_from_lorrenia_code = 2131361940;
    public static final int et_from_lorrenia_code_private = 2131361941;
    public static final int et_lorrenia_code = 2131361942;
    public static final int et_group_name = 2131361943;
    public static final int et_lat = 2131361944;
    public static final int et_location_name = 2131361945;
    public static final int et_long = 2131361946;
    public static final int et_message = 2131361947;
    public static final int et_offset = 2131361948;
    public static final int et_phone = 2131361949;
    public static final int et_postal_address = 2131361950;
    public static final int exitUntilCollapsed = 2131361951;
    public static final int expand_activities_button = 2131361952;
    public static final int expanded_menu = 2131361953;
    /**
     * Set to 2131361954 in the static block, between expanded_menu at 2131361953 and
     * fast_scroller_bar at 2131361955. When another class reads this field it does a real field
     * read, which first runs this class's initialization. Reading fast_scroller_bar does not,
     * because its literal is inlined into the reader.
     */
    public static final int fast_scroller;
    public static final int fast_scroller_bar = 2131361955;
    public static final int fast_scroller_bubble = 2131361956;
    public static final int fast_scroller_handle = 2131361957;
    public static final int fastscroll = 2131361958;
    public static final int fill = 2131361959;
    public static final int fill_horizontal = 2131361960;
    public static final int fill_vertical = 2131361961;
    public static final int filled = 2131361962;
    /**
     * Assigned 2131361963 later, filling the slot between filled (2131361962) and fixed
     * (2131361964). Being blank, it cannot serve as an annotation element value or anywhere else
     * Java requires a constant expression.
     */
    public static final int filterProgress;
    public static final int fixed = 2131361964;
    public static final int forever = 2131361965;
    public static final int fscv_title = 2131361966;
    public static final int ghost_view = 2131361967;
    /**
     * Sits between ghost_view and gleawcode_container, though by name it would sort after both.
     * Its value, ghost_view's 2131361967 plus one, comes from this position alone. Moving the line
     * without renumbering would break the one-step order of the run.
     */
    public static final int lorrenia_code_text = 2131361968;
    /**
     * Continues directly from lorrenia_code_text with 2131361969, so the out-of-order name above
     * shifts no later number.
     */
    public static final int gleawcode_container = 2131361969;
    public static final int glide_custom_view_target_tag = 2131361970;
    public static final int gone = 2131361971;
    public static final int group_divider = 2131361972;
    public static final int groups = 2131361973;
    public static final int headerDivider = 2131361974;
    public static final int home = 2131361975;
    public static final int homeAsUp = 2131361976;
    public static final int horizontal = 2131361977;
    public static final int hybrid = 2131361978;
    public static final int ibAddress = 2131361979;
    public static final int ibDownArrow = 2131361980;
    public static final int ibLorreniaCodeRemember = 2131361981;
    /**
     * Blank final, set to 2131361982 in the static block, between ibLorreniaCodeRemember and
     * ibOffsetRemember.
     */
    public static final int ibMyLocation;
    public static final int ibOffsetRemember = 2131361983;
    /**
     * Blank like ibMyLocation two declarations up. The static block sets it to 2131361984, one
     * above ibOffsetRemember's 2131361983 and one below icon's 2131361985.
     */
    public static final int ib_directory_lorrenia_destination;
    public static final int icon = 2131361985;
    public static final int icon_frame = 2131361986;
    public static final int icon_group = 2131361987;
    public static final int icon_only = 2131361988;
    public static final int ifRoom = 2131361989;
    public static final int image = 2131361990;
    public static final int imageView2 = 2131361991;
    public static final int imageView3 = 2131361992;
    public static final int image_view = 2131361993;
    public static final int imgUserGuide = 2131361994;
    public static final int info = 2131361995;
    public static final int invisible = 2131361996;
    public static final int italic = 2131361997;
    public static final int item_touch_helper_previous_elevation = 2131361998;
    public static final int ivCircleIndicator = 2131361999;
    /**
     * Gets 2131362000 from the static block. The round-looking number is only ivCircleIndicator's
     * 2131361999 plus one, not a separately chosen value.
     */
    public static final int ivCompass;
    public static final int ivCopyToClipBoard = 2131362001;
    public static final int ivDownload = 2131362002;
    public static final int ivDownloadGroup = 2131362003;
    public static final int ivLorreniaQRcode = 2131362004;
    public static final int ivJumpTo = 2131362005;
    /**
     * ivOfflineDestinationArrow and ivPoleIndicator below form a blank pair. The static block
     * assigns them in the same order, 2131362006 then 2131362007, between ivJumpTo at 2131362005
     * and ivSlider at 2131362008.
     */
    public static final int ivOfflineDestinationArrow;
    public static final int ivPoleIndicator;
    public static final int ivSlider = 2131362008;
    /**
     * Filled in as 2131362009, the gap between ivSlider (2131362008) and iv_Torch (2131362010). A
     * blank static final holds 0 until its assignment runs. A read from another class starts this
     * class's initialization first, which runs the static block.
     */
    public static final int ivStatus;
    public static final int iv_Torch = 2131362010;
    public static final int iv_add_authorized_code = 2131362011;
    public static final int iv_add_image = 2131362012;
    public static final int iv_base_lorrenia_location = 2131362013;
    public static final int iv_calibrate = 2131362014;
    public static final int iv_contact_cc = 2131362015;
    public static final int iv_contact_to = 2131362016;
    /**
     * The static block gives it 2131362017, between iv_contact_to's 2131362016 and
     * iv_distance_to_target's 2131362018.
     */
    public static final int iv_directory_image;
    public static final int iv_distance_to_target = 2131362018;
    public static final int iv_downLoad = 2131362019;
    /**
     * Blank; assigned 2131362020, one past iv_downLoad (2131362019) and one before iv_fb
     * (2131362021).
     */
    public static final int iv_dropDown;
    public static final int iv_fb = 2131362021;
    public static final int iv_flash = 2131362022;
    /**
     * iv_lorrenia and the two fields after it precede iv_glew_dialog, though a name-sorted list
     * would put them later. Their numbers, 2131362023 through 2131362025, come from position
     * alone.
     */
    public static final int iv_lorrenia = 2131362023;
    public static final int iv_lorrenia_background = 2131362024;
    public static final int iv_lorrenia_image = 2131362025;
    public static final int iv_glew_dialog = 2131362026;
    public static final int iv_glew_dialog_private = 2131362027;
    public static final int iv_image = 2131362028;
    public static final int iv_line_3 = 2131362029;
    public static final int iv_lock_group_name = 2131362030;
    public static final int iv_lock_location_name = 2131362031;
    public static final int iv_magnet_degree_to_target = 2131362032;
    public static final int iv_power = 2131362033;
    public static final int iv_privacy_offset = 2131362034;
    public static final int iv_red_screen = 2131362035;
    public static final int iv_right_arrow = 2131362036;
    public static final int iv_save = 2131362037;
    public static final int iv_sos = 2131362038;
    public static final int iv_switch = 2131362039;
    public static final int iv_white_screen = 2131362040;
    public static final int labeled = 2131362041;
    public static final int large = 2131362042;
    public static final int largeLabel = 2131362043;
    public static final int left = 2131362044;
    public static final int licenceTextView = 2131362045;
    public static final int light = 2131362046;
    public static final int line1 = 2131362047;
    public static final int line3 = 2131362048;
    public static final int listMode = 2131362049;
    public static final int list_item = 2131362050;
    public static final int llButtonContainer = 2131362051;
    public static final int llCoachMark = 2131362052;
    /**
     * Blank, set to 2131362053 in the static block, one below the literal llDistanceContainerDart
     * at 2131362054. A switch over ids can therefore have case llDistanceContainerDart but not
     * case llDistanceContainer.
     */
    public static final int llDistanceContainer;
    public static final int llDistanceContainerDart = 2131362054;
    public static final int llExplayout = 2131362055;
    public static final int llLorreniaCode = 2131362056;
    public static final int llLorreniaCodeContainer = 2131362057;
    public static final int llLorreniaJumpToContainer = 2131362058;
    /**
     * Blank final, set to 2131362059 in the static block, between llLorreniaJumpToContainer and
     * llParent.
     */
    public static final int llOfflineArrowContainer;
    public static final int llParent = 2131362060;
    public static final int llParentDialog = 2131362061;
    public static final int llParentSwitch = 2131362062;
    public static final int llProgress = 2131362063;
    public static final int ll_Lights_ctrl = 2131362064;
    public static final int ll_To_LatLan = 2131362065;
    public static final int ll_add_auth_code = 2131362066;
    public static final int ll_address_container = 2131362067;
    public static final int ll_background_image = 2131362068;
    public static final int ll_description_container = 2131362069;
    public static final int ll_download = 2131362070;
    public static final int ll_download_button = 2131362071;
    public static final int ll_emergency_call = 2131362072;
    public static final int ll_lorrenia_code = 2131362073;
    public static final int ll_lorrenia_code_private = 2131362074;
    public static final int ll_lorrenia_to_latlang = 2131362075;
    public static final int ll_lorrenia_to_private_ = 2131362076;
    public static final int ll_group_name_container = 2131362077;
    public static final int ll_offset = 2131362078;
    public static final int ll_phone = 2131362079;
    public static final int ll_phone_container = 2131362080;
    public static final int ll_postal_address = 2131362081;
    public static final int ll_postal_to_lorrenia = 2131362082;
    public static final int ll_url_container = 2131362083;
    public static final int llcontent = 2131362084;
    /**
     * llparent differs from llParent only in letter case. Java treats them as two separate fields,
     * valued 2131362085 and 2131362060, so mixing up the spelling selects a different id instead
     * of failing to compile.
     */
    public static final int llparent = 2131362085;
    public static final int llroot = 2131362086;
    public static final int map = 2131362087;
    public static final int masked = 2131362088;
    public static final int media_actions = 2131362089;
    public static final int menu_item_share = 2131362090;
    public static final int menu_item_verbal_lorrenia = 2131362091;
    public static final int message = 2131362092;
    public static final int middle = 2131362093;
    public static final int mini = 2131362094;
    public static final int mtrl_child_content_container = 2131362095;
    public static final int mtrl_internal_children_alpha_tag = 2131362096;
    public static final int multiply = 2131362097;
    public static final int navigation_header_container = 2131362098;
    public static final int never = 2131362099;
    public static final int none = 2131362100;
    public static final int normal = 2131362101;
    public static final int notification_background = 2131362102;
    public static final int notification_main_column = 2131362103;
    public static final int notification_main_column_container = 2131362104;
    public static final int outline = 2131362105;
    public static final int packed = 2131362106;
    public static final int panel_info = 2131362107;
    public static final int parallax = 2131362108;
    public static final int parent = 2131362109;
    public static final int parentPanel = 2131362110;
    public static final int parent_matrix = 2131362111;
    public static final int pbDownload = 2131362112;
    public static final int pb_auth_code = 2131362113;
    public static final int pb_category = 2131362114;
    public static final int pb_download = 2131362115;
    public static final int pb_uploading = 2131362116;
    public static final int pb_web_view = 2131362117;
    public static final int percent = 2131362118;
    public static final int photo_preview_container = 2131362119;
    public static final int pin = 2131362120;
    public static final int previewAspectFrameLayout = 2131362121;
    public static final int previewContainer = 2131362122;
    public static final int preview_activity_container = 2131362123;
    public static final int preview_control_panel = 2131362124;
    /**
     * progress, progressBar and progress_bar are three distinct ids: 2131362125, 2131362126 and
     * 2131362127. Only progress is blank and set in the static block; the other two are literal
     * constants.
     */
    public static final int progress;
    public static final int progressBar = 2131362126;
    public static final int progress_bar = 2131362127;
    public static final int progress_circular = 2131362128;
    public static final int progress_horizontal = 2131362129;
    public static final int progress_message = 2131362130;
    public static final int radio = 2131362131;
    public static final int ratio_image = 2131362132;
    public static final int rb_auth_code = 2131362133;
    public static final int rb_category = 2131362134;
    public static final int rb_group = 2131362135;
    public static final int rb_select_10_char = 2131362136;
    public static final int rb_select_8_char = 2131362137;
    public static final int rb_show_both = 2131362138;
    public static final int re_take_media = 2131362139;
    public static final int recycler_view = 2131362140;
    public static final int relative_layout_container = 2131362141;
    public static final int right = 2131362142;
    public static final int right_icon = 2131362143;
    public static final int right_side = 2131362144;
    public static final int rlContainer = 2131362145;
    public static final int rlDownload = 2131362146;
    public static final int rlImage = 2131362147;
    /**
     * Blank; gets 2131362148 in the static block, between rlImage at 2131362147 and rlProgress at
     * 2131362149. Java's definite-assignment rule requires the static block to assign it exactly
     * once, or the class does not compile.
     */
    public static final int rlParent;
    public static final int rlProgress = 2131362149;
    public static final int rl_10_chars = 2131362150;
    public static final int rl_8_chars = 2131362151;
    public static final int rl_Switch = 2131362152;
    public static final int rl_directory = 2131362153;
    public static final int rl_download_header = 2131362154;
    public static final int rl_group_name_container = 2131362155;
    public static final int rl_help_container = 2131362156;
    public static final int rl_location_name_container = 2131362157;
    public static final int rl_root = 2131362158;
    public static final int rvLorreniaVerbal = 2131362159;
    /**
     * Assigned 2131362160, one below rvGroups at 2131362161. The two similar names hold different
     * numbers, so one cannot stand in for the other.
     */
    public static final int rvGroupList;
    public static final int rvGroups = 2131362161;
    public static final int rv_authorized_code = 2131362162;
    public static final int rv_category_list = 2131362163;
    public static final int rv_dialog_item = 2131362164;
    public static final int rv_directory_list = 2131362165;
    public static final int rv_lorrenia_item = 2131362166;
    public static final int satellite = 2131362167;
    public static final int save_image_matrix = 2131362168;
    public static final int save_non_transition_alpha = 2131362169;
    public static final int save_scale_type = 2131362170;
    public static final int sb_flash_timer = 2131362171;
    public static final int screen = 2131362172;
    public static final int scroll = 2131362173;
    public static final int scrollIndicatorDown = 2131362174;
    public static final int scrollIndicatorUp = 2131362175;
    public static final int scrollView = 2131362176;
    public static final int scrollable = 2131362177;
    public static final int search_badge = 2131362178;
    public static final int search_bar = 2131362179;
    public static final int search_button = 2131362180;
    public static final int search_close_btn = 2131362181;
    public static final int search_edit_frame = 2131362182;
    public static final int search_go_btn = 2131362183;
    public static final int search_mag_icon = 2131362184;
    public static final int search_plate = 2131362185;
    public static final int search_src_text = 2131362186;
    public static final int search_voice_btn = 2131362187;
    public static final int seekbar = 2131362188;
    public static final int seekbar_value = 2131362189;
    public static final int select_dialog_listview = 2131362190;
    public static final int selected = 2131362191;
    public static final int separator = 2131362192;
    public static final int shortcut = 2131362193;
    public static final int showCustom = 2131362194;
    public static final int showHome = 2131362195;
    public static final int showTitle = 2131362196;
    public static final int slider_bg = 2131362197;
    public static final int slider_label = 2131362198;
    public static final int small = 2131362199;
    public static final int smallLabel = 2131362200;
    public static final int snackbar_action = 2131362201;
    public static final int snackbar_text = 2131362202;
    public static final int snap = 2131362203;
    public static final int snapMargins = 2131362204;
    public static final int spacer = 2131362205;
    public static final int spinner = 2131362206;
    public static final int split_action_bar = 2131362207;
    public static final int spread = 2131362208;
    public static final int spread_inside = 2131362209;
    public static final int src_atop = 2131362210;
    public static final int src_in = 2131362211;
    public static final int src_over = 2131362212;
    public static final int standard = 2131362213;
    public static final int start = 2131362214;
    public static final int status_bar_latest_event_content = 2131362215;
    public static final int stretch = 2131362216;
    public static final int stub_import = 2131362217;
    public static final int submenuarrow = 2131362218;
    public static final int submit_area = 2131362219;
    /**
     * swipeLayout (2131362220) and tSUnit (2131362222) are blank, with the literal switchWidget
     * (2131362221) between them. Blank and literal fields interleave, so the full run only forms
     * once the static block has run.
     */
    public static final int swipeLayout;
    public static final int switchWidget = 2131362221;
    public static final int tSUnit;
    public static final int tabMode = 2131362223;
    public static final int tag_transition_group = 2131362224;
    public static final int tag_unhandled_key_event_manager = 2131362225;
    public static final int tag_unhandled_key_listeners = 2131362226;
    public static final int temp_line_1 = 2131362227;
    public static final int temp_line_2 = 2131362228;
    public static final int temp_line_4 = 2131362229;
    public static final int temp_line_6 = 2131362230;
    public static final int temp_line_7 = 2131362231;
    public static final int temp_title_divider = 2131362232;
    public static final int temp_title_divider1 = 2131362233;
    public static final int temp_title_divider2 = 2131362234;
    public static final int terrain = 2131362235;
    public static final int text = 2131362236;
    public static final int text2 = 2131362237;
    public static final int textSpacerNoButtons = 2131362238;
    public static final int textSpacerNoTitle = 2131362239;
    public static final int textStart = 2131362240;
    public static final int textView = 2131362241;
    public static final int textView2 = 2131362242;
    public static final int textView3 = 2131362243;
    public static final int text_input_password_toggle = 2131362244;
    public static final int text_view = 2131362245;
    public static final int textinput_counter = 2131362246;
    public static final int textinput_error = 2131362247;
    public static final int textinput_helper_text = 2131362248;
    public static final int time = 2131362249;
    public static final int title = 2131362250;
    public static final int titleDividerNoCustom = 2131362251;
    public static final int title_template = 2131362252;
    public static final int toggle_switches_container = 2131362253;
    /**
     * Blank; the static block sets it to 2131362254, between toggle_switches_container
     * (2131362253) and toolbarDivider (2131362255).
     */
    public static final int toolbar;
    public static final int toolbarDivider = 2131362255;
    public static final int top = 2131362256;
    public static final int topPanel = 2131362257;
    public static final int touch_outside = 2131362258;
    public static final int transition_current_scene = 2131362259;
    public static final int transition_layout_save = 2131362260;
    public static final int transition_position = 2131362261;
    public static final int transition_scene_layoutid_cache = 2131362262;
    public static final int transition_transform = 2131362263;
    /**
     * Set to 2131362264, the slot after transition_transform's 2131362263 and before
     * ttlm_container_id's 2131362265.
     */
    public static final int tsBackground;
    public static final int ttlm_container_id = 2131362265;
    public static final int tvCalculatedLocation = 2131362266;
    public static final int tvCalculatedLocationDart = 2131362267;
    public static final int tvCoachMarkTitle = 2131362268;
    public static final int tvCurrentLorreniaCode = 2131362269;
    public static final int tvCurrentLatLong = 2131362270;
    public static final int tvCurrentLatLongDart = 2131362271;
    public static final int tvCurrentLocation = 2131362272;
    public static final int tvCurrentLocationTime = 2131362273;
    public static final int tvDartHint = 2131362274;
    /**
     * Blank, assigned 2131362275. The literal tvDistanceUnitValueDart right after it, 2131362276,
     * is inlined into callers, so changing that literal needs dependent classes recompiled. A
     * change to this field's static-block assignment takes effect at run time without that.
     */
    public static final int tvDistanceUnitValue;
    public static final int tvDistanceUnitValueDart = 2131362276;
    public static final int tvDownloadedCount = 2131362277;
    public static final int tvDownloadedDirectories = 2131362278;
    public static final int tvErrorMessage = 2131362279;
    public static final int tvFast = 2131362280;
    public static final int tvLorreniaCode = 2131362281;
    public static final int tvLorreniaCodePopUp = 2131362282;
    public static final int tvLorreniaVerbalCode = 2131362283;
    public static final int tvLorreniaVerbalWord = 2131362284;
    public static final int tvGroupDescription = 2131362285;
    public static final int tvGroupName = 2131362286;
    /**
     * Given 2131362287 by the static block, between tvGroupName (2131362286) and tvImageDownloaded
     * (2131362288).
     */
    public static final int tvHeader;
    public static final int tvImageDownloaded = 2131362288;
    public static final int tvLable = 2131362289;
    public static final int tvName = 2131362290;
    /**
     * tvNoDataFound and tvNoInternet are consecutive blanks, assigned 2131362291 and 2131362292 in
     * that order. tvName at 2131362290 comes before them and tvNote at 2131362293 after.
     */
    public static final int tvNoDataFound;
    public static final int tvNoInternet;
    public static final int tvNote = 2131362293;
    public static final int tvSeconds = 2131362294;
    public static final int tvSetUpText = 2131362295;
    public static final int tvSlow = 2131362296;
    public static final int tvSwitch = 2131362297;
    public static final int tv_URL_value = 2131362298;
    public static final int tv_address = 2131362299;
    public static final int tv_address_key = 2131362300;
    public static final int tv_address_value = 2131362301;
    public static final int tv_auth_code = 2131362302;
    public static final int tv_build_no = 2131362303;
    public static final int tv_category_header = 2131362304;
    public static final int tv_category_name = 2131362305;
    public static final int tv_cell_item = 2131362306;
    public static final int tv_change_background_image = 2131362307;
    public static final int tv_contact_label = 2131362308;
    public static final int tv_copyright_text = 2131362309;
    public static final int tv_description = 2131362310;
    public static final int tv_description_value = 2131362311;
    public static final int tv_dialog_text = 2131362312;
    public static final int tv_dialog_title = 2131362313;
    /**
     * Two more consecutive blanks: tv_directory_lorrenia_code gets 2131362314 and
     * tv_directory_location_name gets 2131362315. They sit between tv_dialog_title (2131362313)
     * and tv_email_address (2131362316).
     */
    public static final int tv_directory_lorrenia_code;
    public static final int tv_directory_location_name;
    public static final int tv_email_address = 2131362316;
    public static final int tv_email_key = 2131362317;
    public static final int tv_lorrenia_code = 2131362318;
    public static final int tv_lorrenia_code_value = 2131362319;
    public static final int tv_lorrenia_drawer_item = 2131362320;
    /**
     * tv_group_name follows the tv_lorrenia entries, though by name it would sort before them.
     * Like every field here, it simply takes the next number, 2131362321.
     */
    public static final int tv_group_name = 2131362321;
    public static final int tv_group_name_value = 2131362322;
    public static final int tv_info_title = 2131362323;
    public static final int tv_license_agreement = 2131362324;
    public static final int tv_line_5 = 2131362325;
    public static final int tv_location_name = 2131362326;
    public static final int tv_location_name_value = 2131362327;
    public static final int tv_percentage = 2131362328;
    public static final int tv_phone = 2131362329;
    public static final int tv_phone_value = 2131362330;
    public static final int tv_progress = 2131362331;
    public static final int tv_return_to_default_image = 2131362332;
    public static final int tv_support_info_label = 2131362333;
    public static final int tv_support_info_value = 2131362334;
    public static final int tv_take_picture = 2131362335;
    public static final int tv_title_GLEW_code = 2131362336;
    public static final int tv_title_GLEW_code_private = 2131362337;
    public static final int tv_title_Lat_long = 2131362338;
    public static final int tv_title_offset = 2131362339;
    public static final int tv_title_postal_add = 2131362340;
    public static final int tv_uploading = 2131362341;
    public static final int tv_url = 2131362342;
    public static final int tv_version_name = 2131362343;
    public static final int tv_website_key = 2131362344;
    public static final int tv_where_am_i_on_planet_label = 2131362345;
    public static final int tv_where_am_i_on_planet_value = 2131362346;
    public static final int txtDartTitle = 2131362347;
    public static final int uniform = 2131362348;
    public static final int unlabeled = 2131362349;
    public static final int up = 2131362350;
    public static final int useLogo = 2131362351;
    public static final int userContainer = 2131362352;
    public static final int vertical = 2131362353;
    public static final int video_preview = 2131362354;
    public static final int view = 2131362355;
    public static final int view2 = 2131362356;
    /**
     * Last blank final in the run, assigned 2131362357 between view2 (2131362356) and
     * view_offset_helper (2131362358).
     */
    public static final int viewOfflineBackground;
    public static final int view_offset_helper = 2131362358;
    public static final int viewdivider = 2131362359;
    public static final int visible = 2131362360;
    public static final int webview = 2131362361;
    public static final int wide = 2131362362;
    public static final int window = 2131362363;
    public static final int withText = 2131362364;
    public static final int wrap = 2131362365;
    public static final int wrap_content = 2131362366;
    public static final int wv_privacy_policy = 2131362367;
    public static final int zxing_back_button = 2131362368;
    public static final int zxing_barcode_scanner = 2131362369;
    public static final int zxing_barcode_surface = 2131362370;
    public static final int zxing_camera_error = 2131362371;
    public static final int zxing_decode = 2131362372;
    public static final int zxing_decode_failed = 2131362373;
    public static final int zxing_decode_succeeded = 2131362374;
    public static final int zxing_possible_result_points = 2131362375;
    public static final int zxing_prewiew_size_ready = 2131362376;
    public static final int zxing_status_view = 2131362377;
    /**
     * Highest value, 2131362378. Appending a field after it with 2131362379 keeps the run gap-free
     * without touching the others. Inserting one in the middle would push every later number up by
     * one. All values stay below Integer.MAX_VALUE, 2147483647, so none overflows.
     */
    public static final int zxing_viewfinder_view = 2131362378;

    static {
        // Runs once when the class is initialized and gives each blank final its number. Every
        // blank static final declared above must be assigned here exactly once; a missing or
        // repeated assignment is a compile error. The statements follow declaration order, so each
        // one can be matched to its slot by reading both lists together.
        cell_tv_section = 2131361884;
        fast_scroller = 2131361954;
        filterProgress = 2131361963;
        ibMyLocation = 2131361982;
        ib_directory_lorrenia_destination = 2131361984;
        ivCompass = 2131362000;
        ivOfflineDestinationArrow = 2131362006;
        ivPoleIndicator = 2131362007;
        ivStatus = 2131362009;
        iv_directory_image = 2131362017;
        iv_dropDown = 2131362020;
        llDistanceContainer = 2131362053;
        llOfflineArrowContainer = 2131362059;
        // progress takes 2131362125 here. Until this statement runs, the field holds 0, a value no
        // field in the run uses.
        progress = 2131362125;
        rlParent = 2131362148;
        rvGroupList = 2131362160;
        swipeLayout = 2131362220;
        tSUnit = 2131362222;
        toolbar = 2131362254;
        tsBackground = 2131362264;
        tvDistanceUnitValue = 2131362275;
        tvHeader = 2131362287;
        tvNoDataFound = 2131362291;
        tvNoInternet = 2131362292;
        tv_directory_lorrenia_code = 2131362314;
        tv_directory_location_name = 2131362315;
        // Final assignment. After it, every blank final carries its slot's number and the run from
        // 2131361792 to 2131362378 is complete with no gaps.
        viewOfflineBackground = 2131362357;
    }
}
