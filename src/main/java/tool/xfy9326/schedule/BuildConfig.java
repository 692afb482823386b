package tool.xfy9326.schedule;

public final class BuildConfig {
  public static final String VERSION_NAME = "1.1.5";
  public static final int VERSION_CODE = 7;
}
