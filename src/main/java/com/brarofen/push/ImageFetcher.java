/*
 * Wraps a blocking Picasso load of one URL. Picasso's get() blocks, so fetchBitmap must run off
 * the main thread. The last result is kept until release.
 */
package com.brarofen.push;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.IOException;

/** Fetches an image off the main thread, through Picasso. */
public class ImageFetcher {
  private final Context context;
  private final String url;
  private Bitmap bitmap;

  public ImageFetcher(Context context, String url) {
    this.context = context;
    this.url = url;
  }

  // null when the image can't be had
  public Bitmap fetchBitmap() {
    try {
      bitmap = Picasso.with(context).load(url).get();
    } catch (IOException e) {
      // A failed load also clears any bitmap kept from an earlier call.
      bitmap = null;
    }
    return bitmap;
  }

  // drops the fetched bitmap; whoever it was handed to keeps it
  public void release() {
    bitmap = null;
  }
}
