package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 2130903169;
    public static final int cardCornerRadius = 2130903170;
    public static final int cardElevation = 2130903171;
    public static final int cardMaxElevation = 2130903173;
    public static final int cardPreventCornerOverlap = 2130903174;
    public static final int cardUseCompatPadding = 2130903175;
    public static final int cardViewStyle = 2130903176;
    public static final int contentPadding = 2130903272;
    public static final int contentPaddingBottom = 2130903273;
    public static final int contentPaddingLeft = 2130903274;
    public static final int contentPaddingRight = 2130903275;
    public static final int contentPaddingTop = 2130903276;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131034157;
    public static final int cardview_light_background = 2131034158;
    public static final int cardview_shadow_end_color = 2131034159;
    public static final int cardview_shadow_start_color = 2131034160;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131099735;
    public static final int cardview_default_elevation = 2131099736;
    public static final int cardview_default_radius = 2131099737;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2131820557;
    public static final int CardView = 2131820761;
    public static final int CardView_Dark = 2131820762;
    public static final int CardView_Light = 2131820763;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f030081, 0x7f030082, 0x7f030083, 0x7f030085, 0x7f030086, 0x7f030087, 0x7f0300e8, 0x7f0300e9, 0x7f0300ea, 0x7f0300eb, 0x7f0300ec } ;
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 6;
    public static final int CardView_cardUseCompatPadding = 7;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 9;
    public static final int CardView_contentPaddingLeft = 10;
    public static final int CardView_contentPaddingRight = 11;
    public static final int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
