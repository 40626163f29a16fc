/*
 * Loads an image URL into an ImageView with Glide. While the load runs it shows an animated
 * shimmer as the placeholder, and it shows a fixed placeholder drawable when the load fails or no
 * model is given.
 */
package app.ui.theme

import android.content.Context
import android.widget.ImageView
import app.thebibleunpacked.android.R
import com.bumptech.glide.Glide
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable

object ShimmerImageLoader {
    enum class ImageAlignment { START, CENTER }

    fun loadShimmerImage(
        context: Context,
        url: String,
        image: ImageView
    ) {
        try {
            // The shimmer sweeps left to right, each sweep taking 1800 ms, and auto-start lets it
            // run without an explicit start call.
            val builder = Shimmer.AlphaHighlightBuilder()
                .setDuration(1800L)
                .setBaseAlpha(0.7f)
                .setHighlightAlpha(0.6f)
            builder.setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            builder.setAutoStart(true)
            val shimmer = builder.build()

            val shimmerDrawable = ShimmerDrawable()
            shimmerDrawable.setShimmer(shimmer)

            Glide.with(context)
                .load(url)
                .placeholder(shimmerDrawable)
                .error(R.drawable.img_placeholder)
                .fallback(R.drawable.img_placeholder)
                .into(image)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
