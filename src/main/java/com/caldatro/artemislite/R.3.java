package com.caldatro.artemislite;

public final class R {

    public static final class id {
        public static final int sub_manage_txt=2131297585;
        public static final int sub_premium_1y_btn=2131297586;
        public static final int sub_premium_1y_plan=2131297587;
        public static final int tab_checkmark=2131297593;
        public static final int table_header=2131297594;
        public static final int tabs=2131297595;
        public static final int tag=2131297596;
        public static final int targetview=2131297610;
        public static final int ten_count=2131297611;
        public static final int tiller=2131297630;
        public static final int tiller_unitsspinner=2131297631;
        public static final int time_range=2131297633;
        public static final int timer_displayfragment=2131297634;
        public static final int timer_mode=2131297635;
        public static final int timer_next=2131297636;
        public static final int timer_reset=2131297637;
        public static final int timer_start_left=2131297638;
        public static final int timer_start_right=2131297639;
        public static final int timer_text=2131297640;
        public static final int timer_with_countdown=2131297641;
        public static final int timer_with_sound=2131297642;
        public static final int timing_chart=2131297643;
        public static final int title=2131297644;
        public static final int title_hits=2131297646;
        public static final int title_tens=2131297648;
        public static final int title_xs=2131297649;
        public static final int top_guideline=2131297653;
        public static final int top_vertline=2131297656;
        public static final int total_score=2131297657;
        public static final int training_match_frame=2131297659;
        public static final int training_title=2131297660;
        public static final int trainingscan_picture=2131297661;
        public static final int trainingscan_picture1=2131297662;
        public static final int trainingscan_picture10=2131297663;
        public static final int trainingscan_picture11=2131297664;
        public static final int trainingscan_picture12=2131297665;
        public static final int trainingscan_picture13=2131297666;
        public static final int trainingscan_picture2=2131297667;
        public static final int trainingscan_picture3=2131297668;
        public static final int trainingscan_picture4=2131297669;
        public static final int trainingscan_picture5=2131297670;
        public static final int trainingscan_picture6=2131297671;
        public static final int trainingscan_picture7=2131297672;
        public static final int trainingscan_picture8=2131297673;
        public static final int trainingscan_picture9=2131297674;
        public static final int trainingscan_row1=2131297675;
        public static final int trainingscan_row2=2131297676;
        public static final int trainingscan_score=2131297677;
        public static final int trainingscan_text=2131297678;
        public static final int trainingsscan_title=2131297679;
        public static final int tuning_match_frame=2131297689;
        public static final int tuning_title=2131297690;
        public static final int type=2131297691;
        public static final int unrecorded_score=2131297695;
        public static final int unrecorded_volume=2131297696;
        public static final int up_down=2131297698;
        public static final int v1=2131297700;
        public static final int vert_calibrate=2131297701;
        public static final int verticalwarning=2131297704;
        public static final int view_pager2=2131297706;
        public static final int viewpager=2131297712;
        public static final int volume_counter=2131297715;
        public static final int volume_frame=2131297716;
        public static final int vu_view=2131297717;
        public static final int webview=2131297718;
        public static final int webview_coach=2131297719;
        public static final int webview_coachcustom=2131297720;
        public static final int webview_intro=2131297721;
        public static final int webview_premium=2131297722;
        public static final int weight=2131297724;
        public static final int windage=2131297731;
        public static final int with_result_header=2131297735;
        public static final int with_unrecorded_score=2131297736;
        public static final int with_unrecorded_volume=2131297737;
        public static final int with_weather=2131297738;
        public static final int x_count=2131297743;
        public static final int xi_chart=2131297746;

        private id() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_background = 2131689473;
        public static final int ic_launcher_foreground = 2131689474;
        public static final int ic_launcher_round = 2131689475;

        private mipmap() {}
    }

    public static final class string {
        public static final int string = 2131887263;
        public static final int about = 2131886107;
        public static final int account_info = 2131886108;
        public static final int accuracy = 2131886109;
        public static final int activate_question = 2131886110;
        public static final int add = 2131886111;
        public static final int add_shot_with_button = 2131886112;
        public static final int add_shot_with_button_explain = 2131886113;
        public static final int add_to_round_s = 2131886114;
        public static final int admob_banner_mainscreenbanner_id = 2131886115;
        public static final int admob_optin = 2131886116;
        public static final int after = 2131886117;
        public static final int alert = 2131886118;
        public static final int all = 2131886119;
        public static final int all_ends = 2131886120;
        public static final int all_ends_plus_trend = 2131886121;
        public static final int alternate_shooting_timeleft = 2131886122;
        public static final int alternate_shooting_timing = 2131886123;
        public static final int analysis = 2131886124;
        public static final int analysis_and_advice = 2131886125;
        public static final int analysis_settings = 2131886126;
        public static final int analytics_optin = 2131886127;
        public static final int analytics_optin_off = 2131886128;
        public static final int analytics_optin_on = 2131886129;
        public static final int analyze_1_star_or_more = 2131886130;
        public static final int analyze_2_stars_and_more = 2131886131;
    }

    public static final class plurals {
        public static final int all_d_shots=2131755008;
        public static final int all_d_shots_s=2131755009;
        public static final int and_d_clicks_s=2131755010;
        public static final int arrow_is_used_in_d_matches=2131755011;
        public static final int arrowset_used_in_d_matches=2131755012;
        public static final int bow_used_in_n_bowsetups=2131755013;
        public static final int bowsetup_is_used_in_d_matches=2131755014;
        public static final int d_arrows=2131755015;
        public static final int d_clicks_s=2131755016;
        public static final int d_complete_turns=2131755017;
        public static final int d_ends=2131755018;
        public static final int dialog_not_enough_arrows=2131755019;
        public static final int exactly_d_complete_turns_s=2131755020;
        public static final int filter_results_in_n_datapoints=2131755021;
        public static final int n_selected=2131755025;
        public static final int round_contains_d_matches=2131755026;
        public static final int sight_is_used_in_d_bowsetups=2131755027;
        public static final int used_in_d_shots=2131755028;

        private plurals() {}
    }


    public static final class layout {
        public static final int addfilteritem_dialogfragment=2131492892;
        public static final int addfilteritem_list_row=2131492893;
        public static final int aimpattern_fragment=2131492895;
        public static final int angledetector_activity=2131492899;
        public static final int answerlist_row=2131492900;
        public static final int archer_activity=2131492901;
        public static final int archerskilllevel_dialog=2131492902;
        public static final int archerytimer_activity=2131492903;
        public static final int archerytimer_fragment=2131492904;
        public static final int arrowadvice_dialog=2131492905;
        public static final int arrowcounter_activity=2131492906;
        public static final int arrowlist_row=2131492907;
        public static final int arrowperflist_row=2131492908;
        public static final int arrowsetlist_row=2131492909;
        public static final int ask_questionaire_activity=2131492910;
        public static final int ask_trainingscan_activity=2131492911;
        public static final int ask_trainingscan_list_row=2131492912;
        public static final int askquestionaire_item=2131492913;
        public static final int athletedb_activity=2131492914;
        public static final int athletelist_row=2131492915;
        public static final int bas_result_dialog=2131492916;
        public static final int ble_listitem_device=2131492917;
        public static final int blescanlist=2131492918;
        public static final int bowlist_row=2131492919;
        public static final int bowsetuplist_row=2131492920;
        public static final int calendar_activity=2131492923;
        public static final int dare2dream_dialog=2131492928;
        public static final int dbmetric_activity=2131492930;
        public static final int dbmetric_entry_row=2131492931;
        public static final int editshot_arrowident_item=2131492948;
        public static final int editshot_dialogfragment=2131492949;
        public static final int editsightsettingentry_dialogfragment=2131492950;
        public static final int filter_tab=2131492952;
        public static final int filteritem_accuracy=2131492953;
        public static final int filteritem_arrow=2131492954;
        public static final int filteritem_bowcant=2131492955;
        public static final int filteritem_bowsetup=2131492956;
        public static final int filteritem_date=2131492957;
        public static final int filteritem_distance=2131492958;
        public static final int filteritem_facetype=2131492959;
        public static final int filteritem_formchange=2131492960;
        public static final int filteritem_header=2131492961;
        public static final int filteritem_heartrate=2131492962;
        public static final int filteritem_match=2131492963;
        public static final int filteritem_nshotsinmatch=2131492964;
        public static final int filteritem_questionanswer=2131492965;
        public static final int filteritem_questiononly=2131492966;
        public static final int filteritem_serie=2131492967;
        public static final int filteritem_shotorder=2131492968;
        public static final int filteritem_shotrating=2131492969;
        public static final int filteritem_shottiming=2131492970;
        public static final int filteritem_tag=2131492971;
        public static final int filteritem_volume=2131492972;
        public static final int filteritem_weather=2131492973;
        public static final int filteritem_xivalue=2131492974;
        public static final int filterquery_dialogfragment=2131492975;
        public static final int filterset_fragment=2131492976;
        public static final int filterset_tabholder_activity=2131492977;
        public static final int filtersetlist_row=2131492978;
        public static final int firebase_login_activity=2131492979;
        public static final int formchangelist_row=2131492980;
        public static final int fourviewanalyzer_1_fragment=2131492981;
        public static final int fourviewanalyzer_2_fragment=2131492982;
        public static final int fourviewanalyzer_3_fragment=2131492983;
        public static final int fourviewanalyzer_4_fragment=2131492984;
        public static final int fourviewanalyzer_5_fragment=2131492985;
        public static final int fourviewanalyzer_6_fragment=2131492986;
        public static final int fragment_activity=2131492987;
        public static final int googlelogin_activity=2131493014;
        public static final int grafanawebview_activity=2131493015;
        public static final int graphanalyzer_mpbarplot_fragment=2131493016;
        public static final int graphanalyzer_mpcombinedplot_fragment=2131493017;
        public static final int graphanalyzer_mplineplot_fragment=2131493018;
        public static final int graphanalyzer_mppieplot_fragment=2131493019;
        public static final int graphanalyzer_mpscatterplot_fragment=2131493020;
        public static final int graphlist_row=2131493021;
        public static final int groupanalyzer_fragment=2131493023;
        public static final int groupinput_fragment=2131493024;
        public static final int heartrategraph_fragment=2131493025;
        public static final int heartratematchgraph_activity=2131493026;
        public static final int list=2131493028;
        public static final int list_entry_with_icon=2131493029;
        public static final int main_activity=2131493035;
        public static final int main_fragment_analysis=2131493036;
        public static final int main_fragment_archer=2131493037;
        public static final int main_fragment_coach=2131493038;
        public static final int main_fragment_setup=2131493039;
        public static final int main_fragment_shoot=2131493040;
        public static final int map_seriecluster=2131493041;
        public static final int mapview_activity=2131493042;
        public static final int matchinput_activity=2131493043;
        public static final int matchlist=2131493044;
        public static final int matchlist_row=2131493045;
        public static final int matchlistfilter_dialogfragment=2131493046;
        public static final int motion_fragment=2131493064;
        public static final int my_simple_spinner_item=2131493097;
        public static final int myalertdialog_header_black=2131493098;
        public static final int myalertdialog_header_blue=2131493099;
        public static final int myalertdialog_header_green=2131493100;
        public static final int myalertdialog_header_red=2131493101;
        public static final int myalertdialog_header_white=2131493102;
        public static final int myalertdialog_header_yellow=2131493103;
        public static final int newarrow_activity=2131493104;
        public static final int newarrowset_activity=2131493105;
        public static final int newbow_activity=2131493106;
        public static final int newbowsetup_activity=2131493107;
        public static final int newformchange_activity=2131493108;
        public static final int newmatch_activity=2131493109;
        public static final int newquestion_activity=2131493110;
        public static final int newround_activity=2131493111;
        public static final int newsight_activity=2131493112;
        public static final int newtag_dialog=2131493113;
        public static final int nockcolorlist_row=2131493114;
        public static final int photoview_activity=2131493131;
        public static final int photoview_page=2131493132;
        public static final int preference_activity=2131493136;
        public static final int prlist_row=2131493152;
        public static final int progress_dialog_view=2131493153;
        public static final int purchase_withcode_dialog=2131493154;
        public static final int questionlist_row=2131493155;
        public static final int roundlist=2131493156;
        public static final int roundlist_row=2131493157;
        public static final int roundlistfilter_dialogfragment=2131493158;
        public static final int rulestype_listentry=2131493159;
        public static final int sas_fragment=2131493160;
        public static final int sasarrowlist_row=2131493161;
        public static final int save_filterset_dialog=2131493162;
        public static final int scorecard_fragment=2131493163;
        public static final int selectreferenceface_dialogfragment=2131493167;
        public static final int sightadvice_dialog=2131493168;
        public static final int sightlist_row=2131493169;
        public static final int sightsetting_activity=2131493170;
        public static final int sightsettinggraph_activity=2131493171;
        public static final int sightsettinglist_row=2131493172;
        public static final int splashscreen=2131493173;
        public static final int startnewfieldserie_dialogfragment=2131493175;
        public static final int tagalllist_row=2131493177;
        public static final int tagmatchlist_row=2131493178;
        public static final int targetinput_fragment=2131493179;
        public static final int unit_spinner_item=2131493180;
        public static final int upgrade_activity=2131493181;
        public static final int webviewcontainer=2131493182;

        private layout() {}
    }

    public static final class raw {
        public static final int beep1=2131820544;
        public static final int beep2=2131820545;
        public static final int beep3=2131820546;
        public static final int say_1=2131820550;
        public static final int say_10=2131820551;
        public static final int say_10_gt=2131820552;
        public static final int say_15=2131820553;
        public static final int say_15_gt=2131820554;
        public static final int say_1_gt=2131820555;
        public static final int say_2=2131820556;
        public static final int say_20=2131820557;
        public static final int say_20_gt=2131820558;
        public static final int say_2_gt=2131820559;
        public static final int say_3=2131820560;
        public static final int say_3_gt=2131820561;
        public static final int say_4=2131820562;
        public static final int say_4_gt=2131820563;
        public static final int say_5=2131820564;
        public static final int say_5_gt=2131820565;
        public static final int say_6=2131820566;
        public static final int say_6_gt=2131820567;
        public static final int say_7=2131820568;
        public static final int say_7_gt=2131820569;
        public static final int say_8=2131820570;
        public static final int say_8_gt=2131820571;
        public static final int say_9=2131820572;
        public static final int say_9_gt=2131820573;

        private raw() {}
    }


    public static final class menu {
        public static final int answerlist_actionsmenu=2131623936;
        public static final int answerlist_optionsmenu=2131623937;
        public static final int arrowcounter_optionsmenu=2131623938;
        public static final int arrowgroups_optionsmenu=2131623939;
        public static final int arrowlist_actionsmenu=2131623940;
        public static final int arrowlist_optionsmenu=2131623941;
        public static final int arrowset_optionsmenu=2131623942;
        public static final int arrowsetlist_actionsmenu=2131623943;
        public static final int arrowsetlist_optionsmenu=2131623944;
        public static final int askquestionaire_optionsmenu=2131623945;
        public static final int bowcant_optionsmenu=2131623946;
        public static final int bowlist_actionsmenu=2131623947;
        public static final int bowlist_optionsmenu=2131623948;
        public static final int bowsetuplist_actionsmenu=2131623949;
        public static final int bowsetuplist_optionsmenu=2131623950;
        public static final int calendar_optionsmenu=2131623951;
        public static final int filtersas_optionsmenu=2131623953;
        public static final int filtersetlist_actionsmenu=2131623954;
        public static final int filtersetlist_optionsmenu=2131623955;
        public static final int filtertabs_optionsmenu=2131623956;
        public static final int formchangelist_actionsmenu=2131623957;
        public static final int formchangelist_optionsmenu=2131623958;
        public static final int graph_optionsmenu=2131623959;
        public static final int graphsightsetting_optionsmenu=2131623960;
        public static final int groupinput_optionsmenu=2131623961;
        public static final int heartrate_optionsmenu=2131623962;
        public static final int heartrategraph_optionsmenu=2131623963;
        public static final int help_optionsmenu=2131623964;
        public static final int kuiperslist_optionsmenu=2131623965;
        public static final int main_optionsmenu=2131623966;
        public static final int matchinput_optionsmenu=2131623967;
        public static final int matchlist_actionsmenu=2131623968;
        public static final int matchlist_optionsmenu=2131623969;
        public static final int metawear_menu_device_setup=2131623970;
        public static final int multiview_optionsmenu=2131623971;
        public static final int newitem_optionsmenu=2131623972;
        public static final int photoview_optionsmenu=2131623973;
        public static final int prlist_optionsmenu=2131623974;
        public static final int questionlist_actionsmenu=2131623975;
        public static final int roundlist_actionsmenu=2131623976;
        public static final int roundlist_optionsmenu=2131623977;
        public static final int scorecard_optionsmenu=2131623978;
        public static final int sightlist_actionsmenu=2131623979;
        public static final int sightlist_optionsmenu=2131623980;
        public static final int sightsetting_actionsmenu=2131623981;
        public static final int sightsetting_optionsmenu=2131623982;
        public static final int targetinput_optionsmenu=2131623983;
        public static final int timer_optionsmenu=2131623984;

        private menu() {}
    }


    public static final class integer {
        public static final int image_fade_duration = 2131361803;
        public static final int matchinput_buttonanim_duration=2131361833;
        public static final int pdf_archer_h=2131361862;
        public static final int pdf_archer_w=2131361863;
        public static final int pdf_archer_x=2131361864;
        public static final int pdf_archer_y=2131361865;
        public static final int pdf_background_h=2131361866;
        public static final int pdf_background_w=2131361867;
        public static final int pdf_background_x=2131361868;
        public static final int pdf_background_y=2131361869;
        public static final int pdf_chart_sameformat_h=2131361870;
        public static final int pdf_chart_sameformat_w=2131361871;
        public static final int pdf_chart_sameformat_x=2131361872;
        public static final int pdf_chart_sameformat_y=2131361873;
        public static final int pdf_end_targetfaces_h=2131361874;
        public static final int pdf_end_targetfaces_w=2131361875;
        public static final int pdf_end_targetfaces_x=2131361876;
        public static final int pdf_end_targetfaces_y=2131361877;
        public static final int pdf_header_fontsize=2131361878;
        public static final int pdf_matchsummary_h=2131361879;
        public static final int pdf_matchsummary_w=2131361880;
        public static final int pdf_matchsummary_x=2131361881;
        public static final int pdf_matchsummary_y=2131361882;
        public static final int pdf_notes_fontsize=2131361883;
        public static final int pdf_notes_h=2131361884;
        public static final int pdf_notes_w=2131361885;
        public static final int pdf_notes_x=2131361886;
        public static final int pdf_notes_y=2131361887;
        public static final int pdf_scorecard_h=2131361888;
        public static final int pdf_scorecard_summary_fontsize=2131361889;
        public static final int pdf_scorecard_summary_h=2131361890;
        public static final int pdf_scorecard_summary_score_fontsize=2131361891;
        public static final int pdf_scorecard_summary_w=2131361892;
        public static final int pdf_scorecard_summary_x=2131361893;
        public static final int pdf_scorecard_summary_y=2131361894;
        public static final int pdf_scorecard_w=2131361895;
        public static final int pdf_scorecard_x=2131361896;
        public static final int pdf_scorecard_y=2131361897;
        public static final int pdf_targetface_h=2131361898;
        public static final int pdf_targetface_w=2131361899;
        public static final int pdf_targetface_x=2131361900;
        public static final int pdf_targetface_y=2131361901;
        public static final int scorecard_scrolltoposition_duration=2131361904;

        private integer() {}
    }

}
