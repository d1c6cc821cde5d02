/*
 * Loads an image URL into an ImageView through the shared Picasso instance, showing one resource
 * while loading and another on failure. The cache policy is fixed when the object is built, and
 * loadImage picks the matching Picasso request for it.
 */
package com.talrero.parafaithhlibrary.framework;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class PicassoImageCache {

    Context context;
    Picasso picasso;
    /**
     * Both constructors overwrite this -1 start value, so it only ever holds what the caller
     * chose.
     */
    int IMAGE_DOWNLOAD_POLICY = -1;

    public static final int IMAGE_DOWNLOAD_DEFAULT = 0;
    public static final int IMAGE_DOWNLOAD_NETWORK = 1;
    public static final int IMAGE_DOWNLOAD_OFFLINE = 2;

    public PicassoImageCache(Context context)
    {
        this.context = context;
        // Picasso.with returns the process-wide Picasso instance, so settings changed through it
        // reach every other user of Picasso too.
        picasso = Picasso.with(this.context);
        IMAGE_DOWNLOAD_POLICY = IMAGE_DOWNLOAD_DEFAULT;
    }

    public PicassoImageCache(Context context, int ImageDownloadImplementation)
    {
        this.context = context;
        picasso = Picasso.with(this.context);
        IMAGE_DOWNLOAD_POLICY = ImageDownloadImplementation;
    }

    public void enableIndicators()
    {
        // Picasso then marks each loaded image with a corner ribbon showing whether it came from
        // memory, disk or network.
        picasso.setIndicatorsEnabled(true);
    }


    public void loadImage(ImageView image_Container, String ImageURL, int placeHolderBeforeloadingimg, int placeHolderAfterFailed, Callback callback)
    {
        // The switch has no default branch. Any other policy value loads nothing, sets no
        // placeholder and never calls the callback.
        switch (IMAGE_DOWNLOAD_POLICY)
        {
            case IMAGE_DOWNLOAD_DEFAULT:
                // Tagging with the context lets Picasso's tag calls pause or cancel every request
                // made through this object together.
                picasso.load(ImageURL)
                        .placeholder(placeHolderBeforeloadingimg)
                        .error(placeHolderAfterFailed)
                        .tag(context)
                        .into(image_Container, callback);
                break;

            case IMAGE_DOWNLOAD_NETWORK:
                // NO_CACHE on both policies skips the memory and disk caches, so each call
                // downloads the image again.
                picasso.load(ImageURL)
                        .placeholder(placeHolderBeforeloadingimg)
                        .error(placeHolderAfterFailed)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .tag(context)
                        .into(image_Container, callback);
                break;

            case IMAGE_DOWNLOAD_OFFLINE:
                // OFFLINE serves only from Picasso's disk cache. An image never cached before
                // shows the error resource.
                picasso.load(ImageURL)
                        .placeholder(placeHolderBeforeloadingimg)
                        .error(placeHolderAfterFailed)
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .tag(context)
                        .into(image_Container, callback);
                break;
        }
    }
}
