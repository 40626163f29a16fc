/*
 * Function object that Compose calls to draw the view's Content with the captured change flags,
 * always setting bit 1 and ignoring the count argument.
 */
package app.obvomex.postlist

import androidx.compose.runtime.Composer
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

class PostListRenderer(private val view: AMSPostListComposeView, private val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, count: Int) {
        AMSPostListComposeView.Content(view, composer, changed or 1)
    }
}
