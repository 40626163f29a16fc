/*
 * Shows a bottom sheet of sort choices, built with Compose inside a dialog fragment. The caller
 * sets state and listener before showing it. Content reads state.items on each composition and
 * draws one row per item, ticked as that item's sortCheck says. Tapping a row reports its id and
 * label through onSortSelected and then dismisses the sheet. Tapping the close circle dismisses
 * first and then calls onOrderToggled. Because state is a plain property and not Compose state,
 * changing it after the sheet is shown does not redraw the rows.
 */
package app.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.thebibleunpacked.android.R
import app.ui.theme.AppFonts
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SortDialog : BottomSheetDialogFragment() {

    /**
     * A null state, or one whose items are null or empty, leaves the sheet with only its header
     * and divider.
     */
    var state : SortOptions? = null
    /**
     * This may stay null, and then both tap handlers only dismiss the sheet.
     */
    var listener : SortListener? = null
    val itemsById = HashMap<Int, SortItem>()

    /**
     * h1 styles the 16sp bold header, and h2 styles the 14sp row labels.
     */
    val textStyles = Typography(
        h1 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.axiformaFamily
        ),
        h2 = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.axiformaFamily
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in a later callback.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, so it follows the
            // view, which can be destroyed while the fragment lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { this@SortDialog.Content() }
        }
    }

    @Composable
    fun Content () {
        // Only the top two corners are rounded, by 20dp, and the bottom edge stays square.
        Box (
            modifier = Modifier
                .background(
                    Color.White,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
                )
        ){
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.7.dp)
            ) {
                Box (
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .padding(bottom = 12.3.dp)
                ) {

                    Text(
                        text = "Sort by",
                        style = textStyles.h1,
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .align(Alignment.TopStart)
                    )

                    // The grey circle at 10% alpha is drawn before the clip, so the clip to a 7
                    // percent corner shape bounds only the ripple and the icon.
                    Box (
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(
                                Color(android.graphics.Color.parseColor("#999999")).copy(alpha = 0.1f),
                                CircleShape
                            )
                            .clip(RoundedCornerShape(7))
                            .clickable {
                                // This dismisses before it notifies, the reverse of a row tap, so
                                // onOrderToggled runs after the dismissal has been requested.
                                dismiss()
                                listener?.onOrderToggled()
                            }
                    ) {
                        // Padding applied after size shrinks the drawing area: 27x24dp less 6dp at
                        // top and bottom leaves 27x12dp for the icon.
                        Image(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = "",
                            modifier = Modifier
                                .size(width = 27.dp, height = 24.dp)
                                .padding(vertical = 6.dp)
                                .align(Alignment.Center)
                        )
                    }

                }

                // Padding comes before height, so the box is 31dp tall but paints only the 1dp
                // line, leaving a 30dp gap above the rows.
                Box(modifier = Modifier
                    .padding(bottom = 30.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(android.graphics.Color.parseColor("#ebebeb"))))

                // state is a mutable property, so Kotlin cannot smart-cast it after this check,
                // and the loop uses !! instead.
                if (!state?.items.isNullOrEmpty()) {
                    for (item in state!!.items!!) {
                        SortItemRow(
                            id = item.sortId,
                            text = item.sortName.orEmpty(),
                            isChecked = item.sortCheck
                        )
                    }
                }

            }
        }
    }

    @Composable
    fun SortItemRow (
        id: Int,
        text: String,
        isChecked: Boolean
    ) {
        // Padding comes before clickable, so the 16dp side margins lie outside the tap and ripple
        // area.
        Row (
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .clickable {
                    // This reports before it dismisses, and an item with a null name is reported
                    // with an empty string.
                    listener?.onSortSelected(id, text)
                    dismiss()
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // This passes the shared no-op object, so every recomposition hands over the same
            // callback instance.
            SortCheckbox(
                checked = isChecked,
                onCheckedChange = CheckedIgnorer
            )
            Text(
                text = text,
                modifier = Modifier
                    .padding(
                        start = 10.dp
                    )
                    .align(Alignment.CenterVertically),
                style = textStyles.h2
            )
        }
    }

    // Round check mark; selection itself is handled by the enclosing row's click.
    @Composable
    fun SortCheckbox (
        modifier: Modifier = Modifier,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit
    ) {
        // When checked, the circle is filled black with a white 16dp tick, and when unchecked it
        // is white with no icon. The 1dp grey ring is drawn in both states.
        Box (
            modifier = modifier
                .size(24.dp)
                .background(if (checked) Color.Black else Color.White, CircleShape)
                .border(1.dp, Color(android.graphics.Color.parseColor("#999999")), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            if (checked) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.White
                )
            }
        }
    }

    /**
     * A singleton function object that discards the Boolean it receives.
     */
    object CheckedIgnorer : (Boolean) -> Unit {
        override fun invoke(@Suppress("UNUSED_PARAMETER") checked: Boolean) {
        }
    }

}
