package com.ralravex.gameforge;

public final class R {

    private R() {}

    public static final class color {
        private color() {}
        public static int bottom_nav_color = 0x7f050021;
        public static int canvas_background = 0x7f05002c;
        public static int canvas_grid = 0x7f05002d;
        public static int ic_launcher_background = 0x7f05006d;
        public static int md_error = 0x7f0502c2;
        public static int md_on_error = 0x7f0502c3;
        public static int md_on_primary = 0x7f0502c4;
        public static int md_on_primary_container = 0x7f0502c5;
        public static int md_on_secondary = 0x7f0502c6;
        public static int md_on_secondary_container = 0x7f0502c7;
        public static int md_on_tertiary = 0x7f0502c8;
        public static int md_on_tertiary_container = 0x7f0502c9;
        public static int md_primary = 0x7f0502ca;
        public static int md_primary_container = 0x7f0502cb;
        public static int md_secondary = 0x7f0502cc;
        public static int md_secondary_container = 0x7f0502cd;
        public static int md_tertiary = 0x7f0502ce;
        public static int md_tertiary_container = 0x7f0502cf;
        public static int neon_cyan = 0x7f050307;
        public static int neon_green = 0x7f050308;
        public static int neon_lime = 0x7f050309;
        public static int neon_orange = 0x7f05030a;
        public static int neon_purple = 0x7f05030b;
        public static int neon_yellow = 0x7f05030c;
        public static int pe_background = 0x7f05030f;
        public static int pe_on_background = 0x7f050310;
        public static int pe_on_surface = 0x7f050311;
        public static int pe_surface = 0x7f050312;
        public static int pe_surface_variant = 0x7f050313;
        public static int toolbar_active = 0x7f050328;
        public static int toolbar_inactive = 0x7f050329;
    }

    public static final class dimen {
        private dimen() {}
        public static int canvas_grid_stroke = 0x7f060052;
        public static int canvas_padding = 0x7f060053;
        public static int color_swatch_margin = 0x7f060058;
        public static int color_swatch_size = 0x7f060059;
        public static int current_color_size = 0x7f060061;
        public static int gallery_corner_radius = 0x7f060098;
        public static int gallery_item_margin = 0x7f060099;
        public static int gallery_item_size = 0x7f06009a;
        public static int spacing_lg = 0x7f06031d;
        public static int spacing_md = 0x7f06031e;
        public static int spacing_sm = 0x7f06031f;
        public static int spacing_xl = 0x7f060320;
        public static int spacing_xs = 0x7f060321;
        public static int store_card_margin = 0x7f060322;
        public static int store_card_padding = 0x7f060323;
        public static int tool_bar_height = 0x7f060324;
        public static int tool_button_size = 0x7f060325;
        public static int tool_icon_size = 0x7f060326;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher = 0x7f0700a5;
    }

    public static final class id {
        private id() {}
        public static int anim_preview_canvas = 0x7f08004f;
        public static int bottom_navigation = 0x7f080062;
        public static int btn_add_frame = 0x7f080067;
        public static int btn_buy = 0x7f080068;
        public static int btn_clear = 0x7f080069;
        public static int btn_delete = 0x7f08006a;
        public static int btn_duplicate_frame = 0x7f08006b;
        public static int btn_erase = 0x7f08006c;
        public static int btn_export = 0x7f08006d;
        public static int btn_fill = 0x7f08006e;
        public static int btn_next_frame = 0x7f08006f;
        public static int btn_onion_skin = 0x7f080070;
        public static int btn_play_pause = 0x7f080071;
        public static int btn_prev_frame = 0x7f080072;
        public static int btn_redo = 0x7f080073;
        public static int btn_remove_frame = 0x7f080074;
        public static int btn_restore = 0x7f080075;
        public static int btn_save = 0x7f080076;
        public static int btn_toggle_grid = 0x7f080077;
        public static int btn_tool_color_picker = 0x7f080078;
        public static int btn_tool_eraser = 0x7f080079;
        public static int btn_tool_eyedropper = 0x7f08007a;
        public static int btn_tool_fill = 0x7f08007b;
        public static int btn_tool_pencil = 0x7f08007c;
        public static int btn_undo = 0x7f08007d;
        public static int color_bar = 0x7f080095;
        public static int current_color_preview = 0x7f0800a3;
        public static int frame_controls = 0x7f0800e4;
        public static int frame_counter = 0x7f0800e5;
        public static int main_container = 0x7f080117;
        public static int map_name_label = 0x7f080118;
        public static int nav_animation = 0x7f080154;
        public static int nav_graph = 0x7f080156;
        public static int nav_host_fragment = 0x7f080157;
        public static int nav_sprite = 0x7f080159;
        public static int nav_store = 0x7f08015a;
        public static int nav_tilemap = 0x7f08015b;
        public static int palette_recycler = 0x7f080183;
        public static int playback_controls = 0x7f08018f;
        public static int seekbar_speed = 0x7f0801b6;
        public static int speed_bar = 0x7f0801cd;
        public static int speed_label = 0x7f0801ce;
        public static int spinner_anim_size = 0x7f0801cf;
        public static int spinner_canvas_size = 0x7f0801d0;
        public static int spinner_map_size = 0x7f0801d1;
        public static int sprite_canvas = 0x7f0801d7;
        public static int sprite_info = 0x7f0801d8;
        public static int sprite_name = 0x7f0801d9;
        public static int sprite_thumbnail = 0x7f0801da;
        public static int store_item_description = 0x7f0801e7;
        public static int store_item_title = 0x7f0801e8;
        public static int store_recycler = 0x7f0801e9;
        public static int store_title = 0x7f0801ea;
        public static int tile_map_grid = 0x7f08020d;
        public static int tile_palette_0 = 0x7f08020e;
        public static int tile_palette_1 = 0x7f08020f;
        public static int tile_palette_2 = 0x7f080210;
        public static int tile_palette_3 = 0x7f080211;
        public static int tile_palette_4 = 0x7f080212;
        public static int tile_palette_5 = 0x7f080213;
        public static int tile_palette_6 = 0x7f080214;
        public static int tile_palette_7 = 0x7f080215;
        public static int tile_palette_bar = 0x7f080216;
        public static int tool_bar = 0x7f08021c;
        public static int top_toolbar = 0x7f08021f;
    }

    public static final class layout {
        private layout() {}
        public static int activity_main = 0x7f0b001c;
        public static int fragment_animation = 0x7f0b002d;
        public static int fragment_sprite = 0x7f0b002e;
        public static int fragment_store = 0x7f0b002f;
        public static int fragment_tilemap = 0x7f0b0030;
        public static int item_sprite_gallery = 0x7f0b0033;
        public static int item_store_product = 0x7f0b0034;
    }

    public static final class menu {
        private menu() {}
        public static int bottom_nav_menu = 0x7f0d0000;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
    }

    public static final class navigation {
        private navigation() {}
        public static int nav_graph = 0x7f0f0000;
    }

    public static final class string {
        private string() {}
        public static int anim_add_frame = 0x7f12001c;
        public static int anim_duplicate = 0x7f12001d;
        public static int anim_fast = 0x7f12001e;
        public static int anim_frame_counter = 0x7f12001f;
        public static int anim_next = 0x7f120020;
        public static int anim_onion_skin = 0x7f120021;
        public static int anim_pause = 0x7f120022;
        public static int anim_play = 0x7f120023;
        public static int anim_prev = 0x7f120024;
        public static int anim_remove = 0x7f120025;
        public static int anim_slow = 0x7f120026;
        public static int anim_speed_label = 0x7f120027;
        public static int app_name = 0x7f120028;
        public static int app_tagline = 0x7f120029;
        public static int canvas_size_16 = 0x7f120038;
        public static int canvas_size_32 = 0x7f120039;
        public static int canvas_size_64 = 0x7f12003a;
        public static int cd_color_swatch = 0x7f12003b;
        public static int cd_sprite_thumbnail = 0x7f12003c;
        public static int cd_tile_palette = 0x7f12003d;
        public static int cd_tool_button = 0x7f12003e;
        public static int dialog_cancel = 0x7f120056;
        public static int dialog_no = 0x7f120057;
        public static int dialog_ok = 0x7f120058;
        public static int dialog_save_hint = 0x7f120059;
        public static int dialog_save_title = 0x7f12005a;
        public static int dialog_yes = 0x7f12005b;
        public static int nav_animation = 0x7f1200c8;
        public static int nav_sprite = 0x7f1200cb;
        public static int nav_store = 0x7f1200cc;
        public static int nav_tilemap = 0x7f1200cd;
        public static int palette_gameboy = 0x7f1200ce;
        public static int palette_neon = 0x7f1200cf;
        public static int palette_nes = 0x7f1200d0;
        public static int palette_snes = 0x7f1200d1;
        public static int sprite_clear = 0x7f1200dd;
        public static int sprite_clear_confirm = 0x7f1200de;
        public static int sprite_delete = 0x7f1200df;
        public static int sprite_delete_confirm = 0x7f1200e0;
        public static int sprite_export = 0x7f1200e1;
        public static int sprite_gallery = 0x7f120109;
        public static int sprite_new = 0x7f1200e2;
        public static int sprite_redo = 0x7f1200e3;
        public static int sprite_save = 0x7f1200e4;
        public static int sprite_saved = 0x7f1200e5;
        public static int sprite_share = 0x7f1200e6;
        public static int sprite_toggle_grid = 0x7f1200e7;
        public static int sprite_undo = 0x7f1200e8;
        public static int store_ad_free = 0x7f1200ea;
        public static int store_ad_free_desc = 0x7f1200eb;
        public static int store_ad_free_price = 0x7f1200ec;
        public static int store_animation_pro = 0x7f1200ed;
        public static int store_animation_pro_desc = 0x7f1200ee;
        public static int store_animation_pro_price = 0x7f1200ef;
        public static int store_billing_unavailable = 0x7f1200f0;
        public static int store_buy = 0x7f1200f1;
        public static int store_pro_sprites = 0x7f1200f2;
        public static int store_pro_sprites_desc = 0x7f1200f3;
        public static int store_pro_sprites_price = 0x7f1200f4;
        public static int store_purchase_success = 0x7f1200f5;
        public static int store_purchased = 0x7f1200f6;
        public static int store_restore = 0x7f1200f7;
        public static int store_restoring = 0x7f1200f8;
        public static int store_tileset_pack = 0x7f1200f9;
        public static int store_tileset_pack_desc = 0x7f1200fa;
        public static int store_tileset_pack_price = 0x7f1200fb;
        public static int store_title = 0x7f1200fc;
        public static int tilemap_clear = 0x7f1200fd;
        public static int tilemap_clear_confirm = 0x7f1200fe;
        public static int tilemap_erase = 0x7f1200ff;
        public static int tilemap_fill = 0x7f120100;
        public static int tilemap_size_large = 0x7f120101;
        public static int tilemap_size_medium = 0x7f120102;
        public static int tilemap_size_small = 0x7f120103;
        public static int tool_color_picker = 0x7f120104;
        public static int tool_eraser = 0x7f120105;
        public static int tool_eyedropper = 0x7f120106;
        public static int tool_fill = 0x7f120107;
        public static int tool_pencil = 0x7f120108;
    }

    public static final class style {
        private style() {}
        public static int TextAppearance_GameForge_Body = 0x7f1301d3;
        public static int TextAppearance_GameForge_Headline = 0x7f1301d4;
        public static int TextAppearance_GameForge_Title = 0x7f1301d5;
        public static int Theme_GameForge = 0x7f13022a;
        public static int Widget_GameForge_BottomNavIndicator = 0x7f13033d;
        public static int Widget_GameForge_BottomNavigation = 0x7f13033e;
        public static int Widget_GameForge_Button = 0x7f13033f;
        public static int Widget_GameForge_Button_Outlined = 0x7f130340;
        public static int Widget_GameForge_Card = 0x7f130341;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f150001;
    }
}
