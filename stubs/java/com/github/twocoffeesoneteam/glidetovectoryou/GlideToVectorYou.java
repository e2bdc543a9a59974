/*
 * Small working replacement for GlideToVectorYou (com.github.twocoffeesoneteam.glidetovectoryou,
 * not served here): only the members ConSpy calls. It loads the SVG at a URI into an ImageView;
 * androidsvg parses and draws it.
 */
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class GlideToVectorYou {
    public static GlideToVectorYou init() {
        return new GlideToVectorYou();
    }

    public GlideToVectorYou with(Context context) {
        return this;
    }

    /**
     * Downloads off the UI thread, then shows the picture on it.
     */
    public void load(Uri uri, ImageView imageView) {
        new Thread(() -> {
            try (InputStream stream = new URL(uri.toString()).openStream()) {
                PictureDrawable drawable = new PictureDrawable(SVG.getFromInputStream(stream).renderToPicture());
                imageView.post(() -> {
                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    imageView.setImageDrawable(drawable);
                });
            } catch (IOException | SVGParseException exception) {
                Log.d("GlideToVectorYou", exception.toString());
            }
        }).start();
    }
}
