package dev.allerix.utar;

/**
 * Build-time constants for the UTAR Android build.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "dev.allerix.utar";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final boolean UTAR_ENFORCE_SIGNATURE = false;
  public static final boolean UTAR_GODRUST = false;
  public static final String UTAR_NATIVE_HASHES = "libinternal.so=d060a4f9e09e79238aa945d44c146573c7f26ee4624deadf0be595b3f080544a;libinkcpp.so=e22e090d2991331275d63d35c90ab663960eac1a967420c365bd783606aa971f;libjsonutils.so=410a6f0356c1960826745c2e39b17933762ee024e83ff3dd762d010f1ab13877;libthreen.so=89bf57fb2359fc06777815d6ec0c191d08a0d60410d278e35394f13ff84f7a6f;libfmod.release.so=f39f60a24aba6e80a786baafe58e64b0c40c67430b1a5226c623fdfa4323af3d;libfmod.so=16a00149616e431aba36295059b19bbf29c3a7479c5b6528cea62f683f8d7503;libfmodstudio.so=37a7bfbb1e1e23300c8b66ec6407970dca1d04a5dc9e6590cc45c8a49456aff8";
  public static final String UTAR_SIGNATURE_SHA256 = "";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.12.1";
}
