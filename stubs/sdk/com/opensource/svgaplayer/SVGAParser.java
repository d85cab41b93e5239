// Stand-in for SVGAPlayer's SVGAParser: "decodes" an asset (present → completion, missing → error) or a URL (completion, nothing fetched), on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> file);
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /**
     * This stub only checks that the asset opens, not what it holds, so a malformed file still
     * completes here, whereas SVGAPlayer reports a parse error.
     */
    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        boolean found;
        try (InputStream in = context.getAssets().open(name)) {
            found = true;
        } catch (IOException e) {
            found = false;
        }
        boolean ok = found;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onComplete(new SVGAVideoEntity(name));
            } else {
                callback.onError();
            }
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(new SVGAVideoEntity(url.toString())));
    }
}
