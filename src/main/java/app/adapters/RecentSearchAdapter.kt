/*
 * Lists recent search strings in plain TextViews built in code, with no layout file, and passes
 * the tapped query to onClick.
 */
package app.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The recent searches, one row each; tapping a row hands its query to onClick. */
class RecentSearchAdapter(
    private val searches: ArrayList<String>,
    private val context: Context,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<RecentSearchAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(context).apply {
            textSize = 16f
            /**
             * setPadding takes pixels, so these paddings are not scaled by screen density.
             */
            setPadding(48, 32, 48, 32)
            /**
             * A TextView built in code has no layout params; MATCH_PARENT width makes the full row
             * width tappable.
             */
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val query = searches[position]
        holder.text.text = query
        holder.text.setOnClickListener { onClick(query) }
    }

    override fun getItemCount(): Int = searches.size
}
