package com.sw.basiclib;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black_010101 = 0x7f060042;
        public static final int black = 0x7f06003e;

        private color() {
        }
    }

    public static final class drawable {
        public static final int loading = 0x7f0803d4;
        public static final int rect_black_corners = 0x7f0804c3;
        public static final int rotate_loading = 0x7f0804c4;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_bottom = 0x7f09048f;
        public static final int iv_title = 0x7f0905e1;
        public static final int tv_cancel = 0x7f090f77;
        public static final int tv_confirm = 0x7f090fb3;
        public static final int tv_tip = 0x7f091262;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_checking = 0x7f0c0131;
        public static final int dialog_down_loading = 0x7f0c0144;
        public static final int dialog_loading = 0x7f0c0165;
        public static final int dialog_permission_alert = 0x7f0c017a;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_warm_alert = 0x7f0e0320;
        public static final int bg_common_confirm = 0x7f0e001f;
        public static final int bg_dialog_common = 0x7f0e0032;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int DialogStyle = 0x7f120128;

        private style() {
        }
    }

    public static final class xml {
        public static final int gdt_file_path = 0x7f140006;
        public static final int pangle_file_paths = 0x7f14000d;

        private xml() {
        }
    }
}
