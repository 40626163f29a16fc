package extensions

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The start margin of a category row or tile; each sets its own end margin. */
fun Modifier.categoryItemStyle(): Modifier = padding(start = 16.dp)
