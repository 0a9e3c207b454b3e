/*
 * Nineteen public int constants in alphabetical order, one per name, each value one greater than
 * the one before.
 */
package jp.co.telladex.themodelhouse;

public final class ResourceIds
{
    public static final int dg_en = 0x7f040000;
    public static final int dg_ja = 0x7f040001;
    public static final int dg_ja_ = 0x7f040002;
    public static final int dg_ko = 0x7f040003;
    public static final int dg_zh = 0x7f040004;
    public static final int se01 = 0x7f040005;
    public static final int se02 = 0x7f040006;
    public static final int se03 = 0x7f040007;
    public static final int se04 = 0x7f040008;
    public static final int se05 = 0x7f040009;
    public static final int se06 = 0x7f04000a;
    public static final int se07 = 0x7f04000b;
    public static final int se08 = 0x7f04000c;
    public static final int se09 = 0x7f04000d;
    public static final int se10 = 0x7f04000e;
    public static final int se11 = 0x7f04000f;
    public static final int se12 = 0x7f040010;
    public static final int se13 = 0x7f040011;
    /**
     * A new constant needs a value of its own, since nothing here checks for duplicates.
     */
    public static final int version = 0x7f040012;
}
