// Stands in for the view properties that the Kotlin Android Extensions plugin would generate for
// layout activity_category: no such plugin runs in this build, so each property looks its view up
// by id.
package kotlinx.android.synthetic.main.activity_category

import android.app.Activity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensato.peas.cooking.R
import com.rensato.peas.cooking.custom.LoadingDialog

/**
 * Looks the view up again on every read, with nothing cached, and finds it only once the
 * activity's content view is set.
 */
val Activity.viewTop: View get() = findViewById(R.id.viewTop)

val Activity.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)

/**
 * An AutoCompleteTextView, the kind of box that takes a filtering adapter such as
 * CategorySearchAdapter.
 */
val Activity.edtSearch: AutoCompleteTextView get() = findViewById(R.id.edtSearch)

/**
 * These share names with some ViewIds constants, but they give the views themselves, not their
 * ids.
 */
val Activity.btnRetry: Button get() = findViewById(R.id.btnRetry)

val Activity.imvBack: ImageView get() = findViewById(R.id.imvBack)

val Activity.layoutFavourites: View get() = findViewById(R.id.layoutFavourites)

val Activity.layout_error: RelativeLayout get() = findViewById(R.id.layout_error)

val Activity.tvErrorMessage: TextView get() = findViewById(R.id.tvErrorMessage)

val Activity.layoutLoading: LinearLayout get() = findViewById(R.id.layoutLoading)

/**
 * LoadingDialog here is a view found in the layout, not a separate dialog window.
 */
val Activity.loadingDialog: LoadingDialog get() = findViewById(R.id.loadingDialog)
