package de.zalvino.podcast;

public final class R {
  private R() { }

  public static final class color {
    public static int black=0x7f050021;
    public static int ic_launcher_background=0x7f050036;
    public static int nav_black=0x7f050043;
    public static int purple_200=0x7f05004f;
    public static int purple_500=0x7f050050;
    public static int purple_700=0x7f050051;
    public static int statusbar_303030=0x7f050058;
    public static int teal_200=0x7f05005f;
    public static int teal_700=0x7f050060;
    public static int white=0x7f050065;

    private color() { }
  }

  public static final class drawable {
    public static int ic_launcher_background=0x7f07005e;
    public static int ic_launcher_foreground=0x7f07005f;
    public static int ic_notification=0x7f070060;

    private drawable() { }
  }

  public static final class id {
    public static int textView=0x7f0800b3;

    private id() { }
  }

  public static final class layout {
    public static int activity_main=0x7f0b001c;

    private layout() { }
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0c0000;
    public static int ic_launcher_foreground=0x7f0c0001;
    public static int ic_launcher_round=0x7f0c0002;

    private mipmap() { }
  }

  public static final class string {
    public static int app_name=0x7f0d001c;

    private string() { }
  }

  public static final class style {
    public static int Theme_DieInsel=0x7f0e0113;

    private style() { }
  }

  public static final class xml {
    public static int backup_rules=0x7f100000;
    public static int data_extraction_rules=0x7f100001;
    public static int network_security_config=0x7f100002;

    private xml() { }
  }
}
