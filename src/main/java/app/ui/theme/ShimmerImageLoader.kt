package app.ui.theme

import android.content.Context
import android.widget.ImageView
import app.thebibleunpacked.android.R
import com.bumptech.glide.Glide

object ShimmerImageLoader {
    enum class ImageAlignment { START, CENTER }

    fun loadShimmerImage(
        context: Context,
        url: String,
        image: ImageView
    ) {
        // Any failure while building the shimmer or starting the Glide load is printed, and the
        // ImageView is left as it was.
        try {
            val builder = com.facebook.shimmer.a_2.a_3()
                .e(1800L)
                .d(0.7f)
                .f(0.6f)
            builder.a.c = 0
            builder.a.o = true
            val shimmer = builder.a()

            val shimmerDrawable = y8.a_2()
            shimmerDrawable.b(shimmer)

            Glide.with(context)
                .load(url)
                .n(shimmerDrawable)
                .h(R.drawable.img_placeholder)
                .f(R.drawable.img_placeholder)
                .B(image)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
