/*
 * Holds integer resource ids as compile-time constants, sorted into nested holder classes by
 * resource type, plus attribute id arrays with matching index constants. Within each holder every
 * value shares its top two bytes, so every AttrIds value starts 0x7F04 and every StringIds value
 * starts 0x7F12. Nothing here changes at run time, and no holder can be instantiated. Static final
 * ints are inlined into the classes that read them, so a changed value reaches a caller only once
 * that caller is recompiled.
 */
package app.resources;

/**
 * Resource id constants, grouped by resource type.
 *
 * <p>Each id field is named after the low 16 bits of its resource id.
 */
public final class AppResources {
  private AppResources() {
    // Non-instantiable.
  }

  /**
   * The StyleableIds arrays repeat many of these values as literals instead of referring to these
   * fields, so the two stay equal only if both are edited together.
   */
  public static final class AttrIds {
    /**
     * Naming example: 0x7F04002F has low 16 bits 0x002F, giving attr002f. The same value is entry
     * 3 of StyleableIds.attrs01a5To01ec.
     */
    public static final int attr002f = 0x7F04002F;
    public static final int attr0173 = 0x7F040173;
    public static final int attr0174 = 0x7F040174;
    public static final int attr0175 = 0x7F040175;
    public static final int attr0176 = 0x7F040176;
    public static final int attr0177 = 0x7F040177;
    /**
     * Equals entry 5 of StyleableIds.attrs0532To03f8.
     */
    public static final int attr018d = 0x7F04018D;
    /**
     * attr018f through attr0194 equal entries 0 to 5 of StyleableIds.attrs018fTo0195, in the same
     * order, so attrs018fTo0195Index1 picks attr0190.
     */
    public static final int attr018f = 0x7F04018F;
    public static final int attr0190 = 0x7F040190;
    public static final int attr0191 = 0x7F040191;
    public static final int attr0192 = 0x7F040192;
    public static final int attr0193 = 0x7F040193;
    public static final int attr0194 = 0x7F040194;
    public static final int attr0196 = 0x7F040196;
    public static final int attr0197 = 0x7F040197;
    public static final int attr0198 = 0x7F040198;
    public static final int attr01f4 = 0x7F0401F4;
    /**
     * Unlike the other attribute ids here, this value appears in none of the StyleableIds arrays.
     */
    public static final int attr02ff = 0x7F0402FF;
    public static final int attr0304 = 0x7F040304;
    public static final int attr0343 = 0x7F040343;
    public static final int attr034e = 0x7F04034E;
    /**
     * Last entry of StyleableIds.attrs0532To03f8, at index 9, which also supplies the 03f8 in that
     * array's name.
     */
    public static final int attr03f8 = 0x7F0403F8;

    private AttrIds() {
      // Non-instantiable.
    }
  }

  /**
   * The numbering has gaps, such as 00d2 followed by 00e0, so these ids cannot be computed as a
   * base plus an offset.
   */
  public static final class BoolIds {
    public static final int bool00d1 = 0x7F0600D1;
    public static final int bool00d2 = 0x7F0600D2;
    public static final int bool00e0 = 0x7F0600E0;
    public static final int bool00e2 = 0x7F0600E2;

    private BoolIds() {
      // Non-instantiable.
    }
  }

  /**
   * Fields are declared out of numeric order, with 019e and 019f ahead of 0065. Each value comes
   * only from its own literal, so field order carries no meaning and adding a field anywhere
   * leaves the other values alone.
   */
  public static final class DimenIds {
    public static final int dimen019e = 0x7F07019E;
    public static final int dimen019f = 0x7F07019F;
    public static final int dimen0065 = 0x7F070065;
    public static final int dimen0066 = 0x7F070066;
    public static final int dimen0067 = 0x7F070067;
    public static final int dimen0068 = 0x7F070068;
    public static final int dimen0069 = 0x7F070069;
    public static final int dimen006a = 0x7F07006A;
    public static final int dimen006b = 0x7F07006B;
    public static final int dimen009e = 0x7F07009E;
    public static final int dimen009f = 0x7F07009F;
    public static final int dimen00a0 = 0x7F0700A0;
    public static final int dimen00a8 = 0x7F0700A8;
    public static final int dimen00a9 = 0x7F0700A9;
    public static final int dimen00aa = 0x7F0700AA;
    public static final int dimen0191 = 0x7F070191;
    public static final int dimen0192 = 0x7F070192;
    public static final int dimen0193 = 0x7F070193;
    public static final int dimen0194 = 0x7F070194;
    public static final int dimen0195 = 0x7F070195;
    public static final int dimen0196 = 0x7F070196;
    public static final int dimen0197 = 0x7F070197;
    public static final int dimen0198 = 0x7F070198;
    public static final int dimen0199 = 0x7F070199;
    public static final int dimen019a = 0x7F07019A;
    public static final int dimen019b = 0x7F07019B;
    public static final int dimen019c = 0x7F07019C;
    public static final int dimen019d = 0x7F07019D;

    private DimenIds() {
      // Non-instantiable.
    }
  }

  /**
   * Twelve consecutive ids from 0x7F0800F7 to 0x7F080102. The low bits carry from 0x00FF to
   * 0x0100, which is why the names jump from drawable00ff to drawable0100.
   */
  public static final class DrawableIds {
    public static final int drawable00f7 = 0x7F0800F7;
    public static final int drawable00f8 = 0x7F0800F8;
    public static final int drawable00f9 = 0x7F0800F9;
    public static final int drawable00fa = 0x7F0800FA;
    public static final int drawable00fb = 0x7F0800FB;
    public static final int drawable00fc = 0x7F0800FC;
    public static final int drawable00fd = 0x7F0800FD;
    public static final int drawable00fe = 0x7F0800FE;
    public static final int drawable00ff = 0x7F0800FF;
    public static final int drawable0100 = 0x7F080100;
    public static final int drawable0101 = 0x7F080101;
    public static final int drawable0102 = 0x7F080102;

    private DrawableIds() {
      // Non-instantiable.
    }
  }

  /**
   * Two numeric runs are interleaved, for example id000f beside id01bb. Names follow only the low
   * 16 bits, so sorting or regrouping the fields changes no value.
   */
  public static final class Ids {
    public static final int id0029 = 0x7F0A0029;
    public static final int id002a = 0x7F0A002A;
    public static final int id002b = 0x7F0A002B;
    public static final int id002c = 0x7F0A002C;
    public static final int id002d = 0x7F0A002D;
    public static final int id002e = 0x7F0A002E;
    public static final int id002f = 0x7F0A002F;
    public static final int id003a = 0x7F0A003A;
    public static final int id003c = 0x7F0A003C;
    public static final int id003d = 0x7F0A003D;
    public static final int id0043 = 0x7F0A0043;
    public static final int id0044 = 0x7F0A0044;
    public static final int id0060 = 0x7F0A0060;
    public static final int id0070 = 0x7F0A0070;
    public static final int id00a5 = 0x7F0A00A5;
    public static final int id00ce = 0x7F0A00CE;
    public static final int id00fc = 0x7F0A00FC;
    public static final int id0117 = 0x7F0A0117;
    public static final int id0119 = 0x7F0A0119;
    public static final int id0124 = 0x7F0A0124;
    public static final int id0128 = 0x7F0A0128;
    public static final int id0129 = 0x7F0A0129;
    public static final int id0153 = 0x7F0A0153;
    public static final int id0154 = 0x7F0A0154;
    public static final int id01b9 = 0x7F0A01B9;
    public static final int id01bb = 0x7F0A01BB;
    public static final int id000f = 0x7F0A000F;
    public static final int id01bc = 0x7F0A01BC;
    public static final int id0010 = 0x7F0A0010;
    public static final int id01bd = 0x7F0A01BD;
    public static final int id0011 = 0x7F0A0011;
    public static final int id01ee = 0x7F0A01EE;
    public static final int id0012 = 0x7F0A0012;
    public static final int id01ef = 0x7F0A01EF;
    public static final int id0013 = 0x7F0A0013;
    public static final int id024f = 0x7F0A024F;
    public static final int id0014 = 0x7F0A0014;
    public static final int id0250 = 0x7F0A0250;
    public static final int id0015 = 0x7F0A0015;
    public static final int id0251 = 0x7F0A0251;
    public static final int id0016 = 0x7F0A0016;
    public static final int id0252 = 0x7F0A0252;
    public static final int id0017 = 0x7F0A0017;
    public static final int id0256 = 0x7F0A0256;
    public static final int id0018 = 0x7F0A0018;
    public static final int id0258 = 0x7F0A0258;
    public static final int id0019 = 0x7F0A0019;
    public static final int id0259 = 0x7F0A0259;
    public static final int id001a = 0x7F0A001A;
    public static final int id025a = 0x7F0A025A;
    public static final int id001b = 0x7F0A001B;
    public static final int id0260 = 0x7F0A0260;
    public static final int id001c = 0x7F0A001C;
    public static final int id0261 = 0x7F0A0261;
    public static final int id001d = 0x7F0A001D;
    public static final int id0271 = 0x7F0A0271;
    public static final int id001e = 0x7F0A001E;
    public static final int id0274 = 0x7F0A0274;
    public static final int id001f = 0x7F0A001F;
    public static final int id0020 = 0x7F0A0020;
    public static final int id0021 = 0x7F0A0021;
    public static final int id0022 = 0x7F0A0022;
    public static final int id0023 = 0x7F0A0023;
    public static final int id0024 = 0x7F0A0024;
    public static final int id0025 = 0x7F0A0025;
    public static final int id0026 = 0x7F0A0026;
    public static final int id0027 = 0x7F0A0027;
    public static final int id0028 = 0x7F0A0028;

    private Ids() {
      // Non-instantiable.
    }
  }

  public static final class IntegerIds {
    public static final int integer001c = 0x7F0B001C;

    private IntegerIds() {
      // Non-instantiable.
    }
  }

  /**
   * layout002f stands alone; the rest run consecutively from 0x007E to 0x0083.
   */
  public static final class LayoutIds {
    public static final int layout002f = 0x7F0D002F;
    public static final int layout007e = 0x7F0D007E;
    public static final int layout007f = 0x7F0D007F;
    public static final int layout0080 = 0x7F0D0080;
    public static final int layout0081 = 0x7F0D0081;
    public static final int layout0082 = 0x7F0D0082;
    public static final int layout0083 = 0x7F0D0083;

    private LayoutIds() {
      // Non-instantiable.
    }
  }

  public static final class MipmapIds {
    public static final int mipmap00a7 = 0x7F1100A7;

    private MipmapIds() {
      // Non-instantiable.
    }
  }

  /**
   * Two separate runs: 0163 to 0167 and 0255 to 0256.
   */
  public static final class StringIds {
    public static final int string0163 = 0x7F120163;
    public static final int string0164 = 0x7F120164;
    public static final int string0165 = 0x7F120165;
    public static final int string0166 = 0x7F120166;
    public static final int string0167 = 0x7F120167;
    public static final int string0255 = 0x7F120255;
    public static final int string0256 = 0x7F120256;

    private StringIds() {
      // Non-instantiable.
    }
  }

  /**
   * Attribute id arrays, named after the low 16 bits of their first and last entries, and the
   * index of each entry within its array.
   */
  public static final class StyleableIds {
    /**
     * Index0 selects 0x0101019d and Index11 selects 0x01010513, the last of the twelve entries in
     * attrs019dTo0513. Each index is valid only for the array named in its prefix, and only while
     * that array keeps its entries in their current order.
     */
    public static final int attrs019dTo0513Index0 = 0;
    public static final int attrs019dTo0513Index1 = 1;
    public static final int attrs019dTo0513Index2 = 2;
    public static final int attrs019dTo0513Index3 = 3;
    public static final int attrs019dTo0513Index4 = 4;
    public static final int attrs019dTo0513Index5 = 5;
    public static final int attrs019dTo0513Index6 = 6;
    public static final int attrs019dTo0513Index7 = 7;
    public static final int attrs019dTo0513Index8 = 8;
    public static final int attrs019dTo0513Index9 = 9;
    public static final int attrs019dTo0513Index10 = 10;
    public static final int attrs019dTo0513Index11 = 11;
    /**
     * attrs01a5To0514 has only two entries, so only Index0 and Index1 exist. It shares its first
     * entry, 0x010101a5, with attrs01a5To01ec, which is why both names start with 01a5 and differ
     * only in their last part.
     */
    public static final int attrs01a5To0514Index0 = 0;
    public static final int attrs01a5To0514Index1 = 1;
    /**
     * Index3 through Index7 pick the values of AttrIds.attr0173 through attr0177. Index8 through
     * Index11 pick attr01f4, attr0304, attr0343 and attr034e.
     */
    public static final int attrs00c4To034eIndex0 = 0;
    public static final int attrs00c4To034eIndex1 = 1;
    public static final int attrs00c4To034eIndex2 = 2;
    public static final int attrs00c4To034eIndex3 = 3;
    public static final int attrs00c4To034eIndex4 = 4;
    public static final int attrs00c4To034eIndex5 = 5;
    public static final int attrs00c4To034eIndex6 = 6;
    public static final int attrs00c4To034eIndex7 = 7;
    public static final int attrs00c4To034eIndex8 = 8;
    public static final int attrs00c4To034eIndex9 = 9;
    public static final int attrs00c4To034eIndex10 = 10;
    public static final int attrs00c4To034eIndex11 = 11;
    /**
     * Index3 picks 0x7f04002f, which is the value of AttrIds.attr002f. Index4 picks 0x7f0401ec,
     * the entry that ends the array's name.
     */
    public static final int attrs01a5To01ecIndex0 = 0;
    public static final int attrs01a5To01ecIndex1 = 1;
    public static final int attrs01a5To01ecIndex2 = 2;
    public static final int attrs01a5To01ecIndex3 = 3;
    public static final int attrs01a5To01ecIndex4 = 4;
    /**
     * Seven entries, so indexes run from 0 to 6. Index6 picks 0x7f040195.
     */
    public static final int attrs018fTo0195Index0 = 0;
    public static final int attrs018fTo0195Index1 = 1;
    public static final int attrs018fTo0195Index2 = 2;
    public static final int attrs018fTo0195Index3 = 3;
    public static final int attrs018fTo0195Index4 = 4;
    public static final int attrs018fTo0195Index5 = 5;
    public static final int attrs018fTo0195Index6 = 6;
    /**
     * Index0 to Index4 select entries with the 0x0101 prefix; Index5 to Index9 select the 0x7F04
     * entries.
     */
    public static final int attrs0532To03f8Index0 = 0;
    public static final int attrs0532To03f8Index1 = 1;
    public static final int attrs0532To03f8Index2 = 2;
    public static final int attrs0532To03f8Index3 = 3;
    public static final int attrs0532To03f8Index4 = 4;
    public static final int attrs0532To03f8Index5 = 5;
    public static final int attrs0532To03f8Index6 = 6;
    public static final int attrs0532To03f8Index7 = 7;
    public static final int attrs0532To03f8Index8 = 8;
    public static final int attrs0532To03f8Index9 = 9;
    /**
     * In every array, entries rise in numeric order, with all 0x0101-prefixed ids ahead of the
     * 0x7F04 ones. An id inserted at its sorted place moves every later entry up by one, so each
     * later index constant must be raised too. For example, a new id between 0x01010533 and
     * 0x0101053f in attrs0532To03f8 would need Index2 onward increased by one.
     */
    public static final int[] attrs01a5To01ec = {
        0x010101a5, 0x0101031f, 0x01010647, 0x7f04002f,
        0x7f0401ec};
    public static final int[] attrs018fTo0195 = {
        0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192,
        0x7f040193, 0x7f040194, 0x7f040195};
    /**
     * Entries 5 to 9 equal AttrIds.attr018d, attr0196, attr0197, attr0198 and attr03f8, in that
     * order.
     */
    public static final int[] attrs0532To03f8 = {
        0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
        0x01010570, 0x7f04018d, 0x7f040196, 0x7f040197,
        0x7f040198, 0x7f0403f8};
    /**
     * All twelve entries have the 0x0101 prefix, so none of them matches a constant in AttrIds.
     */
    public static final int[] attrs019dTo0513 = {
        0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
        0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
        0x01010510, 0x01010511, 0x01010512, 0x01010513};
    public static final int[] attrs01a5To0514 = {
        0x010101a5, 0x01010514};
    /**
     * Three 0x0101 entries come first, followed by nine 0x7F04 entries, and each of those nine
     * equals an AttrIds constant.
     */
    public static final int[] attrs00c4To034e = {
        0x010100c4, 0x010100eb, 0x010100f1, 0x7f040173,
        0x7f040174, 0x7f040175, 0x7f040176, 0x7f040177,
        0x7f0401f4, 0x7f040304, 0x7f040343, 0x7f04034e};

    private StyleableIds() {
      // Non-instantiable.
    }
  }
}
