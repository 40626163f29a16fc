/*
 * Holds one composable lambda whose body draws nothing; when Compose reports its inputs unchanged
 * and skipping is allowed, it skips straight to the group end.
 */
package app.obvomex.postlist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object PostItemComposables {
    /**
     * The false argument creates the lambda as untracked.
     */
    val postItemComposable: ComposableLambda = composableLambdaInstance(-1188641379, false, PostItemComposablesLambda)

    object PostItemComposablesLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
