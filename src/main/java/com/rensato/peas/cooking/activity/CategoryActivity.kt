/*
 * Shows the recipe categories fetched from the API, with an autocomplete search box and links to
 * favourites and to each category's recipes. The field categories backs both the RecyclerView
 * adapter and the suggestion adapter, so onDataLoaded appends to it and notifies both. The
 * category list is requested once during onCreate and again from the Retry button.
 * onRequestStarted shows the loading view, and onDataLoaded or logError hides it and shows or
 * hides the error layout.
 */
package com.rensato.peas.cooking.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rensato.peas.cooking.BaseApiActivity
import com.rensato.peas.cooking.R
import com.rensato.peas.cooking.adapter.CategoryAdapter
import com.rensato.peas.cooking.adapter.CategorySearchAdapter
import com.rensato.peas.cooking.custom.IndexListener
import com.rensato.peas.cooking.model.Category
import com.rensato.peas.cooking.network.RetrofitClient
import com.rensato.peas.cooking.prefs.RecipeConstants
import kotlinx.android.synthetic.main.activity_category.*

class CategoryActivity : BaseApiActivity() {
    private var categoryAdapter: CategoryAdapter? = null
    val categories = ArrayList<Category>()
    var suggestionAdapter: CategorySearchAdapter? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)
        setupViews()
    }

    private fun setupViews() {
        // Converts 24dp to pixels, rounded up. For example, density 1.33 gives 31.92, which
        // becomes 32px.
        val margin = Math.ceil((24 * this.resources.displayMetrics.density).toDouble()).toInt()
        val layoutParams = viewTop.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = margin
        this.mRecyclerView.layoutManager = LinearLayoutManager(this)
        ViewCompat.setNestedScrollingEnabled(this.mRecyclerView, false)
        // The adapter reports an index into categories, the same list it displays, so the lookup
        // matches the tapped row.
        categoryAdapter = CategoryAdapter(this, this.categories, object : IndexListener {
            override fun onIndexSelected(index: Int) {
                val category = this@CategoryActivity.categories[index]
                val intent = Intent(this@CategoryActivity, RecipesActivity::class.java)
                intent.putExtra(RecipeConstants.INSTANCE.categoryNameKey, category?.name)
                intent.putExtra(RecipeConstants.INSTANCE.categoryIdKey, category?.id)
                startActivity(intent)
            }
        })
        this.mRecyclerView.adapter = this.categoryAdapter
        suggestionAdapter = CategorySearchAdapter(this, R.layout.row_category_item, categories)
        // Suggestions appear after the first typed character.
        edtSearch.threshold = 1
        edtSearch.setAdapter(suggestionAdapter)
        edtSearch.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(view: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // The item is read from the suggestion adapter by position, because the position
                // refers to the dropdown rows, not to categories.
                val category = suggestionAdapter?.getItem(position)
                val intent = Intent(this@CategoryActivity, RecipesActivity::class.java)
                intent.putExtra(RecipeConstants.INSTANCE.categoryNameKey, category?.name)
                intent.putExtra(RecipeConstants.INSTANCE.categoryIdKey, category?.id)
                startActivity(intent)
                // Clearing the text after navigation leaves an empty search box when the user
                // returns.
                edtSearch.setText("")
            }

        }
        // onRequestStarted is requested here, so the loading view appears; disposables already
        // exist because super.onCreate ran first.
        callApi(RetrofitClient.INSTANCE.createApiService(this).getCategoryList(), true)
        this.btnRetry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                callApi(RetrofitClient.INSTANCE.createApiService(this@CategoryActivity).getCategoryList(), true)
            }
        })
        this.imvBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        this.layoutFavourites.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@CategoryActivity, FavouriteActivity::class.java)
                startActivity(intent)
            }
        })
    }

    // Gson type token for the category list
    class CategoryListTypeToken : TypeToken<ArrayList<Category>>()

    override fun onDataLoaded(url: String, data: String) {
        super.onDataLoaded(url, data)
        try {
            val type = CategoryListTypeToken().type
            // This local list shadows the field, so the emptiness check below tests only this
            // response. For example, "[]" adds nothing and shows the category error, and text Gson
            // cannot parse lands in the catch with the same message.
            val categories = Gson().fromJson<ArrayList<Category>>(data, type)
            // Parsed categories are appended to what is already in the list rather than replacing
            // it.
            this.categories.addAll(categories)
            suggestionAdapter?.notifyDataSetChanged()
            categoryAdapter?.notifyDataSetChanged()
            if (categories.isEmpty()) {
                this.layout_error.visibility = View.VISIBLE
                this.tvErrorMessage.text = getString(R.string.message_get_category_error)
            } else {
                this.layout_error.visibility = View.GONE
            }
        } catch (e: Exception) {
            this.layout_error.visibility = View.VISIBLE
            this.tvErrorMessage.text = getString(R.string.message_get_category_error)
        }
        /**
         * The loading views are hidden on both the parsed and the failed path.
         */
        this.layoutLoading.visibility = View.GONE
        this.loadingDialog.visibility = View.GONE
        this.mRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun logError(url: String, errorMessage: String, statusCode: Int) {
        super.logError(url, errorMessage, statusCode)
        this.layoutLoading.visibility = View.GONE
        this.loadingDialog.visibility = View.GONE
        this.layout_error.visibility = View.VISIBLE
        // A 404, from the offline branch or an HTTP 404, shows errorMessage as given. Every other
        // code, including server msgCode values, shows the generic category message.
        this.tvErrorMessage.text = if (statusCode == 404) errorMessage else getString(R.string.message_get_category_error)
    }

    override fun onRequestStarted(url: String) {
        super.onRequestStarted(url)
        // This only shows the loading view; onDataLoaded or logError hides it again.
        this.loadingDialog.visibility = View.VISIBLE
    }

}
