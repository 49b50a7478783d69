package me.dm7.barcodescanner.core;

public final class R {
  private R() {}

  public static final class color {
    public static final int viewfinder_border;
    public static final int viewfinder_laser;
    public static final int viewfinder_mask;

    static {
      viewfinder_border = 2131100424;
      viewfinder_laser = 2131100425;
      viewfinder_mask = 2131100426;
    }

    private color() {}
  }

  public static final class id {
    public static final int camera_preview = 2131296399;
    public static final int view_finder_view = 2131297287;

    private id() {}
  }

  public static final class integer {
    public static final int viewfinder_border_length;
    public static final int viewfinder_border_width;

    static {
      viewfinder_border_length = 2131361843;
      viewfinder_border_width = 2131361844;
    }

    private integer() {}
  }

  public static final class layout {
    public static final int merge_camera_preview_view_finder = 2131492991;

    private layout() {}
  }
}
