/*
 * Runs a recipe search screen: pressing the keyboard search action clears the list and requests
 * the first page for the trimmed keyword, and reaching the bottom of the grid requests the next
 * page. Both requests, and the retry button, go through callApi, whose results come back in
 * onDataLoaded or logError. onDataLoaded appends the parsed recipes, inserts blank ad
 * placeholders, recomputes hasMore and refreshes the error and loading views. The recipes list,
 * currentOffset, hasMore and keyword are shared by these paths, and currentOffset is rolled back
 * by logError when a later page fails.
 */
package com.rensato.peas.cooking.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.rensato.peas.cooking.BaseApiActivity
import com.rensato.peas.cooking.MyAppication
import com.rensato.peas.cooking.R
import com.rensato.peas.cooking.ViewIds.btnRetry
import com.rensato.peas.cooking.ViewIds.edtInputSearch
import com.rensato.peas.cooking.ViewIds.imvClearText
import com.rensato.peas.cooking.ViewIds.layoutLoading
import com.rensato.peas.cooking.ViewIds.layout_error
import com.rensato.peas.cooking.ViewIds.loadingDialog
import com.rensato.peas.cooking.ViewIds.mRecyclerView
import com.rensato.peas.cooking.ViewIds.tvBack
import com.rensato.peas.cooking.ViewIds.tvErrorMessage
import com.rensato.peas.cooking.adapter.RecipeAdapter2
import com.rensato.peas.cooking.custom.IndexListener
import com.rensato.peas.cooking.custom.LoadingDialog
import com.rensato.peas.cooking.custom.PagingScrollListener
import com.rensato.peas.cooking.model.ListRecipeModel
import com.rensato.peas.cooking.model.Recipe
import com.rensato.peas.cooking.network.RetrofitClient
import com.rensato.peas.cooking.prefs.RecipeConstants
import com.rensato.peas.cooking.prefs.UiUtils

class SearchActivity : BaseApiActivity() {
    /**
     * The adapter is built over this same list, so each add, insert or clear must be followed by
     * notifyDataSetChanged for the grid to match.
     */
    val recipes = ArrayList<Recipe>()
    private val pageSize = 20
    private var currentOffset = 0
    /**
     * Starts false, so a bottom reach before the first successful response requests nothing.
     */
    private var hasMore = false
    /**
     * Holds the last searched text, so paging and retry reuse it even if the field has since been
     * edited.
     */
    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        setupListeners()
    }

    private fun setupListeners() {

        findViewById<TextView>(tvBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(imvClearText).setOnClickListener {
            // Only the keyword and field are reset; loaded results stay, and a later page or retry
            // searches with an empty keyword.
            keyword = ""
            findViewById<EditText>(edtInputSearch).setText("")
        }

        findViewById<RecyclerView>(mRecyclerView).apply {
            ViewCompat.setNestedScrollingEnabled(this, false)

            val layoutManager = GridLayoutManager(this@SearchActivity, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Items whose view type is the adapter's recipe type take one of the two
                    // columns; every other type, or any position while no adapter is set, spans
                    // the full width.
                    override fun getSpanSize(position: Int): Int {
                        val view = findViewById<RecyclerView>(mRecyclerView)
                        return if (view.adapter?.getItemViewType(position) == with(RecipeAdapter2.Companion) { recipeViewType }) 1 else 2
                    }
                }
            }
            this.layoutManager = layoutManager

            adapter = RecipeAdapter2(
                this@SearchActivity, recipes,
                object : IndexListener {
                    override fun onIndexSelected(index: Int) {
                        // Opening details waits for the interstitial to complete; onCancel does
                        // nothing, so a cancelled ad never opens the recipe, and nothing happens
                        // when there is no application instance.
                        MyAppication.instance?.showInterstitialAd(object : MyAppication.AppCallback {
                            override fun onComplete() {
                                Intent(this@SearchActivity, DetailActivity::class.java).apply {
                                    putExtra(RecipeConstants.INSTANCE.detailIdKey, recipes[index]?.id)
                                    startActivity(this)
                                }
                            }

                            override fun onCancel() {}
                        })
                    }
                },
            )

            addOnScrollListener(object : PagingScrollListener() {
                override fun onBottomReached() {
                    super.onBottomReached()

                    UiUtils.instance.logMessage("addOnScrollListener : $hasMore")
                    if (hasMore) {
                        // currentOffset is an item offset, not a page number: it goes 0, 20, 40 as
                        // pages load. It moves forward before the response arrives; logError moves
                        // it back when that page fails, so the next bottom reach asks again.
                        currentOffset += pageSize
                        callApi(
                            RetrofitClient.INSTANCE.createApiService(this@SearchActivity)
                                .searchRecipes(keyword, pageSize, currentOffset),
                            false
                        )

                        // The footer spinner is hidden again in onDataLoaded or logError.
                        this@SearchActivity.findViewById<LinearLayout>(layoutLoading).visibility = View.VISIBLE
                    }
                }
            })
        }
        findViewById<EditText>(edtInputSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                findViewById<ImageView>(imvClearText).visibility =
                    if (editable.length == 0) View.INVISIBLE else View.VISIBLE
            }
        })
        findViewById<EditText>(edtInputSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // A new search starts from offset 0 on an emptied list, so its results are not
                    // appended to the previous search.
                    currentOffset = 0
                    recipes.clear()
                    findViewById<RecyclerView>(mRecyclerView).adapter?.notifyDataSetChanged()
                    keyword = findViewById<EditText>(edtInputSearch).text.toString().trim()
                    callApi(
                        RetrofitClient.INSTANCE.createApiService(this@SearchActivity)
                            .searchRecipes(keyword, pageSize, currentOffset), true
                    )

                    hideKeyboard()
                    // Returning true consumes the search action; any other action returns false
                    // and keeps its default handling.
                    return true
                }
                return false
            }
        })
        // The activity itself is the listener; its onClick sends btnRetry to a new request.
        findViewById<Button>(btnRetry).setOnClickListener(this)
    }

    override fun onDataLoaded(url: String, data: String) {
        super.onDataLoaded(url, data)
        try {
            // A response with no list throws inside this block; the catch below swallows it,
            // leaving recipes unchanged before the empty check runs.
            Gson().fromJson(data, ListRecipeModel::class.java)?.let { model ->
                model.list?.let { list ->
                    recipes.addAll(list)

                    // Slot n is filled only when at least n native ads are loaded. Each call sees
                    // the list as left by the earlier ones; with 20 recipes and 5 ads, the
                    // placeholder at 4 pushes items right, so index 15 already counts it. On later
                    // pages, slots already holding a placeholder are skipped.
                    fillAdSlot(1, 4)
                    fillAdSlot(2, 15)
                    fillAdSlot(3, 26)
                    fillAdSlot(4, 37)
                    fillAdSlot(5, 48)

                } ?: throw NullPointerException()

                // Ad placeholders (blank id and name) are not counted against the total
                hasMore =
                    model.toTal?.minus(recipes.filter { !it.id.isNullOrBlank() && !it.name.isNullOrBlank() }.size)!! > 0
                findViewById<RecyclerView>(mRecyclerView).adapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }

        // Runs whether or not parsing succeeded, so an empty result or an unreadable first
        // response shows the no-recipe message.
        if (recipes.isEmpty()) {
            findViewById<RelativeLayout>(layout_error).visibility = View.VISIBLE
            findViewById<TextView>(tvErrorMessage).text = getString(R.string.message_no_recipe_found)
        } else {
            findViewById<RelativeLayout>(layout_error).visibility = View.GONE
        }

        findViewById<LinearLayout>(layoutLoading).visibility = View.GONE
        findViewById<LoadingDialog>(loadingDialog).visibility = View.GONE
        // Notifies again because the notify inside the try is skipped when parsing throws.
        findViewById<RecyclerView>(mRecyclerView).adapter?.notifyDataSetChanged()
    }

    // Inserts an empty Recipe as an ad placeholder at index when enough native ads are loaded
    private fun fillAdSlot(limitAds: Int, index: Int) {
        if (!MyAppication.instance?.isAdsEnabled!!)
            return

        val ads = MyAppication.instance?.nativeAds ?: return

        // The size check keeps index inside the list; add(index, …) shifts the recipe at index and
        // those after it one place to the right.
        if (ads.size >= limitAds && recipes.size > index)
            // A blank id or name marks a slot that already holds a placeholder, so one is never
            // stacked on another.
            if (!recipes[index].id.isNullOrBlank() && !recipes[index].name.isNullOrBlank())
                recipes.add(
                    index, Recipe()
                )
    }

    override fun logError(url: String, errorMessage: String, errorCode: Int) {
        super.logError(url, errorMessage, errorCode)

        findViewById<LinearLayout>(layoutLoading).visibility = View.GONE
        findViewById<LoadingDialog>(loadingDialog).visibility = View.GONE

        // Results already on screen stay visible after an error, and the failed page is asked for
        // again on the next bottom reach. Only an empty list shows the error layout, with the
        // server text for 404 and the generic message otherwise.
        if (recipes.isEmpty()) {
            findViewById<RelativeLayout>(layout_error).visibility = View.VISIBLE
            findViewById<TextView>(tvErrorMessage).text =
                if (errorCode == 404) errorMessage else getString(R.string.message_no_recipe_found)
        } else {
            // Paging requests only start from the bottom of a non-empty list, so this branch
            // undoes the advance made before that request.
            currentOffset -= pageSize
            findViewById<RelativeLayout>(layout_error).visibility = View.GONE
        }
    }

    override fun onRequestStarted(url: String) {
        super.onRequestStarted(url)
        // Every request shows the dialog; both result callbacks hide it.
        findViewById<LoadingDialog>(loadingDialog).visibility = View.VISIBLE
    }

    override fun onClick(view: View) {
        super.onClick(view)

        when (view.id) {
            R.id.btnRetry -> {
                // Retries with the stored keyword and current offset; after a failed first search
                // the offset is still 0.
                callApi(
                    RetrofitClient.INSTANCE.createApiService(this).searchRecipes(
                        keyword, pageSize,
                        currentOffset
                    ),
                    true
                )
            }

            R.id.imvBack -> {
                onBackPressed()
            }
        }
    }
}
