package com.pelmevio;

public final class R {

	public static final class anim {
		public static final int amin_test = 2130968576;
		public static final int anim_alpha = 2130968577;
		public static final int anim_rotate = 2130968578;
		public static final int anim_scale = 2130968579;
		public static final int anim_translate = 2130968580;
		public static final int disappear = 2130968581;
		public static final int grow_from_bottom = 2130968582;
		public static final int grow_from_bottomleft_to_topright = 2130968583;
		public static final int grow_from_bottomright_to_topleft = 2130968584;
		public static final int grow_from_top = 2130968585;
		public static final int grow_from_topleft_to_bottomright = 2130968586;
		public static final int grow_from_topright_to_bottomleft = 2130968587;
		public static final int pump_bottom = 2130968588;
		public static final int pump_top = 2130968589;
		public static final int rail = 2130968590;
		public static final int shrink_from_bottom = 2130968591;
		public static final int shrink_from_bottomleft_to_topright = 2130968592;
		public static final int shrink_from_bottomright_to_topleft = 2130968593;
		public static final int shrink_from_top = 2130968594;
		public static final int shrink_from_topleft_to_bottomright = 2130968595;
		public static final int shrink_from_topright_to_bottomleft = 2130968596;
		public static final int slide_in_left = 2130968597;
		public static final int slide_in_right = 2130968598;
		public static final int slide_out_left = 2130968599;
		public static final int slide_out_right = 2130968600;
	}

	public static final class dimen {
		public static final int com_grib_bg_title_height = 2131361795;
		public static final int com_grib_content_margin = 2131361794;
		public static final int com_grib_content_padding = 2131361805;
		public static final int com_grib_height = 2131361793;
		public static final int com_grib_height_del = 2131361807;
		public static final int com_grib_text_padding = 2131361796;
		public static final int com_grib_text_size = 2131361799;
		public static final int com_grib_thumb_height = 2131361797;
		public static final int com_grib_thumb_height_del = 2131361803;
		public static final int com_grib_thumb_width = 2131361798;
		public static final int com_grib_thumb_width_del = 2131361804;
		public static final int com_grib_title_margin = 2131361800;
		public static final int com_grib_width = 2131361792;
		public static final int com_grib_width_del = 2131361806;
		public static final int com_grid_imgdel_height = 2131361801;
		public static final int com_grid_imgdel_width = 2131361802;
		public static final int com_list_section_size = 2131361808;
	}

	public static final class drawable {
		public static final int bg_editext_radius = 2130837509;
		public static final int btn_close = 2130837518;
		public static final int food_cell_bg1 = 2130837553;
		public static final int home_btn = 2130837564;
		public static final int stub = 2130837594;
		public static final int tieude = 2130837598;
	}

	public static final class id {
		public static final int grid1_bg_cell = 2131230792;
		public static final int grid_item_del = 2131230797;
		public static final int item_bg_name = 2131230796;
		public static final int item_id = 2131230795;
		public static final int item_name = 2131230794;
		public static final int item_thumb = 2131230793;
		public static final int listTextView = 2131230852;
		public static final int text = 2131230857;
		public static final int toast_layout_root = 2131230856;
	}

	public static final class layout {
		public static final int grid_flag1 = 2130903048;
		public static final int grid_flag1_del = 2130903049;
		public static final int section_view = 2130903067;
		public static final int toast_layout = 2130903070;
		public static final int wheel_bg = 2130903071;
		public static final int wheel_val = 2130903072;
	}

	public static final class string {
		public static final int sms_active_fail = 2131165211;
		public static final int sms_active_successful = 2131165210;
		public static final int sms_err_code_empty = 2131165212;
		public static final int sms_err_code_invalid = 2131165214;
		public static final int sms_err_code_maxlength = 2131165213;
		public static final int sms_error_getinfo = 2131165218;
		public static final int sms_msg_exist_code = 2131165216;
		public static final int sms_msg_exist_sim = 2131165217;
		public static final int sms_question_payment = 2131165215;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131034117;
		public static final int AppTheme = 2131034118;
	}
}
