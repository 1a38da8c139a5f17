// Replacement for the stream extractor's downloader type, written from the app's calls: the app
// hands the extractor one subclass of it (app.Downloader).
package org.schabi.newpipe.O000000o;

public abstract class O00000Oo_2 {
}
