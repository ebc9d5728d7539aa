/*
 * Wraps the Universal Image Loader singleton: the constructor builds two display option sets and
 * initialises the shared loader with one as default, after which the helper loads URLs into new or
 * existing ImageViews. Both option sets cache in memory and on disk, stretch the image to the
 * view, and show the gray_button drawable while loading, on failure and for an empty URI, so the
 * small/large choice does not change output.
 */
package com.dortetra.steelpipe.util;

import android.content.Context;
import android.widget.ImageView;

import com.dortetra.steelpipe.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageLoaderHelper {
    /**
     * The process-wide singleton, shared with any other code that calls ImageLoader.getInstance().
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;

    private DisplayImageOptions options_small;

    private DisplayImageOptions options_large;

    public ImageLoaderHelper(Context _context) {
        this.context = _context;

        options_small = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.gray_button))
                .showImageOnFail(context.getResources().getDrawable(R.drawable.gray_button))
                .showImageOnLoading(context.getResources().getDrawable(R.drawable.gray_button))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

        options_large = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.gray_button))
                .showImageOnFail(context.getResources().getDrawable(R.drawable.gray_button))
                .showImageOnLoading(context.getResources().getDrawable(R.drawable.gray_button))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options_small).build();
        // The loader must be initialised before displayImage is called, so this happens in the
        // constructor.
        imageLoader.init(config);
    }

    public ImageLoader getInstance() {
        return imageLoader;
    }

    public ImageView getImageView(String imageUrl, boolean bSmallImage) {

        ImageView iv = new ImageView(context);
        // displayImage is asynchronous: the view is returned showing the placeholder and is filled
        // when the download or cache lookup finishes.
        imageLoader.displayImage(imageUrl, iv, bSmallImage ? options_small : options_large);
        return iv;
    }

    public ImageView getImageView(String imageUrl) {
        return getImageView(imageUrl, true);
    }

    /**
     * Loads into a caller-owned view with the large options; a reused view receives the new URL.
     */
    public void loadImageView(String imageUrl, ImageView iv) {
        imageLoader.displayImage(imageUrl, iv, options_large);
    }

}
