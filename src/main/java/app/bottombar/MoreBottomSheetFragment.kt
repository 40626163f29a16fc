/*
 * Hosts the "more" sheet. onCreateView inflates the layout, sizes the status strip to the theme's
 * status bar height, and hands a ComposeView to MoreBottomBarContent along with this fragment.
 * SheetContent reads the item list and sheet config from dataProvider each time it runs, keeps
 * them in moreList and bottomBar, and resolves the config's colors and brushes. Items are laid out
 * either as a grid whose column count is the config's layoutType or as one column, via
 * BottomMenuGridContent or BottomListContent. dataProvider must be set before composition, and
 * onCreateView must run first because it fills rootLayout.
 */
package app.bottombar

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import app.thebibleunpacked.android.R
import bottommenu.BottomMenuConfig
import bottommenu.BottomMenuItem
import app.ui.theme.ThemeConfig
import app.ui.theme.AppFonts
import app.ui.theme.GradientUtils.colorFromStop
import app.ui.theme.GradientUtils.createGradientBrush
import kotlin.jvm.internal.Ref

class MoreBottomSheetFragment : Fragment() {

    /**
     * Filled in onCreateView. SheetContent dereferences it with !! whenever the config has a
     * moreViewBackgroundColor, so the view must exist before the sheet composes.
     */
    var rootLayout: RelativeLayout? = null

    var composeView: ComposeView? = null
    /**
     * Overwritten with the provider's list on every SheetContent run. The grid and list branches
     * read its size with !!, so a null list fails there.
     */
    var moreList: MutableList<BottomMenuItem>? = null
    var selectedIndex: Int? = -1
    var dataProvider: MoreDataProvider? = null
    var itemClickListener: MoreItemClickListener? = null


    val isLightTheme = true

    /**
     * Overwritten on every SheetContent run. Most of its color fields are read with !!, so the
     * provider must return a config with them all set.
     */
    var bottomBar: BottomMenuConfig? = null



    /**
     * Only titleStyle, captionStyle and headerStyle use this family. The other three styles use
     * AppFonts.defaultFamily.
     */
    private val poppins = FontFamily(
        Font(R.font.poppinslight, FontWeight.Light),
        Font(R.font.poppinsregular, FontWeight.Normal),
        Font(R.font.poppinsmedium, FontWeight.Medium),
        Font(R.font.poppinssemibold, FontWeight.SemiBold)
    )
    val titleStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = poppins)
    val captionStyle = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = poppins)

    val headerStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = poppins)
    val itemStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.defaultFamily)
    val subtitleStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.defaultFamily)
    val hintStyle = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.defaultFamily)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        val view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false)
        val statusView = view.findViewById<View>(R.id.ams_status)
        // The new params carry no alignment rules, so any rules set on this view in the XML are
        // replaced. The height is the theme's status bar height truncated to whole pixels.
        statusView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            ThemeConfig.statusBarHeight.toInt()
        )
         // Must be assigned before setContent below, since composing SheetContent can call
         // setBackgroundColor on it.
         rootLayout = view.findViewById(R.id.language_root)
        composeView = view.findViewById(R.id.bottomMoreCompose)
        // The fragment is passed in so the composable can reach dataProvider and the style fields.
        composeView!!.setContent { MoreBottomBarContent(this) }
        return view
    }

    /** The sheet: MoreBottomBarContent draws it, and again after each selection. */
    @Composable
    fun SheetContent() {
            // With no provider set, SheetContent returns and nothing is drawn.
            val provider = dataProvider ?: return
            moreList = provider.getMoreList()
            bottomBar = provider.getMoreBottomBar()



            // This changes a classic View from inside composition, so it runs again on every
            // recomposition. It is skipped when the color is null.
            bottomBar?.moreViewBackgroundColor?.let {
                Log.i("Base Library", "Inside View ------- bottomBarValue?.moreViewBackgroundColor")
                rootLayout!!.setBackgroundColor(ThemeConfig.toColorInt(it)) }

            // Besides being non-null itself, bottomBar must have sheetBackgroundColor,
            // rippleColor, rippleTextColor, highlightColor, highlightBackgroundColor,
            // itemBackgroundColor, textColor, iconTintColor and iconBackgroundColor all non-null,
            // or the !! throws NullPointerException.
            val backgroundBrush = createGradientBrush(bottomBar!!.sheetBackgroundColor!!)

            val rippleColor = colorFromStop(bottomBar!!.rippleColor!!)

            val rippleTextColor = createGradientBrush(bottomBar!!.rippleTextColor!!)

            val highlightColor = colorFromStop(bottomBar!!.highlightColor!!)
            val highlightBackground = colorFromStop(bottomBar!!.highlightBackgroundColor!!)

            val background = colorFromStop(bottomBar!!.itemBackgroundColor!!)
            val color = colorFromStop(bottomBar!!.textColor!!)

            val iconTintColor = colorFromStop(bottomBar!!.iconTintColor!!)
            val iconBackgroundColor = createGradientBrush(bottomBar!!.iconBackgroundColor!!)
            // A null layoutType falls back to 2. The value picks both the text and icon sizes
            // below and the grid's column count.
            val layout = bottomBar?.layoutType ?: 2
            // The clip comes before the background, so the gradient is drawn inside the shape:
            // rounded 15dp at the top, square at the bottom.
            Box(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 15.dp,
                            topEnd = 15.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .background(backgroundBrush),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    // Drag handle at the top of the sheet
                    Box(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 10.dp, end = 8.dp, bottom = 8.dp)
                            .width(40.dp)
                            .height(4.dp)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(7.dp))
                            .background(Color(android.graphics.Color.parseColor("#e4e4e4")))
                    ) {
                        Text(
                            text = "Sample",
                            modifier = Modifier.padding(4.dp),
                            color = background
                        )
                    }

                    // showAsGrid must be non-null, or the !! throws.
                    if (bottomBar?.showAsGrid!!) {
                        // With isLightTheme true, layoutType 2 gives itemStyle with 37dp icons,
                        // and 3 gives subtitleStyle with 35dp icons. Any other value, for example
                        // 4, keeps hintStyle with 32dp icons.
                        var customTitleStyle = if(isLightTheme) hintStyle else captionStyle
                        var imageViewDP = 32
                        when (layout) {
                            2 -> {
                                customTitleStyle = if(isLightTheme) itemStyle else headerStyle
                                imageViewDP = 37

                            }
                            3 -> {
                                customTitleStyle = if(isLightTheme) subtitleStyle else titleStyle
                                imageViewDP = 35

                            }
                        }

                        // The bottom padding grows to 50dp only for more than 6 items in two
                        // columns or more than 15 in three. For example, 7 items in layout 2 get
                        // 50dp, 12 items in layout 3 get 10dp, and any other layout always gets
                        // 10dp.
                        var bottomPadding = 10f
                        if (moreList?.size!! > 6 && layout == 2) {
                            bottomPadding = 50f
                        }
                        if (moreList?.size!! > 15 && layout == 3) {
                            bottomPadding = 50f
                        }

                        // GridCells.Fixed needs a count of at least 1, so layoutType must be
                        // positive here.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(layout),
                            modifier = Modifier
                                .padding(
                                    start = 8.dp,
                                    top = 8.dp,
                                    end = 8.dp,
                                    bottom = 0.dp
                                )
                                .fillMaxWidth(),
                            contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, bottomPadding.dp)
                        ) {
                            // The builder returns a function that is applied to the grid scope.
                            // Fresh holders are created on each composition; only the icon-size
                            // and text-style holders start filled. The selected text color takes
                            // only the first stop of rippleTextColor, unlike the brush built from
                            // it earlier.
                            BottomMenuGridContent(
                                owner = this@MoreBottomSheetFragment,
                                selectedColorState = Ref.ObjectRef(),
                                selectedColor = colorFromStop(bottomBar!!.rippleTextColor!!.colors?.firstOrNull()),
                                unselectedColor = color,
                                borderColorState = Ref.ObjectRef(),
                                selectedBorderColor = highlightColor,
                                unselectedBorderColor = background,
                                backgroundState = Ref.ObjectRef(),
                                selectedBackground = SolidColor(highlightBackground),
                                unselectedBackground = SolidColor(background),
                                tintState = Ref.ObjectRef(),
                                selectedTint = rippleColor,
                                unselectedTint = iconTintColor,
                                colorFilterState = Ref.ObjectRef(),
                                iconSizeState = Ref.ObjectRef<Dp>().apply { element = imageViewDP.dp },
                                textStyleState = Ref.ObjectRef<TextStyle>().apply { element = customTitleStyle }
                            )(this)
                        }
                    } else {
                        // The list gets the larger 50dp padding only when it has more than 15
                        // items.
                        var bottomPadding = 10f
                        if (moreList?.size!! > 15) {
                            bottomPadding = 50f
                        }

                        LazyColumn(
                            modifier = Modifier
                                .padding(
                                    start = 8.dp,
                                    top = 8.dp,
                                    end = 8.dp,
                                    bottom = 0.dp
                                ),
                            contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, bottomPadding.dp),
                            verticalArrangement = Arrangement.spacedBy(2.dp)
                        ) {
                            // In list mode the selected text uses highlightColor, while grid mode
                            // uses the first rippleTextColor stop. Selected icons use rippleColor
                            // in both modes.
                            BottomListContent(
                                owner = this@MoreBottomSheetFragment,
                                selectedColorState = Ref.ObjectRef(),
                                selectedColor = highlightColor,
                                unselectedColor = color,
                                iconColorState = Ref.ObjectRef(),
                                selectedIconColor = rippleColor,
                                unselectedIconColor = iconTintColor,
                                colorFilterState = Ref.ObjectRef()
                            )(this)
                        }

                    }
                }
            }

    }
}
