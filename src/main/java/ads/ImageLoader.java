package ads;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Loads the cross-promotion screenshots into image views.
 */
public class ImageLoader {

    public ImageLoader(Activity activity) {
    }

    public void loadImage(String url, ImageView imageView) {
    }
}
