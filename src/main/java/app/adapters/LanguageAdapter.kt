/*
 * Shows a RecyclerView list of CustomerLanguageModel rows built from item_language. The row whose
 * checked flag is set gets a check mark, and a tapped row's model goes to onSelect. Each bind
 * reads models directly, so a change to the list shows only after the adapter is notified.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.network.models.CustomerLanguageModel

/** The language picker's rows: each language's name, with a check mark on the checked one; a tap hands the language on. */
class LanguageAdapter(
    val models: MutableList<CustomerLanguageModel>,
    private val context: Context,
    private val onSelect: (CustomerLanguageModel) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.txt_language_name)
        val check: ImageView = view.requireViewById(R.id.img_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false))

    override fun getItemCount() = models.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = models[position]
        holder.name.text = model.name
        // INVISIBLE rather than GONE keeps the check mark's space, so the row's layout does not
        // shift when the mark toggles.
        holder.check.visibility = if (model.checked) View.VISIBLE else View.INVISIBLE
        // The listener is set on every bind because holders are reused; the lambda captures the
        // model for this position.
        holder.itemView.setOnClickListener { onSelect(model) }
    }
}
