package net.pribevik.bettertextclockbackportlibrary;

public final class R {
    public static final class attr {
        public static final int forceUse = 0x7f01021d;
        public static final int format12Hour = 0x7f01021a;
        public static final int format24Hour = 0x7f01021b;
        public static final int timeZone = 0x7f01021c;
    }
    public static final class id {
        public static final int format12 = 0x7f100084;
        public static final int format24 = 0x7f100085;
        public static final int formatAuto = 0x7f100086;
    }
    public static final class string {
        public static final int app_name = 0x7f090033;
    }
    public static final class styleable {
        public static final int[] TextClock = new int[] {
                0x7f01021a, 0x7f01021b, 0x7f01021c, 0x7f01021d
        };
        public static final int TextClock_forceUse = 3;
        public static final int TextClock_format12Hour = 0;
        public static final int TextClock_format24Hour = 1;
        public static final int TextClock_timeZone = 2;
    }
}
