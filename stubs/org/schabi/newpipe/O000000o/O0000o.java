// Replacement for the stream extractor's entry point, written from the app's calls: App.onCreate
// hands it the app's downloader and the preferred localization, which it keeps.
package org.schabi.newpipe.O000000o;

import java.util.Locale;

public class O0000o {
    static O00000Oo_2 downloader;
    static Locale localization;

    public static void O000000o(O00000Oo_2 downloader, Locale localization) {
        O0000o.downloader = downloader;
        O0000o.localization = localization;
    }
}
